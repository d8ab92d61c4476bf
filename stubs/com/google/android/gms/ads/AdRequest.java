/*
 * Stand-in for the banner and full-screen ad SDK's load request (an ad service, not to be had here).
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			// The device id is ignored here.
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
