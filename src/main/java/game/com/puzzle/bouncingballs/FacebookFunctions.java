/*
 * Holds one process-wide static flag, isClicked, which starts false.
 */
package game.com.puzzle.bouncingballs;

public class FacebookFunctions {
    public static boolean isClicked = false;
}
