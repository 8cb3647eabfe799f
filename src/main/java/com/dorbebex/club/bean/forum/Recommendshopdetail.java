/*
 * Data holder for one recommended product: its id, order and unit prices, links, image, promotion
 * label and rule text. Only a no-argument constructor and getters exist, so nothing in this class
 * assigns the fields.
 */
package com.dorbebex.club.bean.forum;

public class Recommendshopdetail {
    private int cid;
    private String deeplink;
    private String imageurl;
    /**
     * Prices are held as float, so amounts such as 0.1 are only approximated in binary.
     */
    private float orderPrice;
    private long productId;
    private String producturl;
    private String promoLabel;
    private String ruleDescription;
    private String sbomName;
    private float unitPrice;

    /**
     * Leaves every field at its Java default: 0 or 0.0f for numbers, null for strings.
     */
    public Recommendshopdetail() {
    }

    public int getCid() {
        return cid;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getImageurl() {
        return imageurl;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public long getProductId() {
        return productId;
    }

    public String getProducturl() {
        return producturl;
    }

    public String getPromoLabel() {
        return promoLabel;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public String getSbomName() {
        return sbomName;
    }

    public float getUnitPrice() {
        return unitPrice;
    }
}
