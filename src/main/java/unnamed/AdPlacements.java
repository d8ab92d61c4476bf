package unnamed;

/**
 * The app's ad placement ids (placeholders, no real account).
 */
public class AdPlacements {
	/**
	 * These are public and not final, so other code can reassign them.
	 */
	public static String nativeId = "native-ad-placeholder";
	public static String interstitialId = "interstitial-ad-placeholder";
}
