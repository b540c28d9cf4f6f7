// Stand-in for the StartApp ad SDK, which is not rebuilt here: there is no ad network to sign up to.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	/**
	 * Does nothing here; the real SDK initialises itself.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
