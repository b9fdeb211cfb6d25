/*
 * Shows one page of vocabulary questions in a list and reports the running score to the hosting
 * activity. The adapter field doubles as the loaded flag: loadData starts a ShikenAsyn task only
 * while it is null, and the swipe-refresh handler nulls it to force a reload. Loading can be
 * triggered in three places: creation when this page is the active one, the page becoming visible,
 * or a pull-to-refresh. Row clicks expand or collapse a detail area, and the floating button
 * switches the adapter's translation mode, sometimes followed by an interstitial ad.
 */
package entertainment.jlptpractice.nihongo;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;
import com.github.edsergeev.TextFloatingActionButton;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.adapter.CyoukaiAdapter;
import entertainment.jlptpractice.nihongo.adapter.MojiGoiAdapter;
import entertainment.jlptpractice.nihongo.enumtype.ShikenType;
import entertainment.jlptpractice.nihongo.interfaces.OnCallbackFragment;
import entertainment.jlptpractice.nihongo.interfaces.OnNKyuListenner;
import entertainment.jlptpractice.nihongo.model.MojiGoiClientModel;
import entertainment.jlptpractice.nihongo.model.TranslateType;
import entertainment.jlptpractice.nihongo.taskmanager.ShikenAsyn;

public class MojiGoiFragment extends FragmentBase implements OnNKyuListenner {
    public TextFloatingActionButton fabVietnamese;

    public ProgressBar pbWaiting;
    public int nkyulistId;

    public ListView lvGoi = null;

    public MojiGoiAdapter adapter;
    public ShikenType shikenType = ShikenType.MojiGoi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(getLayoutId(), container, false);
        initializeAdmob(rootView);

        initializeControls(rootView);

        // The arguments bundle must hold FRAGMENT_ID and CHANNEL_BUNDER_ID. If this page is the
        // active one, activeItemIndex is set to -1 so that only this first matching creation loads
        // eagerly.
        int id = getArguments().getInt("FRAGMENT_ID");
        nkyulistId = getArguments().getInt("CHANNEL_BUNDER_ID");
        if (id == activeItemIndex) {
            activeItemIndex = -1;
            loadData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads owned by the adapter are released only when an adapter was created.
        if(adapter != null)
            adapter.destroyAds();
    }

    @Override
    public void addNativeAd(com.facebook.ads.NativeAd nativeAd) {
        super.addNativeAd(nativeAd);
        // When an ad arrives before the data has loaded, only the base class receives it.
        if(adapter != null){
            adapter.addNativeAd(nativeAd, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached, so without a context nothing is
        // loaded yet.
        if (isVisibleToUser && adapter == null && getContext()!= null) {
            loadData();
        }
        // Each time the page is shown, the action-bar score is recomputed for this page with value
        // 0, which plays no icon animation.
        if (isVisibleToUser && getContext() != null){
            resetTextviewScore(0);
        }
    }

    private void initializeControls(View rootView) {
        pbWaiting = rootView.findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);
        lvGoi = rootView.findViewById(R.id.listview_goi);

        fabVietnamese = rootView.findViewById(R.id.fab_vietnamese);

        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is nulled so that the guard in loadData lets a new task run. The
                // spinner is stopped at once rather than when that task finishes.
                if (adapter != null)
                    adapter.clearData();
                adapter = null;
                loadData();
                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();

        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Rows of a CyoukaiAdapter never toggle.
                    if (adapter instanceof CyoukaiAdapter)
                        return;
                    // A row toggles only if getMondaiWake or getKotaeWake has text. When both are
                    // empty there is nothing to expand.
                    if (!Utility.isNotNullOrEmpty(((MojiGoiClientModel)adapter.getItem(position)).getMondaiWake()) && !Utility.isNotNullOrEmpty(((MojiGoiClientModel)adapter.getItem(position)).getKotaeWake()))
                        return;

                    View relativeView = view.findViewById(R.id.relative_mojigoi);

                    // The state is written to the model as well as animated on the view. Any
                    // exception here is logged and the click is ignored.
                    if (relativeView.getVisibility() == View.VISIBLE) {
                        // its visible
                        Utility.collapse(relativeView);
                        ((MojiGoiClientModel)adapter.getItem(position)).setCollapse(true);
                    } else {
                        // either gone or invisible
                        Utility.expand(relativeView);
                        ((MojiGoiClientModel)adapter.getItem(position)).setCollapse(false);
                    }
                } catch (Exception e) {
                    Utility.printStackTrace(e);
                }
            }
        });

        // The button starts with the off icon.
        fabVietnamese.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        fabVietnamese.setImageResource(R.drawable.ic_draft_n_black_off);
        fabVietnamese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter != null){
                    // Toggles between vietnamese and none, and any other value becomes vietnamese.
                    // Each toggle also advances the shared isReadyAds counter, and an interstitial
                    // is requested only when that counter comes due.
                    adapter.translateType = (adapter.translateType == TranslateType.vietnamese ?
                            TranslateType.none : TranslateType.vietnamese);
                    adapter.notifyDataSetChanged();
                    fabVietnamese.setImageResource(adapter.translateType == TranslateType.vietnamese ?
                            R.drawable.ic_draft_n_black : R.drawable.ic_draft_n_black_off);
                    if(ShikenActivity.isReadyAds()){
                        if(getLifecycleActivity() instanceof OnCallbackFragment){
                            ((OnCallbackFragment)getLifecycleActivity()).showInterstitialAds();
                        }
                    }
                }
            }
        });

        // Leaves adapter null so the first loadData call after the views exist can start a task.
        adapter = null;
    }

    /**
     * Starts ShikenAsyn with this fragment only when no adapter is set yet.
     */
    protected synchronized void loadData() {
        if (adapter != null)
            return;
        new ShikenAsyn(this).execute();
    }

    @Override
    public void onNKyuClick(int position, int kyuId) {
    }

    /**
     * Update Textview Score.
     */
    public void resetTextviewScore(int value) {
        // Rows of type TYPE_ITEM or TYPE_FLAT_ITEM count as words. A checked answer above 0 counts
        // as good when it equals the model's kaitou and as bad otherwise, and unanswered rows add
        // nothing. For example, three question rows checked 2 (correct 2), 1 (correct 3) and 0
        // give 3 words, 1 good and 1 bad.
        if (adapter == null)
            return;
        int countGood = 0;
        int countBad = 0;
        int countWord = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            MojiGoiClientModel model = (MojiGoiClientModel) adapter.getItem(i);

            if (model.getType() == MojiGoiAdapter.TYPE_ITEM || model.getType() == MojiGoiAdapter.TYPE_FLAT_ITEM) {
                countWord++;
                int kaitou = adapter.getCheckedKaitou(i);
                if (kaitou > 0) {
                    if (kaitou == model.getKaitou()) {
                        countGood++;
                    } else {
                        countBad++;
                    }
                }
            }
        }

        // The counts and value are pushed only when the host implements OnCallbackFragment.
        // ShikenActivity animates the good icon for value 1 and the bad icon for 2.
        if (getLifecycleActivity() instanceof OnCallbackFragment) {
            ((OnCallbackFragment)getLifecycleActivity()).updateMojiGoiScore(countWord, countGood, countBad, value);
        }
    }

    public int getLayoutId() {
        return R.layout.mojigoi_fragment;
    }
}
