/*
 * Feeds multiple-choice question rows, section headers and native ad rows to an AdapterView, and
 * tracks which answer the user picked in each row. The fragment passed in is also the click
 * listener, the ad source and the receiver of score updates. addNativeAd rebuilds the ad
 * placeholder rows at widening gaps, and getView inflates and binds a layout for each view type. A
 * checked radio button runs resetCheckedKaitou, which stores the choice by row position, locks the
 * question, marks the right answer and reports to the fragment. recheckKaitouRadio replays those
 * stored choices when views are recycled, so productModels positions and checkedKaitou slots have
 * to stay aligned.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.platform.extension.Tuple;
import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.MojiGoiFragment;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.configuration.Config;
import entertainment.jlptpractice.nihongo.interfaces.OnNKyuListenner;
import entertainment.jlptpractice.nihongo.model.MojiGoiClientModel;
import entertainment.jlptpractice.nihongo.model.TranslateType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row positions double as indexes into checkedKaitou and into the int[] tags read by the click
 * handlers, so code that inserts or removes rows has to keep all three in step.
 */
public class MojiGoiAdapter extends BaseNativeAdsAdapter {
    /**
     * View type values returned by getItemViewType; getViewTypeCount reports TYPE_MAX_COUNT, so
     * every type value has to stay below it.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final int TYPE_FLAT_ITEM = 2;
    public static final int TYPE_SEPARATOR_DOKKAI = 3;
    public static final int TYPE_ADMOB = 4;
    public static final int TYPE_MAX_COUNT = TYPE_ADMOB + 1;
    /**
     * Besides hosting the list, this fragment supplies atRowStep, nextNativeAd and
     * listNativeAdsManager for ad placement and takes score updates through resetTextviewScore.
     */
    protected MojiGoiFragment context;
    protected LayoutInflater inflater;
    protected OnNKyuListenner onNKyuListenner;
    /**
     * Answer chosen per row position: 0 means unanswered and 1 to 4 the picked radio button; reads
     * past its end count as 0 through getCheckedKaitou.
     */
    protected int[] checkedKaitou;
    protected List<MojiGoiClientModel> productModels;
    /**
     * Ads placed by the most recent addNativeAd run, in the order their placeholder rows were
     * inserted.
     */
    protected List<NativeAd> ads = new ArrayList<>();
    /**
     * While this is none, the kotaeWakeVn explanation line stays hidden in getView even when the
     * model has text for it.
     */
    public TranslateType translateType = TranslateType.none;
    /**
     * Read in addNativeAd; a true REMOVE_ADS flag stops any ad rows from being laid out.
     */
    SharedPreferenceUtil sharedPreferenceUtil;


    /**
     * Sets no fields, so productModels, inflater and checkedKaitou remain null with this
     * constructor.
     */
    public MojiGoiAdapter(Fragment context, int resource) {
    }

    public MojiGoiAdapter(MojiGoiFragment context, List<MojiGoiClientModel> productModels) {
        this.productModels = productModels;
        this.context = context;
        this.onNKyuListenner = context;
        sharedPreferenceUtil = new SharedPreferenceUtil(this.context.getContext(), "REMOVE_ADS_PREFS");

        inflater = (LayoutInflater) context.getLifecycleActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // loadNativeAds reports how many ads it plans; the answer array gets that many spare slots
        // so placeholder rows inserted by addNativeAds still fall inside it.
        int nativeAds = this.loadNativeAds(context, productModels.size(), 1.0f);
        checkedKaitou = new int[productModels.size() + nativeAds];
    }

    /**
     * Counts every row, ad placeholders included, which is what the 30-row test in addNativeAd
     * measures.
     */
    public int getCount() {
        return productModels.size();
    }

    /**
     * Inserts an ad placeholder before row n; n equal to the size appends it and a larger n is
     * ignored. The answer array only gets a new zero slot at n when it is shorter than the row
     * list, so the spare slots reserved by the constructor are used first, without shifting stored
     * answers.
     */
    @Override
    public void addNativeAds(int n) {
        if (n > this.productModels.size()) return;
        productModels.add(n, new MojiGoiClientModel(TYPE_ADMOB, null, null));
        if (checkedKaitou.length < productModels.size()) {
            checkedKaitou = insertArray(checkedKaitou, n, 0);
        }
    }

    /**
     * Returns a copy one longer with value placed at index and later entries moved up one.
     * Example: [5,6,7] with index 1 and value 0 gives [5,0,6,7]; index 3 gives [5,6,7,0]; an index
     * outside 0..length only appends a 0.
     */
    public int[] insertArray(int[] oldArray, int index, int value) {
        oldArray = Arrays.copyOf(oldArray, oldArray.length + 1);
        for (int i = 0; i < oldArray.length; i++) {
            if (i == index) {
                // Shifting from the end downward moves each element before its slot is
                // overwritten.
                for (int j = oldArray.length - 1; j > index; j--) {
                    oldArray[j] = oldArray[j - 1];
                }
                oldArray[index] = value;
            }
        }
        return oldArray;
    }


    /**
     * Positions past the end give null rather than an exception.
     */
    public Object getItem(int i) {
        if (i < productModels.size())
            return productModels.get(i);
        else return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Positions past the array end read as unanswered.
     */
    public int getCheckedKaitou(int i) {
        return i < checkedKaitou.length ? checkedKaitou[i] : 0;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    /**
     * A normal question whose first answer is longer than Config.MAX_JAPANESE_KOTAE characters is
     * shown with the flat layout instead. A null or empty answer array throws inside the try, is
     * logged, and falls through to the stored type.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (productModels.get(position).getType() == TYPE_ITEM && productModels.get(position).getKotae()[0].toCharArray().length > Config.MAX_JAPANESE_KOTAE) {
                return TYPE_FLAT_ITEM;
            }
        } catch (Exception e) {
            Utility.printStackTrace(e);
        }
        return productModels.get(position).getType();
    }

    /**
     * Rebuilds all ad placeholder rows from scratch. It does nothing when there are no rows, no
     * ad, no ads manager on the fragment, or the remove-ads flag is set. The given ad fills the
     * first slot and later slots pull from context.nextNativeAd().
     */
    public synchronized void addNativeAd(NativeAd nativeAd, Boolean notify) {
        if (productModels.size() == 0) {
            return;
        }
        if (nativeAd == null || context.listNativeAdsManager == null) {
            return;
        }
        if (sharedPreferenceUtil != null && sharedPreferenceUtil.getBooleanValue("REMOVE_ADS")) {
            return;
        }
        // Clearing first means ads lists only what this run places.
        ads.clear();
        // the ad rows are laid out anew
        for (int i = productModels.size() - 1; i >= 0; i--)
            if (productModels.get(i).getType() == TYPE_ADMOB) productModels.remove(i);
        // The first gap is atRowStep - 3 rows, then each gap grows by a fifth with integer
        // division. With atRowStep 13, count 10 puts the first placeholder at position 9, count 12
        // puts the second at 21, and count 14 puts the third at 35.
        int count = context.atRowStep - 3;
        int index = 0;
        int lastAdPosition = 0;
        // productModels.size() is re-read each pass, so inserted rows extend the loop; after an
        // insert at i the displaced row moves to i + 1 and is counted as the first row of the next
        // gap.
        for (int i = 0; i < productModels.size(); i++) {
            index++;
            if (index >= count) {
                if (ads.size() == 0) {
                    if (nativeAd == null) {
                        nativeAd = context.nextNativeAd();
                    }
                    if (nativeAd == null) continue;
                    ads.add(nativeAd);
                } else {
                    NativeAd nextAd = context.nextNativeAd();
                    // With no ad available the row is skipped without resetting index, so the very
                    // next row tries again.
                    if (nextAd == null) continue;
                    ads.add(nextAd);
                }
                // The placeholder goes before row i, pushing that row down one position.
                productModels.add(i, new MojiGoiClientModel(TYPE_ADMOB));
                index = 0;
                count = count + count / 5;
                lastAdPosition = i;
            }
        }

        // With no inline ad, or a single one in a list of at least 30 rows, one more ad is
        // appended at the end; the no-ad case reuses the given ad and the single-ad case fetches a
        // fresh one. With two or more inline ads the last placeholder is moved to the end instead,
        // so ads keeps its size.
        if (ads.size() == 0 || (ads.size() == 1 && getCount() >= 30)) {
            if (nativeAd == null || ads.size() == 1) {
                nativeAd = context.nextNativeAd();
            }
            if (nativeAd != null) {
                productModels.add(productModels.size(), new MojiGoiClientModel(TYPE_ADMOB));
                ads.add(nativeAd);
            }
        } else if (ads.size() > 1) {
            productModels.remove(lastAdPosition);
            productModels.add(productModels.size(), new MojiGoiClientModel(TYPE_ADMOB));
        }

        // Only with notify is the answer array sized to the row count and the view refreshed; with
        // false neither happens here.
        if (notify) {
            if (checkedKaitou == null) {
                checkedKaitou = new int[productModels.size()];
            } else if (checkedKaitou.length != productModels.size()) {
                checkedKaitou = (int[]) Utility.resizeArray(checkedKaitou, productModels.size());
            }
            this.notifyDataSetChanged();
        }
        Log.d("info", String.valueOf(ads.size()));
    }

    /**
     * Counts ad rows before position, which gives the entry of mNativeAds that belongs to this ad
     * row. Example: placeholders at 9 and 21, position 21 gives 1.
     */
    private int getAdmobIndex(int position) {
        int index = 0;
        while (position-- > 0) {
            MojiGoiClientModel model = (MojiGoiClientModel) getItem(position);
            if (model != null && model.getType() == TYPE_ADMOB) {
                index++;
            }
        }
        return index;
    }

    /**
     * Return either a native ad view, a section header or a question item view
     * <p/>
     * <p/>
     *
     * @param position    - Position of the view in the adapter
     * @param convertView - the View to reuse, or null to inflate a new one
     * @param parent      - The adapters parent
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;

        // Check to see what type of view we should create
        int type = getItemViewType(position);
        // Ad rows are inflated fresh and never reuse convertView; when no ad exists for this slot
        // an empty View is returned.
        if (type == TYPE_ADMOB) {
            int admobIndex = getAdmobIndex(position);
            if (admobIndex < mNativeAds.size()) {
                View adView = inflater.inflate(R.layout.ad_unified, null);
                UnifiedNativeAdViewHolder(mNativeAds.get(admobIndex), (NativeAdView) adView);
                return adView;
            } else {
                return new View(context.getContext());
            }
        }
        final MojiGoiClientModel model = productModels.get(position);
        // New views choose their layout and wire listeners once; recycled ones are only rebound
        // further down.
        if (convertView == null) {
            switch (type) {
                case TYPE_FLAT_ITEM:
                case TYPE_ITEM: {
                    ContentViewHolder contentHolder = new ContentViewHolder();
                    // Inflate the layout
                    if (model.getCode().equalsIgnoreCase("mondai4")) {
                        // Rows coded mondai4 get the translate layout whatever their view type.
                        convertView = this.inflater.inflate(R.layout.mojigoi_flat_translate_item, null);
                    } else if (type == TYPE_FLAT_ITEM) {
                        convertView = this.inflater.inflate(R.layout.mojigoi_flat_item, null);
                    } else
                        convertView = this.inflater.inflate(R.layout.mojigoi_item, null);
                    // Find views for our holder
                    contentHolder.tvMondai = convertView.findViewById(R.id.textView_mondai_mojigoi);
                    contentHolder.tvKotae1 = convertView.findViewById(R.id.textView_kotae_mojigoi1);
                    contentHolder.tvKotae2 = convertView.findViewById(R.id.textView_kotae_mojigoi2);
                    contentHolder.tvKotae3 = convertView.findViewById(R.id.textView_kotae_mojigoi3);
                    contentHolder.tvKotae4 = convertView.findViewById(R.id.textView_kotae_mojigoi4);
                    contentHolder.tvMondaiWake = convertView.findViewById(R.id.textView_mondaiwake_mojigoi);
                    contentHolder.tvKotaeWake = convertView.findViewById(R.id.textView_kotaewake_mojigoi);
                    contentHolder.tvKotaeWakeVn = convertView.findViewById(R.id.textView_kotaewake_mojigoi_vn);
                    contentHolder.relativeKaitou = convertView.findViewById(R.id.relative_mojigoi);
                    contentHolder.linearKaitou = convertView.findViewById(R.id.linear_kaitou_mojigoi);
                    // Each listener acts only on becoming checked, so the setChecked(false) calls
                    // in recheckKaitouRadio and uncheckAnswer do not trigger scoring.
                    contentHolder.tvKotae1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) resetCheckedKaitou(buttonView);
                        }
                    });
                    contentHolder.tvKotae2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) resetCheckedKaitou(buttonView);
                        }
                    });
                    contentHolder.tvKotae3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) resetCheckedKaitou(buttonView);
                        }
                    });
                    contentHolder.tvKotae4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) resetCheckedKaitou(buttonView);
                        }
                    });
                    holder = contentHolder;
                    break;
                }
                case TYPE_SEPARATOR:
                    holder = new HeaderViewHolder();
                    // Inflate the layout
                    convertView = this.inflater.inflate(R.layout.channel_header, null);
                    // Find views for our holder
                    holder.tvMondai = convertView.findViewById(R.id.textView_channel_header);
                    break;
                // The header view and its holder come from the getDokkaiHeader hook, which returns
                // null in this class.
                case TYPE_SEPARATOR_DOKKAI: {
                    Tuple<HeaderViewHolder, View> tupleSet = getDokkaiHeader(this.inflater);
                    convertView = tupleSet.getObj2();
                    holder = tupleSet.getObj1();
                    break;
                }
                default:
                    break;
            }
            // The holder rides in the view tag and is read back when the view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The tag holds the correct answer and this row's position. It is set before
        // recheckKaitouRadio, whose setChecked(true) fires the listener that reads it; with the
        // old tag, a recycled view would write into its previous row's slot.
        if (type == TYPE_ITEM || type == TYPE_FLAT_ITEM) {
            ((ContentViewHolder) holder).linearKaitou.setTag(new int[]{model.getKaitou(), position});
        }
        switch (type) {
            case TYPE_ITEM:
            case TYPE_FLAT_ITEM: {
                ContentViewHolder contentHolder = (ContentViewHolder) holder;
                // Answer texts get two trailing spaces, and buttons beyond the answer count are
                // hidden, so a row shows up to four choices.
                contentHolder.tvMondai.setText(Utility.fromHtml(model.getMondai()));
                if (model.getKotae() != null && model.getKotae().length >= 1) {
                    contentHolder.tvKotae1.setText(Utility.fromHtml(model.getKotae()[0]) + "  ");
                    contentHolder.tvKotae1.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tvKotae1.setVisibility(View.GONE);
                }
                if (model.getKotae() != null && model.getKotae().length >= 2) {
                    contentHolder.tvKotae2.setText(Utility.fromHtml(model.getKotae()[1]) + "  ");
                    contentHolder.tvKotae2.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tvKotae2.setVisibility(View.GONE);
                }
                if (model.getKotae() != null && model.getKotae().length >= 3) {
                    contentHolder.tvKotae3.setText(Utility.fromHtml(model.getKotae()[2]) + "  ");
                    contentHolder.tvKotae3.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tvKotae3.setVisibility(View.GONE);
                }
                if (model.getKotae() != null && model.getKotae().length >= 4) {
                    contentHolder.tvKotae4.setText(Utility.fromHtml(model.getKotae()[3]) + "  ");
                    contentHolder.tvKotae4.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tvKotae4.setVisibility(View.GONE);
                }
                contentHolder.tvMondaiWake.setText(Utility.fromHtml(model.getMondaiWake()));
                contentHolder.tvKotaeWake.setText(Utility.fromHtml(model.getKotaeWake()));
                // The extra explanation line shows only with non-empty kotaeWakeVn and a
                // translateType other than none.
                if (!Utility.isNullOrEmpty(model.getKotaeWakeVn()) && translateType != TranslateType.none) {
                    contentHolder.tvKotaeWakeVn.setVisibility(View.VISIBLE);
                    contentHolder.tvKotaeWakeVn.setText(Utility.fromHtml(model.getKotaeWakeVn()));
                } else contentHolder.tvKotaeWakeVn.setVisibility(View.GONE);
                // Collapse state lives on the model, so an explanation opened by
                // resetCheckedKaitou stays open after recycling.
                if (model.isCollapse()) {
                    contentHolder.relativeKaitou.setVisibility(View.GONE);
                } else {
                    contentHolder.relativeKaitou.setVisibility(View.VISIBLE);
                }
                recheckKaitouRadio(position, contentHolder, model);
                break;
            }

            case TYPE_SEPARATOR:
                holder.tvMondai.setText(model.getMondai());
                break;
            case TYPE_SEPARATOR_DOKKAI:
                // Both calls are empty hooks in this class.
                setTag(holder, model);
                setDokkaiHeader(holder, model);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Restores a recycled row's answer state from checkedKaitou: clears all checks and icons, then
     * for a stored choice of 1 to 4 re-checks it and locks all four buttons. Any non-zero choice
     * also puts the check icon on the correct answer from model.getKaitou(). The programmatic
     * setChecked(true) reaches resetCheckedKaitou, where isPressed() is false, so restoring
     * reports a score of 0.
     */
    protected void recheckKaitouRadio(int position, ContentViewHolder holder, MojiGoiClientModel model) {
        holder.tvKotae1.setChecked(false);
        holder.tvKotae2.setChecked(false);
        holder.tvKotae3.setChecked(false);
        holder.tvKotae4.setChecked(false);
        holder.tvKotae1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.tvKotae2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.tvKotae3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.tvKotae4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        boolean isCheck = false;
        try {
            int checked = checkedKaitou[position];
        } catch (Exception e) {
            Log.e("ContentValues", "recheckKaitouRadio: ");
        }
        // 0 leaves the question open; a stored value outside 1..4 also keeps the buttons clickable
        // but still marks the correct answer.
        if (getCheckedKaitou(position) == 0) {
            holder.tvKotae1.setClickable(true);
            holder.tvKotae2.setClickable(true);
            holder.tvKotae3.setClickable(true);
            holder.tvKotae4.setClickable(true);
        } else {
            if (getCheckedKaitou(position) == 1) {
                holder.tvKotae1.setChecked(true);
                isCheck = true;
            } else if (getCheckedKaitou(position) == 2) {
                holder.tvKotae2.setChecked(true);
                isCheck = true;
            } else if (getCheckedKaitou(position) == 3) {
                holder.tvKotae3.setChecked(true);
                isCheck = true;
            } else if (getCheckedKaitou(position) == 4) {
                holder.tvKotae4.setChecked(true);
                isCheck = true;
            }
            if (isCheck) {
                holder.tvKotae1.setClickable(false);
                holder.tvKotae2.setClickable(false);
                holder.tvKotae3.setClickable(false);
                holder.tvKotae4.setClickable(false);
            } else {
                holder.tvKotae1.setClickable(true);
                holder.tvKotae2.setClickable(true);
                holder.tvKotae3.setClickable(true);
                holder.tvKotae4.setClickable(true);
            }
            if (model.getKaitou() == 1) {
                holder.tvKotae1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (model.getKaitou() == 2) {
                holder.tvKotae2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (model.getKaitou() == 3) {
                holder.tvKotae3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (model.getKaitou() == 4) {
                holder.tvKotae4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            }
        }
    }

    /**
     * Handles a newly checked answer. The view three levels above the button must carry the int[]
     * tag {correct answer, row position} set in getView, so the layout nesting is part of the
     * contract. Example: correct answer 3, user taps button 2: checkedKaitou[pos] becomes 2, all
     * buttons lock, button 3 gets the icon and the score sent is 2.
     */
    protected void resetCheckedKaitou(CompoundButton buttonView) {
        try {
            View parent = (View) buttonView.getParent().getParent().getParent();

            int[] kaitou = (int[]) parent.getTag();
            RadioButton t1 = parent.findViewById(R.id.textView_kotae_mojigoi1);
            RadioButton t2 = parent.findViewById(R.id.textView_kotae_mojigoi2);
            RadioButton t3 = parent.findViewById(R.id.textView_kotae_mojigoi3);
            RadioButton t4 = parent.findViewById(R.id.textView_kotae_mojigoi4);
            int isCorrect = 0;

            // Buttons are matched by id, so the four answer ids must differ within the item
            // layout.
            if (buttonView.getId() != t1.getId()) {
                uncheckAnswer(t1);
            } else {
                checkedKaitou[kaitou[1]] = 1;
                if (kaitou[0] == 1) isCorrect = 1;
            }
            if (buttonView.getId() != t2.getId()) {
                uncheckAnswer(t2);
            } else {
                checkedKaitou[kaitou[1]] = 2;
                if (kaitou[0] == 2) isCorrect = 1;
            }
            if (buttonView.getId() != t3.getId()) {
                uncheckAnswer(t3);
            } else {
                checkedKaitou[kaitou[1]] = 3;
                if (kaitou[0] == 3) isCorrect = 1;
            }
            if (buttonView.getId() != t4.getId()) {
                uncheckAnswer(t4);
            } else {
                checkedKaitou[kaitou[1]] = 4;
                if (kaitou[0] == 4) isCorrect = 1;
            }

            t1.setClickable(false);
            t2.setClickable(false);
            t3.setClickable(false);
            t4.setClickable(false);
            if (kaitou[0] == 1) {
                t1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (kaitou[0] == 2) {
                t2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (kaitou[0] == 3) {
                t3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (kaitou[0] == 4) {
                t4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            }
            // 1 = correct, 2 = wrong, 0 = not chosen by the user
            isCorrect = isCorrect == 0 ? 2 : 1;
            // A check not caused by a press, such as the restore in recheckKaitouRadio, reports 0
            // so it is not scored again.
            if (!buttonView.isPressed()) isCorrect = 0;
            context.resetTextviewScore(isCorrect);

            // expand kaitou
            View container = (View) parent.getParent();
            View kaitouView = container.findViewById(R.id.relative_mojigoi);
            if (kaitouView != null
                    && (Utility.isNotNullOrEmpty(productModels.get(kaitou[1]).getMondaiWake())
                    || Utility.isNotNullOrEmpty(productModels.get(kaitou[1]).getKotaeWake()))) {
                if (kaitouView.getVisibility() == View.GONE) {
                    Utility.expand(kaitouView);
                    // Recording the expanded state on the model keeps getView from collapsing the
                    // panel again on rebind.
                    productModels.get(kaitou[1]).setCollapse(false);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing tag or a position past checkedKaitou, is logged and
            // the method returns.
            Utility.printStackTrace(e);
        }
    }

    protected void uncheckAnswer(RadioButton buttonView) {
        buttonView.setChecked(false);
    }

    /**
     * Passes the two entries of v's int[] tag to the listener; a view without a tag is ignored.
     */
    protected void setChannelClickListener(View v) {
        try {
            int[] kaitou = (int[]) v.getTag();
            if (kaitou != null)
                onNKyuListenner.onNKyuClick(kaitou[0], kaitou[1]);
        } catch (Exception e) {
            Utility.printStackTrace(e);
        }
    }

    /**
     * Only the rows are cleared; checkedKaitou keeps its size and stored values.
     */
    public void clearData() {
        this.productModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Empty hooks for dokkai header rows; getView calls setTag and setDokkaiHeader on each bind of
     * such a row.
     */
    protected void setTag(HeaderViewHolder holder, MojiGoiClientModel model) {

    }

    protected void setDokkaiHeader(HeaderViewHolder holder, MojiGoiClientModel model) {

    }

    /**
     * Returns null here; getView reads both members of the tuple, so an override has to return the
     * header view and its holder.
     */
    protected Tuple<HeaderViewHolder, View> getDokkaiHeader(LayoutInflater inflater) {
        return null;
    }

    /**
     * Holder for header rows; its text view is also the question text slot that content rows
     * inherit.
     */
    protected class HeaderViewHolder {
        public TextView tvMondai;
    }


    /**
     * Holder for question rows: four answer buttons, the explanation texts, the collapsible panel
     * and the button container whose tag carries the answer data.
     */
    protected class ContentViewHolder extends HeaderViewHolder {
        public RadioButton tvKotae1;
        public RadioButton tvKotae2;
        public RadioButton tvKotae3;
        public RadioButton tvKotae4;
        public TextView tvMondaiWake;
        public TextView tvKotaeWake;
        public TextView tvKotaeWakeVn;
        public LinearLayout relativeKaitou;
        public LinearLayout linearKaitou;
    }
}
