/*
 * Loads the kanji with ids from context.startId to context.endId in the background and binds them
 * to the KanjiFragment's list view. The progress bar is shown and hidden around the load, but only
 * when the fragment has one.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.KanjiFragment;
import entertainment.jlptpractice.nihongo.adapter.KanjiAdapter;
import entertainment.jlptpractice.nihongo.manager.JsonManager;
import entertainment.jlptpractice.nihongo.model.KanjiModel;

import java.util.List;

class KanjiAsynEx extends AsyncTask<Void, Integer, List<KanjiModel>> {
    private KanjiFragment context;

    public KanjiAsynEx(KanjiFragment context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // pbWaiting may be null on this fragment, so both toggles are guarded. The load runs
        // either way.
        if(context.pbWaiting != null){
            context.pbWaiting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<KanjiModel> doInBackground(Void... voids) {
        return JsonManager.getInstance().getKanji(context.startId,context.endId);
    }

    @Override
    protected void onPostExecute(List<KanjiModel> kanjiModels) {
        super.onPostExecute(kanjiModels);
        try {
            // Unlike the other loaders here, there is no empty or null check. Whatever the manager
            // returns goes straight to the adapter.
            context.adapter = new KanjiAdapter(context,kanjiModels);
            context.lvGoi.setAdapter(context.adapter);
        }
        catch(Exception ex)
        {
            Utility.printStackTrace(ex);
        }
        finally {
            if(context.pbWaiting != null){
                context.pbWaiting.setVisibility(View.GONE);
            }
        }
    }
}
