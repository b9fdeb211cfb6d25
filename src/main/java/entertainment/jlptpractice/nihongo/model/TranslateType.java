/*
 * Lists two choices, none and vietnamese, as an enum.
 */
package entertainment.jlptpractice.nihongo.model;

public enum TranslateType {
    none,
    vietnamese
}
