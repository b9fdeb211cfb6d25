/*
 * Wraps either an array of KyuListModel or a bunrui string together with an int type. Each
 * constructor sets type and at most one of the two, leaving the other null; the type-only one
 * leaves both null, so check for null before use.
 */
package entertainment.jlptpractice.nihongo.model;

public class KyuListClientModel {

    private int type;
    private String bunrui;
    private KyuListModel[] kyuLists;

    public KyuListClientModel(int type, KyuListModel[] kyuLists) {
        this.type = type;
        this.kyuLists = kyuLists;
    }
    public KyuListClientModel(int type, String bunrui) {
        this.type = type;
        this.bunrui = bunrui;
    }
    public KyuListClientModel(int type) {
        this.type = type;
    }

    public String getBunrui() {
        return bunrui;
    }

    public void setBunrui(String bunrui) {
        this.bunrui = bunrui;
    }

    public KyuListModel[] getKyuLists() {
        return kyuLists;
    }

    public void setKyuLists(KyuListModel[] kyuLists) {
        this.kyuLists = kyuLists;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
