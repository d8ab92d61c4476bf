/*
 * Stand-in for the SDK's banner view (an ad service, not to be had here). loadAd loads by the rule
 * of AdNetworkStandIn. It shows a plain grey strip and nothing is refreshed, so pausing and
 * resuming have nothing to do.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdNetworkStandIn;

public class AdView extends View {

	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdNetworkStandIn.load(getContext(), new AdNetworkStandIn.Answer() {

			@Override
			public void answered(boolean loaded) {
				// A failed load calls nothing here.
				if (loaded && listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		listener = null;
	}
}
