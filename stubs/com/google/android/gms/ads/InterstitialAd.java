/*
 * Stand-in for the SDK's full-screen ad (an ad service, not to be had here). It loads by the rule
 * of AdNetworkStandIn; show() shows nothing real, so the ad is closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import unnamed.AdNetworkStandIn;

public class InterstitialAd {

	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdNetworkStandIn.load(context, new AdNetworkStandIn.Answer() {

			@Override
			public void answered(boolean success) {
				// Unlike the SDK, loading calls no listener method here.
				loaded = success;
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onAdClosed();
	}
}
