/*
 * Holds a JlptFragment, gives the network base its context, and in runAsync starts an NKyuAsynEx
 * built on that fragment.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import com.platform.base.AsynNetworkBase;

import entertainment.jlptpractice.nihongo.JlptFragment;

public class NKyuAsyn extends AsynNetworkBase {
    private JlptFragment context;

    public NKyuAsyn(JlptFragment context) {
        super(context.getContext());
        this.context = context;
    }

    @Override
    public void runAsync() {
        // A fresh NKyuAsynEx is made on each call.
        new NKyuAsynEx(context).execute();
    }

    public void execute(Void... voids) {
        super.execute();
    }
}
