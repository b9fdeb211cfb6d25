/*
 * Tests of the main screen through AppHarness: the drawer's level menu, the JLPT page and the
 * Practice page. Each page is a fragment whose ListView shows up to two items per row, under
 * optional header rows. The helpers read every adapter row into text, "A + B" for a pair and "#
 * header" for a header, and fetch one row's item view to click. Each test then checks which
 * activity and extras a click starts.
 */
package entertainment.jlptpractice.nihongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import entertainment.jlptpractice.nihongo.configuration.Config;
import entertainment.jlptpractice.nihongo.enumtype.KyuType;

/** The levels, the JLPT and Practice lists, and what their items open. */
public class MainScreenTest extends AppHarness {

    /** Each row of the page's list: the texts of its items, or the header's text. */
    static List<String> rows(JlptFragment page) {
        // Every row is built fresh through getView with no recycled view, so rows off screen are
        // read too. A list with no adapter gives an empty list.
        List<String> rows = new ArrayList<>();
        ListView list = page.lvGoi;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A header row is told apart by having the header text view.
            if (row.findViewById(R.id.textView_channel_header) != null) {
                rows.add("# " + text(row, R.id.textView_channel_header));
            } else {
                // The second item counts only when its layout is visible, so a row holding one
                // item reads as that item alone.
                String second = row.findViewById(R.id.relative_kyulist2).getVisibility() == View.VISIBLE
                        ? " + " + text(row, R.id.textView_jlpt_name_kyulist2) : "";
                rows.add(text(row, R.id.textView_jlpt_name_kyulist1) + second);
            }
        }
        return rows;
    }

    static View item(JlptFragment page, int row, int itemId) {
        // Builds a new view for the row on each call; its click listeners come from the adapter,
        // so clicking it acts as a tap on that row's item.
        return page.lvGoi.getAdapter().getView(row, null, page.lvGoi).findViewById(itemId);
    }

    static void chooseLevel(MainActivity main, int categoryId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(categoryId, 0);
        settle();
    }

    @Test
    public void drawerHasTheLevelsAndKanjiAndTheJlptPageListsTheFirstCategoryInPairs() {
        MainActivity main = startMain();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Two levels come from the data, and the third entry is kanji.
        assertEquals(3, menu.size());
        assertEquals("N5", menu.getItem(0).getTitle().toString());
        assertEquals("N4", menu.getItem(1).getTitle().toString());
        assertEquals(Config.KANJI_NAV, menu.getItem(2).getItemId());
        // Three N5 exams make two rows: one pair and one exam alone.
        assertEquals(List.of("JLPT N5 2019-07 + JLPT N5 2019-12", "JLPT N5 2020-12"), rows(page(main, JlptFragment.class)));

        // The first item of row 1 is the 2020-12 exam. It starts ShikenActivity with id 103 and
        // its name as the title.
        item(page(main, JlptFragment.class), 1, R.id.relative_kyulist1).performClick();
        Intent exam = shadowOf(main).getNextStartedActivity();
        assertEquals(103, exam.getIntExtra("CHANNEL_ID_INTENT", 0));
        ShikenActivity shiken = start(ShikenActivity.class, exam);
        assertEquals("JLPT N5 2020-12", shiken.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void choosingALevelReloadsBothPagesForIt() {
        MainActivity main = startMain();
        // Id 2 is N4 in the served data, and both pages reload for it.
        chooseLevel(main, 2);
        assertEquals(KyuType.N4, page(main, JlptFragment.class).kyu);
        assertEquals(List.of("JLPT N4 2019-07 + JLPT N4 2019-12"), rows(page(main, JlptFragment.class)));
        assertEquals(List.of("# 練習　（語彙）", "語彙 練習1 + 語彙 練習2"), rows(page(main, RensyuFragment.class)));
    }

    @Test
    public void anEmptyAnswerShowsNoDataUntilALevelWithData() throws Exception {
        // Level 3 appears in the menu but has no lists; level 1 has one exam and one practice
        // group.
        serve("{\"categories\":[{\"ID\":\"1\",\"NAME\":\"N5\",\"KYULIST\":[{\"ID\":\"101\",\"NAME\":\"A\"}]},{\"ID\":\"3\",\"NAME\":\"N3\"}],"
                + "\"jlpt\":[{\"NKYU\":\"N5\",\"ID\":\"101\",\"NAME\":\"A\"}],"
                + "\"rensyu\":[{\"NKYU\":\"N5\",\"BUNRUI\":\"B\",\"DETAIL\":[{\"ID\":\"111\",\"NAME\":\"C\"}]}]}");
        MainActivity main = startMain();
        JlptFragment jlpt = page(main, JlptFragment.class);
        RensyuFragment rensyu = page(main, RensyuFragment.class);

        chooseLevel(main, 3);
        assertEquals(View.VISIBLE, jlpt.tvNoData.getVisibility());
        assertEquals(View.VISIBLE, rensyu.tvNoData.getVisibility());
        assertEquals(List.of(), rows(jlpt));

        // Returning to a level that has data hides the no-data text on both pages again.
        chooseLevel(main, 1);
        assertEquals(View.GONE, jlpt.tvNoData.getVisibility());
        assertEquals(View.GONE, rensyu.tvNoData.getVisibility());
        assertEquals(List.of("A"), rows(jlpt));
        assertEquals(List.of("# B", "C"), rows(rensyu));
    }

    @Test
    public void pullToRefreshLoadsTheListAgain() throws Exception {
        MainActivity main = startMain();
        JlptFragment jlpt = page(main, JlptFragment.class);
        // New data is served after the first load, so only the refresh can pick it up.
        serve("{\"categories\":[{\"ID\":\"1\",\"NAME\":\"N5\",\"KYULIST\":[{\"ID\":\"104\",\"NAME\":\"JLPT N5 2021-07\"}]}]}");

        // SwipeRefreshLayout keeps its listener in a private field, so reflection fetches it and
        // calls it as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(jlpt.swipeContainer)).onRefresh();
        settle();
        assertEquals(List.of("JLPT N5 2021-07"), rows(jlpt));
        // The refresh spinner is turned off once loading ends.
        assertFalse(jlpt.swipeContainer.isRefreshing());
    }

    @Test
    public void practiceItemsOpenTheirPageByTheNearestHeader() {
        MainActivity main = startMain();
        // Page 1 of the pager is Practice; settling lets its fragment load.
        main.pager.setCurrentItem(1);
        settle();
        RensyuFragment rensyu = page(main, RensyuFragment.class);
        assertEquals(List.of("# 練習　（語彙）", "語彙 練習1 + 語彙 練習2", "語彙 練習3", "# 練習　（文法）", "文法 練習1 + 文法 練習2"), rows(rensyu));
        rensyu.addNativeAd(new NativeAd(main, "p"));
        rensyu.addNativeAd(new NativeAd(main, "p"));
        // Two ad loads still add only one ad row: 5 content rows plus 1 gives 6.
        assertEquals("one ad row, laid out anew on each ad load", 6, rensyu.adapter.getCount());

        // Row 4 holds the grammar pair, whose second item (id 122) opens the detail screen.
        // CHANNEL_MODEL_INTENT false there gives a single BunpouDokkaiFragment page and no tabs.
        item(rensyu, 4, R.id.relative_kyulist2).performClick();
        Intent grammar = shadowOf(main).getNextStartedActivity();
        assertEquals(122, grammar.getIntExtra("CHANNEL_ID_INTENT", 0));
        assertFalse(grammar.getBooleanExtra("CHANNEL_MODEL_INTENT", true));
        RensyuDetailActivity detail = start(RensyuDetailActivity.class, grammar);
        assertEquals(View.GONE, detail.tabs.getVisibility());
        assertEquals(1, detail.mainPagerAdapter.getCount());
        assertEquals(BunpouDokkaiFragment.class, detail.mainPagerAdapter.getItem(0).getClass());

        // Row 2 holds the third vocabulary item alone. Its name goes as DETAIL_PROGRAM_URL, and
        // CHANNEL_MODEL_INTENT true gives a MojiGoiFragment page.
        item(rensyu, 2, R.id.relative_kyulist1).performClick();
        Intent vocabulary = shadowOf(main).getNextStartedActivity();
        assertEquals("語彙 練習3", vocabulary.getStringExtra("DETAIL_PROGRAM_URL"));
        assertTrue(vocabulary.getBooleanExtra("CHANNEL_MODEL_INTENT", false));
        assertEquals(MojiGoiFragment.class, start(RensyuDetailActivity.class, vocabulary).mainPagerAdapter.getItem(0).getClass());
    }
}
