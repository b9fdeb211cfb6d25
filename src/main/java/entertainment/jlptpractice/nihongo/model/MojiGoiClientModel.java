/*
 * Extends MojiGoiModel with a type tag, a code string and a collapse flag that toggleCollapse
 * flips. The full constructor passes all question data to the parent, the second sets only mondai
 * there, and the type-only one sets nothing else.
 */
package entertainment.jlptpractice.nihongo.model;

public class MojiGoiClientModel extends MojiGoiModel {

    private int type;
    private String code;
    private boolean isCollapse;

    public MojiGoiClientModel(int type, String mondai, String[] kotae, String mondaiWake, String kotaeWake
            , String kotaeWakeVn, int kaitou, String code) {
        super(mondai, kotae, mondaiWake, kotaeWake
                , kotaeWakeVn, kaitou);
        this.type = type;
        this.isCollapse = true;
        this.code = code;
    }

    public MojiGoiClientModel(int type, String mondai, String code) {
        this.type = type;
        this.code = code;
        this.isCollapse = true;
        this.setMondai(mondai);
    }

    /**
     * Leaves code null and isCollapse at false, unlike the other two constructors, which start it
     * true.
     */
    public MojiGoiClientModel(int type) {
        this.type = type;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
