/*
 * Fragment base that handles ads and activity state for the list fragments. onCreateView creates a
 * Facebook native ads manager with this fragment as listener and starts loading all media; when
 * ads arrive, onAdsLoaded hands the next one to the addNativeAd hook. initializeAdmob loads an
 * AdMob banner found in a given view unless ads were removed, and the lifecycle overrides pause,
 * resume and destroy it. The other helpers report the host activity's state, set the swipe-refresh
 * colors and toggle banner visibility.
 */
package entertainment.jlptpractice.nihongo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.platform.activitybase.AppFragmentBase;
import com.platform.utility.SharedPreferenceUtil;

public class FragmentBase extends AppFragmentBase implements NativeAdsManager.Listener, AdListener, NativeAdListener {

    /**
     * Used by subclasses; JlptFragment sets it to -1 before its first load.
     */
    public int activeItemIndex;
    public SwipeRefreshLayout swipeContainer;
    public FragmentBase() {
    }
    SharedPreferenceUtil sharedPreferenceUtil;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new manager is created and loading starts on each view creation, before the superclass
        // builds the view; it requests up to five ads.
        listNativeAdsManager  = new NativeAdsManager(getContext(),  getString(R.string.placement_id_native), 5);
        listNativeAdsManager.setListener(FragmentBase.this);
        listNativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("error", "Ad failed to load: " + adError);
    }

   @Override
    public void onAdsLoaded() {
        // Passes the next ad to the hook, which may receive null.
        addNativeAd(nextNativeAd());
    }
    /**
     * Returns null when the manager has no ad left or throws. Otherwise the ad is set to report
     * its events to this fragment and then returned.
     */
    public NativeAd nextNativeAd() {

        try {
            NativeAd ad = listNativeAdsManager.nextNativeAd();
            if (ad == null) {
                return null;
            }
            ad.setAdListener(this);
            return ad;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    public void addNativeAd(NativeAd nativeAd ) {

    }


    @Override
    public void onAdClicked(Ad ad) {
    }

    /**
     * The ads manager failed to load Ads
     * @param adError
     */
    @Override
    public void onAdError(AdError adError) {
        // Log the error
        Log.e("error", "Native ads manager failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
    public boolean isDestroyed() {
        // A fragment with no host activity is treated as destroyed.
        if(getLifecycleActivity() ==null) return true;
        return getLifecycleActivity().isDestroyed();

    }
    /**
     * Unlike isDestroyed, this method and isChangingConfigurations require an attached activity.
     */
    public boolean isFinishing() {
        return getLifecycleActivity().isFinishing();
    }
    public boolean isChangingConfigurations() { return getLifecycleActivity().isChangingConfigurations();
    }
    public void initializeAdmob(View view) {
        // When the REMOVE_ADS flag in REMOVE_ADS_PREFS is set, no banner is looked up, so on a
        // first call mAdView stays null and the lifecycle overrides skip it.
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "REMOVE_ADS_PREFS");
        if(sharedPreferenceUtil != null &&  sharedPreferenceUtil.getBooleanValue("REMOVE_ADS"))return;
        // The banner must have the id ad_view inside the given view; without it nothing is loaded.
        mAdView = view.findViewById(R.id.ad_view);
        if (mAdView == null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void setAdmobWrapper() {

    }

    public AdView mAdView;
    public void setVisibleAdmob(boolean isVisible){
        if(mAdView ==null) return;
        // A hidden banner uses GONE, so it takes no layout space.
        int visible = View.GONE;
        if(isVisible ) visible = View.VISIBLE;
        mAdView.setVisibility(visible);
    }
    public void setColorSwipeRefresh()
    {
        // Does nothing until a subclass has assigned swipeContainer.
        if(swipeContainer !=null)
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }
    @Override
    public void onPause() {
        // The banner is paused before the superclass pauses, resumed after it resumes, and
        // destroyed before the superclass tears down.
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
        if(mAdView !=null){
            mAdView.destroy();

        }
        super.onDestroy();
    }
}
