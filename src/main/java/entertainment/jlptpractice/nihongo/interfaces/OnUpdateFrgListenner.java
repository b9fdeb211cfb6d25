/*
 * Implementers update a list for one KyuType, or reload the type.
 */
package entertainment.jlptpractice.nihongo.interfaces;

import entertainment.jlptpractice.nihongo.enumtype.KyuType;

public interface OnUpdateFrgListenner {
    void updateNKyuList(KyuType nKyuType);

    void reLoadNKyuType();

}
