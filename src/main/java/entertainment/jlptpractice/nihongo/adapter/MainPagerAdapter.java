/*
 * Backs a view pager whose page titles come from a string-array resource read once in the
 * constructor. Position 0 builds a new JlptFragment and position 1 a RensyuFragment, and each gets
 * an arguments bundle before it is returned.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import entertainment.jlptpractice.nihongo.JlptFragment;
import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.RensyuFragment;
import entertainment.jlptpractice.nihongo.enumtype.KyuType;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    /**
     * Indexed by page position, so entry 0 titles the JlptFragment page.
     */
    private String[] title;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;

        title = context.getResources().getStringArray(R.array.main_pager_title);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle(2);
        switch (position) {
            case 0:
                fragment = new JlptFragment();
                break;
            case 1:
                fragment = new RensyuFragment();
                break;
        }
        // Each page receives its own position plus KyuType.N5, so both pages start at N5.
        bundle.putInt("FRAGMENT_ID", position);
        bundle.putSerializable("FRAGMENT_ACTIVE_ID", KyuType.N5);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public int getCount() {
        // The page count follows the resource array length.
        return title.length;
    }
}
