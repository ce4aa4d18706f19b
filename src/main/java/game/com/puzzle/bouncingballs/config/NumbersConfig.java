/*
 * Holds the build flag that PartsTest flips and restores after each test.
 */
package game.com.puzzle.bouncingballs.config;

public class NumbersConfig {

	/**
	 * 1 for the free build and 0 for the paid one; Actions picks the store listing by it. This
	 * build is the free one.
	 */
	public static int VERSION = 1;
	
}
