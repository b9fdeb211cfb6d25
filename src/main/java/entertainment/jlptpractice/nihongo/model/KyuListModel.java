/*
 * Holds an id, a kyuListName and a subName, all set by the single constructor and each changeable
 * later through its setter.
 */
package entertainment.jlptpractice.nihongo.model;

public class KyuListModel {

    private int id;
    private String kyuListName;
    private String subName;


    /**
     * Every field must be given here; the class has no no-argument constructor.
     */
    public KyuListModel(int id, String kyuListName, String subName) {
        this.id = id;
        this.kyuListName = kyuListName;
        this.subName = subName;
    }

    public String getSubName() {
        return subName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKyuListName(String kyuListName) {
        this.kyuListName = kyuListName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getKyuListName() {
        return kyuListName;
    }

}
