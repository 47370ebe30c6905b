// Stand-in for the Google Mobile Ads SDK, compiled into the app from stubs/: no network, no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
