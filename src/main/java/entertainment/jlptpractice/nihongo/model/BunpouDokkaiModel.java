/*
 * Quiz question model extending MojiGoiClientModel with a list of naiyou strings and a list of
 * KaitouWakeModel entries. One constructor forwards the full answer fields to the superclass, and
 * the other takes the short superclass form plus the two lists.
 */
package entertainment.jlptpractice.nihongo.model;

import java.util.List;

public class BunpouDokkaiModel extends MojiGoiClientModel {

    private List<String> naiyou;
    private List<KaitouWakeModel> kaitouWakes;

    /**
     * With this constructor, naiyou and kaitouWakes stay null until their setters are called.
     */
    public BunpouDokkaiModel(int type, String mondai, String[] kotae, String mondaiWake, String kotaeWake
            , String kotaeWakeVn, int kaitou, String code) {
        super(type, mondai, kotae, mondaiWake, kotaeWake
                , kotaeWakeVn, kaitou, code);
    }

    public BunpouDokkaiModel(int type, String mondai, String code,
                             List<String> naiyou, List<KaitouWakeModel> kaitouWakes) {
        super(type, mondai, code);
        this.naiyou = naiyou;
        this.kaitouWakes = kaitouWakes;
    }


    public List<String> getNaiyou() {
        return naiyou;
    }

    public void setNaiyou(List<String> naiyou) {
        this.naiyou = naiyou;
    }

    public List<KaitouWakeModel> getKaitouWakes() {
        return kaitouWakes;
    }

    public void setKaitouWakes(List<KaitouWakeModel> kaitouWakes) {
        this.kaitouWakes = kaitouWakes;
    }
}
