/*
 * Base activity with an up arrow that finishes the screen, plus the binding of an Audience Network
 * native ad into an inflated ad layout. inflateAd unhooks the ad from any earlier view and
 * rebuilds the ad-choices slot. It then copies the ad's texts into the layout and registers the
 * title and call-to-action button as the clickable parts. The layout must hold every id it looks
 * up, or the lookup gives null and the call fails. As a NativeAdsManager listener it only logs
 * load failures.
 */
package com.platform.activitybase;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.utility.androidplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity twin of AppFragmentBase.
 */
public class AppCompatActivityBase extends AppCompatActivity implements NativeAdsManager.Listener {
    public NativeAdsManager listNativeAdsManager;

    // Shows the up arrow in the action bar; it closes the screen
    public void enableBackArrow() {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onAdsLoaded() {
        // an activity has no list to place native ads in: its adapters ask the manager
    }

    @Override
    public void onAdError(AdError adError) {
        Log.e("error", "Native ads manager failed to load: " + adError.getErrorMessage());
    }

    public void inflateAd(NativeAd nativeAd, View adView) {
        // Detaches the ad from any view it was bound to before, so it can be bound afresh to this
        // one.
        nativeAd.unregisterView();

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Clearing first keeps a reused layout from stacking a second AdOptionsView in the
        // container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(this, nativeAd, new NativeAdLayout(this)), 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
        ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(nativeAd.getSponsoredTranslation());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift for
        // ads without a call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
