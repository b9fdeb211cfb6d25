/*
 * Loads the category list off the UI thread and hands it to a JlptFragment. The fragment's
 * progress bar is shown first, and the list is read from the JsonManager singleton in the
 * background. Back on the UI thread, the hosting activity is notified and the fragment's list view
 * is bound to one category's kyu list.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.JlptFragment;
import entertainment.jlptpractice.nihongo.adapter.JlptAdapter;
import entertainment.jlptpractice.nihongo.interfaces.OnJpltFragmentCallback;
import entertainment.jlptpractice.nihongo.manager.JsonManager;
import entertainment.jlptpractice.nihongo.model.CatagoryModel;

import java.util.List;

class CatagoryAsynEx extends AsyncTask<Void, Integer, List<CatagoryModel>> {
    private JlptFragment context;

    public CatagoryAsynEx(JlptFragment context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<CatagoryModel> doInBackground(Void... voids) {
        return JsonManager.getInstance().getCatagory();
    }

    @Override
    protected void onPostExecute(List<CatagoryModel> catagoryModels) {
        super.onPostExecute(catagoryModels);
        try {
            // The activity callback gets the raw result, null included, before any adapter work.
            // Activities that do not implement OnJpltFragmentCallback are simply skipped.
            if(context.getLifecycleActivity() instanceof OnJpltFragmentCallback){
                ((OnJpltFragmentCallback)context.getLifecycleActivity()).catagoryCallback(catagoryModels);
            }

            // Only the first category whose kyu list has entries is shown. If none has any, the
            // adapter is left unchanged, and a null result throws here and is logged below.
            for (CatagoryModel catagoryModel: catagoryModels){
                if(catagoryModel.getKyulist().size() > 0){
                    context.adapter = new JlptAdapter(context,catagoryModel.getKyulist());
                    context.lvGoi.setAdapter(context.adapter);
                    break;
                }
            }
        }
        catch(Exception ex)
        {
            Utility.printStackTrace(ex);
        }
        finally {
            // Sits in finally so the progress bar is hidden even when binding fails.
            context.pbWaiting.setVisibility(View.GONE);
        }
    }
}
