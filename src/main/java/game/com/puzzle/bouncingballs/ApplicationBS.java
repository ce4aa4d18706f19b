/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package game.com.puzzle.bouncingballs;

import android.app.Application;

public class ApplicationBS extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
