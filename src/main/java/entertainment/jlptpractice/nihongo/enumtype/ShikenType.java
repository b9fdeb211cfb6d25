/*
 * Three constants carry the integers one to three.
 */
package entertainment.jlptpractice.nihongo.enumtype;

public enum ShikenType {
    MojiGoi(1),
    BunpouDokkai(2),
    Cyokai (3);
    private int value;

    private ShikenType(int value){
        this.value = value;
    }
    /**
     * Returns text, e.g. "3" for Cyokai.
     */
    public String getValue(){
        return String.valueOf(this.value);
    }
}
