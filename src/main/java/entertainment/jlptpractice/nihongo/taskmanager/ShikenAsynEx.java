package entertainment.jlptpractice.nihongo.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.MojiGoiFragment;
import entertainment.jlptpractice.nihongo.adapter.BunpouDokkaiAdapter;
import entertainment.jlptpractice.nihongo.adapter.MojiGoiAdapter;
import entertainment.jlptpractice.nihongo.enumtype.ShikenType;
import entertainment.jlptpractice.nihongo.manager.JsonManager;
import entertainment.jlptpractice.nihongo.model.MojiGoiClientModel;

import java.util.List;

/**
 * The AsyncTask that ShikenAsyn starts when its base class calls runAsync.
 */
class ShikenAsynEx extends AsyncTask<Void, Integer, List<MojiGoiClientModel>> {
    private MojiGoiFragment context;

    public ShikenAsynEx(MojiGoiFragment context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<MojiGoiClientModel> doInBackground(Void... voids) {
        // Both the list id and the test type are read from the fragment at run time, so they must
        // be set before execute.
        return JsonManager.getInstance().getShiken(context.nkyulistId, context.shikenType);
    }

    /**
     * The fragment's shikenType selects which adapter the questions get. The score display is
     * reset to 0 once the list is rebound.
     */
    @Override
    protected void onPostExecute(List<MojiGoiClientModel> mojiGoiClientModels) {
        super.onPostExecute(mojiGoiClientModels);
        try {
            // A shikenType matching neither case leaves context.adapter as it was, and that
            // adapter is then set on the list again.
            if(context.shikenType == ShikenType.MojiGoi){
                context.adapter = new MojiGoiAdapter(context,mojiGoiClientModels);
            }
            else if(context.shikenType == ShikenType.BunpouDokkai){
                context.adapter = new BunpouDokkaiAdapter(context,mojiGoiClientModels);
            }
            context.lvGoi.setAdapter(context.adapter);
            // Runs only when setAdapter succeeds, since an exception jumps to the catch block.
            context.resetTextviewScore(0);
        }
        catch(Exception ex)
        {
            Utility.printStackTrace(ex);
        }
        finally {
            // The progress bar is hidden here whatever the outcome.
            context.pbWaiting.setVisibility(View.GONE);
        }
    }
}
