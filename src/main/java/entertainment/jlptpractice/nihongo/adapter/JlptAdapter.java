/*
 * Lists JLPT levels two to a row, where each list element is an array holding one or two
 * KyuListModel entries that fill the left and right cells. getView inflates the cell layout once
 * per recycled view, then tags each cell with its row position and model id. A tap reads that tag
 * and passes both values to the fragment, which is also the OnNKyuListenner.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.FragmentBase;
import entertainment.jlptpractice.nihongo.JlptFragment;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.interfaces.OnNKyuListenner;
import entertainment.jlptpractice.nihongo.model.KyuListModel;

import java.util.List;

public class JlptAdapter extends BaseNativeAdsAdapter {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final int TYPE_ADMOB = 2;
    /**
     * Three view types (0, 1 and 2) are declared even though getItemViewType returns only
     * TYPE_ITEM.
     */
    public static final int TYPE_MAX_COUNT = TYPE_ADMOB + 1;
    /**
     * Each array must hold at least one model; index 0 fills the left cell and index 1, when
     * present, fills the right cell.
     */
    private List<KyuListModel[]> productModels;
    protected LayoutInflater inflater;
    protected FragmentBase context;
    SharedPreferenceUtil sharedPreferenceUtil;
    protected OnNKyuListenner onNKyuListenner;
    public JlptAdapter(JlptFragment context, List<KyuListModel[]> productModels) {
        this.productModels = productModels;
        this.context = context;
        // The fragment handed in serves both as the host and as the receiver of level taps.
        onNKyuListenner = context;
        inflater = (LayoutInflater) context.getLifecycleActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reads the "REMOVE_ADS_PREFS" preference file.
        sharedPreferenceUtil=new SharedPreferenceUtil(this.context.getContext(), "REMOVE_ADS_PREFS");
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
        // Every row reports TYPE_ITEM, so getView only ever takes the item branch.
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    void addNativeAds(int position) {

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        int type = getItemViewType(position);
        HeaderViewHolder holder = null;
        // here view may be passed in for re-use, or we make new
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM:
                    holder = new ContentViewHolder();
                    convertView = inflater.inflate(R.layout.kyulist_item, null);
                    ((ContentViewHolder) holder).tvName1 = convertView.findViewById(R.id.textView_jlpt_name_kyulist1);
                    ((ContentViewHolder) holder).tvName2 = convertView.findViewById(R.id.textView_jlpt_name_kyulist2);
                    ((ContentViewHolder) holder).tvBunrui1 = convertView.findViewById(R.id.textView_jlpt_bunrui_kyulist1);
                    ((ContentViewHolder) holder).tvBunrui2 = convertView.findViewById(R.id.textView_jlpt_bunrui_kyulist2);
                    ((ContentViewHolder) holder).relativeChannel1 = convertView.findViewById(R.id.relative_kyulist1);
                    ((ContentViewHolder) holder).relativeChannel2 = convertView.findViewById(R.id.relative_kyulist2);
                    ((ContentViewHolder) holder).relativeChannel1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setChannelClickListener(v);
                        }
                    });
                    ((ContentViewHolder) holder).relativeChannel2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setChannelClickListener(v);
                        }
                    });
                    break;
                case TYPE_SEPARATOR:
                    holder = new HeaderViewHolder();
                    convertView = inflater.inflate(R.layout.channel_header, null);
                    holder.tvName1 = convertView.findViewById(R.id.textView_channel_header);
                    break;
                case TYPE_ADMOB:
                    break;
            }
            // The holder travels with the view, so the else branch can reuse its looked-up
            // children without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        KyuListModel[] productModel = productModels.get(position);
        if (type == TYPE_ITEM) {
            ((ContentViewHolder) holder).relativeChannel1.setTag(new int[]{position, productModel[0].getId()});
            if (productModel.length >= 2) {
                ((ContentViewHolder) holder).relativeChannel2.setTag(new int[]{position, productModel[1].getId()});
            }
        }
        if (type == TYPE_ITEM) {
            ((ContentViewHolder) holder).tvName1.setText(productModel[0].getKyuListName());
            ((ContentViewHolder) holder).tvBunrui1.setText(productModel[0].getSubName());
            // A one-model row makes the right cell INVISIBLE rather than GONE, so the left cell
            // keeps the same width as in full rows; the right cell may still hold an earlier row's
            // tag, but it is not visible then.
            if (productModel.length > 1) {
                ((ContentViewHolder) holder).tvName2.setText(productModel[1].getKyuListName());
                ((ContentViewHolder) holder).tvBunrui2.setText(productModel[1].getSubName());
                ((ContentViewHolder) holder).relativeChannel2.setVisibility(View.VISIBLE);
            } else {
                ((ContentViewHolder) holder).relativeChannel2.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
    protected void setChannelClickListener(View v) {
        try {
            // The tag is the int array set in getView; a view without a tag is ignored.
            int[] id = (int[]) v.getTag();

            if (id != null) {
                onNKyuListenner.onNKyuClick(id[0], id[1]);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }
    /**
     * The field refers to the list passed to the constructor, so clearing it also empties the
     * caller's list before the view refreshes.
     */
    public void clearData() {
        productModels.clear();
        notifyDataSetChanged();
    }
    private class HeaderViewHolder {

        public TextView tvName1;

    }

    /**
     * Holds the views for both cells; tvName1 for the left cell comes from HeaderViewHolder.
     */
    private class ContentViewHolder extends HeaderViewHolder {

        public TextView tvName2;
        public TextView tvBunrui1;
        public TextView tvBunrui2;
        public RelativeLayout relativeChannel1;
        public RelativeLayout relativeChannel2;
    }

}
