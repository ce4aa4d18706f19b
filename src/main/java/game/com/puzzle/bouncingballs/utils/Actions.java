/*
 * Opens store pages and sends a share intent, choosing links from NumbersOS.VERSION and
 * NumbersConfig.VERSION. Each method builds an intent from the package name or a store id and
 * starts it on the given context.
 */
package game.com.puzzle.bouncingballs.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import game.com.puzzle.bouncingballs.config.NumbersConfig;
import game.com.puzzle.bouncingballs.config.NumbersOS;

public class Actions {

	private static final String APP_PNAME_PAID = "game.com.puzzle.bouncingballs";

	private static final String BB10_PUZZLE_BUBBLE_FREE_ID = "51208891";
	private static final String BB10_PUZZLE_BUBBLE_PAID_ID = "51209889";
	
	public static void giveUsReview(Context context) {
		if (NumbersOS.VERSION == NumbersOS.ANDROID_VERSION) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + APP_PNAME_PAID)));
			} catch (ActivityNotFoundException e) {
				// No app store on this device: nothing to open.
			}
		} else if (NumbersOS.VERSION == NumbersOS.BB10_VERSION && NumbersConfig.VERSION == 1) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://appworld.blackberry.com/webstore/content/"+BB10_PUZZLE_BUBBLE_FREE_ID)));
		} else if (NumbersOS.VERSION == NumbersOS.BB10_VERSION && NumbersConfig.VERSION == 0) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://appworld.blackberry.com/webstore/content/"+BB10_PUZZLE_BUBBLE_PAID_ID)));
		}
	}

	/**
	 * Opens the paid store page whatever the platform.
	 */
	public static void downloadProVersion(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://appworld.blackberry.com/webstore/content/"+BB10_PUZZLE_BUBBLE_PAID_ID)));
	}

	public static void shareApp(Context context) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		// The Play link is always in the body, and the branches below add one more
		// platform-specific link after it.
		String shareBody = "\nVisit the links from your device."
				+ "\n\nPuzzle Bubble (https://play.google.com/store/apps/details?id="
				+ APP_PNAME_PAID + ")";
		if (NumbersOS.VERSION == NumbersOS.ANDROID_VERSION) {
			shareBody += "(https://play.google.com/store/apps/details?id="
					+ APP_PNAME_PAID + ")";
		} else if (NumbersOS.VERSION == NumbersOS.BB10_VERSION && NumbersConfig.VERSION == 1) {
			shareBody += "(http://appworld.blackberry.com/webstore/content/"+BB10_PUZZLE_BUBBLE_FREE_ID+")";
		} else if (NumbersOS.VERSION == NumbersOS.BB10_VERSION && NumbersConfig.VERSION == 0) {
			shareBody += "(http://appworld.blackberry.com/webstore/content/"+BB10_PUZZLE_BUBBLE_PAID_ID+")";
		}

		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, " I recommend 'Bubble Shooter'");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// Wrapping the intent in a chooser makes the user pick the target app, and "Share App" is
		// shown as the picker title.
		context.startActivity(Intent.createChooser(sharingIntent, "Share App"));
	}
	
}
