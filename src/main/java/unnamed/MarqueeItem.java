/*
 * Holds one winner's three strings for display, with no checks or defaults.
 */
package unnamed;

/**
 * One latest raffle winner in the points shop's marquee: name, prize and avatar.
 */
public class MarqueeItem {
    private String name;
    private String goodsName;
    private String avatar;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns what setName stored, though the getter and setter names differ.
     */
    public String getNickName() {
        return name;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Returns what setGoodsName stored, though the names differ.
     */
    public String getGiftName() {
        return goodsName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

}
