/*
 * Base activity that manages ads. onCreate opens the remove-ads preferences and a Facebook native
 * ads manager. initializeAdmob loads an AdMob banner into mAdView once a subclass has set that
 * view. The lifecycle overrides pause, resume and destroy the banners. A Handler-driven timerTask,
 * scheduled from initializeFacebookAds, repeatedly flips isAdmobLoaded and shows or hides the
 * banner container to match.
 */
package entertainment.jlptpractice.nihongo;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.platform.activitybase.AppCompatActivityBase;
import com.platform.utility.Constant;
import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

public class CompactActivityBase extends AppCompatActivityBase {
    private RelativeLayout adViewContainer;
    public Handler handler = new Handler();
    /**
     * Flag that timerTask reads to choose the container's visibility and then inverts on every
     * run.
     */
    private boolean isAdmobLoaded;

    public CompactActivityBase() {

    }
    public void setVisibleAdmobFrg(boolean isVisible){

       }
    SharedPreferenceUtil sharedPreferenceUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The REMOVE_ADS_PREFS file holds the REMOVE_ADS flag, which initializeFacebookAds checks
        // before creating a banner.
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "REMOVE_ADS_PREFS");
        // Asks the Facebook SDK for up to five native ads under the placement_id_native string and
        // registers this activity as listener; loading is not started here.
        listNativeAdsManager  = new NativeAdsManager(this,  getString(R.string.placement_id_native), 5);
        listNativeAdsManager.setListener(this);
    }
    public void setWidthPercent(NavigationView navigationView){
        // Drawer width is 65% of the screen width, truncated, so a 1080 px screen gives 702 px.
        // The cast requires navigationView to sit inside a DrawerLayout.
        int width = (int)(getResources().getDisplayMetrics().widthPixels * 0.65f);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        params.width = width;
        navigationView.setLayoutParams(params);
    }

    public    com.google.android.gms.ads.AdView mAdView;
    public void initializeAdmob(){
        // The SDK is initialized even when no banner view is set; only the load is skipped for a
        // null mAdView.
        MobileAds.initialize(this);
        if (mAdView == null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
    public void initializeFacebookAds() {

        RelativeLayout adViewContainer = null;
        if(adViewContainer==null)
        {
            Log.d("initializeFacebookAds", "initializeFacebookAds: NULL");
            return;
        }
        if(sharedPreferenceUtil != null &&  sharedPreferenceUtil.getBooleanValue("REMOVE_ADS"))return;
        adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.placement_id), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adViewContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // When the com.facebook.katana package is installed, the container is hidden and timerTask
        // is scheduled after Constant.DELAY_ADMOD to start alternating its visibility.
        if(Utility.isPackageExisted(this,"com.facebook.katana"))
        {
            isAdmobLoaded = true;
            adViewContainer.setVisibility(View.GONE);
            handler.postDelayed(timerTask, Constant.DELAY_ADMOD);
        }
    }

    public com.facebook.ads.AdView adView;
    @Override
    public void onPause() {

        // The banner is paused before the superclass pauses and is resumed after it resumes.
        if(mAdView !=null){
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(mAdView !=null){
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the banner ads
        if(mAdView !=null){
            mAdView.destroy();
        }
        if (adView != null)adView.destroy();
        super.onDestroy();
    }
    /**
     * Each run makes the container visible if isAdmobLoaded is true and hides it otherwise, then
     * inverts the flag and reposts itself, so visibility alternates every interval with no stop
     * condition of its own. An exception from the visibility change is logged and the loop goes
     * on.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (isAdmobLoaded)
                    adViewContainer.setVisibility(View.VISIBLE);
                else
                    adViewContainer.setVisibility(View.GONE);
            } catch (Exception e) {
                Utility.printStackTrace(e);
            }
            isAdmobLoaded = !isAdmobLoaded; //toggle isAdmobLoaded
            handler.postDelayed(this, Constant.DELAY_ADMOD); //run runnable every 30sec

        }
    };
}
