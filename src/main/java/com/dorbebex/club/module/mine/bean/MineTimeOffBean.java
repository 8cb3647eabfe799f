/*
 * Holds one goods item of the time-limited offers list, with every field kept as a String: the
 * ids, title and name, the product and image links, both prices and a deep link. Nothing is parsed
 * or checked, so the prices stay text and any arithmetic on them needs a conversion by the caller.
 */
package com.dorbebex.club.module.mine.bean;

/**
 * A goods item of the time-limited offers list.
 */
public class MineTimeOffBean extends MineBaseBean {
    private String cid;
    private String title;
    private String productid;
    private String productname;
    private String producturl;
    private String imageurl;
    /**
     * Both prices are text as received; comparing them as strings orders them by characters, so
     * "9" sorts after "10".
     */
    private String originalprice;
    private String saleprice;
    private String deeplink;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProducturl() {
        return producturl;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

}
