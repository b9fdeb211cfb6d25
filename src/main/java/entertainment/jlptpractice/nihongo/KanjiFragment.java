/*
 * Reads the page's kanji id range from its arguments, then starts a KanjiAsyn task given this
 * fragment. The list, progress bar, adapter and ids are public fields, reachable from outside the
 * class.
 */
package entertainment.jlptpractice.nihongo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import entertainment.jlptpractice.nihongo.adapter.KanjiAdapter;
import entertainment.jlptpractice.nihongo.configuration.Config;
import entertainment.jlptpractice.nihongo.interfaces.OnKanjiFrgCallback;
import entertainment.jlptpractice.nihongo.taskmanager.KanjiAsyn;

/**
 * One page of the kanji screen: the kanji from startId to endId.
 */
public class KanjiFragment extends FragmentBase implements OnKanjiFrgCallback {
    public ListView lvGoi;
    public ProgressBar pbWaiting;
    public KanjiAdapter adapter;
    public int startId;
    public int endId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.kanji_fragment, container, false);
        lvGoi = view.findViewById(R.id.listview_goi);
        pbWaiting = view.findViewById(R.id.progressBar_goi_wating);
        // The arguments must be set before the fragment's view is built, or getArguments is null
        // and this throws; a missing key reads as 0.
        startId = getArguments().getInt(Config.START_KANJI_ID);
        endId = getArguments().getInt(Config.END_KANJI_ID);
        new KanjiAsyn(this).execute();
        return view;
    }

    // isHiraGana: the switch's state, true hides the example words
    @Override
    public void setSwitchChange(boolean isHiraGana, boolean isKatakana) {
        // adapter stays null until something assigns it, so a switch change that comes before the
        // list exists is dropped. Only the first flag is used.
        if (adapter != null) {
            adapter.setChecked(isHiraGana);
            adapter.notifyDataSetChanged();
        }
    }
}
