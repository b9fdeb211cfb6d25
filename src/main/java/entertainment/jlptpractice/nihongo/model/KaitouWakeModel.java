/*
 * Holds three strings, wakeJp, wakeVn and wakeVnese, each with a getter and a setter.
 */
package entertainment.jlptpractice.nihongo.model;

public class KaitouWakeModel {
    private String wakeJp;
    private String wakeVn;
    private String wakeVnese;

    public KaitouWakeModel(String wakeJp, String wakeVn, String wakeVnese) {
        this.wakeJp = wakeJp;
        this.wakeVn = wakeVn;
        this.wakeVnese = wakeVnese;
    }


    /**
     * Starts every field as an empty string, so getters return "" rather than null until a setter
     * changes them; the three-argument constructor keeps whatever it is given, null included.
     */
    public KaitouWakeModel() {
        this.wakeJp = "";
        this.wakeVn = "";
        this.wakeVnese = "";
    }

    public String getWakeJp() {
        return wakeJp;
    }

    public void setWakeJp(String wakeJp) {
        this.wakeJp = wakeJp;
    }

    public String getWakeVn() {
        return wakeVn;
    }

    public String getWakeVnese() {
        return wakeVnese;
    }

    public void setWakeVn(String wakeVn) {
        this.wakeVn = wakeVn;
    }

    public void setWakeVnese(String wakeVnese) {
        this.wakeVnese = wakeVnese;
    }
}
