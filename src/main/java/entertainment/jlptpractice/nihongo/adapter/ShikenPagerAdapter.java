/*
 * Supplies a ViewPager with three test sections, mapping position 0, 1 and 2 to the vocabulary,
 * grammar/reading and listening fragments. Titles come from a string array resource, and the page
 * count equals that array's length. The level id is read once from the activity's intent and
 * passed to every fragment with its position.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import entertainment.jlptpractice.nihongo.BunpouDokkaiFragment;
import entertainment.jlptpractice.nihongo.CyoukaiFragment;
import entertainment.jlptpractice.nihongo.MojiGoiFragment;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.ShikenActivity;

public class ShikenPagerAdapter extends FragmentPagerAdapter {

    protected String[] title;
    protected ShikenActivity context;
    protected int nkyuId;

    public ShikenPagerAdapter(ShikenActivity context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.title = this.context.getResources().getStringArray(R.array.shiken_pager_title);
        // A missing extra yields level id 0.
        nkyuId = context.getIntent().getIntExtra("CHANNEL_ID_INTENT", 0);
    }

    /**
     * Leaves the title, context and level id unset; a subclass using it must assign them before
     * getCount or getPageTitle runs.
     */
    public ShikenPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment f = null;
        Bundle args = new Bundle(2);
        switch (i) {
            case 0:
                f = new MojiGoiFragment();
                break;
            case 1:
                f = new BunpouDokkaiFragment();
                break;
            case 2:
                f = new CyoukaiFragment();
                break;
        }
        // Fragments read these keys to learn which section they show and for which level.
        args.putInt("FRAGMENT_ID", i);
        args.putInt("CHANNEL_BUNDER_ID", nkyuId);
        f.setArguments(args);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public int getCount() {
        // A three-entry title array gives three pages at positions 0 to 2, matching the switch
        // cases in getItem.
        return title.length;
    }
}
