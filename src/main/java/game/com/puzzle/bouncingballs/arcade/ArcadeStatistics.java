/*
 * Static score formulas: a combo of 4 earns 40 + 5 = 45, and each fallen ball earns 5.
 */
package game.com.puzzle.bouncingballs.arcade;

public class ArcadeStatistics {

	public static int countJumpScore(int comboSize) {
		return comboSize * 10 + (comboSize-3) * 5;
	}

	public static int countFallScore(int ballsSize) {
		return ballsSize*5;
	}
	
}
