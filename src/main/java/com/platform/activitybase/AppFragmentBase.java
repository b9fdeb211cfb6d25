/*
 * Provides fragments with helpers for AdMob interstitial ads and Facebook native ads.
 * loadInterstitialAds remembers the ad unit id and starts an asynchronous load; its callback
 * stores the loaded ad in mInterstitialAd and clears it again once the ad is dismissed or fails to
 * show. showInterstitialAds shows the stored ad if one is ready, and otherwise starts a new load
 * with the id from the last loadInterstitialAds call. inflateAd binds a Facebook native ad into a
 * caller-supplied layout, and onDestroyView destroys the unified native ad field if it is set.
 */
package com.platform.activitybase;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.utility.androidplatform.R;

import java.util.ArrayList;
import java.util.List;

public class AppFragmentBase extends Fragment {
    private UnifiedNativeAd nativeAd;
    public NativeAdsManager listNativeAdsManager;
    public int atRowStep = 20;
    /**
     * Holds an ad that is ready to show; null before a load succeeds, after a failed load, and
     * after the ad is dismissed or fails to show, so a dismissed ad is not shown again.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * The last ad unit id passed to loadInterstitialAds; showInterstitialAds reuses it to reload
     * when no ad is ready.
     */
    public String adsId;

    /**
     * Returns the hosting activity, which is null while the fragment is detached;
     * showInterstitialAds passes it as the activity that shows the ad.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }


    public void loadInterstitialAds(String idAds) {
        adsId = idAds;
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, so a showInterstitialAds call made right after this may still
        // find mInterstitialAd null and start another load.
        InterstitialAd.load(getContext(), idAds, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "mInterstitialAd onAdLoaded");
                // The full-screen callback is attached as soon as the ad loads, so clearing the
                // reference after dismissal or a show failure happens on every show.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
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
                // Handle the error
                Log.i("TAG", "mInterstitialAd failed: " + loadAdError.getMessage());
                // Clearing here also drops any ad kept from an earlier successful load.
                mInterstitialAd = null;
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                Log.i("TAG" ,
                        "onAdFailedToLoad() with error: " + error);

            }
        });
    }

    public void showInterstitialAds() {
        // When no ad is ready nothing is shown on this call; the reload only makes an ad available
        // to a later call.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(getLifecycleActivity());
        } else {
            Log.d("admob interstitial", "The interstitial wasn't loaded yet.");
            loadInterstitialAds(adsId);
        }

    }

    /**
     * adView must contain every id looked up below, otherwise findViewById returns null and a
     * setter call throws. The ad is unregistered first so it is no longer tied to a previously
     * registered view before being registered to this one.
     */
    public void inflateAd(NativeAd nativeAd, View adView) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the ad choices view to the layout
        LinearLayout adChoicesContainer =
                adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView =
                new AdOptionsView(getContext(), nativeAd, new NativeAdLayout(getContext()));
        // Clearing the container keeps a reused adView from collecting one more options view on
        // each call.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onDestroyView() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroyView();
    }
}
