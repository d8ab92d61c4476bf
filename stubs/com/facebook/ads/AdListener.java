/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): only what the
 * app calls. Loads follow the rule of unnamed.AdNetworkStandIn.
 */
package com.facebook.ads;

public interface AdListener {

	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
