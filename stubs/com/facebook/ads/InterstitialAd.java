/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): only what the
 * app calls. Loads follow the rule of unnamed.AdNetworkStandIn.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd<InterstitialAdListener> {

	public InterstitialAd(Context context, String placementId) {
		// The placement id is ignored here.
		super(context);
	}

	/** Shows nothing real, so the ad is displayed and dismissed at once. */
	public void show() {
		listener.onInterstitialDisplayed(this);
		listener.onInterstitialDismissed(this);
	}
}
