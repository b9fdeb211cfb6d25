// Stand-in for the Google Mobile Ads SDK (not available here): loads no ad, answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
