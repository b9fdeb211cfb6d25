/*
 * Network-gated wrapper that, when the base class calls runAsync, starts a ShikenAsynEx load for
 * the given MojiGoiFragment.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import com.platform.base.AsynNetworkBase;

import entertainment.jlptpractice.nihongo.MojiGoiFragment;

public class ShikenAsyn extends AsynNetworkBase {
    private MojiGoiFragment context;

    public ShikenAsyn(MojiGoiFragment context) {
        super(context.getContext());
        this.context = context;
    }

    @Override
    public void runAsync() {
        new ShikenAsynEx(context).execute();
    }

    public void execute(Void... voids) {
        super.execute();
    }
}
