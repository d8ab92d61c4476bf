/*
 * Stand-in for the SDK's full-screen ad (an ad service, not to be had here). It loads by the rule
 * of AdNetworkStandIn; show() shows nothing real, so the ad is closed at once.
 */
package unnamed;

import android.content.Context;

public class FullScreenAd {

	private final Context context;
	private AdEventListener listener;
	private boolean loaded;

	public FullScreenAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdEventListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdLoadRequest request) {
		AdNetworkStandIn.load(context, new AdNetworkStandIn.Answer() {

			@Override
			public void answered(boolean success) {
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
