// Stand-in for the Google Mobile Ads SDK (not available here): loads no ad, answers "no fill".
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
