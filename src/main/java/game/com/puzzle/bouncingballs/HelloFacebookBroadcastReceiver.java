/*
 * An empty class with no fields, methods or behavior.
 */
package game.com.puzzle.bouncingballs;

public class HelloFacebookBroadcastReceiver {
}
