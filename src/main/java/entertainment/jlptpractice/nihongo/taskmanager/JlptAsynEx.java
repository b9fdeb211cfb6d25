/*
 * Fetches the JLPT list for the fragment's current kyu in the background, as a list of
 * KyuListModel arrays. On the UI thread it either binds those rows to the list view or shows the
 * no-data text. The progress bar is visible from before the load until the result is handled.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.JlptFragment;
import entertainment.jlptpractice.nihongo.adapter.JlptAdapter;
import entertainment.jlptpractice.nihongo.manager.JsonManager;
import entertainment.jlptpractice.nihongo.model.KyuListModel;

import java.util.List;

class JlptAsynEx extends AsyncTask<Void, Integer, List<KyuListModel[]>> {
    private JlptFragment context;

    public JlptAsynEx(JlptFragment context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<KyuListModel[]> doInBackground(Void... voids) {
        return JsonManager.getInstance().getJlptList(context.kyu.toString());
    }

    @Override
    protected void onPostExecute(List<KyuListModel[]> kyuListModels) {
        super.onPostExecute(kyuListModels);
        try {
            // A null or empty result shows the no-data view and leaves the existing adapter in
            // place.
            if(kyuListModels != null && kyuListModels.size() != 0) {
                context.tvNoData.setVisibility(View.GONE);
                context.adapter = new JlptAdapter(context,kyuListModels);
                context.lvGoi.setAdapter(context.adapter);
            }
            else{
                context.tvNoData.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception ex)
        {
            Utility.printStackTrace(ex);
        }
        finally {
            // Runs after either branch or an exception, so the progress bar never stays visible.
            context.pbWaiting.setVisibility(View.GONE);
        }
    }
}
