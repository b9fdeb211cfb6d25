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
    protected void onPostExecute(List<CyoukaiClientModel> mojiGoiClientModels) {
        super.onPostExecute(mojiGoiClientModels);
        try {
            // The shared audio is played only when every type-1 item refers to the same file
            // and no type-0 item carries its own playable mp3.
            boolean canPlay = true;
            String currentName = null;
            int duration = 0;
            for (CyoukaiClientModel str : mojiGoiClientModels){
                if(str.getType() == 1){
                    if(currentName == null){
                        currentName = str.getCyuki();
                        duration = str.getDuration();
                        continue;
                    }
                    else{
                        if(currentName.equalsIgnoreCase(str.getCyuki())){
                            continue;
                        }
                        else{
                            canPlay = false;
                            break;
                        }
                    }
                }
                else if(str.getType() == 0 && Utility.isNotNullOrEmpty(str.getMp3()) && str.getDuration() > 0){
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
            context.adapter = new CyoukaiAdapter(context,mojiGoiClientModels);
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
