// Stand-in for the Facebook Audience Network SDK (not available here): loads no ad, answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Requests nothing and always posts NO_FILL here; the SDK fetches ads from the network.
     */
    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        final Listener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdError(AdError.NO_FILL);
            }
        });
    }

    public NativeAd nextNativeAd() {
        return null;
    }

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
