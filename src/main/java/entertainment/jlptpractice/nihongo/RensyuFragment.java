/*
 * Lists practice sets loaded by NKyuAsyn and opens RensyuDetailActivity when a set is clicked. It
 * passes along the set's id, its name (used as the title there) and a flag taken from the nearest
 * category header above the clicked row.
 */
package entertainment.jlptpractice.nihongo;

import android.content.Intent;

import com.facebook.ads.NativeAd;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.adapter.RensyuAdapter;
import entertainment.jlptpractice.nihongo.model.KyuListClientModel;
import entertainment.jlptpractice.nihongo.model.KyuListModel;
import entertainment.jlptpractice.nihongo.taskmanager.NKyuAsyn;

public class RensyuFragment extends JlptFragment {

    @Override
    protected synchronized void loadData() {
        if (adapter != null)
            return;
        new NKyuAsyn(this).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.destroyAds();
    }

    @Override
    public void addNativeAd(com.facebook.ads.NativeAd nativeAd) {
        super.addNativeAd(nativeAd);
        // The instanceof test already rejects null. Only a RensyuAdapter accepts ads.
        if (adapter != null &&  adapter instanceof RensyuAdapter ) {
            ((RensyuAdapter)adapter).addNativeAd(nativeAd, true);
        }
    }

    @Override
    public void reLoadNKyuType() {
        loadData();
    }

    @Override
    public void onNKyuClick(int position, int kyuId) {
        String kyuname = getNKyuName(position, kyuId);

        // The nearest header above the item decides the flag
        boolean isMojigoi = true;
        // Walks upward from the row above the clicked one, skipping rows whose type is not 1. The
        // first header found decides: if its bunrui contains either marker, ignoring case, the
        // flag becomes false. With no header above, the flag stays true. For example, a click on
        // row 5 with a header at row 3 checks row 4, then decides on row 3.
        while (position-- > 0) {
            KyuListClientModel programModel = (KyuListClientModel) adapter.getItem(position);
            if (programModel.getType() != 1){
                continue;
            }
            if (    Utility.containIgnoreCase(programModel.getBunrui(),"JLPT-\u6587\u6cd5")
                    || Utility.containIgnoreCase(programModel.getBunrui(),"\u7df4\u7fd2\u3000\uff08\u6587\u6cd5\uff09")){
                isMojigoi = false;
            }
            break;
        }

        //Start the detail activity
        Intent i = new Intent(getLifecycleActivity(), RensyuDetailActivity.class);
        i.putExtra("CHANNEL_ID_INTENT", kyuId);
        i.putExtra("CHANNEL_MODEL_INTENT", isMojigoi);
        i.putExtra("DETAIL_PROGRAM_URL", kyuname);
        startActivity(i);
    }

    @Override
    public String getNKyuName(int position, int kyuId) {
        // Returns the name of the child in the row's kyuLists whose id matches kyuId, or an empty
        // string when none matches.
        KyuListClientModel parentModel = (KyuListClientModel) adapter.getItem(position);
        for (KyuListModel child : parentModel.getKyuLists()){
            if (kyuId == child.getId()){
                return child.getKyuListName();
            }
        }
        return "";
    }
}
