/*
 * Click callback that reports the clicked position together with its kyuId value.
 */
package entertainment.jlptpractice.nihongo.interfaces;

public interface OnNKyuListenner {
    void onNKyuClick(int position, int kyuId);
}
