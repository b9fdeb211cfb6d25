/*
 * Keeps a JlptFragment and hands its context to the network base; runAsync starts a JlptAsynEx
 * built on that fragment.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import com.platform.base.AsynNetworkBase;

import entertainment.jlptpractice.nihongo.JlptFragment;

public class JlptAsyn extends AsynNetworkBase {
    private JlptFragment context;

    public JlptAsyn(JlptFragment context) {
        super(context.getContext());
        this.context = context;
    }

    @Override
    public void runAsync() {
        // Each call builds a new task object.
        new JlptAsynEx(context).execute();
    }

    public void execute(Void... voids) {
        super.execute();
    }
}
