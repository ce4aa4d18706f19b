/*
 * Boots the app the way a launcher would and checks that it reaches a usable first screen. The
 * launch intent comes from the package manager. The test loads its component's class and drives it
 * through create, start and resume. It therefore follows whichever activity the manifest marks as
 * the launcher, rather than a fixed class.
 */
package game.com.puzzle.bouncingballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as its launcher would, with Robolectric as the device: the activity that the
 * launch intent names must be resumed with its Play button shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void startsToItsMainMenu() throws Exception {
		// Robolectric stands for the device's media decoder.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the launcher class is not an Activity, which fails the test before
		// anything is built.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).create().start().resume().get();
		assertTrue(activity.isResumed());
		// A visible Play button shows that the main menu layout was inflated.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPlay).getVisibility());
	}
}
