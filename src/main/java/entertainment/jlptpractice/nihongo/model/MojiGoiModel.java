/*
 * Holds a mondai string, a kotae array, the mondaiWake, kotaeWake and kotaeWakeVn strings and an
 * int kaitou. The six-argument constructor sets them all; the no-argument one leaves them null and
 * kaitou zero for setters to fill.
 */
package entertainment.jlptpractice.nihongo.model;

public class MojiGoiModel {
    private String mondai;
    private String[] kotae;
    private String mondaiWake;
    private String kotaeWake;
    private int kaitou;
    private String kotaeWakeVn;


    public MojiGoiModel(String mondai, String[] kotae, String mondaiWake
            , String kotaeWake, String kotaeWakeVn, int kaitou) {
        this.mondai = mondai;
        // The array reference is stored as given, so later changes to the caller's array show
        // through getKotae.
        this.kotae = kotae;
        this.mondaiWake = mondaiWake;
        this.kotaeWake = kotaeWake;
        this.kaitou = kaitou;
        // kotaeWakeVn is set only here, as the class offers a getter but no setter for it.
        this.kotaeWakeVn = kotaeWakeVn;
    }

    public MojiGoiModel() {
    }

    public String getMondai() {
        return mondai;
    }

    public void setMondai(String mondai) {
        this.mondai = mondai;
    }

    public int getKaitou() {
        return kaitou;
    }

    public void setKaitou(int kaitou) {
        this.kaitou = kaitou;
    }

    public String[] getKotae() {
        return kotae;
    }

    public void setKotae(String[] kotae) {
        this.kotae = kotae;
    }

    public String getMondaiWake() {
        return mondaiWake;
    }

    public void setMondaiWake(String mondaiWake) {
        this.mondaiWake = mondaiWake;
    }

    public String getKotaeWake() {
        return kotaeWake;
    }

    public String getKotaeWakeVn() {
        return kotaeWakeVn;
    }

    public void setKotaeWake(String kotaeWake) {
        this.kotaeWake = kotaeWake;
    }
}
