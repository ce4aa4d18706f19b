/*
 * Drives the level selector the way a player reaches it: Play on the menu, then Classic in the
 * mode popup. It checks the pages, the counter, the arrows, the cells and presses on them.
 * Progress is seeded in the "puzzle_bubble" preferences before open, because the selector reads
 * Unlock_level and LevelStar_n when it builds its cells. Cells number levels from 1, but "level"
 * stores a 0-based position. The helpers find a page's grid by its first level and compare
 * drawables by the resource they were created from.
 */
package game.com.puzzle.bouncingballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LevelSlideActivityTest {

	/**
	 * This is the same file the selector and the game read, so writes must happen before open() to
	 * be seen.
	 */
	private SharedPreferences sp;

	@Before
	public void setUp() {
		// Every MediaPlayer the menu creates gets empty media info, so creating the menu song does
		// not fail.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		sp = RuntimeEnvironment.getApplication().getSharedPreferences("puzzle_bubble", Context.MODE_PRIVATE);
	}

	/** Opens the selector as the menu does: Play, then Classic in the mode popup. */
	private static LevelSlideActivity open() {
		MainMenuActivity menu = MainMenuActivityTest.menu().get();
		menu.findViewById(R.id.btnPlay).performClick();
		Dialog mode = ShadowDialog.getLatestDialog();
		mode.findViewById(R.id.btnClassic).performClick();
		// The selector is built from the intent the menu actually fired, so any extras the menu
		// adds reach it.
		return Robolectric.buildActivity(LevelSlideActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static String counter(LevelSlideActivity a) {
		return ((TextView) a.findViewById(R.id.txtFrame)).getText().toString();
	}

	private static boolean shown(LevelSlideActivity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The grid of the page whose first level is first. */
	private static GridView grid(LevelSlideActivity a, int first) {
		// The pager holds only some pages as children, so this returns null when the wanted page
		// has not been created. Level 0 of each grid identifies its page: 1 for page one, 49 for
		// page two.
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.grid_levelselector);
			if (level(grid, 0).getLevel() == first) return grid;
		}
		return null;
	}

	private static ScreenSlidePageFragment.LevelInfo level(GridView grid, int position) {
		return (ScreenSlidePageFragment.LevelInfo) ((ArrayAdapter<?>) grid.getAdapter()).getItem(position);
	}

	private static int drawable(View v) {
		// Compares by drawable resource id, such as R.drawable.locked, because the view itself
		// holds only a Drawable.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensOnPageOneOfFourteenWithFortyEightLevelsInThreeColumns() {
		LevelSlideActivity a = open();
		assertEquals("1/14", counter(a));
		assertFalse(shown(a, R.id.btnBack));
		assertTrue(shown(a, R.id.btnNextBack));
		GridView grid = grid(a, 1);
		assertEquals(3, grid.getNumColumns());
		assertEquals(48, grid.getAdapter().getCount());
		assertEquals(48, level(grid, 47).getLevel());
		assertEquals("fonts/ds_digib.ttf",
				shadowOf(((TextView) a.findViewById(R.id.txtFrame)).getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void arrowsAndSwipesMoveThePageCounterAndArrows() {
		LevelSlideActivity a = open();
		a.findViewById(R.id.btnNextBack).performClick();
		assertEquals("2/14", counter(a));
		assertTrue(shown(a, R.id.btnBack) && shown(a, R.id.btnNextBack));
		a.findViewById(R.id.btnBack).performClick();
		assertEquals("1/14", counter(a));
		assertFalse(shown(a, R.id.btnBack));
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(13);
		assertEquals("14/14", counter(a));
		assertTrue(shown(a, R.id.btnBack));
		assertFalse(shown(a, R.id.btnNextBack));
	}

	@Test
	public void cellsUpToUnlockLevelPlusOneAreUnlockedWithTheirStarsLit() {
		// Example: Unlock_level 2 unlocks positions 0 to 2 (levels 1 to 3) and leaves position 3
		// locked. Stored stars 1, 3 and 5 light one, three and three stars, because a cell has
		// only three.
		sp.edit().putInt("Unlock_level", 2).putInt("LevelStar_0", 1).putInt("LevelStar_1", 3)
				.putInt("LevelStar_2", 5).commit();
		LevelSlideActivity a = open();
		GridView grid = grid(a, 1);
		int[] lit = {1, 3, 3};
		for (int i = 0; i < 4; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			TextView text = (TextView) cell.findViewById(R.id.tv_levelselector_level);
			View[] stars = {cell.findViewById(R.id.imgStar1), cell.findViewById(R.id.imgStar2),
					cell.findViewById(R.id.imgStar3)};
			if (i < 3) {
				assertEquals(String.valueOf(i + 1), text.getText().toString());
				assertEquals(R.drawable.unlocked, drawable(text));
				for (int s = 0; s < 3; s++) {
					assertEquals(View.VISIBLE, stars[s].getVisibility());
					assertEquals(s < lit[i] ? R.drawable.star : R.drawable.star_off, drawable(stars[s]));
				}
			} else {
				// Locked cells show no number and hide their stars as GONE, so the stars take no
				// space.
				assertEquals("", text.getText().toString());
				assertEquals(R.drawable.locked, drawable(text));
				for (View star : stars) assertEquals(View.GONE, star.getVisibility());
			}
		}
		a.findViewById(R.id.btnNextBack).performClick();
		// Runs the page change's posted work so that page two's grid exists before grid(a, 49)
		// looks for it.
		ShadowLooper.idleMainLooper();
		// Level 49 stays locked because it lies past Unlock_level + 1, which is 3.
		assertFalse(level(grid(a, 49), 0).isUnlocked());
	}

	private static void press(GridView grid, int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(cell, position, position);
	}

	@Test
	public void pressingAnUnlockedCellStoresItsLevelAndStartsTheGame() {
		sp.edit().putInt("Unlock_level", 4).commit();
		LevelSlideActivity a = open();
		// Unlock_level 4 makes position 4 (level 5) the last unlocked cell, so it can be pressed.
		press(grid(a, 1), 4);
		// The 0-based position is stored, so 4 is saved for level 5, and the game then shows
		// "level 5".
		assertEquals(4, sp.getInt("level", -1));
		assertTrue(a.isFinishing());
		PuzzleBubbleSingleGameActivity game = Robolectric.buildActivity(
				PuzzleBubbleSingleGameActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		TextView text = (TextView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().endsWith("level 5"));
	}

	@Test
	public void pressingALockedCellVibratesAndShakesAndStartsNothing() {
		LevelSlideActivity a = open();
		GridView grid = grid(a, 1);
		View cell = grid.getAdapter().getView(1, null, grid);
		// With no stored progress only level 1 is open, so position 1 (level 2) is locked.
		grid.performItemClick(cell, 1, 1);
		Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
		// The expected feedback is a 100 ms vibration and a translate shake on the pressed cell.
		// Nothing is stored, nothing is started and the selector does not finish.
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		assertTrue(cell.getAnimation() instanceof android.view.animation.TranslateAnimation);
		assertFalse(sp.contains("level"));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}
}
