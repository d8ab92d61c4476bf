/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): only what the
 * app calls. Loads follow the rule of unnamed.AdNetworkStandIn.
 */
package com.facebook.ads;

import android.content.Context;

import unnamed.AdNetworkStandIn;

abstract class LoadableAd<L extends AdListener> implements Ad {

	private final Context context;
	L listener;

	LoadableAd(Context context) {
		this.context = context;
	}

	public void setAdListener(L listener) {
		this.listener = listener;
	}

	public void loadAd() {
		AdNetworkStandIn.load(context, new AdNetworkStandIn.Answer() {

			@Override
			public void answered(boolean loaded) {
				if (loaded) {
					listener.onAdLoaded(LoadableAd.this);
				} else {
					listener.onError(LoadableAd.this, AdError.NETWORK_ERROR);
				}
			}
		});
	}
}
