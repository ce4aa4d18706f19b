/*
 * Keeps ad and best-score flags in SharedPreferences, plus a shot count held only in memory.
 */
package org.cybetix.shoot.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

	private static final String PREFS_NAME = "MyPrefs";
	static SharedPreferences settings;
	static SharedPreferences.Editor editor;
	public static boolean isNoAds;
	private static long score;
	private static int shoot;

	/**
	 * Must be called before any setter or reset, because they write through editor.
	 */
	public static void LoadPrefs(Context c) {
		settings = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = settings.edit();

		isNoAds = settings.getBoolean("noAds", false);
		score = settings.getLong("score", 0);
	}

	public static void setNoAds(boolean val) {
		isNoAds = val;
		editor.putBoolean("noAds", val).commit();
	}

	public static boolean getNoAds() {
		return isNoAds;
	}

	/**
	 * Saves only a higher score, so 80 after 100 is ignored and the best score is kept.
	 */
	public static void setScore(long val) {
		if (score < val) {
			score = val;
			editor.putLong("score", val).commit();
		}
	}

	public static long getScore() {
		return score;
	}

	public static void reset() {
		score = 0;
		editor.putLong("score", 0).commit();
	}

	/**
	 * This total is not persisted, so it starts at 0 each process and after resetShoot().
	 */
	public static void addShoot(int _shoot) {
		shoot = shoot + _shoot;
	}

	public static int getShoot() {
		return shoot;
	}

	public static void resetShoot() {
		shoot = 0;
	}
}
