/*
 * One method exposing a boolean checked state from the implementer.
 */
package entertainment.jlptpractice.nihongo.interfaces;

public interface OnKanjiInfo {
    boolean isChecked();
}
