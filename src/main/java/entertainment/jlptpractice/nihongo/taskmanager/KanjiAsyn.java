/*
 * Keeps a KanjiFragment, handing its context to the network base; runAsync launches a KanjiAsynEx
 * around the same fragment.
 */
package entertainment.jlptpractice.nihongo.taskmanager;

import com.platform.base.AsynNetworkBase;

import entertainment.jlptpractice.nihongo.KanjiFragment;

public class KanjiAsyn extends AsynNetworkBase {
    private KanjiFragment context;

    public KanjiAsyn(KanjiFragment context) {
        super(context.getContext());
        this.context = context;
    }

    @Override
    public void runAsync() {
        new KanjiAsynEx(context).execute();
    }

    /**
     * Given arguments are ignored; the base execute gets none.
     */
    public void execute(Void... voids) {
        super.execute();
    }
}
