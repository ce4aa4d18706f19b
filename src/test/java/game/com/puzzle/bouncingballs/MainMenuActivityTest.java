/*
 * Checks the main menu's buttons, popups, song and sliding settings column from end to end. A
 * create listener captures every MediaPlayer made during a test. song() finds the looping song by
 * its raw resource, and clicks() counts the click players. The flags come from GameConfig, so a
 * test that changes them and then builds a new menu sees the new values at start. Dialogs are
 * driven through their views, and the main looper is idled after each press so that dismissals and
 * posted work finish.
 */
package game.com.puzzle.bouncingballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cybetix.shoot.utils.Constant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * The create listener in setUp fills this list in creation order. JUnit builds a new test
	 * object for each test, so every test starts with an empty list.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * setup runs the whole path to a visible, resumed menu. Other test classes also use this
	 * method to reach the menu.
	 */
	static ActivityController<MainMenuActivity> menu() {
		return Robolectric.buildActivity(MainMenuActivity.class).setup();
	}

	private ShadowMediaPlayer song() {
		// Keeps the last match, so after two menus have been built the newer menu's song is
		// returned.
		ShadowMediaPlayer song = null;
		for (ShadowMediaPlayer p : players) {
			if (p.getSourceResId() == R.raw.introzik) song = p;
		}
		return song;
	}

	private int clicks() {
		int n = 0;
		for (ShadowMediaPlayer p : players) {
			// Counts the created players of the click sound. The tests read this count as the
			// number of clicks played.
			if (p.getSourceResId() == R.raw.click) n++;
		}
		return n;
	}

	private static boolean shown(MainMenuActivity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static void click(MainMenuActivity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void clickIn(Dialog d, int id) {
		d.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startShowsTheButtonsOfTheStoredFlagsAndPlaysTheSongOnlyWithMusicOn() {
		// With fresh preferences both flags default to on, so the On buttons show and the song
		// plays.
		MainMenuActivity a = menu().get();
		for (int id : new int[] {R.id.btnPlay, R.id.btnSetting, R.id.btnFacebook, R.id.btnOption,
				R.id.btnMusicOn, R.id.btnSoundOn}) {
			assertTrue(shown(a, id));
		}
		assertFalse(shown(a, R.id.btnMusicOff) || shown(a, R.id.btnSoundOff));
		assertTrue(song().isReallyPlaying());

		// Both flags are stored as off before a second menu is built, which must read them at
		// start.
		GameConfig.getInstance().setMusicOn(false);
		GameConfig.getInstance().setSoundOn(false);
		a = menu().get();
		assertTrue(shown(a, R.id.btnMusicOff) && shown(a, R.id.btnSoundOff));
		assertFalse(shown(a, R.id.btnMusicOn) || shown(a, R.id.btnSoundOn));
		assertFalse(song().isReallyPlaying());
	}

	@Test
	public void startRaisesUnlockLevelToAHigherStoredLevelOnly() {
		android.content.SharedPreferences sp = RuntimeEnvironment.getApplication()
				.getSharedPreferences("puzzle_bubble", Context.MODE_PRIVATE);
		sp.edit().putInt("Unlock_level", 3).putInt("level", 5).commit();
		menu();
		assertEquals(5, sp.getInt("Unlock_level", 0));
		sp.edit().putInt("level", 2).commit();
		menu();
		assertEquals(5, sp.getInt("Unlock_level", 0));
	}

	@Test
	public void musicButtonsSwapStoreTheFlagAndPauseOrPlayTheSong() {
		ActivityController<MainMenuActivity> c = menu();
		MainMenuActivity a = c.get();
		ShadowMediaPlayer song = song();
		// MusicOn is the button shown while music is on. Pressing it turns music off, swaps to
		// MusicOff and pauses the song.
		click(a, R.id.btnMusicOn);
		assertFalse(GameConfig.getInstance().isMusicOn());
		assertTrue(shown(a, R.id.btnMusicOff) && !shown(a, R.id.btnMusicOn));
		assertFalse(song.isReallyPlaying());
		// Pausing and resuming the activity must not restart the song while the flag is off.
		c.pause().resume();
		assertFalse(song.isReallyPlaying());
		// A new menu shows MusicOff, which proves the flag was stored.
		assertTrue(shown(menu().get(), R.id.btnMusicOff));

		click(a, R.id.btnMusicOff);
		assertTrue(GameConfig.getInstance().isMusicOn());
		assertTrue(shown(a, R.id.btnMusicOn) && !shown(a, R.id.btnMusicOff));
		assertTrue(song.isReallyPlaying());
		// With music on, the song follows the activity: pause stops it, resume plays it again, and
		// destroy releases it to END.
		c.pause();
		assertFalse(song.isReallyPlaying());
		c.resume();
		assertTrue(song.isReallyPlaying());
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, song.getState());
	}

	@Test
	public void soundButtonsSwapStoreTheFlagAndSilenceTheClick() {
		MainMenuActivity a = menu().get();
		// The click plays only if sound was on at the moment of the press. The count is 1 after
		// turning sound off, still 1 after turning it back on from off, and 2 after the next
		// press.
		click(a, R.id.btnSoundOn);
		assertEquals(1, clicks());
		assertFalse(GameConfig.getInstance().isSoundOn());
		assertTrue(shown(a, R.id.btnSoundOff) && !shown(a, R.id.btnSoundOn));
		click(a, R.id.btnSoundOff);
		assertEquals(1, clicks());
		assertTrue(GameConfig.getInstance().isSoundOn());
		assertTrue(shown(a, R.id.btnSoundOn) && !shown(a, R.id.btnSoundOff));
		click(a, R.id.btnSoundOn);
		assertEquals(2, clicks());
	}

	private static int top(MainMenuActivity a, int id) {
		return ((ViewGroup.MarginLayoutParams) a.findViewById(id).getLayoutParams()).topMargin;
	}

	@Test
	public void gearSlidesTheColumnDownStepByStepAndBackIgnoringPressesWhileSliding() {
		MainMenuActivity a = menu().get();
		int[] ids = {R.id.btnMusicOn, R.id.btnSoundOn, R.id.btnRate, R.id.btnMore};
		int[] start = new int[4];
		for (int i = 0; i < 4; i++) start[i] = top(a, ids[i]);
		// Example: with SCREEN_H 800 the step is 104. After the slide, music sits 104 lower, sound
		// 208, rate 312 and more 416, so each button moves one step further than the one above it.
		int step = (int) (Constant.SCREEN_H * 0.13);

		click(a, R.id.btnSetting);
		// The second press arrives while the column is sliding and must be ignored. If it counted,
		// the column would head back up.
		click(a, R.id.btnSetting);
		// 400 ms lets the slide down finish. The later 500 ms covers the slide back up.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 4; i++) assertEquals(start[i] + step * (i + 1), top(a, ids[i]));

		click(a, R.id.btnSetting);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 4; i++) assertEquals(start[i], top(a, ids[i]));
	}

	@Test
	public void rateOpensTheAboutPopupThatItsCloseButtonDismisses() {
		MainMenuActivity a = menu().get();
		// Rate opens the about popup, not the store.
		click(a, R.id.btnRate);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing() && about.findViewById(R.id.main_layout) != null);
		clickIn(about, R.id.btnClosePopup);
		assertFalse(about.isShowing());
	}

	@Test
	public void moreOpensTheMoreAppsAddress() {
		MainMenuActivity a = menu().get();
		click(a, R.id.btnMore);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(a.getString(R.string.more_apps), i.getDataString());
		// With activity checks on, nothing can handle the address, so the second press must be
		// caught and the menu must stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(a, R.id.btnMore);
		assertFalse(a.isFinishing());
	}

	@Test
	public void facebookSharesTheStoreAddressOfThePackage() {
		MainMenuActivity a = menu().get();
		click(a, R.id.btnFacebook);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		// The share text is the store address built from the package name.
		assertEquals("https://play.google.com/store/apps/details?id=game.com.puzzle.bouncingballs",
				i.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Encodes the visible check marks as digits in order. Only the fourth gives 4, the first and
	 * fourth give 14, and none gives 0, so a result of 4 proves exactly one mark.
	 */
	private static int marked(Dialog d) {
		int[] marks = {R.id.btn_check_ball_01, R.id.btn_check_ball_02, R.id.btn_check_ball_03,
				R.id.btn_check_ball_04, R.id.btn_check_ball_05};
		int n = 0;
		for (int i = 0; i < 5; i++) {
			if (d.findViewById(marks[i]).getVisibility() == View.VISIBLE) n = n * 10 + i + 1;
		}
		return n;
	}

	@Test
	public void ballPopupMarksTheSavedBallAndStoresThePressedOne() {
		MainMenuActivity a = menu().get();
		click(a, R.id.btnOption);
		Dialog balls = ShadowDialog.getLatestDialog();
		// With fresh preferences ball 1 is marked. Pressing ball 4 stores it and moves the mark at
		// once, and a reopened popup still marks 4.
		assertEquals(1, marked(balls));
		clickIn(balls, R.id.btn_ball_popup_04);
		assertEquals(4, a.getValue(a));
		assertEquals(4, marked(balls));
		clickIn(balls, R.id.btnClosePopup);
		click(a, R.id.btnOption);
		assertEquals(4, marked(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void playOpensTheModePopupWhoseButtonsStartEachModeAndClose() {
		MainMenuActivity a = menu().get();
		// Buttons and screens pair by index: Puzzle starts the single game, Arcade starts the
		// arcade game and Classic starts the level selector. Each press also closes the popup.
		int[] buttons = {R.id.btnPuzzle, R.id.btnArcade, R.id.btnClassic};
		Class<?>[] screens = {PuzzleBubbleSingleGameActivity.class,
				PuzzleBubbleArcadeGameActivity.class, LevelSlideActivity.class};
		for (int i = 0; i < 3; i++) {
			click(a, R.id.btnPlay);
			Dialog mode = ShadowDialog.getLatestDialog();
			clickIn(mode, buttons[i]);
			assertFalse(mode.isShowing());
			assertEquals(screens[i].getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		click(a, R.id.btnPlay);
		Dialog mode = ShadowDialog.getLatestDialog();
		clickIn(mode, R.id.btnClosePopup);
		assertFalse(mode.isShowing());
		// Closing the popup without a choice starts nothing.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void backAsksToQuitWithRateCancelAndQuit() {
		MainMenuActivity a = menu().get();
		// Back shows a quit dialog. Positive opens the store listing, negative only dismisses it
		// and neutral finishes the menu.
		a.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.text_quitgame), shadowOf(quit).getTitle().toString());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=game.com.puzzle.bouncingballs",
				shadowOf(a).getNextStartedActivity().getDataString());
		// With no store app installed, positive must still close the dialog without throwing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		a.onBackPressed();
		quit = ShadowAlertDialog.getLatestAlertDialog();
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(quit.isShowing());

		a.onBackPressed();
		quit = ShadowAlertDialog.getLatestAlertDialog();
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(quit.isShowing() || a.isFinishing());

		a.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());
	}
}
