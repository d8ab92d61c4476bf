package lorlevik.magicbrush.repicphotolab.shutteringeffect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import lorlevik.magicbrush.repicphotolab.shutteringeffect.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.repix.android.RepixActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import unnamed.AdPlacements;

public class ShareActivity extends Activity implements View.OnClickListener {
	/**
	 * The WhatsApp and Twitter cases of onClick share these two fields, and each case overwrites
	 * them with the package manager and the activities that accept its own intent.
	 */
	PackageManager packageManager;
	List<ResolveInfo> resolvedActivities;
	private KenBurnsView shareImage;
	private ImageView moreButton;
	private ImageView facebookButton;
	private ImageView whatsappButton;
	private ImageView homeButton;
	private AdView bannerAd;
	/**
	 * Audience Network interstitial, loaded on each back press; if loading fails, its listener
	 * falls back to fullScreenAd.
	 */
	private InterstitialAd interstitialAd;
	private ImageView twitterButton;
	/**
	 * AdMob interstitial created in loadInterstitialAd, and created again whenever it is closed or
	 * is found not loaded on resume.
	 */
	com.google.android.gms.ads.InterstitialAd fullScreenAd;
	private ImageView instaButton;

	/**
	 * Replaces fullScreenAd with a new instance and starts its load; the ad is shown only from the
	 * Audience Network error callback, and only once isLoaded reports true.
	 */
	private void loadInterstitialAd() {
		this.fullScreenAd = new com.google.android.gms.ads.InterstitialAd(this);
		this.fullScreenAd.setAdUnitId(getString(R.string.admob_full));
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		this.fullScreenAd.loadAd(adRequest);
	}

	@SuppressLint("WrongConstant")
	private boolean isAppInstalled(String packageName) {
		boolean appInstalled = false;
		try {
			getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		return appInstalled;
	}

	/**
	 * bindViews Method is used to initialize Views
	 */
	private void bindViews() {

		whatsappButton = (ImageView) findViewById(R.id.iv_whatsandroid);

		facebookButton = (ImageView) findViewById(R.id.iv_facebook);

		instaButton = (ImageView) findViewById(R.id.iv_Insta);

		moreButton = (ImageView) findViewById(R.id.iv_Share_More);

		twitterButton = (ImageView) findViewById(R.id.twitter);

		shareImage = (KenBurnsView) findViewById(R.id.iv_Share);

		homeButton = (ImageView) findViewById(R.id.txtHome);

		// The view shows the static bitmap left in RepixActivity.processedPhoto; this screen never
		// decodes the file that it later shares.
		shareImage.setImageBitmap(RepixActivity.processedPhoto);

	}

	/**
	 * Custom Click listener class
	 * 
	 */
	class BackClickListener implements View.OnClickListener {
		/**
		 * Sends the home button through the same ad-and-restart path as the system back key.
		 */
		@Override
		public void onClick(View view) {
			onBackPressed();
		}
	}


	@Override
	public void onBackPressed() {
		// This only requests the ad, and the listener set in onCreate shows it once loaded, so
		// MainActivity is started at once without waiting for the ad.
		interstitialAd.loadAd();
		Intent intent = new Intent(ShareActivity.this, MainActivity.class);
		// CLEAR_TASK together with NEW_TASK ends every activity in the current task, so pressing
		// back from MainActivity does not return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@SuppressLint({ "SdCardPath", "WrongConstant" })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_facebook:

			// The plain text type set here is replaced below by the type derived from the file
			// extension, so the later query matches image handlers.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TITLE, "Church Application");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "A new world begin");
			File shareFile = new File(RepixActivity.urlForShareImage);

			// The extension is whatever follows the last dot: for "photo_12.png", lastIndexOf
			// gives 8 and substring(9) gives "png", which maps to image/png; a name with no dot
			// gives -1 + 1 = 0, the whole name, which may map to no type.
			MimeTypeMap map = MimeTypeMap.getSingleton();
			// Extracting file extension
			String ext = shareFile.getName().substring(shareFile.getName().lastIndexOf(".") + 1);
			// Getting file type
			String type = map.getMimeTypeFromExtension(ext);

			Uri shareUri = Uri.fromFile(shareFile);

			sharingIntent.setType(type);

			sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri);

			boolean found = false;
			// The query uses the fully built intent, so its type and stream decide which
			// activities match; the first one whose class name contains "facebook" is used.
			Iterator<ResolveInfo> it = getApplicationContext().getPackageManager().queryIntentActivities(sharingIntent, 0).iterator();
			while (it.hasNext()) {
				ResolveInfo info = it.next();

				if (info.activityInfo.name.contains("facebook")) {

					sharingIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
					sharingIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					found = true;
					break;
				}
			}
			// When no class name matched, the share is not started and a toast is shown instead.
			if (found == true) {
				startActivity(sharingIntent);
			} else {
				Toast.makeText(this, "facebook App is not installed", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.iv_whatsandroid:

			// The install check runs first; if the package is present but no resolved class name
			// contains "whatsapp", the loop ends without starting anything and without a toast.
			if (!isAppInstalled("com.whatsapp")) {
				Toast.makeText(getApplicationContext(), "Whatsapp application is not installed.", Toast.LENGTH_SHORT).show();
			} else {
				Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
				whatsappIntent.setType("image/png");
				// The subject is the tag stored under the R.string.app_name key on the clicked
				// view; the cast yields null when no such tag was set.
				whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, (String) v.getTag(R.string.app_name));
				File saveFile1 = new File(RepixActivity.urlForShareImage);
				whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveFile1));
				packageManager = v.getContext().getPackageManager();
				resolvedActivities = packageManager.queryIntentActivities(whatsappIntent, 0);

				for (ResolveInfo info : resolvedActivities) {

					if (info.activityInfo.name.contains("whatsapp")) {

						ActivityInfo activity = info.activityInfo;
						ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
						whatsappIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

						whatsappIntent.setComponent(name);
						v.getContext().startActivity(whatsappIntent);

						// Only the first matching activity is launched.
						break;
					}
				}
			}

			break;

		case R.id.iv_Insta:
			Intent instagramIntent = new Intent(Intent.ACTION_SEND);
			File shareFile1 = new File(RepixActivity.urlForShareImage);

			MimeTypeMap map1 = MimeTypeMap.getSingleton();
			// Extracting file extension
			String ext1 = shareFile1.getName().substring(shareFile1.getName().lastIndexOf(".") + 1);
			// Getting file type
			String type1 = map1.getMimeTypeFromExtension(ext1);

			Uri instagramUri = Uri.fromFile(shareFile1);

			instagramIntent.setType(type1);

			instagramIntent.putExtra(Intent.EXTRA_STREAM, instagramUri);

			// setPackage limits the query to that one package, and MATCH_DEFAULT_ONLY keeps only
			// activities that accept the default category, so the list is empty when the app is
			// absent.
			instagramIntent.setPackage("com.instagram.android");
			PackageManager manager = getPackageManager();
			List<ResolveInfo> resolveInfoList = manager.queryIntentActivities(instagramIntent, PackageManager.MATCH_DEFAULT_ONLY);
			boolean resolved = false;
			for (ResolveInfo resolveInfo : resolveInfoList) {
				if (resolveInfo.activityInfo.packageName.startsWith("com.instagram.android")) {
					// Pins the intent to the first resolved activity by its package and class
					// name.
					instagramIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
					resolved = true;
					break;
				}
			}
			if (resolved) {
				startActivity(instagramIntent);
			} else {
				Toast.makeText(this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.iv_Share_More:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			Log.println(Log.ASSERT, "aaaadsafdfd", RepixActivity.urlForShareImage);
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RepixActivity.urlForShareImage)));
			// The user picks the target from the system chooser titled "Share Image", and no
			// install check is made.
			startActivity(Intent.createChooser(share, "Share Image"));
			break;

		case R.id.twitter:
			// Follows the same flow as the WhatsApp case; after either branch, control falls
			// through to default, which only breaks.
			if (this.isAppInstalled("com.twitter.android")) {

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_SUBJECT, (String) v.getTag(R.string.app_name));
				File saveFile = new File(RepixActivity.urlForShareImage);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveFile));
				packageManager = v.getContext().getPackageManager();
				resolvedActivities = packageManager.queryIntentActivities(intent, 0);

				for (ResolveInfo info : resolvedActivities) {

					if (info.activityInfo.name.contains("twitter")) {

						ActivityInfo activity = info.activityInfo;
						ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

						intent.setComponent(name);
						v.getContext().startActivity(intent);

						break;
					}
				}

			} else {
				Toast.makeText(getApplicationContext(), "Twitter application is not installed.", Toast.LENGTH_SHORT).show();
			}

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		// This must run before the Audience Network listener can fire, because that listener's
		// onError reads fullScreenAd.
		loadInterstitialAd();
		// Runs after setContentView so that the ids resolve within the inflated layout.
		bindViews();

		bannerAd = (AdView) findViewById(R.id.adView);

		interstitialAd = new InterstitialAd(this, AdPlacements.interstitialId);
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				// Fallback path: when the Audience Network ad fails, the AdMob ad is shown only if
				// it is already loaded, and closing it starts a fresh load.
				if (fullScreenAd.isLoaded()) {
					fullScreenAd.setAdListener(new AdListener() {
						public void onAdClosed() {
							super.onAdClosed();
							loadInterstitialAd();
						}
					});
					fullScreenAd.show();
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Shows the ad as soon as it finishes loading after a back press.
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();

		this.bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The banner becomes visible only after an ad has loaded.
				bannerAd.setVisibility(View.VISIBLE);
			}
		});
		this.bannerAd.loadAd(adRequest);
		// The home button goes through BackClickListener, while the five share buttons all use
		// this activity's onClick.
		homeButton.setOnClickListener(new BackClickListener());
		whatsappButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		instaButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		twitterButton.setOnClickListener(this);

	}

	@Override
	public void onDestroy() {
		// Passes the lifecycle on to the banner; the null check covers a banner view that
		// findViewById did not find.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (bannerAd != null) {
			bannerAd.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerAd != null) {
			bannerAd.resume();
		}

		// Starts a new AdMob load whenever isLoaded is false, so the error fallback has an ad
		// ready to show.
		if (!this.fullScreenAd.isLoaded())
			loadInterstitialAd();

	}

}
