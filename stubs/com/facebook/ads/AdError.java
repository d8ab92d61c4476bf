/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): only what the
 * app calls. Loads follow the rule of unnamed.AdNetworkStandIn.
 */
package com.facebook.ads;

public class AdError {

	public static final AdError NETWORK_ERROR = new AdError();
}
