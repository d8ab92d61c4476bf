/*
 * The one load rule of every ad stand-in in stubs/ (the ad networks cannot be had here): a load
 * answers on the main thread, later, never inside the call; it has loaded when the device has an
 * active connection, else it has failed.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdNetworkStandIn {

	public interface Answer {
		void answered(boolean loaded);
	}

	public static void load(Context context, final Answer answer) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean loaded = network != null && network.isConnected();
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				answer.answered(loaded);
			}
		});
	}
}
