// Stand-in for the Google Mobile Ads SDK (not available here): loads no ad, answers "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
