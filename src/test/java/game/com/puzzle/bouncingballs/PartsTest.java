/*
 * Checks the smaller helpers one at a time against the Robolectric application: stored settings,
 * store and share intents, sample playback, compressor drawing and state, score formulas, random
 * numbers and certificate logging. Some tests change the static build flags in NumbersOS and
 * NumbersConfig. restoreBuild puts them back after every test, because static fields keep their
 * values between tests in the same process.
 */
package game.com.puzzle.bouncingballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Base64;

import game.com.puzzle.bouncingballs.arcade.ArcadeStatistics;
import game.com.puzzle.bouncingballs.classic.ClassicCompressor;
import game.com.puzzle.bouncingballs.classic.ClassicStatistics;
import game.com.puzzle.bouncingballs.config.NumbersConfig;
import game.com.puzzle.bouncingballs.config.NumbersOS;
import game.com.puzzle.bouncingballs.utils.Actions;
import game.com.puzzle.bouncingballs.utils.Random;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cybetix.shoot.utils.Prefs;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restoreBuild() {
		// An @After method runs even when a test fails, so a changed VERSION cannot leak into
		// later tests.
		NumbersOS.VERSION = NumbersOS.ANDROID_VERSION;
		NumbersConfig.VERSION = 1;
	}

	@Test
	public void prefsKeepsTheNoAdsFlagAndOnlyAHigherBestScoreAndCountsShotsInMemory() {
		// Example: stored noAds true and score 50 are read back by LoadPrefs. setScore(40) keeps
		// 50, setScore(70) raises and saves it, and reset followed by a reload gives 0.
		app.getSharedPreferences("MyPrefs", 0).edit().putBoolean("noAds", true).putLong("score", 50).commit();
		Prefs.LoadPrefs(app);
		assertTrue(Prefs.getNoAds());
		assertEquals(50, Prefs.getScore());
		Prefs.setNoAds(false);
		Prefs.setScore(40);
		assertEquals(50, Prefs.getScore());
		Prefs.setScore(70);
		// Reloading from the file shows that the setters wrote through to it, not only to memory.
		Prefs.LoadPrefs(app);
		assertFalse(Prefs.getNoAds());
		assertEquals(70, Prefs.getScore());
		Prefs.reset();
		Prefs.LoadPrefs(app);
		assertEquals(0, Prefs.getScore());

		// Shots are counted in memory only: 2 + 3 gives 5, and the file still holds just noAds and
		// score.
		Prefs.resetShoot();
		Prefs.addShoot(2);
		Prefs.addShoot(3);
		assertEquals(5, Prefs.getShoot());
		assertEquals(Set.of("noAds", "score"), app.getSharedPreferences("MyPrefs", 0).getAll().keySet());
		Prefs.resetShoot();
		assertEquals(0, Prefs.getShoot());
	}

	/**
	 * A bare activity, new for each test object, used only to launch intents and read them back.
	 */
	private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

	private String opened() {
		Intent i = shadowOf(caller).getNextStartedActivity();
		return i == null ? null : i.getDataString();
	}

	@Test
	public void actionsOpenTheListingOfThePlatformAndBuild() {
		String bb10 = "http://appworld.blackberry.com/webstore/content/";
		Actions.giveUsReview(caller);
		assertEquals("market://details?id=game.com.puzzle.bouncingballs", opened());
		// checkActivities(true) makes an unresolvable intent throw, and giveUsReview must handle
		// that. The checks are then switched off so that later opens are recorded.
		shadowOf(app).checkActivities(true);
		Actions.giveUsReview(caller);
		shadowOf(app).checkActivities(false);
		// Under BB10_VERSION the listing id follows NumbersConfig.VERSION, so the free build (1)
		// and the paid build (0) open different ids.
		NumbersOS.VERSION = NumbersOS.BB10_VERSION;
		Actions.giveUsReview(caller);
		assertEquals(bb10 + "51208891", opened());
		NumbersConfig.VERSION = 0;
		Actions.giveUsReview(caller);
		assertEquals(bb10 + "51209889", opened());
		// An unknown platform value opens nothing for a review, while downloadProVersion still
		// opens the paid listing.
		NumbersOS.VERSION = 7;
		Actions.giveUsReview(caller);
		assertNull(opened());
		Actions.downloadProVersion(caller);
		assertEquals(bb10 + "51209889", opened());
	}

	@Test
	public void shareAppOffersTheStoreAddressesThroughAChooser() {
		String play = "https://play.google.com/store/apps/details?id=game.com.puzzle.bouncingballs";
		Actions.shareApp(caller);
		Intent chooser = shadowOf(caller).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(" I recommend 'Bubble Shooter'", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text must end with the store address twice, each copy in parentheses.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("(" + play + ")(" + play + ")"));
	}

	@Test
	public void soundManagerPlaysEachSampleAtTheMusicVolumeOnlyWithSoundOn() throws Exception {
		GameConfig.getInstance().init(app);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The music volume is set to half with integer division. If max were 15, the stream would
		// sit at 7, so every sample would play at 7/15, about 0.467.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		SoundManager sounds = new SoundManager(app);
		// soundPool is private, so reflection reads it to reach its shadow.
		Field field = SoundManager.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) field.get(sounds));
		int[] samples = {R.raw.applause, R.raw.lose, R.raw.launch, R.raw.destroy_group, R.raw.rebound,
				R.raw.stick, R.raw.hurry, R.raw.newroot_solo, R.raw.noh};
		for (int i = 0; i < samples.length; i++) {
			// Indexes map in order to the raw files listed above, and each one plays once.
			sounds.playSound(i);
			assertEquals(1, pool.getResourcePlaybacks(samples[i]).size());
			assertEquals((float) (max / 2) / max, pool.getResourcePlaybacks(samples[i]).get(0).leftVolume, 1e-6);
		}
		GameConfig.getInstance().setSoundOn(false);
		// With sound off, index 0 adds no playback.
		sounds.playSound(0);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.applause).size());
		sounds.cleanUp();
		// cleanUp releases the pool and clears the field.
		assertNull(field.get(sounds));
	}

	@Test
	public void compressorCountsStepsKeepsThemAndPaintsItsPlatesAndHead() {
		Bitmap plate = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Bitmap head = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		BmpWrap headWrap = new BmpWrap(0), plateWrap = new BmpWrap(1);
		headWrap.bmp = head;
		plateWrap.bmp = plate;
		ClassicCompressor compressor = new ClassicCompressor(headWrap, plateWrap, 100);
		compressor.moveDown();
		compressor.moveDown();
		// The two no-argument calls count as two steps, and the count stays 2 after moveDown(10).
		compressor.moveDown(10);
		assertEquals(2, compressor.getMoveDown());
		Bundle state = new Bundle();
		compressor.saveState(state);
		assertEquals(2, state.getInt("compressor-steps"));
		// The restored compressor starts from a different value, so a restored count of 2 shows
		// that restoreState reads "compressor-steps".
		ClassicCompressor restored = new ClassicCompressor(headWrap, plateWrap, 0);
		restored.restoreState(state);
		assertEquals(2, restored.getMoveDown());

		List<float[]> plates = new ArrayList<>();
		List<float[]> heads = new ArrayList<>();
		// Sorts drawn bitmaps by identity into the 2×2 head or the 1×1 plate.
		Canvas canvas = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				(bitmap == head ? heads : plates).add(new float[] {left, top});
			}
		};
		// The arguments are scale 2, x offset 5 and y offset 7. Plate pair 0 has top (110 − 25) ×
		// 2 + 7 = 177 at x 475 and x 787. Pair 1 has top 121. The head sits at x 325, y 177.
		compressor.paint(canvas, 2, 5, 7);
		assertEquals(30, plates.size());
		for (int i = 0; i < 15; i++) {
			float top = (float) ((110 - 25 - 28.0 * i) * 2 + 7);
			assertEquals(235 * 2 + 5, plates.get(2 * i)[0], 1e-3);
			assertEquals(391 * 2 + 5, plates.get(2 * i + 1)[0], 1e-3);
			assertEquals(top, plates.get(2 * i)[1], 1e-3);
			assertEquals(top, plates.get(2 * i + 1)[1], 1e-3);
		}
		assertEquals(1, heads.size());
		assertEquals(160 * 2 + 5, heads.get(0)[0], 1e-3);
		assertEquals((110 - 25) * 2 + 7, heads.get(0)[1], 1e-3);
	}

	@Test
	public void statisticsScoreThirtyForThreeFortyFiveForFourAndFiveAFallingBall() {
		// Three jumping balls give 30 and four give 45. Seven falling balls give 35, five each.
		// Both modes score the same.
		assertEquals(30, ClassicStatistics.countJumpScore(3));
		assertEquals(45, ClassicStatistics.countJumpScore(4));
		assertEquals(35, ClassicStatistics.countFallScore(7));
		assertEquals(30, ArcadeStatistics.countJumpScore(3));
		assertEquals(45, ArcadeStatistics.countJumpScore(4));
		assertEquals(35, ArcadeStatistics.countFallScore(7));
	}

	@Test
	public void randomGivesNumbersBelowTheBound() {
		Random random = new Random();
		Set<Integer> seen = new HashSet<>();
		// 200 draws should show each of 0 to 3, and every value must stay within [0, 4).
		for (int i = 0; i < 200; i++) {
			int n = random.nextInt(4);
			assertTrue(n >= 0 && n < 4);
			seen.add(n);
		}
		assertEquals(4, seen.size());
	}

	@Test
	public void hashLogsTheSha1OfEachSigningCertificateInBase64() throws Exception {
		Signature signature = new Signature("0a0b0c");
		// Installs one signing certificate through the package manager shadow, so the menu's
		// hash() has a certificate to read.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.signatures = new Signature[] {signature};
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		MainMenuActivityTest.menu().get().hash();
		String sha1 = Base64.encodeToString(
				MessageDigest.getInstance("SHA-1").digest(signature.toByteArray()), Base64.DEFAULT);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("====Hash Key===");
		// Exactly one line is logged under this tag. Its text is the tag, a colon, then the Base64
		// of the certificate's SHA-1.
		assertEquals(1, logs.size());
		assertEquals("====Hash Key===:" + sha1, logs.get(0).msg);
	}
}
