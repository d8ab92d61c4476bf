/*
 * Holds one recommended app's name, link, account, logo and banner as plain strings. Only the name
 * has a getter, and the list row reads it.
 */
package unnamed;

/**
 * One recommended app as the server lists it.
 */
public class AppEntry {
	private String appName;
	private String appLink;
	private String appAccount;
	private String appLogo;
	private String appBanner;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public void setAppAccount(String appAccount) {
		this.appAccount = appAccount;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	public void setAppBanner(String appBanner) {
		this.appBanner = appBanner;
	}
}
