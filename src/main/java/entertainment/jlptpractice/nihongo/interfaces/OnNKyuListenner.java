package entertainment.jlptpractice.nihongo.interfaces;

public interface OnNKyuListenner {
    void onNKyuClick(int id, int type);
}
