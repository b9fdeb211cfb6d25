/*
 * Extends CyoukaiModel with a type tag, an extra cyuki text and a collapse flag that
 * toggleCollapse flips. Each constructor fills a different subset: the full one passes question
 * data to the parent, the second sets only mondai and duration there, and the type-only one sets
 * nothing else.
 */
package entertainment.jlptpractice.nihongo.model;

import java.util.List;

public class CyoukaiClientModel extends CyoukaiModel {

    private int type;
    private String cyuki;
    private boolean isCollapse;
    public CyoukaiClientModel(int type, String bangou,
                              String syashin, String mondai, String kotae, String script,
                              List<KaitouWakeModel> kaitouWakes, String mp3, int answer, int duration) {
        super(bangou, syashin, mondai, kotae, script, kaitouWakes, mp3, answer, duration);
        this.type = type;
        this.isCollapse = true;
    }

    public CyoukaiClientModel(int type, String mondai, String cyuki, int duration) {
        this.type = type;
        this.setMondai(mondai);
        this.setDuration(duration);
        this.cyuki = cyuki;
        this.isCollapse = true;
    }
    /**
     * isCollapse stays at its default false here, while the other two constructors start it true.
     */
    public CyoukaiClientModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCyuki() {
        return cyuki;
    }

    public void setCyuki(String cyuki) {
        this.cyuki = cyuki;
    }

    public boolean isCollapse() {
        return isCollapse;
    }

    public void setCollapse(boolean collapse) {
        isCollapse = collapse;
    }

    public void toggleCollapse() {
        this.isCollapse = !isCollapse;
    }
}
