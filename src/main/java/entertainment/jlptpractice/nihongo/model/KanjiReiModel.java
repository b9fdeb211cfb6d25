/*
 * An immutable entry of kanji, hiragana and imi strings, each fixed by the constructor; KanjiModel
 * holds a list of them as rei.
 */
package entertainment.jlptpractice.nihongo.model;

public class KanjiReiModel {
    private String kanji;
    private String hiragana;
    private String imi;

    public KanjiReiModel(String kanji, String hiragana, String imi) {
        this.kanji = kanji;
        this.hiragana = hiragana;
        this.imi = imi;
    }

    public String getKanji() {
        return kanji;
    }

    public String getHiragana() {
        return hiragana;
    }

    public String getImi() {
        return imi;
    }
}
