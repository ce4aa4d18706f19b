/*
 * Stores two on/off flags in a private preferences file and hands out one shared object that every
 * screen reads. Callers must call init once, with any Context, before any getter or setter,
 * because the preferences handle stays null until then.
 */
package game.com.puzzle.bouncingballs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The music and sound flags, both on by default, kept in SharedPreferences so that a choice
 * holds on every screen and after a restart.
 */
public class GameConfig {

	private static final String PREFS_NAME = "game_config";
	private static GameConfig instance;
	private SharedPreferences settings;

	/**
	 * The object is built lazily on the first call. The method is synchronized so that two threads
	 * cannot each create their own instance.
	 */
	public static synchronized GameConfig getInstance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}

	public void init(Context c) {
		// The application context is used so that the stored handle does not keep the calling
		// activity alive.
		settings = c.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean isMusicOn() {
		return settings.getBoolean("music", true);
	}

	public void setMusicOn(boolean on) {
		// commit writes before it returns, so a screen built right afterwards reads the new value.
		settings.edit().putBoolean("music", on).commit();
	}

	public boolean isSoundOn() {
		return settings.getBoolean("sound", true);
	}

	public void setSoundOn(boolean on) {
		settings.edit().putBoolean("sound", on).commit();
	}
}
