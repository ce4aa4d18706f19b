/*
 * Stand-in for the Google Play Games sign-in helper: no server is reached, and a sign-in that the
 * user asks for succeeds at once.
 */
package game.com.puzzle.bouncingballs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GameHelperListener mListener;
	private boolean mSignedIn = false;
	private final GamesClient mGamesClient = new GamesClient();

	public GameHelper(Activity activity) {
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public boolean isSignedIn() {
		return mSignedIn;
	}

	public void beginUserInitiatedSignIn() {
		mSignedIn = true;
		mListener.onSignInSucceeded();
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}
}
