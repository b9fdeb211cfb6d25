/*
 * Holds a category's id and name plus a list whose entries are each arrays of KyuListModel; the
 * list starts empty, so getKyulist returns null only after setKyulist(null).
 */
package entertainment.jlptpractice.nihongo.model;

import java.util.ArrayList;
import java.util.List;

public class CatagoryModel  {

    private List<KyuListModel[]> kyulist;
    private int id;
    private String name;

    public CatagoryModel(int id,String name) {
        this.id = id;
        this.name = name;
        kyulist = new ArrayList<>();
    }

    public void setKyulist(List<KyuListModel[]> kyulist) {
        this.kyulist = kyulist;
    }

    public List<KyuListModel[]> getKyulist() {
        return kyulist;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
