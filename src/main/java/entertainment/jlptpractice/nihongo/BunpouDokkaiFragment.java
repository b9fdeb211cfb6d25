/*
 * Reuses MojiGoiFragment with shikenType BunpouDokkai and starts ShikenAsyn to load its rows only
 * while no adapter exists yet.
 */
package entertainment.jlptpractice.nihongo;

import entertainment.jlptpractice.nihongo.enumtype.ShikenType;
import entertainment.jlptpractice.nihongo.taskmanager.ShikenAsyn;

public class BunpouDokkaiFragment extends MojiGoiFragment {

    public BunpouDokkaiFragment() {
        shikenType= ShikenType.BunpouDokkai;
       }
    @Override
    protected synchronized void loadData()
    {
        if(adapter !=null) return;
        new ShikenAsyn(BunpouDokkaiFragment.this).execute();
    }

}
