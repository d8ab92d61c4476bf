/*
 * Entry screen that keeps a list of recommended app entries in two places: the static appList and
 * the Tbl_App table of a private SQLite database named "Recommandation". onCreate creates the
 * table if needed, then fetches the list from the server when a network is up, or rebuilds appList
 * from the table when it is not; BackgroundLoadTask fetches again whenever the device is online.
 * Each successful fetch replaces the table rows and appList and, if the Home tab's list view
 * already exists, gives that view a new adapter. The pager holds a single HomeFragment tab and
 * scrolls with a SlowScroller swapped in through reflection. The back key opens an exit dialog
 * with a native ad and rate, exit and continue choices.
 */
package lorlevik.magicbrush.repicphotolab.shutteringeffect.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import lorlevik.magicbrush.repicphotolab.shutteringeffect.R;
import lorlevik.magicbrush.repicphotolab.shutteringeffect.activity.MainActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.AppEntry;
import unnamed.ServerConfig;
import unnamed.HomeFragment;
import unnamed.AdPlacements;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.RequestQueueManager;

public class Start extends BaseActivity {

	/**
	 * These are static so that other classes such as HomeFragment can reach the database, the
	 * pager and the list; each fetch replaces appList with a new list rather than clearing the old
	 * one.
	 */
	public static SQLiteDatabase database;
	public static ViewPager viewPager;
	Context context;
	RelativeLayout rateLayout, yesLayout, noLayout;
	public static ArrayList<AppEntry> appList = new ArrayList<AppEntry>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		context = this;
		database = openOrCreateDatabase("Recommandation", Context.MODE_PRIVATE, null);
		// databaseExists runs after openOrCreateDatabase, so it logs true whenever the open
		// succeeded.
		Log.println(Log.ASSERT, "Recommandation", databaseExists(this, "Recommandation") + "");

		// Column order matters here: loadHomeData reads by index, with 1 as app_name, 2 as
		// package_name, 3 as app_account, 4 as app_logo and 5 as app_banner.
		database.execSQL("CREATE TABLE IF NOT EXISTS Tbl_App(s_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name varchar NOT NULL, package_name varchar NOT NULL, app_account varchar NOT NULL , app_logo varchar NOT NULL , app_banner varchar NOT NULL)");
		Log.println(Log.ASSERT, "tbll", tableExists(database, "Tbl_App") + "");
		// When online, the server list is fetched; when offline, appList is rebuilt from whatever
		// the last successful fetch stored.
		if (isNetworkAvailable()) {

			fetchAppList();
		} else {
			loadHomeData();
		}
		// The task starts in both cases, and when online it issues a second fetch whose answer
		// again rewrites the table and appList.
		new BackgroundLoadTask().execute();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		if (viewPager != null) {
			setupViewPager(viewPager);
			viewPager.setOffscreenPageLimit(7);
		}

		try {
			// mScroller is a private ViewPager field, reached through reflection so that
			// SlowScroller can replace it.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			AccelerateInterpolator interpolator = new AccelerateInterpolator();
			SlowScroller slowScroller = new SlowScroller(viewPager.getContext(), interpolator);
			scroller.set(viewPager, slowScroller);
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
			// The pager keeps its default scroller
		}

	}

	public class SlowScroller extends Scroller {
		/**
		 * Every scroll lasts 100 ms, whatever duration ViewPager asks for.
		 */
		private int scrollDuration = 100;

		public SlowScroller(Context context, AccelerateInterpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, scrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, scrollDuration);
		}
	}

	static class TabsAdapter extends FragmentStatePagerAdapter {

		/**
		 * These are parallel lists: addFragment appends to both, so a page's fragment and its
		 * title share the same index.
		 */
		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public TabsAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i);
		}

		@Override
		public CharSequence getPageTitle(int i) {
			return titles.get(i);
		}
	}

	private void setupViewPager(ViewPager viewPager) {
		String app = getString(R.string.home);
		// The pager gets a single tab, the Home fragment, titled from R.string.home.
		TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
		adapter.addFragment(new HomeFragment(), app);
		viewPager.setAdapter(adapter);

	}

	private static boolean databaseExists(Context context, String dbName) {
		// Checks only that a database file exists at the path the platform uses for this name.
		File dbFile = context.getDatabasePath(dbName);
		return dbFile.exists();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Returns false when there is no active network, or when the active network is not
		// connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void fetchAppList() {
		try {
			// Fills the static URL fields before the request is built; on a decrypt exception the
			// stack trace is printed and the request uses whatever appListUrl already holds.
			ServerConfig.appListUrl = ServerConfig.decrypt(ServerConfig.encryptedAppListUrl, "*****");
			ServerConfig.imageBaseUrl = ServerConfig.decrypt(ServerConfig.encryptedImageBaseUrl, "*****");
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, ServerConfig.appListUrl, null, new Response.Listener<JSONObject>() {

			@Override

			public void onResponse(JSONObject response) {

				try {

					// Deletes every cached row before inserting, so the table mirrors only the
					// latest response.
					database.execSQL("delete from Tbl_App");

					appList = new ArrayList<AppEntry>();

					// Entries come from the "Variable" array; a missing key throws JSONException,
					// which stops the loop with only the earlier entries in the table and appList,
					// and skips the adapter update.
					JSONArray entry = response.getJSONArray("Variable");

					for (int i = 0; i < entry.length(); i++) {

						JSONObject objects = entry.getJSONObject(i);
						Log.println(Log.ASSERT, "JSONArray", "entry");

						// Each single quote in a value is stored as "+", which loadHomeData turns
						// back into a quote. The link goes into the package_name column, and logo
						// and banner get imageBaseUrl in front. Passing null for s_id lets
						// AUTOINCREMENT assign the key.
						database.execSQL("INSERT INTO Tbl_App(s_id,app_name,package_name,app_account,app_logo,app_banner)VALUES(null,?,?,?,?,?)", new Object[] { objects.getString("app_name").replaceAll("'", "+"), objects.getString("app_link").replaceAll("'", "+"), objects.getString("app_account").replaceAll("'", "+"), ServerConfig.imageBaseUrl + objects.getString("app_logo").replaceAll("'", "+"), ServerConfig.imageBaseUrl + objects.getString("app_banner").replaceAll("'", "+") });

						// appList keeps the strings without the quote replacement, so it holds the
						// server text as received.
						AppEntry application = new AppEntry();

						application.setAppName(objects.getString("app_name"));
						application.setAppLink(objects.getString("app_link"));
						application.setAppLogo(ServerConfig.imageBaseUrl + objects.getString("app_logo"));
						application.setAppBanner(ServerConfig.imageBaseUrl + objects.getString("app_banner"));
						application.setAppAccount(objects.getString("app_account"));
						appList.add(application);

						Log.println(Log.ASSERT, "icon", ServerConfig.imageBaseUrl + objects.getString("app_logo"));

					}

					// The answer can come before the Home tab's view is created; that view then
					// shows appList itself.
					if (HomeFragment.appListView != null)
						HomeFragment.appListView.setAdapter(new HomeFragment.AppListAdapter(appList, Start.this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("e==>", " --error-- " + error.getMessage());
			}
		});

		// Sets a timeout of 500000 ms, that is 500 seconds per attempt, with Volley's default
		// retry count and backoff multiplier.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The request goes through the shared request queue, and Volley delivers the response to
		// the listener later on the main thread.
		RequestQueueManager.getInstance(getApplicationContext()).addRequest(jsonObjReq);

	}

	public boolean tableExists(SQLiteDatabase database, String tbl) {
		// Asks sqlite_master for the table name; any returned row means the table exists, and the
		// cursor is closed on both paths.
		Cursor c = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[] { tbl });

		if (c != null) {
			if (c.getCount() > 0) {
				c.close();
				return true;
			}

			c.close();
		}

		return false;
	}

	class BackgroundLoadTask extends AsyncTask<Void, Integer, String> {

		/**
		 * The log tag is the runtime class name, BackgroundLoadTask.
		 */
		String tag = getClass().getSimpleName();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d(tag + " PreExceute", "On pre Exceute......");
		}

		protected String doInBackground(Void... params) {
			Log.d(tag + " DoINBackGround", "On doInBackground...");

			// The fetch only queues a Volley request, so this call returns without waiting for the
			// answer.
			if (isNetworkAvailable()) {
				fetchAppList();
			}
			// Publishes the values 0 through 9, and onProgressUpdate only logs each one.
			for (int i = 0; i < 10; i++) {
				publishProgress(i);
			}
			return "You are at PostExecute";
		}

		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			Log.d(tag + " onProgressUpdate", "You are in progress update ... " + values[0]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d(tag + " onPostExecute", "" + result);
		}
	}

	public void loadHomeData() {
		Log.println(Log.ASSERT, "getHomeData", "getHomeData");
		// Leaves appList unchanged when the table is empty; otherwise replaces it with one entry
		// per row.
		Cursor cr = database.rawQuery("SELECT * FROM Tbl_App", null);

		if (cr.getCount() > 0) {
			appList = new ArrayList<AppEntry>();
			while (cr.moveToNext()) {

				AppEntry application = new AppEntry();
				// Turns the "+" stored for each single quote back into the quote.
				application.setAppName(cr.getString(1).replace("+", "'"));
				application.setAppLink(cr.getString(2).replace("+", "'"));
				// Index 4 is app_logo and 5 is app_banner, both stored with imageBaseUrl already
				// in front; index 3 is app_account.
				application.setAppLogo(cr.getString(4).replace("+", "'"));
				application.setAppBanner(cr.getString(5).replace("+", "'"));
				application.setAppAccount(cr.getString(3).replace("+", "'"));
				appList.add(application);
			}
		}
		cr.close();
	}

	@Override
	public void onBackPressed() {

		// A new dialog is built on each back press, and its native ad is loaded afresh each time.
		final Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.exit_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		loadNativeAd(dialog);

		rateLayout = (RelativeLayout) dialog.findViewById(R.id.rate);
		yesLayout = (RelativeLayout) dialog.findViewById(R.id.yes);
		noLayout = (RelativeLayout) dialog.findViewById(R.id.no);

		rateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens this app's store page and leaves the dialog open.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
			}
		});

		yesLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Exit closes this activity only.
				finish();
			}
		});
		noLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Continue opens MainActivity, then dismisses the dialog and closes this screen.
				Intent intent = new Intent(Start.this, MainActivity.class);
				startActivity(intent);
				dialog.dismiss();
				finish();
			}
		});

		dialog.show();
	}

	private void loadNativeAd(final Dialog dialog) {
		// The ad fills the dialog's native_ad_container only after it loads; on error the
		// container is left as it was.
		final NativeAd nativeAd = new NativeAd(this, AdPlacements.nativeId);
		nativeAd.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Renders the ad in the library's fixed HEIGHT_300 template before adding it to
				// the container.
				View adView = NativeAdView.render(Start.this, nativeAd, NativeAdView.Type.HEIGHT_300);
				LinearLayout nativeAdContainer = (LinearLayout) dialog.findViewById(R.id.native_ad_container);
				nativeAdContainer.addView(adView);
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});

		nativeAd.loadAd();
	}

}
