/*
 * Holds the display size in pixels as static fields, which setScreen fills.
 */
package org.cybetix.shoot.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Constant {

	/**
	 * The display's size in pixels, which every screen sizes its views from.
	 */
	public static int SCREEN_W;
	public static int SCREEN_H;

	/**
	 * Both fields stay 0 until this runs, so call it before any view is sized from them.
	 */
	public static void setScreen(Context c) {
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		SCREEN_W = metrics.widthPixels;
		SCREEN_H = metrics.heightPixels;
	}
}
