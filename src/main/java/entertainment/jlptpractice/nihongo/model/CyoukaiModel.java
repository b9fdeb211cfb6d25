/*
 * Holds one item's data: strings for bangou, syashin, mondai, script and mp3, a list of
 * KaitouWakeModel, an answer number and a duration. The full constructor turns the single kotae
 * string into an array; the no-argument one leaves every field null or zero for callers that fill
 * it through setters.
 */
package entertainment.jlptpractice.nihongo.model;

import com.platform.utility.Utility;

import java.util.List;

public class CyoukaiModel {
    private String syashin;
    private int duration;
    private String mondai;
    private String bangou;
    private String[] kotae;
    private String script;
    private List<KaitouWakeModel> kaitouWakes;
    private String mp3;
    private int answer;

    public CyoukaiModel(String bangou,
                        String syashin, String mondai, String kotae, String script,
                        List<KaitouWakeModel> kaitouWakes, String mp3, int answer, int duration) {
        this.bangou = bangou;
        this.syashin = syashin;
        this.mondai = mondai;
        this.duration = duration;

        // Answers are joined by "@@", with an optional trailing "-"
        if (Utility.isNotNullOrEmpty(kotae)) {
            // Only one trailing "-" is cut, so "A@@B-" becomes "A@@B" and "A--" becomes "A-".
            if (kotae.endsWith("-")) {
                kotae = kotae.substring(0, kotae.length() - 1);
            }
            // String.split drops trailing empty pieces and returns one empty string for empty
            // input: "A@@B@@C" gives [A, B, C], "A@@B@@" gives [A, B], and a kotae of just "-"
            // that passes the check ends up as [""].
            this.kotae = kotae.split("@@");
        } else {
            // When the check fails kotae is null rather than an empty array, so getKotae can
            // return null.
            this.kotae = null;
        }
        this.script = script;
        this.kaitouWakes = kaitouWakes;
        this.mp3 = mp3;
        this.answer = answer;
    }
    public CyoukaiModel() {

    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getBangou() {
        return bangou;
    }

    public void setBangou(String bangou) {
        this.bangou = bangou;
    }

    public String getSyashin() {
        return syashin;
    }

    public void setSyashin(String syashin) {
        this.syashin = syashin;
    }

    public String getMondai() {
        return mondai;
    }

    public void setMondai(String mondai) {
        this.mondai = mondai;
    }

    public String[] getKotae() {
        return kotae;
    }

    public void setKotae(String[] kotae) {
        this.kotae = kotae;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public List<KaitouWakeModel> getKaitouWakes() {
        return kaitouWakes;
    }

    public void setKaitouWakes(List<KaitouWakeModel> kaitouWakes) {
        this.kaitouWakes = kaitouWakes;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }
}
