/*
 * Robolectric tests of the launcher screen against a local HTTP server that serves the app list
 * from a JSON file. They cover listing and storing the apps online, listing them from the database
 * offline, and the back-button dialog. Each test points ServerConfig.appListUrl at a fresh server
 * and empties Start.appList, because both are static and would otherwise carry over between tests.
 */
package lorlevik.magicbrush.repicphotolab.shutteringeffect.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lorlevik.magicbrush.repicphotolab.shutteringeffect.R;
import lorlevik.magicbrush.repicphotolab.shutteringeffect.activity.MainActivity;
import server.AppListServer;
import unnamed.AppEntry;
import unnamed.HomeFragment;
import unnamed.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static final List<String> SERVED = Arrays.asList("Tom's Puzzle", "Photo Frames");
	private AppListServer server;

	@Before
	public void serve() throws Exception {
		server = new AppListServer(new File("stubs/server/apps.json"));
		ServerConfig.appListUrl = server.url();
		Start.appList = new ArrayList<AppEntry>();
	}

	@After
	public void stop() throws Exception {
		// Answers still on their way are delivered here, not in a later test.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	/** Starts the activity of the manifest's launcher entry. */
	private Start launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the package manager, not a name, so the test also checks that the
		// manifest makes Start the launcher entry. The cast fails if any other activity is the
		// entry.
		Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return (Start) Robolectric.buildActivity(start, launcher).setup().get();
	}

	/** The names the Home tab shows, once it shows as many as the server serves, or after 10 s. */
	private List<String> listed() throws Exception {
		List<String> names = new ArrayList<String>();
		// Polls every 20 ms, idling the main looper each round so posted responses run, and
		// rebuilds the names from scratch each time. It stops at two names or after ten seconds
		// and returns what it last saw, so a shortfall shows up as an assert failure, not a hang.
		for (long end = System.currentTimeMillis() + 10000; names.size() < SERVED.size() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			// Read through the static field, which launch() must already have filled by creating
			// the Home tab.
			ListAdapter adapter = HomeFragment.appListView.getAdapter();
			names.clear();
			for (int i = 0; i < adapter.getCount(); i++) {
				names.add(((TextView) adapter.getView(i, null, HomeFragment.appListView)).getText().toString());
			}
		}
		return names;
	}

	@Test
	public void onlineListsAndStoresTheServedApps() throws Exception {
		launch();
		List<String> names = listed();
		System.out.println("Start screen lists: " + names);
		assertEquals(SERVED, names);

		Cursor stored = Start.database.rawQuery("SELECT app_name, app_logo, app_banner FROM Tbl_App", null);
		assertEquals(2, stored.getCount());
		stored.moveToFirst();
		// The stored name is not the served text: the test expects the apostrophe of the first
		// entry to come back as a plus.
		assertEquals("Tom+s Puzzle", stored.getString(0));
		// Logo and banner are expected as full addresses, ServerConfig.imageBaseUrl followed by a
		// file name.
		assertEquals(ServerConfig.imageBaseUrl + "puzzle_logo.png", stored.getString(1));
		assertEquals(ServerConfig.imageBaseUrl + "puzzle_banner.png", stored.getString(2));
		stored.close();
	}

	@Test
	public void offlineListsTheAppsStoredByAnEarlierRun() throws Exception {
		launch();
		listed();
		// Stopping the server, emptying the in-memory list and dropping the network leave the
		// database rows from the first launch as the only source for the second launch.
		server.stop();
		Start.appList = new ArrayList<AppEntry>();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		launch();
		assertEquals(SERVED, listed());
	}

	@Test
	public void backAsksToRateExitOrGoOn() throws Exception {
		Start start = launch();
		start.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Exactly one child means the native ad view was added to its container once.
		assertEquals(1, ((LinearLayout) dialog.findViewById(R.id.native_ad_container)).getChildCount());

		dialog.findViewById(R.id.rate).performClick();
		// Rate opens a view intent on the store page for the app's own package name.
		Intent rate = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + start.getPackageName(), rate.getDataString());
		// Yes finishes the start screen. On a second launch, No instead starts MainActivity and
		// finishes too.
		dialog.findViewById(R.id.yes).performClick();
		assertTrue(start.isFinishing());

		Start other = launch();
		other.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}
}
