/*
 * Builds one KanjiFragment page for each entry in R.array.kanji_pager_title. Each title is read as
 * a number range "start-end", and the page's fragment receives that range together with its page
 * index as arguments.
 */
package entertainment.jlptpractice.nihongo.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import entertainment.jlptpractice.nihongo.KanjiActivity;
import entertainment.jlptpractice.nihongo.KanjiFragment;
import entertainment.jlptpractice.nihongo.R;

public class KanjiPagerAdapter extends FragmentPagerAdapter {
    protected KanjiActivity context;

    protected String[] title;

    public KanjiPagerAdapter(KanjiActivity context, FragmentManager fm) {
        super(fm);
        this.context = context;

        title = context.getResources().getStringArray(R.array.kanji_pager_title);
    }

    public KanjiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // For a title "1 - 100", splitting on "-" and trimming gives START_KANJI_ID 1 and
        // END_KANJI_ID 100; a title without a dash or with non-numeric parts throws here.
        Bundle bundle = new Bundle(3);
        Fragment fragment = new KanjiFragment();
        bundle.putInt("FRAGMENT_ID", position);
        String[] countChar = title[position].split("-");
        bundle.putInt("START_KANJI_ID", Integer.parseInt(countChar[0].trim()));
        bundle.putInt("END_KANJI_ID", Integer.parseInt(countChar[1].trim()));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public int getCount() {
        // One page per title, so the title array also sets the page count.
        return title.length;
    }
}
