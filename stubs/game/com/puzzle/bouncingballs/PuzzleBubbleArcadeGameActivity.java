/*
 * Stand-in for the arcade game screen, whose board and launcher are not part of this source: it
 * shows one line that names it and the level it was opened at.
 */
package game.com.puzzle.bouncingballs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PuzzleBubbleArcadeGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// "level" is stored zero-based.
		text.setText("PuzzleBubbleArcadeGameActivity: level "
				+ (getSharedPreferences("puzzle_bubble_arcade", 0).getInt("level", 0) + 1));
		setContentView(text);
	}
}
