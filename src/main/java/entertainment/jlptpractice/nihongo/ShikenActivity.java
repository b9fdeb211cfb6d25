/*
 * Hosts a tabbed pager of test pages, an action-bar score display that fragments update through
 * updateMojiGoiScore, and interstitial pacing through static counters shared by every instance.
 * onCreate calls the overridable setViewLayout and initializePagerAdapter, which subclasses
 * replace, before attaching the adapter to the pager. Between onResume and onPause or onDestroy
 * the activity is registered as the App's current activity, and media players are stopped on pause
 * and on destroy.
 */
package entertainment.jlptpractice.nihongo;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.platform.library.PagerSlidingTabStrip;
import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.adapter.ShikenPagerAdapter;
import entertainment.jlptpractice.nihongo.configuration.CommonEx;
import entertainment.jlptpractice.nihongo.interfaces.OnCallbackFragment;
import entertainment.jlptpractice.nihongo.interfaces.OnMediaPlayerCallback;
import entertainment.jlptpractice.nihongo.interfaces.OnPlayListener;

/**
 * The Activity for the test pages
 */
public class ShikenActivity extends CompactActivityBase implements OnCallbackFragment, OnMediaPlayerCallback {
    public ShikenPagerAdapter mainPagerAdapter;

    //The variable refer to ViewPager
    public ViewPager pager;
    //PagerSlidingTabStrip
    public PagerSlidingTabStrip tabs;
    private Animation animZoomIn;
    /**
     * Static, so counts carry over between activity instances.
     */
    public static int maxAds;
    static int countAds = 0;

    public static int nativeAds = 11;
    public static int homeAds;
    static int countHomeAds = 0;

    SharedPreferenceUtil sharedPreferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewLayout();
        initializeFacebookAds();
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);

        sharedPreferenceUtil = new SharedPreferenceUtil(this, "REMOVE_ADS_PREFS");

        String[] titles = getResources().getStringArray(R.array.shiken_pager_title);

        // Keeping every page offscreen stops fragments from being torn down while swiping, so
        // their loaded adapters survive.
        pager.setOffscreenPageLimit(titles.length);

        // Set the Viewpager margin
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F,
                        getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Must run before setAdapter, because it assigns mainPagerAdapter.
        initializePagerAdapter();

        // Sets the tab scroll offset to 40% of the screen width.
        tabs.setScrollOffset((int) (Utility.getResolution(this).getWidth() * 0.4));

        pager.setAdapter(mainPagerAdapter);
        tabs.setViewPager(pager);

        enableBackArrow();
        animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);

        String detailProgram = getIntent().getStringExtra("DETAIL_PROGRAM_URL");

        // The title is replaced only when the intent carries a name, as RensyuFragment provides.
        if (Utility.isNotNullOrEmpty(detailProgram)) {
            getSupportActionBar().setTitle(detailProgram);
        }

        // onResume and clearReferences depend on this reference.
        mMyApp = (App)this.getApplicationContext();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back action runs first, then the count. An interstitial is shown once the count
        // exceeds homeAds, and never when homeAds is 0 or less. For example, with homeAds 2 the
        // third press shows one and resets the count.
        countHomeAds++;
        if (countHomeAds > homeAds && homeAds > 0){
            countHomeAds = 0;
            showInterstitialAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMyApp.setCurrentActivity(this);
    }

    /**
     * Returns true on every maxAds-th call and resets the shared count. For example, with maxAds 3
     * the calls give false, false, true. If maxAds is 1 or less, every call returns true.
     */
    public static boolean isReadyAds(){
        countAds += 1;
        if (countAds >= maxAds){
            countAds = 0;
            return true;
        }
        return false;
    }

    @Override
    public void showInterstitialAds(){
        // Does nothing when the REMOVE_ADS preference is true.
        if (sharedPreferenceUtil != null && sharedPreferenceUtil.getBooleanValue("REMOVE_ADS")){
            return;
        }
        App.getInstance().showInterstitialAds();
    }

    protected App mMyApp;

    /**
     * Clear references to the current activity when it is being closed
     */
    private void clearReferences(){
        // Clears the App's reference only if it still points here, so an activity that registered
        // later is not unset.
        if (this.equals(mMyApp.getCurrentActivity()))
            mMyApp.setCurrentActivity(null);
    }

    protected void setViewLayout(){
        setContentView(R.layout.shiken_activity);
    }
    @Override
    public void onPause() {
        super.onPause();
        clearReferences();
        // A pause passes false to fireOnStopMediaPlayers, while onDestroy passes true.
        CommonEx.getINSTANCE().fireOnStopMediaPlayers(false);
    }

    protected void initializePagerAdapter(){
        mainPagerAdapter = new ShikenPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds five always-visible action views in this order: a blank spacer, a thumbs-up icon,
        // the good score, a thumbs-down icon and the bad score. The score views show placeholder
        // text until the first updateMojiGoiScore call.
        tvGoodScore = createTextViewScore(false);
        tvBadScore = createTextViewScore(true);

        ivGood = new ImageView(this);
        ivGood.setImageResource(R.drawable.ic_thumb_up_white_24dp);
        LinearLayout.LayoutParams layoutParamsImageView
                = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsImageView.setMargins(20, 0, 0, 0);

        ivBad = new ImageView(this);
        ivBad.setImageResource(R.drawable.ic_thumb_down_white_24dp);

        tvGoodScore.setPadding(0, 0, 20, 0);

        TextView tvTemp = new TextView(this);
        tvTemp.setText("       ");

        menu.add(Menu.NONE, 99, 1, "").setActionView(tvTemp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 100, 1, "").setActionView(ivGood).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 101, 2, "").setActionView(tvGoodScore).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 102, 3, "").setActionView(ivBad).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 103, 4, "").setActionView(tvBadScore).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReferences();
        // Any failure while stopping players is logged so that destruction completes.
        try {
            CommonEx.getINSTANCE().fireOnStopMediaPlayers(true);
        } catch (Exception ex) {
            Log.e("ERROR", ex.getMessage() + ":" + ex.toString());
        }
    }

    private TextView tvGoodScore;
    private TextView tvBadScore;
    private ImageView ivGood;
    private ImageView ivBad;
    private Menu menu;

    /**
     * The bad-score view gets wider right padding, since it sits last in the bar.
     */
    private TextView createTextViewScore(boolean isBad) {
        TextView tvScore = new TextView(this);
        tvScore.setText("4/32");
        if (isBad) {
            tvScore.setPadding(5, 0, 10, 0);
        } else {
            tvScore.setPadding(5, 0, 5, 0);
        }
        tvScore.setTypeface(null, Typeface.BOLD);
        Utility.setMediumAppearance(this, tvScore);
        tvScore.setTextColor(Color.WHITE);

        return tvScore;
    }

    @Override
    public void updateMojiGoiScore(int countWord, int countGood, int countBad, int value){
        try{
            if (value == 1) {
                if (ivGood != null)
                    ivGood.startAnimation(animZoomIn);
            } else if(value == 2){
                if (ivBad != null)
                    ivBad.startAnimation(animZoomIn);
            }
            if (tvGoodScore != null)
                tvGoodScore.setText(" " + countGood + "/" + countWord);
            if (tvBadScore != null)
                tvBadScore.setText("" + countBad);
        }catch (Exception e){
        }
    }

    @Override
    public void playPauseCallback(boolean isPlaying){
        // The pager adapter's instantiateItem returns the fragment for the current page. The play
        // state is forwarded only if that fragment implements OnPlayListener.
        Fragment fragment = (Fragment) mainPagerAdapter.instantiateItem(pager, pager.getCurrentItem()); // the page's own fragment
        if (fragment instanceof OnPlayListener)
            ((OnPlayListener)fragment).playPauseCallback(isPlaying);
    }
}
