/*
 * Base for adapters whose rows mix content with native ad rows: subclasses assign the row types,
 * and getAdmobView pairs each ad row with the loaded ad at the same position in ads. It binds that
 * ad through whichever host, fragment or activity, was given to the constructor.
 */
package com.platform.activitybase;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.utility.androidplatform.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AppRecycleView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int TYPE_ADMOB = 2;
    public int TYPE_LOADING = 3;
    public int atRowStep = 20;
    protected AppCompatActivityBase act;
    protected AppFragmentBase frg;
    protected LayoutInflater inflater;

    protected List<NativeAd> ads = new ArrayList<NativeAd>();


    public AppRecycleView(AppCompatActivityBase activity) {
        this.act = activity;
        this.inflater = act.getLayoutInflater();
    }

    public AppRecycleView(AppFragmentBase frg) {
        this.frg = frg;
        this.inflater = frg.getLayoutInflater();
    }

    protected int getRowStep() {
        return atRowStep;
    }

    protected abstract void addAdmobItem(int position);

    protected abstract void removeAddLastAdmob(int position);

    public synchronized void addNativeAd(NativeAd nativeAd) {
    }


    // Counts the ad rows that come before the given row
    protected int getAdmobIndex(int row) {
        int adIndex = 0;
        // Walks every earlier row, so each call takes time linear in row. Example: with ad rows at
        // 0 and 3, row 5 checks rows 4 down to 0 and returns 2, which selects the third ad.
        while (row > 0) {
            row--;
            if (getItemViewType(row) == TYPE_ADMOB)
                adIndex++;
        }
        return adIndex;
    }

    protected View getAdmobView(int row) {
        int adIndex = getAdmobIndex(row);
        // Until enough ads are loaded, an ad row gets an empty placeholder View instead of the ad
        // layout.
        if (adIndex < ads.size()) {
            View v = inflater.inflate(R.layout.native_ad_layout, null);
            // Each constructor sets only one host, so the other one is null.
            if (frg != null)
                frg.inflateAd(ads.get(adIndex), v);
            else
                act.inflateAd(ads.get(adIndex), v);
            return v;
        } else {
            if (frg != null)
                return new View(frg.getContext());
            else
                return new View(act);
        }
    }
}
