/*
 * Backs a list of practice entries in which each row is a section header, a pair of entries, or a
 * placeholder for a native ad, all kept in the one productModels list. The type stored in each
 * model drives getItemViewType and getView. getView builds header and pair rows from recycled
 * holders, but builds ad rows fresh each time. addNativeAd strips every ad placeholder and
 * reinserts them at growing intervals, pulling ads from the fragment. getView later finds an ad
 * row's ad by counting the ad rows above it. The fragment also receives item clicks as
 * onNKyuListenner.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import entertainment.jlptpractice.nihongo.JlptFragment;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.model.KyuListClientModel;

import java.util.ArrayList;
import java.util.List;

public class RensyuAdapter extends JlptAdapter {

    /**
     * This is the caller's list, changed in place: ad placeholders are inserted into and removed
     * from this same list, and clearData empties it.
     */
    private List<KyuListClientModel> productModels = null;

    /**
     * Holds the ads chosen by the latest addNativeAd pass and is cleared at the start of each
     * pass.
     */
    protected List<NativeAd> ads = new ArrayList<>();

    public RensyuAdapter(JlptFragment context, List<KyuListClientModel> productModels) {
        super(context, null);
        this.productModels = productModels;
        this.onNKyuListenner = context;
        this.loadNativeAds(context, this.productModels.size(), 2.0f);
    }

    @Override
    void addNativeAds(int index) {
        // List.add(index, item) throws when index exceeds size, so any index at or past the end
        // appends instead.
        if (index >= productModels.size()) {
            productModels.add(new KyuListClientModel(TYPE_ADMOB));
        } else {
            productModels.add(index, new KyuListClientModel(TYPE_ADMOB));
        }
    }

    @Override
    public int getCount() {
        if (productModels == null) {
            return 0;
        }
        return productModels.size();
    }

    @Override
    public Object getItem(int position) {
        return productModels.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return productModels.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType value to lie below this count, so model types
        // must stay under TYPE_MAX_COUNT.
        return TYPE_MAX_COUNT;
    }

    public synchronized void addNativeAd(NativeAd nativeAd, Boolean isRefresh) {
        // Each early return comes before the placeholders are stripped, so an empty list, a
        // missing ad or the removed-ads preference leaves the current ad rows as they are.
        if (productModels.size() == 0) {
            return;
        }
        if (nativeAd == null || context.listNativeAdsManager == null) {
            return;
        }
        if (sharedPreferenceUtil != null && sharedPreferenceUtil.getBooleanValue("REMOVE_ADS")) {
            return;
        }
        ads.clear();
        // the ad rows are laid out anew
        for (int i = productModels.size() - 1; i >= 0; i--)
            if (productModels.get(i).getType() == TYPE_ADMOB) productModels.remove(i);
        // m counts the items since the last ad row, and startIndex remembers where the last ad row
        // was put.
        int m = 0;
        int atRowStep = context.atRowStep;
        int startIndex = 0;
        // Insert an ad row after every atRowStep items, widening the gap by a quarter each time
        for (int i = 0; i < productModels.size(); i++) {
            m++;
            // With atRowStep 3 and rows a,b,c,d, the check fires at c (i=2), giving a,b,ad,c,d;
            // the shifted c is then counted afresh as m=1 on the next pass.
            if (m >= atRowStep) {
                if (ads.size() == 0 && nativeAd != null) {
                    ads.add(nativeAd);
                } else {
                    // When no ad is available, the loop continues without resetting m, so the
                    // following item retries the insertion.
                    if (ads.size() == 0) {
                        nativeAd = context.nextNativeAd();
                        if (nativeAd == null)
                            continue;
                        else
                            ads.add(nativeAd);
                    } else {
                        NativeAd ad = context.nextNativeAd();
                        if (ad == null)
                            continue;
                        else
                            ads.add(ad);
                    }
                }
                productModels.add(i, new KyuListClientModel(TYPE_ADMOB));
                // Integer division: from 8 the steps run 10, 12, 15, 18, while a step below 4
                // never grows.
                atRowStep += atRowStep / 4;
                startIndex = i;
                m = 0;
            }
        }
        // When the list is shorter than one step, a single ad row is appended at the end if an ad
        // can be had.
        if (ads.size() == 0) {
            if (nativeAd == null) {
                nativeAd = context.nextNativeAd();
            }
            if (nativeAd != null) {
                productModels.add(productModels.size(), new KyuListClientModel(TYPE_ADMOB));
                ads.add(nativeAd);
            }
        } else if (ads.size() > 1) {
            // Move the last inserted ad row to the end of the list
            productModels.remove(startIndex);
            productModels.add(productModels.size(), new KyuListClientModel(TYPE_ADMOB));
        }
        // Only a refresh pass tells the ListView about the changed rows.
        if (isRefresh)
            notifyDataSetChanged();
        Log.d("info", String.valueOf(ads.size()));
    }


    /**
     * Counts the ad rows above position, which gives this row's index into mNativeAds; for rows
     * item, ad, item, ad, position 3 yields 1.
     */
    private int getAdmobIndex(int position) {
        int count = 0;
        while (position-- > 0) {
            KyuListClientModel object = (KyuListClientModel) getItem(position);
            if (object != null && object.getType() == TYPE_ADMOB) {
                count++;
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        RensyuAdapter.ContentViewHolder mContentHolder = null;
        RensyuAdapter.HeaderViewHolder mHeaderHolder = null;
        if (type == TYPE_ADMOB) {
            // Ad rows are never recycled: a fresh layout is inflated each time, and an empty View
            // is returned when no ad exists for that index.
            int adIndex = getAdmobIndex(position);
            if (adIndex < mNativeAds.size()) {
                View adview = inflater.inflate(R.layout.ad_unified, null);
                UnifiedNativeAdViewHolder(mNativeAds.get(adIndex), (NativeAdView) adview);
                return adview;
            }
            return new View(context.getContext());
        }
        // The holder is made only when a view is inflated and is read back from the tag on reuse;
        // ListView recycles by view type, so the tag matches the type.
        if (convertView == null) {
            if (type == TYPE_ITEM) { /* content row with up to two items */
                mContentHolder = new RensyuAdapter.ContentViewHolder();
                convertView = inflater.inflate(R.layout.kyulist_item, null);
                mContentHolder.tvName1 = convertView.findViewById(R.id.textView_jlpt_name_kyulist1);
                mContentHolder.tvName2 = convertView.findViewById(R.id.textView_jlpt_name_kyulist2);
                mContentHolder.tvBunrui1 = convertView.findViewById(R.id.textView_jlpt_bunrui_kyulist1);
                mContentHolder.tvBunrui2 = convertView.findViewById(R.id.textView_jlpt_bunrui_kyulist2);
                mContentHolder.relativeChannel1 = convertView.findViewById(R.id.relative_kyulist1);
                mContentHolder.relativeChannel2 = convertView.findViewById(R.id.relative_kyulist2);
                mContentHolder.relativeChannel1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setChannelClickListener(v);
                    }
                });
                mContentHolder.relativeChannel2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setChannelClickListener(v);
                    }
                });
                convertView.setTag(mContentHolder);
            } else if (type == TYPE_SEPARATOR) { /* section header */
                mHeaderHolder = new RensyuAdapter.HeaderViewHolder();
                convertView = inflater.inflate(R.layout.channel_header, null);
                mHeaderHolder.tvName1 = convertView.findViewById(R.id.textView_channel_header);
                convertView.setTag(mHeaderHolder);
            }
        } else if (type == TYPE_ITEM) {
            mContentHolder = (RensyuAdapter.ContentViewHolder) convertView.getTag();
        } else if (type == TYPE_SEPARATOR) {
            mHeaderHolder = (RensyuAdapter.HeaderViewHolder) convertView.getTag();
        }
        final KyuListClientModel model = productModels.get(position);
        if (type == TYPE_ITEM) {
            // Each slot's tag carries the row position and the entry id for
            // setChannelClickListener, and is rewritten on every bind because recycled views move
            // between rows. At least one entry per item row is assumed.
            mContentHolder.relativeChannel1.setTag(new int[]{position, model.getKyuLists()[0].getId()});
            if (model.getKyuLists().length >= 2) {
                mContentHolder.relativeChannel2.setTag(new int[]{position, model.getKyuLists()[1].getId()});
            }
        }
        switch (type) {

            case TYPE_ITEM:
                mContentHolder.tvName1.setText(model.getKyuLists()[0].getKyuListName());
                mContentHolder.tvBunrui1.setText(model.getKyuLists()[0].getSubName());
                if (model.getKyuLists().length > 1) {
                    mContentHolder.tvName2.setText(model.getKyuLists()[1].getKyuListName());
                    mContentHolder.tvBunrui2.setText(model.getKyuLists()[1].getSubName());
                    mContentHolder.tvName2.setVisibility(View.VISIBLE);
                    mContentHolder.tvBunrui2.setVisibility(View.VISIBLE);
                    mContentHolder.relativeChannel2.setVisibility(View.VISIBLE);
                } else {
                    mContentHolder.tvName2.setVisibility(View.GONE);
                    mContentHolder.tvBunrui2.setVisibility(View.GONE);
                    mContentHolder.relativeChannel2.setVisibility(View.INVISIBLE);
                }
                break;
            case TYPE_SEPARATOR:
                // A header row shows the model's bunrui.
                mHeaderHolder.tvName1.setText(model.getBunrui());
                break;

        }
        return convertView;
    }

    @Override
    public void clearData() {
        productModels.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so the ids shift whenever ad rows are reinserted.
        return position;
    }

    private class HeaderViewHolder {
        public TextView tvName1;

    }

    /**
     * Extends the header holder so that tvName1 serves as the first slot's name.
     */
    private class ContentViewHolder extends RensyuAdapter.HeaderViewHolder {
        public TextView tvName2;
        public TextView tvBunrui1;
        public TextView tvBunrui2;

        public RelativeLayout relativeChannel1;

        public RelativeLayout relativeChannel2;
    }
}
