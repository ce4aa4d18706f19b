/*
 * Stand-in for Facebook's app events: nothing is sent.
 */
package com.facebook.appevents;

import android.app.Activity;

public class AppEventsLogger {

	/**
	 * Logs nothing, unlike Facebook's logger.
	 */
	public static void activateApp(Activity activity) {
	}

	public static void deactivateApp(Activity activity) {
	}
}
