/*
 * Keeps one process-wide App reference, the current Activity and at most one loaded interstitial
 * ad. onCreate stores the instance and starts a first ad load. The load callback stores the ad and
 * attaches a callback that clears the reference once the ad is dismissed or fails to show.
 * showInterstitialAds shows a stored ad on the Activity given to setCurrentActivity; with no ad
 * stored, it starts a new load instead.
 */
package entertainment.jlptpractice.nihongo;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class App extends Application{
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static App appInstance;
    /**
     * Read by showInterstitialAds, so it should be set before an ad is shown.
     */
    private Activity mCurrentActivity = null;
    /**
     * Null until a load succeeds, and again after dismissal, a failed show or a failed load.
     */
    InterstitialAd mInterstitialAd;

    public static synchronized App getInstance()
    {
        return appInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appInstance=this;

        loadInterstitialAds();
    }

    public Activity getCurrentActivity(){
        return mCurrentActivity;
    }
    public void setCurrentActivity(Activity mCurrentActivity){
        this.mCurrentActivity = mCurrentActivity;
    }

    public void loadInterstitialAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so mInterstitialAd is still unchanged when this method returns.
        InterstitialAd.load(this,getString(R.string.interstitialI_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded successfully");

                // Each loaded ad gets its own callback, so whichever ad is shown clears the shared
                // reference.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", "LoadAdError failed: "+loadAdError.getMessage());

                mInterstitialAd = null;

                String error = String.format("domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                Log.e("TAG", "onAdFailedToLoad() with error: " + error);
            }

        });

    }

    public void showInterstitialAds(){
        // With no stored ad, this call shows nothing; it only starts a load, and a later call
        // shows the ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(getCurrentActivity());

        } else {
            Log.d("admob interstitial", "The interstitial wasn't loaded yet.");
            loadInterstitialAds();
        }
    }
}
