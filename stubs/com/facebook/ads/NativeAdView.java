/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not to be had here): only what the
 * app calls. Loads follow the rule of unnamed.AdNetworkStandIn.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class NativeAdView {

	public enum Type {
		HEIGHT_300(300);

		final int heightDp;

		Type(int heightDp) {
			this.heightDp = heightDp;
		}
	}

	/** A plain placeholder view of the type's height. */
	public static View render(Context context, NativeAd ad, Type type) {
		// The ad's content is ignored; only the height follows the type.
		View view = new View(context);
		view.setBackgroundColor(Color.LTGRAY);
		int height = (int) (type.heightDp * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		return view;
	}
}
