/*
 * Tests of an exam in ShikenActivity, opened by id with the extras a list item sends. Page 0 is
 * vocabulary (MojiGoiFragment), page 1 grammar and reading (BunpouDokkaiFragment), and page 2
 * listening (CyoukaiFragment); showPage's bound makes the latter two MojiGoiFragment subclasses.
 * Helpers scroll a row into view and return its shown child, press an answer, read the score from
 * the action bar's menu texts, and read which answers stay clickable or carry a check mark.
 * Listening tests give ShadowMediaPlayer a length and a preparing time for each audio URL before
 * the page is opened.
 */
package entertainment.jlptpractice.nihongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.platform.utility.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import entertainment.jlptpractice.nihongo.extension.TouchImageView;
import entertainment.jlptpractice.nihongo.manager.ExoPlayerManager;
import entertainment.jlptpractice.nihongo.model.BunpouDokkaiModel;

/** The three pages of an exam. */
public class ShikenTest extends AppHarness {
    /**
     * Audio shared by all questions of exam 101's listening page.
     */
    private static final String AUDIO_101 = "http://quizapp.example/ssg/nihongoshiken/n5/choukai_101.mp3";
    /**
     * Audio belonging to a single question of exam 201.
     */
    private static final String AUDIO_201 = "http://quizapp.example/ssg/nihongoshiken/n4/choukai_201_1.mp3";

    /**
     * Sets the extras a list click would send, the exam id and a name; settling lets the exam's
     * data load and its pages fill.
     */
    static ActivityController<ShikenActivity> openExam(int examId) {
        Intent intent = new Intent(context(), ShikenActivity.class)
                .putExtra("CHANNEL_ID_INTENT", examId)
                .putExtra("DETAIL_PROGRAM_URL", "exam " + examId);
        ActivityController<ShikenActivity> controller = Robolectric.buildActivity(ShikenActivity.class, intent).setup();
        settle();
        return controller;
    }

    static <T extends MojiGoiFragment> T showPage(ShikenActivity shiken, int index, Class<T> pageClass) {
        shiken.pager.setCurrentItem(index);
        settle();
        return page(shiken, pageClass);
    }

    static View row(MojiGoiFragment page, int position) {
        ListView list = page.lvGoi;
        // Rows off screen have no child view, so the list is scrolled to the position first.
        // getChildAt takes an index among the shown children, hence the offset by the first
        // visible position.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            settle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is shown", row);
        return row;
    }

    static void choose(View row, int answerId) {
        RadioButton answer = row.findViewById(answerId);
        // The answer is marked pressed, as a real tap leaves it, before the click. Settling then
        // lets the row and the score redraw.
        answer.setPressed(true);
        answer.performClick();
        settle();
    }

    /** The action bar's score: "right/total wrong", from the texts of its menu. */
    static String score(Activity shiken) {
        // The score texts sit in TextViews of the action bar's ActionMenuView, found by walking
        // the window's view tree.
        ActionMenuView menu = find(shiken.getWindow().getDecorView(), ActionMenuView.class);
        StringBuilder score = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Only TextView children count. Each trimmed text is joined with a space, so "0/4" and
            // "1" give "0/4 1".
            if (menu.getChildAt(i) instanceof TextView)
                score.append(' ').append(((TextView) menu.getChildAt(i)).getText().toString().trim());
        }
        return score.toString().trim();
    }

    static <T extends View> T find(View view, Class<T> viewClass) {
        // Searches depth first, the view itself before its children, and returns null when no view
        // of the class exists.
        if (viewClass.isInstance(view))
            return viewClass.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), viewClass);
            if (found != null)
                return found;
        }
        return null;
    }

    static List<Boolean> clickable(View row) {
        List<Boolean> clickable = new ArrayList<>();
        for (int id : new int[]{R.id.textView_kotae_mojigoi1, R.id.textView_kotae_mojigoi2, R.id.textView_kotae_mojigoi3, R.id.textView_kotae_mojigoi4})
            clickable.add(row.findViewById(id).isClickable());
        return clickable;
    }

    static boolean hasCheckMark(View row, int answerId) {
        // Index 2 of the compound drawables is the right-hand one, where the mark of the right
        // answer sits.
        return ((TextView) row.findViewById(answerId)).getCompoundDrawables()[2] != null;
    }

    static int drawableRes(ImageView view) {
        // The resource id the shadow recorded when the drawable was made, so the icon can be
        // compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void vocabularyAnswersLockTheRowMarkTheRightOneAndScore() {
        ShikenActivity shiken = openExam(101).get();
        MojiGoiFragment page = showPage(shiken, 0, MojiGoiFragment.class);
        assertEquals(6, page.adapter.getCount());
        assertEquals("きょうは　天気が　いいです。", text(row(page, 1), R.id.textView_mondai_mojigoi));
        // The explanation panel stays hidden until the row has been answered.
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.relative_mojigoi).getVisibility());

        // Answer 2 is wrong here: the score becomes 0 right of 4 with 1 wrong, all four answers
        // lock, and answer 1, the right one, gets the check mark.
        choose(row(page, 1), R.id.textView_kotae_mojigoi2);
        assertEquals("0/4 1", score(shiken));
        assertEquals(List.of(false, false, false, false), clickable(row(page, 1)));
        assertTrue(hasCheckMark(row(page, 1), R.id.textView_kotae_mojigoi1));
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.relative_mojigoi).getVisibility());

        // Answer 2 of the next question is right, giving 1/4 with still 1 wrong.
        choose(row(page, 2), R.id.textView_kotae_mojigoi2);
        assertEquals("1/4 1", score(shiken));

        // Clicking an answered row toggles its explanation panel, hiding it and then showing it
        // again.
        page.lvGoi.performItemClick(row(page, 1), 1, 1);
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.relative_mojigoi).getVisibility());
        page.lvGoi.performItemClick(row(page, 1), 1, 1);
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.relative_mojigoi).getVisibility());

        View vietnamese = row(page, 1).findViewById(R.id.textView_kotaewake_mojigoi_vn);
        assertEquals(View.GONE, vietnamese.getVisibility());
        // The floating button shows the Vietnamese note in answered rows, and a second press hides
        // it again.
        page.fabVietnamese.performClick();
        settle();
        assertEquals("天気 (てんき): thời tiết", text(row(page, 1), R.id.textView_kotaewake_mojigoi_vn));
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.textView_kotaewake_mojigoi_vn).getVisibility());
        page.fabVietnamese.performClick();
        settle();
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.textView_kotaewake_mojigoi_vn).getVisibility());

        // a native ad arrives for the row of the first question, as its loader places it
        page.adapter.addNativeAds(1);
        page.adapter.notifyDataSetChanged();
        settle();
        // With the ad row inserted at 1, the first question moves to row 2 and keeps its chosen
        // answer, 2.
        assertEquals("the answer moves with its question", 2, page.adapter.getCheckedKaitou(2));
        // Answer 1 is wrong for this question, taking the wrong count from 1 to 2 while the right
        // count stays at 1.
        choose(row(page, 6), R.id.textView_kotae_mojigoi1);
        assertEquals("the last question counts too", "1/4 2", score(shiken));
    }

    @Test
    public void everyMaxAdsThTranslationToggleShowsAnInterstitialUnlessAdsAreRemoved() {
        ShikenActivity shiken = openExam(101).get();
        MojiGoiFragment page = showPage(shiken, 0, MojiGoiFragment.class);
        List<Activity> shown = new ArrayList<>();
        // The stub records each activity it is shown on, and its callback setter keeps nothing, so
        // no ad events follow.
        App.getInstance().mInterstitialAd = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
                shown.add(activity);
            }
        };
        // The counters are static and shared by every ShikenActivity; setting them here makes the
        // third toggle the one that reaches maxAds.
        ShikenActivity.maxAds = 3;
        ShikenActivity.countAds = 0;
        page.fabVietnamese.performClick();
        page.fabVietnamese.performClick();
        assertEquals(List.of(), shown);
        page.fabVietnamese.performClick();
        assertEquals(List.of(shiken), shown);

        // With REMOVE_ADS stored as true, three more toggles show no further interstitial.
        new SharedPreferenceUtil(shiken, "REMOVE_ADS_PREFS").putValue("REMOVE_ADS", true);
        for (int i = 0; i < 3; i++)
            page.fabVietnamese.performClick();
        assertEquals(1, shown.size());
    }

    @Test
    public void readingPassageShowsTextAndHostedImageAndItsTranslationPanel() {
        ShikenActivity shiken = openExam(101).get();
        BunpouDokkaiFragment page = showPage(shiken, 1, BunpouDokkaiFragment.class);
        assertEquals(6, page.adapter.getCount());
        assertNull("a group without passage has a plain header", row(page, 0).findViewById(R.id.linear_dokkai_header));

        // Item 3 is a reading question of type 3, whose naiyou holds the image URL as its second
        // entry.
        BunpouDokkaiModel reading = (BunpouDokkaiModel) page.adapter.getItem(3);
        assertEquals(3, reading.getType());
        assertEquals("http://quizapp.example/ssg/nihongoshiken/n5/dokkai_101.png", reading.getNaiyou().get(1));
        LinearLayout passage = row(page, 3).findViewById(R.id.linear_dokkai_header);
        // Of the passage header's three children, the first is the passage text and the second the
        // zoomable image.
        assertEquals(3, passage.getChildCount());
        assertEquals("わたしは　きのう　ともだちと　こうえんへ　いきました。", ((TextView) passage.getChildAt(0)).getText().toString());
        assertTrue(passage.getChildAt(1) instanceof TouchImageView);

        LinearLayout translation = row(page, 3).findViewById(R.id.linear_dokkai_honyaku);
        assertEquals(View.GONE, translation.getVisibility());
        // The translation panel has two children, and the Vietnamese text inside the second starts
        // hidden.
        assertEquals(2, translation.getChildCount());
        assertEquals(View.GONE, translation.getChildAt(1).findViewById(R.id.textView_kaitou_wake_vnese).getVisibility());
        // The explanation link opens the panel, and the open state survives a redraw after
        // notifyDataSetChanged; a second click closes it.
        row(page, 3).findViewById(R.id.textView_dokkai_kaitou_wake).performClick();
        page.adapter.notifyDataSetChanged();
        settle();
        assertEquals("stays open when the list is drawn again", View.VISIBLE, row(page, 3).findViewById(R.id.linear_dokkai_honyaku).getVisibility());
        row(page, 3).findViewById(R.id.textView_dokkai_kaitou_wake).performClick();
        assertEquals(View.GONE, row(page, 3).findViewById(R.id.linear_dokkai_honyaku).getVisibility());

        // Answer 3 is right here: 1 right of 4 with none wrong.
        choose(row(page, 4), R.id.textView_kotae_mojigoi3);
        assertEquals("1/4 0", score(shiken));
    }

    @Test
    public void listeningPlaysThePagesSharedAudioAndSkipsTheExampleInTheScore() {
        // 95 s of audio that takes 100 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO_101), new ShadowMediaPlayer.MediaInfo(95000, 100));
        ActivityController<ShikenActivity> controller = openExam(101);
        CyoukaiFragment page = showPage(controller.get(), 2, CyoukaiFragment.class);
        // Every question of this page shares one audio, which is handed to the page's player
        // control.
        assertEquals(AUDIO_101, page.mediaPlayerControl.getMp3Url());
        assertEquals(6, page.adapter.getCount());
        // Six rows yet a total of 3, because the example question is left out of the score.
        assertEquals("0/3 0", score(controller.get()));
        assertEquals("an example is not answered", List.of(false, false, false, false), clickable(row(page, 1)));
        // A question with three answers hides the fourth, and an answer's text keeps its trailing
        // spaces.
        assertEquals(View.GONE, row(page, 5).findViewById(R.id.textView_kotae_mojigoi4).getVisibility());
        assertEquals("ジュース  ", text(row(page, 5), R.id.textView_kotae_mojigoi3));

        ImageView play = page.getView().findViewById(R.id.iv_play);
        play.performClick();
        // Just past three seconds: after the 100 ms of preparing, about 2.95 s have played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3050));
        assertTrue(page.mediaPlayerControl.exoPlayerManager.isPlaying());
        assertEquals(R.drawable.selector_pause, drawableRes(play));
        SeekBar seekBar = page.getView().findViewById(R.id.seekbar);
        // The bar counts whole seconds, so 95000 ms gives a max of 95.
        assertEquals(95, seekBar.getMax());
        // refreshed each second; playing began after the 100 ms that preparing takes
        assertEquals(2, seekBar.getProgress());
        assertEquals("0:02", text(page.getView(), R.id.tv_time));

        // Moves the bar as a user would (fromUser true); 60 seconds seeks to 60000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, page.mediaPlayerControl.exoPlayerManager.player.getCurrentPosition());

        // A second tap pauses the audio and turns the icon back to play.
        play.performClick();
        assertFalse(page.mediaPlayerControl.exoPlayerManager.isPlaying());
        assertEquals(R.drawable.selector_play, drawableRes(play));

        play.performClick();
        settle();
        assertTrue(page.mediaPlayerControl.exoPlayerManager.isPlaying());
        // Pausing the activity through its controller runs onPause.
        controller.pause();
        assertFalse("leaving the screen stops the audio", page.mediaPlayerControl.exoPlayerManager.isPlaying());
    }

    @Test
    public void aReleasedPlayerIsReplacedAndAGroupWithoutDurationStillLoads() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO_101), new ShadowMediaPlayer.MediaInfo(95000, 100));
        // EMULATE makes calls in a wrong state act as the real player would, rather than fail the
        // test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Asking with() again after a release gives a player that still plays AUDIO_101 once it
        // has settled.
        ExoPlayerManager.with(context()).release();
        ExoPlayerManager audio = ExoPlayerManager.with(context());
        audio.startAudio(AUDIO_101);
        settle();
        assertTrue(audio.isPlaying());
        audio.release();

        // Served data with a listening group that has one question and no duration field; the page
        // still builds two rows from it.
        serve("{\"mondai\":[{\"NKYULIST\":\"101\",\"BUNRUI\":\"3\",\"MONDAINAME\":\"M\",\"DETAIL\":[{\"BANGOU\":\"1\",\"KOTAE\":\"a@@b\",\"ANSWER\":\"1\"}]}]}");
        assertEquals(2, showPage(openExam(101).get(), 2, CyoukaiFragment.class).adapter.getCount());
    }

    @Test
    public void aQuestionsOwnAudioPlaysAndPausesFromItsIcon() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO_201), new ShadowMediaPlayer.MediaInfo(30000, 100));
        ShikenActivity shiken = openExam(201).get();
        CyoukaiFragment page = showPage(shiken, 2, CyoukaiFragment.class);
        // Exam 201 has no audio for the whole page, so the URL is empty and questions play their
        // own audio. Row 3's question has none and hides its icon.
        assertEquals("", page.mediaPlayerControl.getMp3Url());
        assertEquals(View.GONE, row(page, 3).findViewById(R.id.imageview_play_cyoukai).getVisibility());

        ImageView icon = row(page, 1).findViewById(R.id.imageview_play_cyoukai);
        // Tapping row 1's icon loads AUDIO_201 into the page's player and turns the icon into a
        // pause icon; the next tap pauses the audio and turns it back.
        icon.performClick();
        settle();
        assertTrue(page.mediaPlayerControl.exoPlayerManager.isPlaying());
        assertEquals(AUDIO_201, page.mediaPlayerControl.exoPlayerManager.mp3);
        assertEquals(R.drawable.selector_pause_icon, drawableRes(row(page, 1).findViewById(R.id.imageview_play_cyoukai)));

        row(page, 1).findViewById(R.id.imageview_play_cyoukai).performClick();
        settle();
        assertFalse(page.mediaPlayerControl.exoPlayerManager.isPlaying());
        assertEquals(R.drawable.selector_play_icon, drawableRes(row(page, 1).findViewById(R.id.imageview_play_cyoukai)));
    }
}
