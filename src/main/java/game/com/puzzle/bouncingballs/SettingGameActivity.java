/*
 * Settings screen that sizes its buttons from the screen width and routes each tap. Back closes
 * the screen, rate opens the store page, and Facebook hands off to ShareSocialNetwork. Reset asks
 * for confirmation and then clears saved progress, while the achievement and leaderboard buttons
 * go through Google sign-in via GameHelper. Lifecycle callbacks forward start, stop and activity
 * results to the helper so sign-in can finish. When a button starts a sign-in,
 * pushGoogleServicesAfterSignIn and modeLogin carry that request to onSignInSucceeded, which then
 * opens the chosen screen.
 */
package game.com.puzzle.bouncingballs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.facebook.FacebookSdk;

import game.com.puzzle.bouncingballs.arcade.ScoreManager;

import org.cybetix.shoot.utils.Constant;
import org.cybetix.shoot.utils.Prefs;

public class SettingGameActivity extends Activity
		implements View.OnClickListener, GameHelper.GameHelperListener
{
	private ImageButton btnFacebook, btnReset, btnBack, btnRate,
			btnLeaderboard, btnAchievement;
	private boolean canPresentShareDialogWithPhotos;
	private enum PendingAction
	{
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	};
	/**
	 * Values stored in modeLogin to remember which screen a pending sign-in should open; 0 means
	 * none.
	 */
	private static final int LOGIN_ARCHIEVEMENT = 1012;
	private static final int LOGIN_LEADERBOAD = 1013;
	private int modeLogin ;
	public GameHelper mHelper;
	
	/**
	 * RC_UNUSED is the request code for the leaderboard and achievement screens; their results
	 * still pass through onActivityResult to mHelper.
	 */
	final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
	/**
	 * Set by either Google button before sign-in, so onSignInSucceeded opens a screen only for a
	 * sign-in the user asked for here.
	 */
	private boolean pushGoogleServicesAfterSignIn = false;
	private boolean isAd = true;

	public static Context context;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// The Facebook SDK is initialized here, before any share tap, so ShareSocialNetwork can
		// build its dialog.
		FacebookSdk.sdkInitialize(getApplicationContext());
		GameConfig.getInstance().init(this);
		// Both singletons are initialized before any click, since the reset dialog calls
		// ScoreManager.getInstance().reset().
		ScoreManager.getInstance().init(this);
		mHelper = new GameHelper(this);
		// This activity implements GameHelperListener, and passing it here is how
		// onSignInSucceeded and onSignInFailed get called.
		mHelper.setup(this);
		setLayout();
	}

	private void setLayout()
	{
		Constant.setScreen(getApplicationContext());
		// Buttons are sized from screen width: height is 13% of the width, and button width is
		// three times that. On a 1080 px screen, buttonHeight = 140 and buttonWidth = 420, and the
		// bottom margin is 237.
		int buttonHeight = (int) (Constant.SCREEN_W * 0.13);
		int buttonWidth = buttonHeight * 3;

		int margintopOfBottom = (int) (0.22 * Constant.SCREEN_W);

		ViewGroup.MarginLayoutParams rl = (ViewGroup.MarginLayoutParams) findViewById(
				R.id.layoutBottom).getLayoutParams();
		rl.topMargin = margintopOfBottom;

		btnRate = (ImageButton) findViewById(R.id.btnRate);
		btnRate.setOnClickListener(this);
		btnRate.getLayoutParams().height = buttonHeight;
		btnRate.getLayoutParams().width = buttonWidth;


		btnFacebook = (ImageButton) findViewById(R.id.btnFacebook);
		btnFacebook.setOnClickListener(this);
		btnFacebook.getLayoutParams().height = buttonHeight;
		btnFacebook.getLayoutParams().width = buttonWidth;

		btnAchievement = (ImageButton) findViewById(R.id.btnAchievement);
		btnAchievement.setOnClickListener(this);
		btnAchievement.getLayoutParams().height = buttonHeight;
		btnAchievement.getLayoutParams().width = buttonWidth;
		// The achievement and leaderboard buttons start hidden, but their listeners are still set,
		// so making them visible is enough to enable their flows.
		btnAchievement.setVisibility(View.GONE);

		btnLeaderboard = (ImageButton) findViewById(R.id.btnLeaderboard);
		btnLeaderboard.setOnClickListener(this);
		btnLeaderboard.getLayoutParams().height = buttonHeight;
		btnLeaderboard.getLayoutParams().width = buttonWidth;
		btnLeaderboard.setVisibility(View.GONE);

		btnReset = (ImageButton) findViewById(R.id.btnReset);
		btnReset.setOnClickListener(this);
		btnReset.getLayoutParams().height = buttonHeight;
		btnReset.getLayoutParams().width = buttonWidth;

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		// Only the back button's height changes, to 80% of buttonHeight (112 on a 1080 px screen);
		// its width stays as in the layout.
		btnBack.getLayoutParams().height = (int) (buttonHeight * 0.8);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnBack: // back
				this.finish();
				break;
			case R.id.btnRate: // rate
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName()));
				try
				{
					startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					// No app store on this device: nothing to open.
				}

				break;
			case R.id.btnFacebook:// facebook
				new ShareSocialNetwork(this).FacebookShare();				
				break;
			case R.id.btnAchievement:// achievements
				requestLoginArchievement();
				break;
			case R.id.btnLeaderboard:// leaderboard
				requestLogin();
				break;
			case R.id.btnReset:// reset
				// The dialog is built on this activity but is handed the application context,
				// which it uses for the preference edits and the toast.
				showDialog("Are you sure want to reset?", "Ok", "Cancle", getApplicationContext());

				break;
			default:
				break;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results, including those from a sign-in resolution, go to the helper so it can complete
		// a sign-in started by beginUserInitiatedSignIn.
		if (mHelper != null)
		{
			mHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (mHelper != null)
		{
			mHelper.onStart(this);
		}
	}


	@Override
	public void onStop()
	{
		super.onStop();
		if (mHelper != null)
		{
			mHelper.onStop();
		}
	}


	@Override
	public void onResume()
	{
		super.onResume();
	}


	@Override
	public void onPause()
	{
		super.onPause();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves the pending Facebook action by enum name under PENDING_ACTION_BUNDLE_KEY; both
		// fields are set at construction, so declaring them below this method is fine.
		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
	}


	private final String PENDING_ACTION_BUNDLE_KEY = "com.facebook.samples.hellofacebook:PendingAction";


	private PendingAction pendingAction = PendingAction.NONE;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Opens the leaderboard at once when signed in; otherwise it records LOGIN_LEADERBOAD and
	 * starts sign-in, and onSignInSucceeded opens the board once sign-in completes.
	 */
	private void requestLogin()
	{
		pushGoogleServicesAfterSignIn = true;
		if (mHelper.isSignedIn())
		{		
			showLeaderBoard();
		}
		else
		{
			Log.d("Login", "Login");
			modeLogin = LOGIN_LEADERBOAD;
			mHelper.beginUserInitiatedSignIn();
		}
	}

	private void showLeaderBoard()
	{
		// Pushes the stored score first so the board reflects it; submitScore does nothing when
		// not signed in.
		submitScore();
		startActivityForResult(mHelper.getGamesClient().getLeaderboardIntent(
				getString(R.string.world_wide_leaderboard)), RC_UNUSED);
	}

	private void unlockedArchievement()
	{
		// Reads the highest unlocked level from Unlock_level in the puzzle_bubble preferences, 0
		// when absent; below level 10, or when signed out, nothing is unlocked.
		sp = getSharedPreferences("puzzle_bubble", Context.MODE_PRIVATE);
		int unlocklevel = sp.getInt("Unlock_level", 0);
		if( unlocklevel >= 10 && mHelper.isSignedIn())
		{			
			// Every tier up to the current one is sent on each call, not just the latest tier.
			String arr[] = archievementID(unlocklevel).split(";");
			for(String id : arr)
			{
				mHelper.getGamesClient().unlockAchievement(id);
			}
		}

	}
	private String archievementID(int unlocklevel)
	{
		// Maps a level to the highest tier reached in arrID: 10–19 gives 0, 20–39 gives 1, and so
		// on; 600–639 gives 12, and 640 or more falls through to the last branch and gives 13.
		int index = 0;
		if (20 <= unlocklevel && unlocklevel < 40)
		{
			index = 1;
		}
		else if (40 <= unlocklevel && unlocklevel < 70)
		{
			index = 2;
		}
		else if (70 <= unlocklevel && unlocklevel < 100)
		{
			index = 3;
		}
		else if (100 <= unlocklevel && unlocklevel < 140)
		{
			index = 4;
		}
		else if (140 <= unlocklevel && unlocklevel < 190)
		{
			index = 5;
		}
		else if (190 <= unlocklevel && unlocklevel < 250)
		{
			index = 6;
		}
		else if (250 <= unlocklevel && unlocklevel < 320)
		{
			index = 7;
		}
		else if (320 <= unlocklevel && unlocklevel < 400)
		{
			index = 8;
		}
		else if (400 <= unlocklevel && unlocklevel < 490)
		{
			index = 9;
		}
		else if (490 <= unlocklevel && unlocklevel < 550)
		{
			index = 10;
		}
		else if (550 <= unlocklevel && unlocklevel < 600)
		{
			index = 11;
		}
		else if (600 <= unlocklevel && unlocklevel < 640)
		{
			index = 12;
		}
		else if (600 <= unlocklevel)
		{
			index = 13;
		}

		String[] arrID = new String[] {"achievement_pass_the_10th_level",
				"achievement_pass_the_20th_level",
				"achievement_pass_the_40th_level",
				"achievement_pass_the_70th_level",
				"achievement_pass_the_100th_level",
				"achievement_pass_the_140th_level",
				"achievement_pass_the_190th_level",
				"achievement_pass_the_250th_level",
				"achievement_pass_the_320th_level",
				"achievement_pass_the_400th_level",
				"achievement_pass_the_490th_level",
				"achievement_pass_the_550th_level",
				"achievement_pass_the_600th_level",
				"achievement_pass_the_640th_level",
		};

		// Looks up each tier's string resource by name and joins the IDs, each followed by ';'.
		// For level 75 the index is 3, so the 10th, 20th, 40th and 70th IDs are joined; split(";")
		// then drops the trailing empty piece.
		String result = "";
		for(int i= 0;i<=index;i++){
			int resId = getResources().getIdentifier(arrID[i], "string", getPackageName());
			result += getString(resId)+";";
		}
		return result;
	}

	private void showArchievement()
	{
		// Achievements for the tiers already reached are sent before the list opens, so newly
		// earned ones can show as unlocked.
		unlockedArchievement();
		if (mHelper.isSignedIn())
		{
			startActivityForResult(mHelper.getGamesClient()
					.getAchievementsIntent(), RC_UNUSED);
		}
	}

	private void requestLoginArchievement()
	{
		pushGoogleServicesAfterSignIn = true;
		if (mHelper.isSignedIn())
		{
			showArchievement();
		}
		else
		{
			Log.d("Login", "Login");
			modeLogin = LOGIN_ARCHIEVEMENT;
			mHelper.beginUserInitiatedSignIn();
		}
	}
	private void submitScore()
	{
		if (mHelper.isSignedIn())
		{
			mHelper.getGamesClient().submitScore(
					getString(R.string.world_wide_leaderboard),
					Prefs.getScore());
		}
	}
	@Override
	public void onSignInFailed()
	{

	}

	@Override
	public void onSignInSucceeded()
	{
		// Any modeLogin other than LOGIN_LEADERBOAD opens achievements. Both values are then
		// cleared, so a later sign-in callback opens nothing unless a button sets the flag again.
		if (pushGoogleServicesAfterSignIn)
		{
			if(modeLogin == LOGIN_LEADERBOAD){
				showLeaderBoard();
			}else
				showArchievement();
			modeLogin = 0;
			pushGoogleServicesAfterSignIn = false;
		}
	}
	private SharedPreferences sp;

	private void showDialog(String msg, String yes, String no, final Context context) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage(msg);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, yes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming clears progress: level and Unlock_level in puzzle_bubble,
						// level in puzzle_bubble_arcade, then the score stores. Each putInt uses
						// its own editor and commit, which writes synchronously.
						sp = context.getSharedPreferences("puzzle_bubble", Context.MODE_PRIVATE);
						sp.edit().putInt("level", 0).commit();
						sp.edit().putInt("Unlock_level", 0).commit();
						
						sp = context.getSharedPreferences("puzzle_bubble_arcade", Context.MODE_PRIVATE);
						sp.edit().putInt("level", 0).commit();
						ScoreManager.getInstance().reset();
						Prefs.reset();

						Toast.makeText(context, "Reset", Toast.LENGTH_SHORT).show();
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, no,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog; no data changes.
						alertDialog.dismiss();

					}
				});
		alertDialog.show();
	}
}
