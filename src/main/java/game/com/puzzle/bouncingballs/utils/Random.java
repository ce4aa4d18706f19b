package game.com.puzzle.bouncingballs.utils;

import java.util.Date;

/**
 * Shares one generator, seeded from the clock at class load, across all instances; nextInt(bound)
 * returns a value from 0 to bound - 1.
 */
public class Random {

	public static java.util.Random random;

	static {
		random = new java.util.Random((new Date()).getTime());
	}
	
	public int nextInt(int bound) {
		return random.nextInt(bound);
	}
}
