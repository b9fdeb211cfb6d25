/*
 * Loads the listening-test items for context.nkyulistId from the JsonManager singleton in the
 * background. On the UI thread it scans the items to decide whether the fragment's media player is
 * given one shared mp3 and duration. It then binds the items to the list view and resets the score
 * display to 0. The progress bar is shown before loading and hidden in a finally block.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.CyoukaiFragment;
import entertainment.jlptpractice.nihongo.adapter.CyoukaiAdapter;
import entertainment.jlptpractice.nihongo.manager.JsonManager;
import entertainment.jlptpractice.nihongo.model.CyoukaiClientModel;

import java.util.List;

class CyoukaiAsynEx extends AsyncTask<Void, Integer, List<CyoukaiClientModel>> {
    private CyoukaiFragment context;

    public CyoukaiAsynEx(CyoukaiFragment context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<CyoukaiClientModel> doInBackground(Void... voids) {
        return JsonManager.getInstance().getCyoukaiShiken(context.nkyulistId);
    }

    @Override
    protected void onPostExecute(List<CyoukaiClientModel> cyoukaiClientModels) {
        super.onPostExecute(cyoukaiClientModels);
        try {
            // The shared audio is played only when every type-1 item refers to the same file
            // and no type-0 item carries its own playable mp3.
            boolean canPlay = true;
            // Holds the cyuki and duration of the first separator seen. If the list has no
            // separator and nothing clears canPlay, setMp3Url is still called, with a null name
            // and 0.
            String currentName = null;
            int duration = 0;
            for (CyoukaiClientModel model : cyoukaiClientModels){
                if(model.getType() == CyoukaiAdapter.TYPE_SEPARATOR){
                    if(currentName == null){
                        currentName = model.getCyuki();
                        duration = model.getDuration();
                        continue;
                    }
                    else{
                        // The match ignores case. For example, separators "a.mp3" then "A.MP3"
                        // keep canPlay true, while a third "b.mp3" sets it false and ends the
                        // scan.
                        if(currentName.equalsIgnoreCase(model.getCyuki())){
                            continue;
                        }
                        else{
                            canPlay = false;
                            break;
                        }
                    }
                }
                else if(model.getType() == CyoukaiAdapter.TYPE_ITEM && Utility.isNotNullOrEmpty(model.getMp3()) && model.getDuration() > 0){
                    canPlay = false;
                    break;
                }
                else{
                    continue;
                }

            }
            if(canPlay){
                context.mediaPlayerControl.setMp3Url(currentName,duration);
            }
            // The adapter is built whether or not audio was set. A null list throws in the scan
            // above, so both this and the score reset are skipped.
            context.adapter = new CyoukaiAdapter(context,cyoukaiClientModels);
            context.lvGoi.setAdapter(context.adapter);
            context.resetTextviewScore(0);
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
