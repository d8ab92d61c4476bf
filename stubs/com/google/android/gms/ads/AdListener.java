/*
 * Stand-in for the banner and full-screen ad SDK's listener (an ad service, not to be had here).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
