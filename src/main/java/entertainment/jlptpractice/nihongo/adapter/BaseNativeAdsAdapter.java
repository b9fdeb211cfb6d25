/*
 * Base adapter that loads AdMob native ads for a list and keeps them, so subclasses can insert one
 * row per ad and bind it. loadNativeAds returns at once. Ads arrive later through the listener,
 * and each is placed at its step and followed by a list refresh. destroyAds frees every kept ad
 * and empties the list.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.widget.BaseAdapter;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.platform.utility.SharedPreferenceUtil;

import entertainment.jlptpractice.nihongo.FragmentBase;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.ShikenActivity;
import entertainment.jlptpractice.nihongo.configuration.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with AdMob native ads between its rows.
 */
public abstract class BaseNativeAdsAdapter extends BaseAdapter {
    protected List<NativeAd> mNativeAds = new ArrayList<>();

    // Puts an ad row at the position
    abstract void addNativeAds(int position);

    /**
     * Asks for one native ad per (ShikenActivity.nativeAds * ratio) rows; each ad that arrives gets its row.
     *
     * @return the number of ads asked for
     */
    int loadNativeAds(FragmentBase fragment, int size, float ratio) {
        // A saved REMOVE_ADS flag skips loading entirely and reports 0 ads.
        if (new SharedPreferenceUtil(fragment.getContext(), Config.REMOVE_ADS_PREFS).getBooleanValue(Config.REMOVE_ADS))
            return 0;
        // Example: nativeAds 10 and ratio 0.5 give rowStep 5, so 23 rows ask for 4 ads; max keeps
        // the step at 1 or more when the product is under 1.
        final int rowStep = Math.max(1, (int) (ShikenActivity.nativeAds * ratio));
        int count = size / rowStep;
        if (count == 0)
            return 0;
        new AdLoader.Builder(fragment.getContext(), fragment.getString(R.string.native_unit_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mNativeAds.add(nativeAd);
                        // The n-th ad goes to index n*(rowStep+1)-1: with rowStep 5 these are 5,
                        // 11 and 17, leaving rowStep content rows before each ad.
                        addNativeAds(mNativeAds.size() * (rowStep + 1) - 1);
                        notifyDataSetChanged();
                    }
                })
                .build()
                .loadAds(new AdRequest.Builder().build(), count);
        return count;
    }

    void UnifiedNativeAdViewHolder(NativeAd nativeAd, NativeAdView adView) {
        adView.setNativeAd(nativeAd);
    }

    public void destroyAds() {
        for (NativeAd nativeAd : mNativeAds)
            nativeAd.destroy();
        mNativeAds.clear();
    }
}
