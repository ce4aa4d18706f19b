/*
 * Gives one shared handle on the arcade score file. init must run before reset.
 */
package game.com.puzzle.bouncingballs.arcade;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The arcade's stored scores, kept in their own SharedPreferences file.
 */
public class ScoreManager {

	private static final String PREFS_NAME = "arcade_scores";
	private static ScoreManager instance;
	private SharedPreferences settings;

	public static synchronized ScoreManager getInstance() {
		if (instance == null) {
			instance = new ScoreManager();
		}
		return instance;
	}

	public void init(Context c) {
		settings = c.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Removes every key in the file at once, so the file reads as empty afterwards, as the
	 * settings reset test expects.
	 */
	public void reset() {
		settings.edit().clear().commit();
	}
}
