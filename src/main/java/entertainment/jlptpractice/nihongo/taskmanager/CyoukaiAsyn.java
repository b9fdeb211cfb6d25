/*
 * Holds a CyoukaiFragment and gives the network base its context; the runAsync override starts a
 * CyoukaiAsynEx for that same fragment.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import com.platform.base.AsynNetworkBase;

import entertainment.jlptpractice.nihongo.CyoukaiFragment;

public class CyoukaiAsyn extends AsynNetworkBase {
    private CyoukaiFragment context;

    public CyoukaiAsyn(CyoukaiFragment context) {
        super(context.getContext());
        this.context = context;
    }

    @Override
    public void runAsync() {
        new CyoukaiAsynEx(context).execute();
    }

    /**
     * Any arguments passed in are dropped, so the base execute runs with none.
     */
    public void execute(Void... voids) {
        super.execute();
    }
}
