/*
 * Stand-in for the Facebook SDK's start-up: there is no Facebook service here, so nothing is set up.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	/**
	 * Does nothing here, unlike Facebook's SDK.
	 */
	public static void sdkInitialize(Context context) {
	}
}
