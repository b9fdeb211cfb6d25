/*
 * Reuses ShikenActivity with the tab strip hidden and switching disabled, building a
 * RensyuDetailPagerAdapter from the CHANNEL_MODEL_INTENT flag, which defaults to true when absent.
 */
package entertainment.jlptpractice.nihongo;

import android.view.View;

import entertainment.jlptpractice.nihongo.adapter.RensyuDetailPagerAdapter;

public class RensyuDetailActivity extends ShikenActivity {

    @Override
    protected void initializePagerAdapter() {
        tabs.setTabSwitch(false);
        tabs.setVisibility(View.GONE);
        boolean isMojigoi = getIntent().getBooleanExtra("CHANNEL_MODEL_INTENT", true);
        mainPagerAdapter = new RensyuDetailPagerAdapter(this, getSupportFragmentManager(), isMojigoi);
    }

    @Override
    protected void setViewLayout(){
        setContentView(R.layout.rensyu_activity);
    }
}
