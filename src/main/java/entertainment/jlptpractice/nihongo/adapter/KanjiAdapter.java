/*
 * Lists kanji entries with their text, meaning and image, and can optionally expand a list of
 * example words under each one. AppBaseAdapter places native ads by calling addAdmobItem and
 * removeAddLastAdmob, which insert placeholder KanjiModel entries whose kanji text equals
 * TYPE_ADMOB, and getItemViewType spots those entries so getView can hand them to getAdmobView.
 * The examples are hidden or shown according to isChecked, which starts from the hosting activity
 * and can be changed with setChecked.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.platform.activitybase.AppBaseAdapter;
import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.FragmentBase;
import entertainment.jlptpractice.nihongo.KanjiFragment;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.extension.TouchImageViewRecycle;
import entertainment.jlptpractice.nihongo.interfaces.OnKanjiFrgCallback;
import entertainment.jlptpractice.nihongo.interfaces.OnKanjiInfo;
import entertainment.jlptpractice.nihongo.model.KanjiModel;
import entertainment.jlptpractice.nihongo.model.KanjiReiModel;

import java.util.List;

public class KanjiAdapter extends AppBaseAdapter {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    /**
     * Three view types cover item (0), separator (1) and the ad type set to 2 in the constructor.
     */
    public static final int TYPE_MAX_COUNT = 3;
    private List<KanjiModel> productModels;
    protected FragmentBase context;
    SharedPreferenceUtil sharedPreferenceUtil;
    protected OnKanjiFrgCallback onNKyuListenner;
    private int maxWidth;
    /**
     * When true, the example-word section under every kanji is hidden.
     */
    private boolean isChecked;
    public KanjiAdapter(KanjiFragment context, List<KanjiModel> productModels) {
        super(context, (LayoutInflater) context.getLifecycleActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), productModels);
        // TYPE_ADMOB is an inherited field; it is set here, so the ad marker string used below is
        // "2".
        TYPE_ADMOB = 2;
        this.productModels = productModels;
        this.context = context;
        onNKyuListenner = context;
        maxWidth = (int) (Utility.getResolution(context.getLifecycleActivity()).getWidth() * 0.95f);
        // Takes the start value from the activity when it implements OnKanjiInfo; otherwise
        // examples start hidden.
        if(context.getLifecycleActivity() instanceof OnKanjiInfo){
            isChecked=((OnKanjiInfo)context.getLifecycleActivity()).isChecked();
        }else{
            isChecked=true;
        }
        sharedPreferenceUtil=new SharedPreferenceUtil(context.getContext(), "REMOVE_ADS_PREFS");
        // The first ad is added with notifyChange false, so no refresh is triggered while the
        // adapter is being built.
        addNativeAd(this.context.nextNativeAd(), false);
    }

    @Override
    public int getCount() {
        return productModels.size();
    }

    @Override
    public Object getItem(int position) {
        return productModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is an ad when its kanji text equals String.valueOf(TYPE_ADMOB), that is "2"; a
        // null item counts as a normal row.
        KanjiModel kanjiModel = (KanjiModel) getItem(position);
        if (kanjiModel == null) {
            return TYPE_ITEM;
        } else if (String.valueOf(TYPE_ADMOB).equals(kanjiModel.getKanji()))
            return TYPE_ADMOB;
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        int type = getItemViewType(position);
        // Ad rows skip the holder logic completely, so convertView is only ever used for kanji
        // rows.
        if (type == TYPE_ADMOB) {
            return getAdmobView(position);
        }

        LayoutInflater inflater = context.getLifecycleActivity().getLayoutInflater();
        ContentViewHolder holder = null;
        // here view may be passed in for re-use, or we make new
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM:
                    holder = new ContentViewHolder();
                    convertView = inflater.inflate(R.layout.kanji_item, null);
                    holder.tvKanji = convertView.findViewById(R.id.textView_kanji_name);
                    holder.tvVn = convertView.findViewById(R.id.textView_kanji_vn);
                    holder.iv = convertView.findViewById(R.id.imageView_kanji);
                    holder.iv.setMaxZoom(2f);
                    holder.lineaRei = convertView.findViewById(R.id.linear_kanji_relative_kotoba);
                    holder.relativeAllRei = convertView.findViewById(R.id.relative_mojigoi);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        KanjiModel kanjiModel = productModels.get(position);

        if (type == TYPE_ITEM) {
            holder.tvKanji.setText(kanjiModel.getKanji());
            holder.tvVn.setText(kanjiModel.getVn());
            Utility.loadImage(context.getContext(), holder.iv, kanjiModel.getImage(), maxWidth);
            // The check is made on every bind, so a new isChecked value shows only after the list
            // is redrawn.
            if(isChecked){
                holder.relativeAllRei.setVisibility(View.GONE);
            }else {
                holder.relativeAllRei.setVisibility(View.VISIBLE);

                // Recycled views still hold the previous kanji's examples, so these are removed
                // before one row is inflated for each KanjiReiModel.
                holder.lineaRei.removeAllViews();
                for (KanjiReiModel kanjiReiModel : kanjiModel.getRei()) {
                    View convertViewKanji = inflater.inflate(R.layout.kanji_relative_kotoba_view, null);
                    TextView tvKanji = convertViewKanji.findViewById(R.id.textView_kanji_rei_kanji);
                    TextView tvHiragana = convertViewKanji.findViewById(R.id.textView_kanji_rei_hiragara);
                    TextView tvImi = convertViewKanji.findViewById(R.id.textView_kanji_rei_imi);
                    tvKanji.setText(kanjiReiModel.getKanji());
                    tvHiragana.setText(kanjiReiModel.getHiragana());
                    tvImi.setText(kanjiReiModel.getImi());
                    holder.lineaRei.addView(convertViewKanji);
                }
            }
        }
        return convertView;
    }

    public void clearData() {
        productModels.clear();
        notifyDataSetChanged();
    }

    /**
     * This only stores the flag; the caller must call notifyDataSetChanged for visible rows to
     * change.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    protected void addAdmobItem(int pos) {
        // Inserts an ad placeholder at pos, shifting later kanji down by one.
        productModels.add(pos, new KanjiModel(String.valueOf(TYPE_ADMOB)));
    }

    @Override
    protected void removeAddLastAdmob(int pos) {
        // Moves an ad to the end: with 5 entries and pos 2, the removal leaves 4 and the new
        // placeholder goes in at index 4.
        productModels.remove(pos);
        productModels.add(getCount(), new KanjiModel(String.valueOf(TYPE_ADMOB)));
    }

    public synchronized void addNativeAd(NativeAd nativeAd, Boolean notifyChange) {
        // Returns without adding anything when the "REMOVE_ADS" preference is true.
        if (sharedPreferenceUtil != null && sharedPreferenceUtil.getBooleanValue("REMOVE_ADS"))
            return;
        super.addNativeAd(nativeAd);
        if (notifyChange) {
            notifyDataSetChanged();
        }
        Log.d("info", String.valueOf(ads.size()));
    }
    /**
     * Base holder with only the kanji text; ContentViewHolder adds the remaining views.
     */
    private class HeaderViewHolder {

        public TextView tvKanji;


    }

    private class ContentViewHolder extends HeaderViewHolder {

        public TextView tvVn;
        public TouchImageViewRecycle iv;
        public LinearLayout lineaRei;
        public LinearLayout relativeAllRei;

    }


}
