/*
 * Binds question rows, section header rows and native ad rows to a list view owned by a
 * CyoukaiFragment, all from the one productModels list that the row type of each model selects
 * between. Question rows show up to four radio options, an optional image, script text, a play
 * button and a collapsible block of KaitouWakeModel views. checkedKaitou runs parallel to
 * productModels and holds the option chosen in each row (0 for none, 1–4 otherwise): user taps
 * write it through resetCheckedKaitou, and rebinding reads it back through recheckKaitouRadio.
 * playingIndex is shared by the play button handler, getView and updateView so that only one row
 * shows the pause icon.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.platform.library.imageloader.RecyclingImageView;
import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;
import com.squareup.picasso.Picasso;

import entertainment.jlptpractice.nihongo.CyoukaiFragment;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.interfaces.OnNKyuListenner;
import entertainment.jlptpractice.nihongo.interfaces.OnPlayListener;
import entertainment.jlptpractice.nihongo.model.CyoukaiClientModel;
import entertainment.jlptpractice.nihongo.model.KaitouWakeModel;
import entertainment.jlptpractice.nihongo.model.PlayingIndexModel;
import entertainment.jlptpractice.nihongo.model.TranslateType;

import java.util.List;

/**
 * Rows are recycled by view type, so every bind resets visibility, checked state and drawables
 * that an earlier row may have left on the reused view.
 */
public class CyoukaiAdapter extends MojiGoiAdapter {

    /**
     * Stored by reference from the constructor, so clearData and the ad insertions change the
     * caller's list as well.
     */
    protected List<CyoukaiClientModel> productModels;

    protected CyoukaiFragment context;

    protected OnNKyuListenner onNKyuListenner;

    /**
     * Position of the row whose audio was last started or toggled, plus its playing flag; getView
     * reads it to pick the play or pause icon.
     */
    public PlayingIndexModel playingIndex = new PlayingIndexModel();

    /**
     * Target width in pixels for images, derived once in the constructor from the orientation at
     * that time.
     */
    protected int maxWidthSyasin;

    /**
     * Indexed by row position, not by question: each slot is 0 before an answer and 1 to 4 after
     * one, and an index past the end reads as 0 in getCheckedKaitou.
     */
    protected int[] checkedKaitou;

    /**
     * TYPE_MAX_COUNT is 3, and every model type must be 0, 1 or 2 because the list view rejects
     * view types outside the range set by getViewTypeCount.
     */
    public static final int TYPE_ITEM = 0, TYPE_SEPARATOR = 1, TYPE_ADMOB = 2, TYPE_MAX_COUNT = TYPE_ADMOB + 1;

    @Override
    public void addNativeAds(int pos) {
        // pos equal to the size is allowed and appends; anything larger is ignored instead of
        // throwing.
        if (pos > productModels.size()) return;
        CyoukaiClientModel pm = new CyoukaiClientModel(TYPE_ADMOB);
        productModels.add(pos, pm);
        // Inserting a 0 at pos shifts the later answers one slot along with their rows; this is
        // only done while the array is shorter than the list, so extra slots reserved in the
        // constructor are consumed first.
        if (checkedKaitou.length < productModels.size()) {
            checkedKaitou = insertArray(checkedKaitou, pos, 0);
        }
    }

    private boolean isLandscape;

    public CyoukaiAdapter(CyoukaiFragment context, List<CyoukaiClientModel> productModels) {
        super(context, 2);
        this.productModels = productModels;
        this.context = context;
        // The fragment must implement OnNKyuListenner, otherwise this cast throws a
        // ClassCastException when the adapter is built.
        this.onNKyuListenner = (OnNKyuListenner) context;
        sharedPreferenceUtil = new SharedPreferenceUtil(this.context.getContext(), "REMOVE_ADS_PREFS");
        int orientation = context.getResources().getConfiguration().orientation;
        isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Takes 90% of the screen width, or of the height in landscape; for example a width of
        // 1080 gives (int)(1080 * 0.9f) = 972.
        maxWidthSyasin = (int) ((isLandscape ? Utility.getResolution(this.context.getLifecycleActivity()).getHeight()
                : Utility.getResolution(this.context.getLifecycleActivity()).getWidth()) * 0.9f);
        int loaded = loadNativeAds(context, this.productModels.size(), 1f);

        // Sized to the rows plus the number of ads loadNativeAds reports, so positions of ad rows
        // inserted later still fall inside the array.
        checkedKaitou = new int[this.productModels.size() + loaded];
        inflater = (LayoutInflater) context.getLifecycleActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return productModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end rather than throwing, which getAdmobIndex relies on when it
        // checks each model.
        if (position < productModels.size()) {
            return productModels.get(position);
        } else {
            return null;
        }

    }

    @Override
    public int getCheckedKaitou(int position) {
        // An out-of-range position reads as unanswered, so rows beyond the array show clickable
        // options.
        if (position < checkedKaitou.length) {
            return checkedKaitou[position];
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public int getItemViewType(int position) {
        // The stored model type doubles as the view type, which makes recycled views match the
        // layout of the row being bound.
        return productModels.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    /**
     * Synchronized on the adapter, so two ad callbacks cannot rebuild the ad rows at the same
     * time.
     */
    @Override
    synchronized public void addNativeAd(NativeAd nativeAd, Boolean notify) {
        // Gives up on an empty list, a null ad, a fragment with no ads manager, or a stored
        // REMOVE_ADS preference of true; in each case the existing rows stay as they are.
        if (productModels.size() == 0) {
            return;
        }
        int currentIndex = 0;
        int index = 0;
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

        // The first ad goes after rowNum counted rows and each later gap grows by a quarter in
        // integer division: with atRowStep 14 the gaps are 8, 10, 12, 15 and 18. A rowNum below 4
        // never grows, because rowNum / 4 is then 0.
        int rowNum = context.atRowStep - 6;

        // Insert ad rows at gradually growing intervals
        for (int i = 0; i < productModels.size(); i++) {
            // currentIndex counts the rows visited since the last insertion.
            currentIndex++;
            if (currentIndex >= rowNum) {
                if (ads.size() == 0) {
                    nativeAd = (nativeAd == null) ? context.nextNativeAd() : nativeAd;
                    if (nativeAd != null) {
                        ads.add(nativeAd);
                    } else {
                        // When no ad is available the counter stays at the threshold, so the next
                        // row tries again to get one.
                        continue;
                    }
                } else {
                    NativeAd nextAd = context.nextNativeAd();
                    if (nextAd != null) {
                        ads.add(nextAd);
                    } else {
                        continue;
                    }
                }

                // Placing the ad row at i pushes the current row to i + 1. index records the
                // position of the most recent insertion for the step after the loop.
                productModels.add(i, new CyoukaiClientModel(TYPE_ADMOB));
                rowNum = rowNum + (rowNum / 4);
                index = i;
                currentIndex = 0;
            }
        }

        // With no ad placed, or a single one in a list of 28 or more rows, one more ad row is
        // appended at the end; when a single ad was placed, a further ad is fetched for it so the
        // same ad is not reused.
        if (ads.size() == 0 || (ads.size() == 1 && getCount() >= 28)) {
            nativeAd = (nativeAd == null || ads.size() == 1) ? context.nextNativeAd() : nativeAd;
            if (nativeAd != null) {
                productModels.add(productModels.size(), new CyoukaiClientModel(TYPE_ADMOB));
                ads.add(nativeAd);
            }

        } else if (ads.size() > 1) {
            productModels.remove(index);
            productModels.add(productModels.size(), new CyoukaiClientModel(TYPE_ADMOB));
        }

        // The answer array is only brought to the list length when notify is set; without it, the
        // caller must resize it before the list is redrawn.
        if (notify) {
            if (checkedKaitou == null) {
                checkedKaitou = new int[productModels.size()];
            } else {
                if (checkedKaitou.length != productModels.size()) {
                    checkedKaitou = (int[]) Utility.resizeArray(checkedKaitou, productModels.size());
                }
            }
            notifyDataSetChanged();
        }

        // Logs how many ads the rebuilt list holds.
        Log.d("info", String.valueOf(ads.size()));
    }

    /**
     * Counts the ad rows above position, which gives the index of the ad for that row: with ad
     * rows at 5 and 11, position 11 returns 1, so the second loaded ad is shown there.
     */
    private int getAdmobIndex(int position) {
        int index = 0;
        while (position-- > 0) {
            CyoukaiClientModel pm = ((CyoukaiClientModel) getItem(position));
            if (pm != null && pm.getType() == TYPE_ADMOB) {
                index++;
            }
        }
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Ad rows ignore convertView and inflate a new view on every bind; a row with no loaded ad
        // behind it gets an empty View.
        if (type == TYPE_ADMOB) {
            int index = getAdmobIndex(position);
            View viewUnified;
            if (index < mNativeAds.size()) {
                viewUnified = inflater.inflate(R.layout.ad_unified, null);
                UnifiedNativeAdViewHolder(mNativeAds.get(index), (NativeAdView) viewUnified);
                return viewUnified;
            } else {
                viewUnified = new View(context.getContext());
                return viewUnified;
            }
        } else {
            // The holder is stored in the row's tag, and because ContentViewHolder extends
            // HeaderViewHolder, one cast back covers both row types.
            HeaderViewHolder holder = null;
            View rowView = convertView;
            if (rowView == null) {
                switch (type) {
                    case TYPE_ITEM:
                        holder = new ContentViewHolder();
                        rowView = inflater.inflate(R.layout.cyoukai_item, null);
                        ((ContentViewHolder) holder).tvBangou = rowView.findViewById(R.id.textView_cyoukai_bangou);
                        ((ContentViewHolder) holder).tvKotae1 = rowView.findViewById(R.id.textView_kotae_mojigoi1);
                        ((ContentViewHolder) holder).tvKotae2 = rowView.findViewById(R.id.textView_kotae_mojigoi2);
                        ((ContentViewHolder) holder).tvKotae3 = rowView.findViewById(R.id.textView_kotae_mojigoi3);
                        ((ContentViewHolder) holder).tvKotae4 = rowView.findViewById(R.id.textView_kotae_mojigoi4);
                        ((ContentViewHolder) holder).tvScript = rowView.findViewById(R.id.textView_script);
                        ((ContentViewHolder) holder).linearKotae = rowView.findViewById(R.id.linear_kaitou_cyoukai);
                        ((ContentViewHolder) holder).linearKaitou = rowView.findViewById(R.id.linear_cyoukai_kaitou_wake);
                        ((ContentViewHolder) holder).ivSyasin = rowView.findViewById(R.id.imageView_cyoukai_syasin);
                        ((ContentViewHolder) holder).linearKaitouAll = rowView.findViewById(R.id.linear_cyoukai_kaitou_wake_all);
                        ((ContentViewHolder) holder).tvKaitouWake = rowView.findViewById(R.id.textView_cyoukai_kaitou_wake);
                        ((ContentViewHolder) holder).ivPlay = rowView.findViewById(R.id.imageview_play_cyoukai);

                        ((ContentViewHolder) holder).tvKotae1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // Unchecking fires this listener too; returning on false lets
                                // uncheckAnswer clear the other options without calling back into
                                // resetCheckedKaitou.
                                if (!b) {
                                    return;
                                }
                                CyoukaiAdapter.this.resetCheckedKaitou(compoundButton);
                            }
                        });
                        ((ContentViewHolder) holder).tvKotae2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (!b) {
                                    return;
                                }
                                CyoukaiAdapter.this.resetCheckedKaitou(compoundButton);
                            }
                        });
                        ((ContentViewHolder) holder).tvKotae3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (!b) {
                                    return;
                                }
                                CyoukaiAdapter.this.resetCheckedKaitou(compoundButton);
                            }
                        });
                        ((ContentViewHolder) holder).tvKotae4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (!b) {
                                    return;
                                }
                                CyoukaiAdapter.this.resetCheckedKaitou(compoundButton);
                            }
                        });

                        ((ContentViewHolder) holder).tvKaitouWake.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position comes from the tag set on each bind, not from the
                                // row first inflated, because the view may since have been
                                // recycled for another row.
                                int index = (int) view.getTag();
                                CyoukaiClientModel model = productModels.get(index);
                                View rootView = (View) view.getParent();
                                // The block is looked up in the clicked view's parent, so the
                                // layout must keep the label and the collapsible block under the
                                // same parent.
                                View v = rootView.findViewById(R.id.linear_cyoukai_kaitou_wake_all);

                                // Storing the state on the model lets getView restore it when the
                                // row is rebound later.
                                if (model.isCollapse() == false) {
                                    Utility.collapse(v);
                                    model.setCollapse(true);
                                } else {
                                    Utility.expand(v);
                                    model.setCollapse(false);
                                }
                            }
                        });

                        ((ContentViewHolder) holder).ivPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final int index = (int) view.getTag();
                                // The play button does nothing unless the fragment also implements
                                // OnPlayListener.
                                if (onNKyuListenner instanceof OnPlayListener) {
                                    int currentIndex = playingIndex.getPosition();
                                    playingIndex.setPosition(index);
                                    // Switching rows resets the previous row's icon to play;
                                    // updateView also clears the playing flag, which the else
                                    // branch below sets back to true.
                                    if (currentIndex != index) {
                                        updateView(currentIndex, false);
                                    }

                                    // A tap on the current row toggles play and pause and marks it
                                    // as current; a tap on another row always starts playing.
                                    if (index == currentIndex) {
                                        playingIndex.togglePlaying();
                                        playingIndex.setCurrent(true);
                                    } else {
                                        playingIndex.setPlaying(true);
                                        playingIndex.setCurrent(false);
                                    }

                                    // The icon is chosen after playPause returns, so any change
                                    // that callback makes to the playing flag is shown.
                                    final ImageView vIcon = (ImageView) view;
                                    ((OnPlayListener) onNKyuListenner).playPause(playingIndex);

                                    if (!playingIndex.isPlaying()) {
                                        vIcon.setImageDrawable(ContextCompat.getDrawable(CyoukaiAdapter.this.context.getContext(), R.drawable.selector_play_icon));
                                    } else {
                                        vIcon.setImageDrawable(ContextCompat.getDrawable(CyoukaiAdapter.this.context.getContext(), R.drawable.selector_pause_icon));
                                    }
                                }
                            }
                        });

                        break;
                    case TYPE_SEPARATOR:
                        holder = new HeaderViewHolder();
                        rowView = inflater.inflate(R.layout.channel_header, null);
                        holder.tvBangou = rowView.findViewById(R.id.textView_channel_header);
                        break;
                }
                rowView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) rowView.getTag();
            }

            final CyoukaiClientModel pm = productModels.get(position);
            if (type == TYPE_ITEM) {
                ((ContentViewHolder) holder).linearKotae.setTag(new int[]{pm.getAnswer(), position});
                ((ContentViewHolder) holder).tvKaitouWake.setTag(position);
                ((ContentViewHolder) holder).ivPlay.setTag(position);
            }

            switch (type) {
                case TYPE_ITEM:
                    ContentViewHolder childHolder = (ContentViewHolder) holder;
                    childHolder.tvBangou.setText(pm.getBangou());

                    // A null option array hides the whole option block; up to four options get
                    // text, and any beyond the fourth are not shown.
                    if (pm.getKotae() == null) {
                        childHolder.linearKotae.setVisibility(View.GONE);
                    } else {
                        childHolder.linearKotae.setVisibility(View.VISIBLE);
                        if (pm.getKotae() != null && pm.getKotae().length >= 1) {
                            childHolder.tvKotae1.setText(pm.getKotae()[0] + "  ");
                            childHolder.tvKotae1.setVisibility(View.VISIBLE);
                        } else {
                            childHolder.tvKotae1.setVisibility(View.GONE);
                        }

                        if (pm.getKotae() != null && pm.getKotae().length >= 2) {
                            childHolder.tvKotae2.setText(pm.getKotae()[1] + "  ");
                            childHolder.tvKotae2.setVisibility(View.VISIBLE);
                        } else {
                            childHolder.tvKotae2.setVisibility(View.GONE);
                        }

                        if (pm.getKotae() != null && pm.getKotae().length >= 3) {
                            childHolder.tvKotae3.setText(pm.getKotae()[2] + "  ");
                            childHolder.tvKotae3.setVisibility(View.VISIBLE);
                        } else {
                            childHolder.tvKotae3.setVisibility(View.GONE);
                        }


                        if (pm.getKotae() != null && pm.getKotae().length >= 4) {
                            childHolder.tvKotae4.setText(pm.getKotae()[3] + "  ");
                            childHolder.tvKotae4.setVisibility(View.VISIBLE);
                        } else {
                            childHolder.tvKotae4.setVisibility(View.GONE);
                        }
                    }
                    // Old explanation views are removed before new ones are inflated, so a
                    // recycled row does not pile up children from earlier binds.
                    if (pm.getKaitouWakes() != null && pm.getKaitouWakes().size() > 0) {
                        LayoutInflater mInflater = context.getLifecycleActivity().getLayoutInflater();
                        View vCurrent;
                        childHolder.linearKaitou.removeAllViews();
                        for (KaitouWakeModel kaitouWake : pm.getKaitouWakes()) {
                            vCurrent = mInflater.inflate(R.layout.kaitou_wake_view, null);
                            TextView tvWakeJp = vCurrent.findViewById(R.id.textView_kaitou_wake_jp);
                            TextView tvWakeVi = vCurrent.findViewById(R.id.textView_kaitou_wake_vn);
                            TextView tvWakeVnese = vCurrent.findViewById(R.id.textView_kaitou_wake_vnese);
                            tvWakeJp.setText(kaitouWake.getWakeJp());
                            tvWakeVi.setText(kaitouWake.getWakeVn());
                            tvWakeVnese.setText(kaitouWake.getWakeVnese());
                            // The third explanation line is shown only when it has text and the
                            // translation type is vietnamese.
                            tvWakeVnese.setVisibility((Utility.isNotNullOrEmpty(kaitouWake.getWakeVnese())
                                    && translateType == TranslateType.vietnamese) ? View.VISIBLE : View.GONE);
                            childHolder.linearKaitou.addView(vCurrent);
                        }
                    }
                    if (Utility.isNotNullOrEmpty(pm.getScript())) {
                        childHolder.tvScript.setVisibility(View.VISIBLE);
                        childHolder.tvScript.setText(Utility.fromHtml(pm.getScript()));
                    } else {
                        childHolder.tvScript.setVisibility(View.GONE);
                    }

                    if (pm.isCollapse()) {
                        childHolder.linearKaitouAll.setVisibility(View.GONE);
                    } else {
                        childHolder.linearKaitouAll.setVisibility(View.VISIBLE);
                    }
                    if (Utility.isNotNullOrEmpty(pm.getSyashin())) {
                        childHolder.ivSyasin.setVisibility(View.VISIBLE);
                        // Resizing to a height of 0 makes Picasso keep the image's aspect ratio at
                        // the chosen width.
                        Picasso.get().load(pm.getSyashin()).resize(maxWidthSyasin, 0).into(childHolder.ivSyasin);
                    } else {
                        childHolder.ivSyasin.setVisibility(View.GONE);
                    }

                    // Restores the saved answer; setting a radio checked here also runs its
                    // listener, which re-records the same answer without changing the score
                    // because the button is not pressed.
                    recheckKaitouRadio(position, childHolder, pm);

                    if (Utility.isNotNullOrEmpty(pm.getMp3())) {
                        childHolder.ivPlay.setVisibility(View.VISIBLE);
                    } else {
                        childHolder.ivPlay.setVisibility(View.GONE);
                    }

                    // Only the row at the shared playing position can show the pause icon, and
                    // only while its playing flag is set.
                    int currentIndex = playingIndex.getPosition();
                    if (position == currentIndex) {
                        childHolder.ivPlay.setImageDrawable(ContextCompat.getDrawable(context.getContext(),
                                playingIndex.isPlaying() ? R.drawable.selector_pause_icon : R.drawable.selector_play_icon));
                    } else {
                        childHolder.ivPlay.setImageDrawable(ContextCompat.getDrawable(context.getContext(), R.drawable.selector_play_icon));
                    }

                    // Visibility of the four options is set again from the array length: all are
                    // hidden, then one is shown per option up to four. This matches the earlier
                    // block, whose text values stay in place.
                    childHolder.tvKotae1.setVisibility(View.GONE);
                    childHolder.tvKotae2.setVisibility(View.GONE);
                    childHolder.tvKotae3.setVisibility(View.GONE);
                    childHolder.tvKotae4.setVisibility(View.GONE);

                    if (pm.getKotae() != null) {
                        for (int i = 0; i < pm.getKotae().length; i++) {
                            if (i == 0) {
                                childHolder.tvKotae1.setVisibility(View.VISIBLE);
                            } else if (i == 1) {
                                childHolder.tvKotae2.setVisibility(View.VISIBLE);
                            } else if (i == 2) {
                                childHolder.tvKotae3.setVisibility(View.VISIBLE);
                            } else if (i == 3) {
                                childHolder.tvKotae4.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    break;
                case TYPE_SEPARATOR:
                    holder.tvBangou.setText(pm.getMondai());
                    break;
            }

            return rowView;
        }
    }


    /**
     * The adapter position is converted to a child index of the list view; a row scrolled out of
     * view gives null, and the method then returns without changing the playing flag.
     */
    public void updateView(int position, boolean isPlaying) {
        final View v = context.lvGoi.getChildAt(position - context.lvGoi.getFirstVisiblePosition());

        if (v == null)
            return;
        if (playingIndex != null) {
            playingIndex.setPlaying(isPlaying);
        }
        final ImageView ivPlay = v.findViewById(R.id.imageview_play_cyoukai);
        if (ivPlay != null) {
            ivPlay.setImageDrawable(ContextCompat.getDrawable(context.getContext(), isPlaying ? R.drawable.selector_pause_icon : R.drawable.selector_play_icon));
        }
    }

    protected void recheckKaitouRadio(int position, ContentViewHolder childHolder, CyoukaiClientModel pm) {
        // Every option is cleared and its check icon removed first, since a recycled view may
        // still carry the state of another row.
        childHolder.tvKotae1.setChecked(false);
        childHolder.tvKotae2.setChecked(false);
        childHolder.tvKotae3.setChecked(false);
        childHolder.tvKotae4.setChecked(false);

        childHolder.tvKotae1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        childHolder.tvKotae2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        childHolder.tvKotae3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        childHolder.tvKotae4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (getCheckedKaitou(position) == 0) { // 回答選択前
            // An unanswered row whose bangou contains "れい", ignoring case, keeps its options
            // unclickable; every other unanswered row can be answered.
            if (Utility.containIgnoreCase(pm.getBangou(), "れい")) {
                setKaitouClickable(childHolder, false);
            } else {
                setKaitouClickable(childHolder, true);
            }
            return;
        }

        // A saved value outside 1–4 leaves every option unchecked and clickable, while the correct
        // option is still marked below.
        boolean checked = false;
        if (getCheckedKaitou(position) == 1) { //1に回答
            childHolder.tvKotae1.setChecked(true);
            checked = true;
        } else if (getCheckedKaitou(position) == 2) { //2に回答
            childHolder.tvKotae2.setChecked(true);
            checked = true;
        } else if (getCheckedKaitou(position) == 3) { //3に回答
            childHolder.tvKotae3.setChecked(true);
            checked = true;
        } else if (getCheckedKaitou(position) == 4) { //4に回答
            childHolder.tvKotae4.setChecked(true);
            checked = true;
        }

        if (checked) { // 回答選択後
            setKaitouClickable(childHolder, false);
        } else {
            setKaitouClickable(childHolder, true);
        }

        // The check icon goes on the right-hand side of the correct option, so a stored answer
        // shows both the user's choice and the right one.
        if (pm.getAnswer() == 1) {
            childHolder.tvKotae1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        } else if (pm.getAnswer() == 2) {
            childHolder.tvKotae2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        } else if (pm.getAnswer() == 3) {
            childHolder.tvKotae3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        } else if (pm.getAnswer() == 4) {
            childHolder.tvKotae4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        }
    }

    private void setKaitouClickable(ContentViewHolder childHolder, boolean clickable) {
        childHolder.tvKotae1.setClickable(clickable);
        childHolder.tvKotae2.setClickable(clickable);
        childHolder.tvKotae3.setClickable(clickable);
        childHolder.tvKotae4.setClickable(clickable);
    }

    @Override
    protected void resetCheckedKaitou(CompoundButton compoundButton) {
        try {
            boolean isCorrect = false;
            // The option container holding the tag must sit exactly three parents above each radio
            // button; a change to that nesting in the layout breaks the lookup.
            View lc = (View) compoundButton.getParent().getParent().getParent();
            int[] kaitou = (int[]) lc.getTag();
            RadioButton tvKotae1;
            RadioButton tvKotae2;
            RadioButton tvKotae3;
            RadioButton tvKotae4;
            tvKotae1 = lc.findViewById(R.id.textView_kotae_mojigoi1);
            tvKotae2 = lc.findViewById(R.id.textView_kotae_mojigoi2);
            tvKotae3 = lc.findViewById(R.id.textView_kotae_mojigoi3);
            tvKotae4 = lc.findViewById(R.id.textView_kotae_mojigoi4);

            // Each button is compared by id: the tapped one writes its number 1–4 into
            // checkedKaitou and sets isCorrect, and the others are unchecked.
            if (compoundButton.getId() == tvKotae1.getId()) {
                checkedKaitou[kaitou[1]] = 1;
                isCorrect = (kaitou[0] == 1);
            } else {
                uncheckAnswer(tvKotae1);
            }

            if (compoundButton.getId() == tvKotae2.getId()) {
                checkedKaitou[kaitou[1]] = 2;
                isCorrect = (kaitou[0] == 2);
            } else {
                uncheckAnswer(tvKotae2);
            }

            if (compoundButton.getId() == tvKotae3.getId()) {
                checkedKaitou[kaitou[1]] = 3;
                isCorrect = (kaitou[0] == 3);
            } else {
                uncheckAnswer(tvKotae3);
            }

            if (compoundButton.getId() == tvKotae4.getId()) {
                checkedKaitou[kaitou[1]] = 4;
                isCorrect = (kaitou[0] == 4);
            } else {
                uncheckAnswer(tvKotae4);
            }

            // After any answer all four options are locked, so a row can be answered only once.
            tvKotae1.setClickable(false);
            tvKotae2.setClickable(false);
            tvKotae3.setClickable(false);
            tvKotae4.setClickable(false);

            if (kaitou[0] == 1) {
                tvKotae1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (kaitou[0] == 2) {
                tvKotae2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (kaitou[0] == 3) {
                tvKotae3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (kaitou[0] == 4) {
                tvKotae4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            }


            // The score code is 1 for a correct tap and 2 for a wrong one, but 0 when the button
            // was not pressed, as when recheckKaitouRadio checks it during a bind. For example,
            // with answer 3 and a tap on option 2, checkedKaitou gets 2, option 3 gets the icon
            // and resetTextviewScore receives 2.
            int index = isCorrect ? 1 : 2;
            index = compoundButton.isPressed() ? index : 0;
            context.resetTextviewScore(index);

        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    @Override
    protected void uncheckAnswer(RadioButton compoundButton) {
        // This fires the checked-change listener with false, which returns at once.
        compoundButton.setChecked(false);
    }

    @Override
    protected void setChannelClickListener(View view) {
        try {
            // Does nothing when the tag is null; with the int pair set in getView, the answer and
            // the position are passed on.
            int[] kaitou = (int[]) view.getTag();
            if (kaitou != null) {
                onNKyuListenner.onNKyuClick(kaitou[0], kaitou[1]);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    /**
     * Holds the views of a question row so rebinding does not repeat findViewById; it reuses
     * tvBangou from HeaderViewHolder for the bangou text.
     */
    protected class ContentViewHolder extends HeaderViewHolder {
        public RadioButton tvKotae1;
        public RadioButton tvKotae2;
        public RadioButton tvKotae3;
        public RadioButton tvKotae4;
        public TextView tvScript;
        public ImageView ivPlay;
        public RecyclingImageView ivSyasin;
        public LinearLayout linearKotae;
        public LinearLayout linearKaitou;
        public LinearLayout linearKaitouAll;
        public TextView tvKaitouWake;
    }

    /**
     * Used directly for separator rows, whose only view is the header text that is set from the
     * model's mondai.
     */
    protected class HeaderViewHolder {
        public TextView tvBangou;
    }

    @Override
    public void clearData() {
        // Empties the list shared with the caller; checkedKaitou keeps its length, and
        // out-of-range reads of it already return 0.
        productModels.clear();
        notifyDataSetChanged();
    }
}
