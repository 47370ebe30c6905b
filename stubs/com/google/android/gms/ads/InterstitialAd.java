// Stand-in for the Google Mobile Ads SDK, compiled into the app from stubs/: no network. loadAd
// marks the ad loaded; show() uses it up and closes it at once, so the code behind the ad runs.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is ignored here, unlike the SDK, which keeps it as the unit to load from.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * show() here closes even with nothing loaded, where the SDK shows nothing.
	 */
	public void show() {
		loaded = false;
		if (listener != null)
			listener.onAdClosed();
	}
}
