/*
 * Holds a JlptFragment and gives the network base its context; the runAsync override starts a
 * CatagoryAsynEx for that same fragment.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import com.platform.base.AsynNetworkBase;

import entertainment.jlptpractice.nihongo.JlptFragment;

public class CatagoryAsyn extends AsynNetworkBase {
    private JlptFragment context;

    public CatagoryAsyn(JlptFragment context) {
        super(context.getContext());
        this.context = context;
    }

    @Override
    public void runAsync() {
        new CatagoryAsynEx(context).execute();
    }

    /**
     * Any arguments passed in are dropped.
     */
    public void execute(Void... voids) {
        super.execute();
    }
}
