// Stand-in for the StartApp ad SDK, which is not rebuilt here: told whether an ad load succeeded.
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
