/*
 * Kanji screen: a pager of kanji pages with tabs and an up arrow. A switch pushes each of its
 * changes to the attached fragments that implement OnKanjiFrgCallback, passing the switch state as
 * both arguments.
 */
package entertainment.jlptpractice.nihongo;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.platform.library.PagerSlidingTabStrip;

import entertainment.jlptpractice.nihongo.adapter.KanjiPagerAdapter;
import entertainment.jlptpractice.nihongo.interfaces.OnKanjiFrgCallback;
import entertainment.jlptpractice.nihongo.interfaces.OnKanjiInfo;

/**
 * The kanji screen: one page per range of kanji_pager_title; the switch hides the example words.
 */
public class KanjiActivity extends CompactActivityBase implements OnKanjiInfo {
    private SwitchCompat switchRei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kanji_activity);
        switchRei = findViewById(R.id.switch_kanji_rei);
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        ViewPager pager = findViewById(R.id.pager);
        // The adapter is set before tabs.setViewPager, which builds one tab per page from it.
        pager.setAdapter(new KanjiPagerAdapter(this, getSupportFragmentManager()));
        tabs.setViewPager(pager);
        enableBackArrow();

        switchRei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only fragments the manager holds right now are reached; a page created later
                // sees the switch only through isChecked.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof OnKanjiFrgCallback)
                        ((OnKanjiFrgCallback) fragment).setSwitchChange(isChecked, isChecked);
                }
            }
        });
    }

    @Override
    public boolean isChecked() {
        return switchRei.isChecked();
    }
}
