/*
 * Robolectric tests of the path from picking a photo to sharing it: the pick intent, the hand-over
 * through the editor, the share buttons, the banner and the full-screen ad. Before each test a
 * 40x30 PNG is written. share() then puts that PNG into the editor's static fields and builds the
 * share screen, so every share test starts from the state the editor leaves. Going offline means
 * clearing the shadow's active network, which makes later ad loads fail.
 */
package lorlevik.magicbrush.repicphotolab.shutteringeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.gms.ads.InterstitialAd;

import it.repix.android.RepixActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lorlevik.magicbrush.repicphotolab.shutteringeffect.R;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private File photo;

	@Before
	public void writePhoto() throws Exception {
		// The photo is saved in the app's external files folder, so Uri.fromFile on it gives the
		// URI that the share intents are expected to carry.
		photo = new File(app.getExternalFilesDir(null), "picked.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The share screen as RepixActivity leaves it, with the picked photo saved. */
	private ShareActivity share() {
		// Both static fields are set before the activity is built, because the share screen is
		// expected to show processedPhoto once setup has run.
		RepixActivity.processedPhoto = BitmapFactory.decodeFile(photo.getPath());
		RepixActivity.urlForShareImage = photo.getPath();
		return Robolectric.buildActivity(ShareActivity.class).setup().get();
	}

	private void setOffline() {
		// A null active network makes the device look offline to anything that asks
		// ConnectivityManager afterwards, ad loads included.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void pickedPhotoReachesTheShareScreen() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.pick_photo).performClick();
		ShadowActivity picker = shadowOf(main);
		Intent pick = picker.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Feeds the picker's reply back as if the user chose the test photo, which makes
		// MainActivity start the editor with that URI.
		picker.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent edit = picker.getNextStartedActivity();
		assertEquals(Uri.fromFile(photo), edit.getData());

		// Building the editor with the forwarded intent runs its onCreate, which saves a PNG copy
		// and starts the share screen. The 40 by 30 size check shows that the copy came from the
		// test photo.
		RepixActivity repix = Robolectric.buildActivity(RepixActivity.class, edit).setup().get();
		Intent next = shadowOf(repix).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(RepixActivity.urlForShareImage.endsWith(".png"));
		Bitmap saved = BitmapFactory.decodeFile(RepixActivity.urlForShareImage);
		assertEquals(40, saved.getWidth());
		assertEquals(30, saved.getHeight());

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
		KenBurnsView shown = (KenBurnsView) share.findViewById(R.id.iv_Share);
		// The test wants the same instance, not just equal pixels: the share screen must display
		// the very bitmap left in processedPhoto.
		assertSame(RepixActivity.processedPhoto, ((BitmapDrawable) shown.getDrawable()).getBitmap());
	}

	/** Installs an app activity that takes shared images, taps a button and checks what was started. */
	private void assertSharedTo(String app, String activity, int button) throws Exception {
		ComponentName target = new ComponentName(app, activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// Registering the activity with a SEND filter for image types makes that app count as
		// installed. Without it, the button reports the app missing, as
		// missingAppsAreToldAndNothingStarts expects.
		shadowOf(this.app.getPackageManager()).addActivityIfNotPresent(target);
		shadowOf(this.app.getPackageManager()).addIntentFilterForActivity(target, filter);
		ShareActivity share = share();
		share.findViewById(button).performClick();
		assertSent(target, shadowOf(share).getNextStartedActivity());
	}

	private void assertSent(ComponentName target, Intent sent) {
		assertEquals(target, sent.getComponent());
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The sent type must be the PNG type, even though the registered filter accepts any image.
		assertEquals("image/png", sent.getType());
		assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void facebookGetsThePhoto() throws Exception {
		assertSharedTo("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler", R.id.iv_facebook);
	}

	@Test
	public void whatsappGetsThePhoto() throws Exception {
		assertSharedTo("com.whatsapp", "com.whatsapp.ContactPicker", R.id.iv_whatsandroid);
	}

	@Test
	public void instagramGetsThePhoto() throws Exception {
		assertSharedTo("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity", R.id.iv_Insta);
	}

	@Test
	public void twitterGetsThePhoto() throws Exception {
		assertSharedTo("com.twitter.android", "com.twitter.composer.ComposerActivity", R.id.twitter);
	}

	@Test
	public void moreOffersAChooser() throws Exception {
		ShareActivity share = share();
		share.findViewById(R.id.iv_Share_More).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps an intent with no component, so the user picks the target. Passing a
		// null target to assertSent checks exactly that.
		assertSent(null, (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
	}

	@Test
	public void missingAppsAreToldAndNothingStarts() throws Exception {
		ShareActivity share = share();
		// No target app is registered in this test, so each of the four buttons should only show a
		// toast.
		for (int button : new int[] { R.id.iv_facebook, R.id.iv_whatsandroid, R.id.iv_Insta, R.id.twitter }) {
			share.findViewById(button).performClick();
		}
		assertTrue(ShadowToast.showedToast("facebook App is not installed"));
		assertTrue(ShadowToast.showedToast("Whatsapp application is not installed."));
		assertTrue(ShadowToast.showedToast("Instagram App is not installed"));
		assertTrue(ShadowToast.showedToast("Twitter application is not installed."));
		// After all four taps, not a single activity has been started.
		assertEquals(null, shadowOf(share).getNextStartedActivity());
	}

	@Test
	public void bannerShowsOnlyOnceLoaded() {
		// Online, the banner load succeeds and the view stays visible. A share screen built after
		// going offline hides it, so visibility follows the load result.
		assertEquals(View.VISIBLE, share().findViewById(R.id.adView).getVisibility());
		setOffline();
		assertEquals(View.GONE, share().findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void homeGoesToMainWithoutTheFullScreenAdWhenOnline() {
		ShareActivity share = share();
		InterstitialAd ready = share.fullScreenAd;
		share.findViewById(R.id.txtHome).performClick();
		// Ad answers are posted to the main looper, so it is idled to deliver them before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(share).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// These exact flags make home start in a new task that replaces the current one, rather
		// than on top of it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
		// The same ad object, still loaded, shows that the home button did not display it.
		assertSame(ready, share.fullScreenAd);
		assertTrue(ready.isLoaded());
	}

	@Test
	public void backOfflineShowsTheFullScreenAdAndLoadsAnother() {
		ShareActivity share = share();
		InterstitialAd ready = share.fullScreenAd;
		assertTrue(ready.isLoaded());
		// The network drops only after the first ad has loaded. Showing that ad clears its loaded
		// flag, and back must put a new ad object in its place.
		setOffline();
		share.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ready.isLoaded());
		assertNotSame(ready, share.fullScreenAd);
	}
}
