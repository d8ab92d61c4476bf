package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue; reached from the main thread and from worker threads.
 */
public class RequestQueueManager {

	private static RequestQueueManager instance;
	private final RequestQueue requestQueue;

	private RequestQueueManager(Context context) {
		// The application context keeps the queue from holding on to the first caller's activity.
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * This is synchronized so that two threads arriving first cannot build two queues.
	 */
	public static synchronized RequestQueueManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestQueueManager(context);
		}
		return instance;
	}

	public <T> void addRequest(Request<T> request) {
		requestQueue.add(request);
	}
}
