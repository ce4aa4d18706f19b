/*
 * Stand-in for the arcade game screen, whose board and launcher are not part of this source: like
 * the single-player stand-in, it shows one line that names it and the level it was opened at.
 */
package game.com.puzzle.bouncingballs;

public class PuzzleBubbleArcadeGameActivity extends PuzzleBubbleSingleGameActivity {

	@Override
	protected String levelPrefs() {
		return "puzzle_bubble_arcade";
	}
}
