/*
 * Implementers take a CatagoryModel list and report a selected fragment index and navigation-menu
 * load state.
 */
package entertainment.jlptpractice.nihongo.interfaces;

import entertainment.jlptpractice.nihongo.model.CatagoryModel;

import java.util.List;

public interface OnJpltFragmentCallback {
    void catagoryCallback(List<CatagoryModel> listCatagories);
    int getSelectedFragmentIndex();
    boolean isLoadedNavigationMenu();
}
