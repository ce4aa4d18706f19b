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
		text.setText("PuzzleBubbleSingleGameActivity: level "
				+ (getSharedPreferences("puzzle_bubble", 0).getInt("level", 0) + 1));
		setContentView(text);
	}

	public static synchronized boolean getSoundOn() {
		return GameConfig.getInstance().isSoundOn();
	}
}
