/*
 * Stand-in for the banner and full-screen ad SDK's load request (an ad service, not to be had here).
 */
package unnamed;

public class AdLoadRequest {

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdLoadRequest build() {
			return new AdLoadRequest();
		}
	}
}
