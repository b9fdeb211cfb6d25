// Stand-in for the Google Mobile Ads SDK (not available here): loads no ad, answers "no fill".
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract void destroy();
}
