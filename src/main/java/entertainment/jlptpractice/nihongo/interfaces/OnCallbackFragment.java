package entertainment.jlptpractice.nihongo.interfaces;

public interface OnCallbackFragment {
    void updateMojiGoiScore(int correctCount, int score, int kanjiScore, int totalTime);
    void showInterstitialAds();
}
