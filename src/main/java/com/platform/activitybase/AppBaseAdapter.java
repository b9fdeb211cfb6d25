/*
 * Holds the native ads a list receives and has the subclass insert a row for each. getAdmobView
 * later maps a row back to its ad by counting the TYPE_ADMOB rows above it, so a subclass's
 * getItemViewType must report those rows. It fills the row through the fragment's inflateAd.
 */
package com.platform.activitybase;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.facebook.ads.NativeAd;
import com.utility.androidplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The BaseAdapter twin of AppRecycleView.
 */
public abstract class AppBaseAdapter extends BaseAdapter {
    public int TYPE_ADMOB = 2;
    public int atRowStep = 20;
    protected AppFragmentBase frg;
    protected LayoutInflater inflater;
    protected List<?> items;

    protected List<NativeAd> ads = new ArrayList<NativeAd>();

    public AppBaseAdapter(AppFragmentBase frg, LayoutInflater inflater, List<?> items) {
        this.frg = frg;
        this.inflater = inflater;
        this.items = items;
    }

    protected abstract void addAdmobItem(int position);

    protected abstract void removeAddLastAdmob(int position);

    // Keeps the ad and gives it a row after every atRowStep items, or at the end
    public synchronized void addNativeAd(NativeAd nativeAd) {
        if (nativeAd == null)
            return;
        ads.add(nativeAd);
        // With atRowStep 20, the first ad goes to index 20 and the second to 41; a 15-item list
        // puts the first ad at 15, its end.
        addAdmobItem(Math.min(ads.size() * (atRowStep + 1) - 1, items.size()));
    }

    protected View getAdmobView(int row) {
        int adIndex = 0;
        for (int i = 0; i < row; i++) {
            if (getItemViewType(i) == TYPE_ADMOB)
                adIndex++;
        }
        if (adIndex < ads.size()) {
            View v = inflater.inflate(R.layout.native_ad_layout, null);
            frg.inflateAd(ads.get(adIndex), v);
            return v;
        }
        return new View(frg.getContext());
    }
}
