package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Where the recommended app list and its images are served. The shipped addresses are hidden
 * behind decrypt with a masked key; they are not part of this source, decrypt always refuses, and
 * the two plain settings point at this machine.
 */
public class ServerConfig {
	/**
	 * These are public and not final, so StartTest can point appListUrl at its local server.
	 */
	public static String appListUrl = "http://localhost:8080/apps";
	public static String imageBaseUrl = "http://localhost:8080/images/";
	public static String encryptedAppListUrl;
	public static String encryptedImageBaseUrl;

	/**
	 * This always throws, whatever the arguments, so callers must handle GeneralSecurityException.
	 */
	public static String decrypt(String encrypted, String key) throws GeneralSecurityException, IOException {
		throw new GeneralSecurityException("no key for the shipped server addresses");
	}
}
