/*
 * Fetches the practice list for the fragment's current kyu, read via kyu.toString(), in the
 * background. On the UI thread it binds the result through a RensyuAdapter or shows the no-data
 * text. The progress bar is shown before the load and hidden in a finally block.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.JlptFragment;
import entertainment.jlptpractice.nihongo.adapter.RensyuAdapter;
import entertainment.jlptpractice.nihongo.manager.JsonManager;
import entertainment.jlptpractice.nihongo.model.KyuListClientModel;

import java.util.List;

class NKyuAsynEx extends AsyncTask<Void, Integer, List<KyuListClientModel>> {
    private JlptFragment context;

    public NKyuAsynEx(JlptFragment context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<KyuListClientModel> doInBackground(Void... voids) {
        return JsonManager.getInstance().getNKyuList(context.kyu.toString());
    }

    @Override
    protected void onPostExecute(List<KyuListClientModel> kyuListClientModels) {
        super.onPostExecute(kyuListClientModels);
        try {
            // Null or empty results only reveal tvNoData, and the previous adapter stays attached.
            if(kyuListClientModels != null && kyuListClientModels.size() != 0) {
                context.tvNoData.setVisibility(View.GONE);
                // Replaces the fragment's shared adapter field, so later code using
                // context.adapter sees this RensyuAdapter.
                context.adapter = new RensyuAdapter(context,kyuListClientModels);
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
            context.pbWaiting.setVisibility(View.GONE);
        }
    }
}
