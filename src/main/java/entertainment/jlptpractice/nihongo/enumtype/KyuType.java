/*
 * Five constants; declaration order sets each ordinal, N5 at zero.
 */
package entertainment.jlptpractice.nihongo.enumtype;

public enum  KyuType {
    N5,
    N4,
    N3,
    N2,
    N1
}
