// Stand-in for the interstitial ad service, which can't be had here: it shows no ad, logs the
// request and reports back through the callback.
package jp.co.voyagegroup.android.fluct.jar;

import android.content.Context;
import android.util.Log;

public class FluctInterstitial {

	public interface FluctInterstitialCallback {
		void onReceiveAdInfo(int status);
	}

	private final String mediaId;
	private FluctInterstitialCallback callback;

	public FluctInterstitial(Context context, String mediaId) {
		this.mediaId = mediaId;
	}

	public void setFluctInterstitialCallback(FluctInterstitialCallback callback) {
		this.callback = callback;
	}

	public void showIntersitialAd() {
		Log.i("FluctInterstitial", "no ad shown for " + mediaId);
		// 0: no ad was delivered
		if (callback != null) callback.onReceiveAdInfo(0);
	}
}
