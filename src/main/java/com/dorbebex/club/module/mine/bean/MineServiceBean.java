/*
 * Describes one entry of the services grid, either loaded from data through the empty constructor
 * and setters or built by the app with the four-argument constructor. The two paths differ in
 * isdefault and in which icon field is filled. The app's own entries set iconRes and isdefault
 * true, while loaded ones leave iconRes 0 and isdefault false until set.
 */
package com.dorbebex.club.module.mine.bean;

/**
 * An entry of the "my services" grid of the mine tab.
 */
public class MineServiceBean extends MineBaseBean {
    private String id;
    private String name;
    private String icon;
    /**
     * iconRes stays 0 and icon stays null unless set, so each construction path fills only one of
     * the two.
     */
    private int iconRes;
    private String urlpath;
    private String type;
    /**
     * ishot and redPoint are stored as given; nothing here derives them.
     */
    private int ishot;
    private boolean isdefault;
    private boolean redPoint;

    public MineServiceBean() {
    }

    /** One of the app's own entries: shown with its icon resource, opened by its path. */
    public MineServiceBean(String name, String urlpath, int iconRes, String type) {
        this.name = name;
        this.urlpath = urlpath;
        this.iconRes = iconRes;
        this.type = type;
        this.isdefault = true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getUrlpath() {
        return urlpath;
    }

    public void setUrlpath(String urlpath) {
        this.urlpath = urlpath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public boolean isIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

}
