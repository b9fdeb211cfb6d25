/*
 * Holds one kanji with an image, a vn text and a list of KanjiReiModel entries. When built by the
 * one-argument constructor, only the kanji is set and the other fields stay null.
 */
package entertainment.jlptpractice.nihongo.model;

import java.util.List;

public class KanjiModel {
    private String kanji;
    private String image;
    private String vn;
    private List<KanjiReiModel> rei;

    public KanjiModel(String kanji, String image, String vn, List<KanjiReiModel> rei) {
        this.kanji = kanji;
        this.image = image;
        this.vn = vn;
        this.rei = rei;
    }

    public KanjiModel(String kanji) {
        this.kanji = kanji;
    }

    public String getKanji() {
        return kanji;
    }

    public String getImage() {
        return image;
    }

    public String getVn() {
        return vn;
    }

    public List<KanjiReiModel> getRei() {
        return rei;
    }
}
