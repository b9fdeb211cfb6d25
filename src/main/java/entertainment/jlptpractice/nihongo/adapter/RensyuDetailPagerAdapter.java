/*
 * Builds the pages of a three-tab practice screen, reusing the base adapter's title lookup, page
 * count and argument passing but loading its own title array. Each page's fragment receives its
 * position and the level id read from the launching intent. The flag given to the constructor
 * chooses whether the first page shows vocabulary or grammar/reading.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import entertainment.jlptpractice.nihongo.BunpouDokkaiFragment;
import entertainment.jlptpractice.nihongo.CyoukaiFragment;
import entertainment.jlptpractice.nihongo.MojiGoiFragment;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.ShikenActivity;

public class RensyuDetailPagerAdapter extends ShikenPagerAdapter {

    private boolean isMojigoi;

    public RensyuDetailPagerAdapter(ShikenActivity context, FragmentManager fm, boolean mojigoi) {
        // The short base constructor loads nothing, so this constructor must set the context,
        // titles and level id itself before the pager asks for a count or titles.
        super(fm);
        this.context = context;
        this.isMojigoi = mojigoi;
        this.title = this.context.getResources().getStringArray(R.array.rensyu_detail_pager_title);
        nkyuId = context.getIntent().getIntExtra("CHANNEL_ID_INTENT", 0);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment f = null;
        Bundle args = new Bundle(2);
        switch (i) {
            case 0:
                // With the flag false, pages 0 and 1 are both BunpouDokkaiFragment and are told
                // apart only by their FRAGMENT_ID argument (0 or 1).
                if (isMojigoi) {
                    f = new MojiGoiFragment();
                } else {
                    f = new BunpouDokkaiFragment();
                }
                break;
            case 1:
                f = new BunpouDokkaiFragment();
                break;
            case 2:
                f = new CyoukaiFragment();
                break;
        }
        args.putInt("FRAGMENT_ID", i);
        args.putInt("CHANNEL_BUNDER_ID", nkyuId);
        f.setArguments(args);
        return f;
    }
}
