/*
 * Stand-in for the single-player game screen, whose board, launcher and levels are not part of
 * this source: it shows one line that names it and the level it was opened at.
 */
package game.com.puzzle.bouncingballs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PuzzleBubbleSingleGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// "level" is stored zero-based.
		text.setText(getClass().getSimpleName() + ": level "
				+ (getSharedPreferences(levelPrefs(), 0).getInt("level", 0) + 1));
		setContentView(text);
	}

	/** The SharedPreferences that hold this game's "level". */
	protected String levelPrefs() {
		return "puzzle_bubble";
	}

	public static synchronized boolean getSoundOn() {
		return GameConfig.getInstance().isSoundOn();
	}
}
