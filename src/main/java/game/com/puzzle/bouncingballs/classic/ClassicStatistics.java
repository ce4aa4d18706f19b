/*
 * Static score formulas: a combo of 3 earns 30, and each fallen ball earns 5.
 */
package game.com.puzzle.bouncingballs.classic;

public class ClassicStatistics {

	public static int countJumpScore(int comboSize) {
		return comboSize * 10 + (comboSize-3) * 5;
	}

	public static int countFallScore(int ballsSize) {
		return ballsSize*5;
	}
	
}
