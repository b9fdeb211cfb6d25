/*
 * Shows reading (dokkai) question headers for the MojiGoiAdapter list by overriding its header
 * hooks: getDokkaiHeader inflates the header and wires a toggle, setTag stores the model code on
 * the toggle, and setDokkaiHeader fills the content. Each content string becomes either a zoomable
 * image or a styled text view, and each KaitouWakeModel gets one inflated row in a panel that can
 * be collapsed. Header views are reused across rows, so the open or closed state of each panel is
 * kept in a map keyed by model code and restored on every bind.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.platform.extension.Tuple;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.MojiGoiFragment;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.extension.TouchImageView;
import entertainment.jlptpractice.nihongo.model.BunpouDokkaiModel;
import entertainment.jlptpractice.nihongo.model.KaitouWakeModel;
import entertainment.jlptpractice.nihongo.model.MojiGoiClientModel;
import entertainment.tvguide.store.configuration.SharedPrefUtils;

import java.util.HashMap;
import java.util.List;

public class BunpouDokkaiAdapter extends MojiGoiAdapter {
    public BunpouDokkaiAdapter(MojiGoiFragment context, List<MojiGoiClientModel> productModels) {
        super(context, productModels);
    }
    /**
     * Maps a model code to true when its panel was collapsed and false when it was expanded; a
     * code that is not in the map is shown collapsed, so every panel starts closed until it is
     * tapped.
     */
    HashMap<String, Boolean> hmDokkaiCollapse = new HashMap<>();
    /**
     * Computed once when the adapter is built, as 95% of the screen width, for example 1080 px
     * gives 1026 px; it caps the width of images loaded into the header.
     */
    private int maxWidthImage = (int) (Utility.getResolution(context.getLifecycleActivity()).getWidth() * 0.95f);
    @Override
    protected Tuple<HeaderViewHolder, View> getDokkaiHeader(LayoutInflater inflater) {
        Tuple<HeaderViewHolder, View> tuple = new Tuple<>();
        HeaderViewHolderEx headerViewHolder = new HeaderViewHolderEx();
        View convertView=inflater.inflate(R.layout.dokkai_header, null);
        headerViewHolder.tvMondai = convertView.findViewById(R.id.textView_channel_header);
        headerViewHolder.linearDokkaiNaiyou=convertView.findViewById(R.id.linear_dokkai_header);
        headerViewHolder.tvKaitouWake=convertView.findViewById(R.id.textView_dokkai_kaitou_wake);
        headerViewHolder.linearkaitouWake=convertView.findViewById(R.id.linear_dokkai_honyaku);
        // The listener is attached once per inflated header, but it reads the code from the tag at
        // tap time, so a reused header always toggles the row it currently shows.
        headerViewHolder.tvKaitouWake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is found through the tapped view's parent, so the toggle text and
                // linear_dokkai_honyaku must share the same parent in dokkai_header.
                View honyakuGone=((View)v.getParent()).findViewById(R.id.linear_dokkai_honyaku);
                String codeDo=(String) v.getTag();
                // Only the visibility decides the direction; the map records the new state
                // (collapsed true, expanded false) so setDokkaiHeader can restore it after the
                // view is recycled.
                if (honyakuGone.getVisibility() == View.VISIBLE) {
                    Utility.collapse(honyakuGone);
                    hmDokkaiCollapse.put(codeDo, true);
                } else {
                    Utility.expand(honyakuGone);
                    hmDokkaiCollapse.put(codeDo, false);
                }
            }
        });
        tuple.setObj1(headerViewHolder);
        tuple.setObj2(convertView);
        return tuple;
    }

    @Override
    protected void setTag(HeaderViewHolder holder, MojiGoiClientModel productModel) {
        if (holder instanceof HeaderViewHolderEx) {
            ((HeaderViewHolderEx) holder).tvKaitouWake.setTag(productModel.getCode());
        }
    }

    @Override
    protected void setDokkaiHeader(HeaderViewHolder holder, MojiGoiClientModel productModel) {
        holder.tvMondai.setText(productModel.getMondai());
        // Models that are not BunpouDokkaiModel get only the mondai text; the casts below assume
        // the holder came from getDokkaiHeader.
        if (productModel instanceof BunpouDokkaiModel) {
            ((HeaderViewHolderEx)(holder)).linearDokkaiNaiyou.removeAllViews();
            BunpouDokkaiModel bunpouDokkaiModel = (BunpouDokkaiModel) productModel;
            for (String temp : bunpouDokkaiModel.getNaiyou()) {
                // Content strings that contain "nihongoshiken/" are treated as image paths; every
                // other string is rendered as HTML text.
                if (Utility.containIgnoreCase(temp, "nihongoshiken/")) {
                    TouchImageView noticeImage = new TouchImageView(context.getContext());
                    int paddingHorizontal = Utility.dpToPx(context.getContext(), 10);
                    int paddingVertical = Utility.dpToPx(context.getContext(), 5);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Margins are 10 dp left and right and 5 dp top and bottom, converted to
                    // pixels for the current density.
                    params.setMargins(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                    noticeImage.setLayoutParams(params);
                    noticeImage.setMaxZoom(2f);
                    Utility.loadImage(context.getContext(), noticeImage, temp, maxWidthImage);
                    ((HeaderViewHolderEx)(holder)).linearDokkaiNaiyou.addView(noticeImage);
                } else {
                    TextView tvNaiyou = new TextView(context.getContext());
                    tvNaiyou.setText(Utility.fromHtml(temp));
                    // Dark text colour is used when night mode is forced on or the "darktheme"
                    // preference is set; otherwise the light colour is used.
                    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES || SharedPrefUtils.getBooleanData(context.getContext(), "darktheme")) {
                        tvNaiyou.setTextColor(ContextCompat.getColor(context.getContext(), R.color.dark_text));
                    } else {
                        tvNaiyou.setTextColor(ContextCompat.getColor(context.getContext(), R.color.light_text));
                    }

                    Log.d("TAG", "setDokkaiHeader: "+context.getResources().getDimensionPixelSize(R.dimen._5sdp));
                    // The dimension is read in pixels and scaled before being passed as the text
                    // size, for example 10 px gives 13 on a tablet and 11.8 on a phone.
                    tvNaiyou.setTextSize(context.getResources().getDimensionPixelSize(R.dimen._5sdp) * (Utility.isTablet(context.getLifecycleActivity()) ? 1.3f : 1.18f));
                    ((HeaderViewHolderEx)(holder)).linearDokkaiNaiyou.addView(tvNaiyou);
                }
            }

            ((HeaderViewHolderEx) (holder)).linearkaitouWake.removeAllViews();
            // The answer panel stays empty when the list is null or has no entries, but its
            // visibility is still set below.
            if(bunpouDokkaiModel.getKaitouWakes()!=null&&bunpouDokkaiModel.getKaitouWakes().size()>0) {
                LayoutInflater inflater = context.getLifecycleActivity().getLayoutInflater();
                for (KaitouWakeModel kaitouWakeModel : bunpouDokkaiModel.getKaitouWakes()) {
                    View convertView = inflater.inflate(R.layout.kaitou_wake_view, null);
                    TextView tvJp = convertView.findViewById(R.id.textView_kaitou_wake_jp);
                    TextView tvVn = convertView.findViewById(R.id.textView_kaitou_wake_vn);
                    TextView tvVnese = convertView.findViewById(R.id.textView_kaitou_wake_vnese);
                    tvJp.setText(Utility.fromHtml(kaitouWakeModel.getWakeJp()));
                    tvVn.setText(Utility.fromHtml(kaitouWakeModel.getWakeVn()));
                    // The third line is hidden when its text is null or empty, so an entry can
                    // show two lines or three.
                    if (Utility.isNullOrEmpty(kaitouWakeModel.getWakeVnese())) {
                        tvVnese.setVisibility(View.GONE);
                    } else {
                        tvVnese.setText(Utility.fromHtml(kaitouWakeModel.getWakeVnese()));
                        tvVnese.setVisibility(View.VISIBLE);
                    }
                    ((HeaderViewHolderEx) (holder)).linearkaitouWake.addView(convertView);
                }
            }

            // Restores the state recorded by the toggle; with no record the panel is GONE.
            if(hmDokkaiCollapse.containsKey(productModel.getCode())){
                if(hmDokkaiCollapse.get(productModel.getCode())){
                    ((HeaderViewHolderEx) (holder)).linearkaitouWake.setVisibility(View.GONE);
                }else{
                    ((HeaderViewHolderEx) (holder)).linearkaitouWake.setVisibility(View.VISIBLE);
                }
            }else{
                ((HeaderViewHolderEx) (holder)).linearkaitouWake.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the toggle label, the content container and the answer panel to the base header holder
     * fields.
     */
    protected class HeaderViewHolderEx extends HeaderViewHolder {
        public TextView tvKaitouWake;
        public LinearLayout linearDokkaiNaiyou;
        public LinearLayout linearkaitouWake;
    }
}
