/*
 * Callback a fragment uses to report score counts and to request interstitial ads.
 */
package entertainment.jlptpractice.nihongo.interfaces;

public interface OnCallbackFragment {
    void updateMojiGoiScore(int countWord, int countGood, int countBad, int value);
    void showInterstitialAds();
}
