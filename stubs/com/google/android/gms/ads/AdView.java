/*
 * Stand-in for the SDK's banner view (an ad service, not to be had here), under the names the code
 * calls: a(request) loads by the rule of AdNetworkStandIn, b() pauses, a() resumes, c() destroys.
 * It shows a plain grey strip and nothing is refreshed, so pausing and resuming have nothing to do.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.AdNetworkStandIn;

public class AdView extends View {

	private AdEventListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdListener(AdEventListener listener) {
		this.listener = listener;
	}

	public void a(AdLoadRequest request) {
		AdNetworkStandIn.load(getContext(), new AdNetworkStandIn.Answer() {

			@Override
			public void answered(boolean loaded) {
				if (loaded && listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void b() {
	}

	public void a() {
	}

	public void c() {
		listener = null;
	}
}
