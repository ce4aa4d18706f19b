/*
 * Platform codes; VERSION selects the active one and defaults to Android.
 */
package game.com.puzzle.bouncingballs.config;

public class NumbersOS {

	public static final int ANDROID_VERSION = 0;
	public static final int BB10_VERSION = 1;

	public static int VERSION = 0;
	
}
