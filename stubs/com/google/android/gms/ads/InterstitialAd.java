/*
 * Stand-in for the Google Mobile Ads interstitial: there is no ad network here, so no ad loads
 * and its listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Never loads or shows an ad, unlike Google's.
	 */
	public void show() {
	}
}
