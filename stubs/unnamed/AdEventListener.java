/*
 * Stand-in for the banner and full-screen ad SDK's listener (an ad service, not to be had here).
 */
package unnamed;

public abstract class AdEventListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
