// Stand-in for the StartApp ad SDK, which is not rebuilt here: with no ad network, every load
// fails and nothing is shown.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd extends Ad {
	private static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void loadAd(AdEventListener listener) {
		Log.i(TAG, "loadAd: no ad network, no ad received");
		// Here every load fails; the real SDK requests an ad.
		listener.onFailedToReceiveAd(this);
	}

	public void showAd() {
	}
}
