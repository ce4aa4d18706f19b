/*
 * Tests the settings screen: buttons sized from the screen width, the store and share intents, the
 * reset dialog, and the games client's sign-in, leaderboard and achievements. A main menu is built
 * before the screen, as in the app, where settings is reached from the menu. Progress and scores
 * are seeded in the same preference files the screen reads or clears. Each press idles the main
 * looper, so dialogs, toasts and intents are complete by the time they are checked.
 */
package game.com.puzzle.bouncingballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.games.GamesClient;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.cybetix.shoot.utils.Constant;
import org.cybetix.shoot.utils.Prefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingGameActivityTest {

	private SettingGameActivity a;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		MainMenuActivityTest.menu();
		Context app = RuntimeEnvironment.getApplication();
		a = Robolectric.buildActivity(SettingGameActivity.class,
				new Intent(app, SettingGameActivity.class)).setup().get();
	}

	private SharedPreferences prefs(String name) {
		return a.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private boolean shown(int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private Intent started() {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void opensWithRateFacebookResetAndBackSizedAndTheGamesButtonsHidden() {
		// Example: with SCREEN_W 480, w is 62, so each button is 62 high and 186 wide.
		int w = (int) (Constant.SCREEN_W * 0.13);
		for (int id : new int[] {R.id.btnRate, R.id.btnFacebook, R.id.btnReset}) {
			assertTrue(shown(id));
			assertEquals(w, a.findViewById(id).getLayoutParams().height);
			assertEquals(w * 3, a.findViewById(id).getLayoutParams().width);
		}
		assertTrue(shown(R.id.btnBack));
		// The games buttons are hidden, yet the leaderboard and achievement tests still press them
		// through performClick.
		assertFalse(shown(R.id.btnAchievement) || shown(R.id.btnLeaderboard));
	}

	@Test
	public void rateOpensTheStoreAndFacebookSharesTheDefaultAddress() {
		click(R.id.btnRate);
		assertEquals("market://details?id=game.com.puzzle.bouncingballs", started().getDataString());
		click(R.id.btnFacebook);
		Intent share = started();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("http://game.example/share", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateWithNoStoreAppKeepsTheScreenOpen() {
		// The store intent cannot resolve here, and the screen must stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.btnRate);
		assertFalse(a.isFinishing());
	}

	@Test
	public void resetAsksThenOkClearsLevelsAndScoresAndTheOtherButtonNothing() {
		prefs("puzzle_bubble").edit().putInt("level", 3).putInt("Unlock_level", 5).commit();
		prefs("puzzle_bubble_arcade").edit().putInt("level", 2).commit();
		prefs("arcade_scores").edit().putLong("score_0", 900).commit();
		Prefs.setScore(120);

		click(R.id.btnReset);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to reset?", shadowOf(dialog).getMessage().toString());
		// Negative leaves every file and the in-memory best score unchanged.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(5, prefs("puzzle_bubble").getInt("Unlock_level", 0));
		assertEquals(120, Prefs.getScore());

		click(R.id.btnReset);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the positive choice's work and its toast run.
		ShadowLooper.idleMainLooper();
		// After OK, both game files hold 0 for their levels rather than losing the keys. The
		// arcade scores are emptied, and the best score reads 0 both in memory and in MyPrefs.
		assertEquals(0, prefs("puzzle_bubble").getInt("level", -1));
		assertEquals(0, prefs("puzzle_bubble").getInt("Unlock_level", -1));
		assertEquals(0, prefs("puzzle_bubble_arcade").getInt("level", -1));
		assertTrue(prefs("arcade_scores").getAll().isEmpty());
		assertEquals(0, Prefs.getScore());
		assertEquals(0, prefs("MyPrefs").getLong("score", -1));
		assertEquals("Reset", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leaderboardSignsInThenSubmitsTheBestScoreAndOpensTheBoard() {
		String board = a.getString(R.string.world_wide_leaderboard);
		GamesClient games = a.mHelper.getGamesClient();
		Prefs.setScore(120);
		// The first press must sign in, submit the stored best score, then open the board named in
		// the leaderboardId extra.
		assertFalse(a.mHelper.isSignedIn());
		click(R.id.btnLeaderboard);
		assertTrue(a.mHelper.isSignedIn());
		assertEquals(120L, (long) games.bestScores.get(board));
		assertEquals(board, started().getStringExtra("leaderboardId"));

		// A second press submits the new best score, 150.
		Prefs.setScore(150);
		click(R.id.btnLeaderboard);
		assertEquals(150L, (long) games.bestScores.get(board));
		assertEquals(board, started().getStringExtra("leaderboardId"));
	}

	@Test
	public void achievementsUnlockEveryThresholdReachedThenOpenTheirScreen() {
		String[] all = {"10th", "20th", "40th", "70th", "100th", "140th", "190th", "250th", "320th",
				"400th", "490th", "550th", "600th", "640th"};
		// Each pair gives an Unlock_level and how many thresholds it reaches. 45 reaches 10, 20
		// and 40, so 3. 639 stops short of 640, so 13. 900 reaches all 14.
		int[][] cases = {{9, 0}, {10, 1}, {19, 1}, {20, 2}, {45, 3}, {639, 13}, {640, 14}, {900, 14}};
		Set<String> unlocked = a.mHelper.getGamesClient().unlockedAchievements;
		for (int[] c : cases) {
			// The set is cleared each round, so only this press's unlocks are compared.
			unlocked.clear();
			prefs("puzzle_bubble").edit().putInt("Unlock_level", c[0]).commit();
			click(R.id.btnAchievement);
			Set<String> expected = new HashSet<>();
			for (String n : Arrays.copyOf(all, c[1])) {
				// Each expected id comes from the string resource named after its threshold.
				expected.add(a.getString(a.getResources().getIdentifier(
						"achievement_pass_the_" + n + "_level", "string", a.getPackageName())));
			}
			assertEquals("Unlock_level " + c[0], expected, unlocked);
			// Every press also opens the achievements screen.
			assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started().getAction());
		}
	}

	@Test
	public void backFinishesTheScreen() {
		// Back finishes the screen directly, with no dialog.
		click(R.id.btnBack);
		assertTrue(a.isFinishing());
	}
}
