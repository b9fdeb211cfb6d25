/*
 * Callback that passes the hiragana and katakana switch states together in one call.
 */
package entertainment.jlptpractice.nihongo.interfaces;

public interface OnKanjiFrgCallback {
    void setSwitchChange (boolean isHiraGana, boolean isKatakana);
}
