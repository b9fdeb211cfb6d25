package entertainment.jlptpractice.nihongo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import entertainment.jlptpractice.nihongo.configuration.Config;

/** The kanji screen, one page per range, with a switch for the example words. */
public class KanjiTest extends AppHarness {

    static KanjiActivity openKanji() {
        MainActivity main = startMain();
        MainScreenTest.chooseLevel(main, Config.KANJI_NAV);
        return follow(main, KanjiActivity.class);
    }

    /**
     * Returns the fragment whose range matches the title of the page at this index.
     */
    static KanjiFragment page(KanjiActivity kanji, int index) {
        ViewPager pager = kanji.findViewById(R.id.pager);
        // Selecting the page and then settling lets the pager create its fragment.
        pager.setCurrentItem(index);
        settle();
        String title = pager.getAdapter().getPageTitle(index).toString();
        for (Fragment fragment : kanji.getSupportFragmentManager().getFragments()) {
            // Every fragment of this activity is taken to be a KanjiFragment; any other kind would
            // throw ClassCastException.
            KanjiFragment page = (KanjiFragment) fragment;
            // Page titles read "startId - endId", which ties each page to its fragment.
            if (title.equals(page.startId + " - " + page.endId))
                return page;
        }
        throw new AssertionError("no page " + title);
    }

    /** Each kanji of the page: "kanji meaning", then its examples as "kanji/reading/meaning" when they show. */
    static List<String> rows(KanjiFragment page) {
        List<String> rows = new ArrayList<>();
        ListView list = page.lvGoi;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no view to reuse, so nothing carries over from another
            // row.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder(text(row, R.id.textView_kanji_name) + " " + text(row, R.id.textView_kanji_vn));
            LinearLayout examples = row.findViewById(R.id.linear_kanji_relative_kotoba);
            // Examples are read only while the example block shows; when hidden, a row is just the
            // kanji and its meaning.
            for (int e = 0; row.findViewById(R.id.relative_mojigoi).getVisibility() == View.VISIBLE && e < examples.getChildCount(); e++) {
                View example = examples.getChildAt(e);
                text.append(" | ").append(text(example, R.id.textView_kanji_rei_kanji)).append('/')
                        .append(text(example, R.id.textView_kanji_rei_hiragara)).append('/').append(text(example, R.id.textView_kanji_rei_imi));
            }
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void kanjiEntryShowsEachRangeAndTheSwitchShowsTheExamplesOnEveryPage() {
        KanjiActivity kanji = openKanji();
        ViewPager pager = kanji.findViewById(R.id.pager);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(List.of("日 NHẬT: ngày, mặt trời", "月 NGUYỆT: tháng, mặt trăng"), rows(page(kanji, 0)));

        ((SwitchCompat) kanji.findViewById(R.id.switch_kanji_rei)).setChecked(false);
        // With the switch unchecked, the examples show. The third example has no meaning, so its
        // text ends after the last slash.
        assertEquals("日 NHẬT: ngày, mặt trời | 日曜日/にちようび/chủ nhật | 毎日/まいにち/mỗi ngày | 日本/にほん/",
                rows(page(kanji, 0)).get(0));
        assertEquals(List.of("会 HỘI: gặp gỡ, hội họp | 会社/かいしゃ/công ty | 会議/かいぎ/cuộc họp",
                "社 XÃ: công ty, xã hội | 会社/かいしゃ/công ty | 社会/しゃかい/xã hội"), rows(page(kanji, 1)));

        // A range may hold no kanji at all.
        assertEquals("a range without kanji", List.of(), rows(page(kanji, 2)));
    }

    @Test
    public void anExampleWithoutReadingIsLeftOut() throws Exception {
        // In REI, examples are split on @@ and fields on ##. The second example, 人, lacks a
        // reading.
        serve("{\"kanji\": [{\"ID\": \"5\", \"KANJI\": \"人\", \"VN\": \"NHÂN\", \"REI\": \"日本人##にほんじん##người Nhật@@人\"}]}");
        KanjiActivity kanji = openKanji();
        ((SwitchCompat) kanji.findViewById(R.id.switch_kanji_rei)).setChecked(false);
        assertEquals(List.of("人 NHÂN | 日本人/にほんじん/người Nhật"), rows(page(kanji, 0)));
    }
}
