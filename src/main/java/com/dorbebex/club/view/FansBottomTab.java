/*
 * Plain data holder for one bottom tab: int values for the normal and checked icons, SVG variants
 * of both, the label and its two colours, a flag marking an empty-view slot, and a public isSvg
 * switch. It has no behaviour beyond getters, setters and constructors, so callers pick which icon
 * and colour to show from these values.
 */
package com.dorbebex.club.view;

/**
 * 底部tab实体类
 */

public class FansBottomTab {

    // 正常状态下的文字颜色
    private int defNameColor;
    //默认状态下的图片
    private int defIcon;
     //默认状态下的图片
    private int svgdefIcon;
    //选中状态下的图片
    private int checkIcon;
    //选中状态下的图片
    private int svgIcon;
    //tab的文字
    private String name;
    //选中时候文字的颜色
    private int checkColor;
    //是否为空view
    private boolean isNull = false;

    /**
     * Public field with no accessor. The nine- and eight-argument constructors set it, and the
     * others leave it false.
     */
    public boolean isSvg=false;

    public int getSvgdefIcon() {
        return svgdefIcon;
    }

    public void setSvgdefIcon(int svgdefIcon) {
        this.svgdefIcon = svgdefIcon;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public int getDefNameColor() {
        return defNameColor;
    }

    public void setDefNameColor(int defNameColor) {
        this.defNameColor = defNameColor;
    }

    public int getDefIcon() {
        return defIcon;
    }

    public void setDefIcon(int defIcon) {
        this.defIcon = defIcon;
    }

    public int getCheckIcon() {
        return checkIcon;
    }

    public void setCheckIcon(int checkIcon) {
        this.checkIcon = checkIcon;
    }

    public int getSvgIcon() {
        return svgIcon;
    }

    public void setSvgIcon(int svgIcon) {
        this.svgIcon = svgIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCheckColor() {
        return checkColor;
    }

    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
    }

    /**
     * Leaves every int at 0, name null and both flags false; fill it in through the setters.
     */
    public FansBottomTab() {
    }

    /**
     * The only constructor that sets every field, including svgdefIcon.
     */
    public FansBottomTab(int defIcon, int checkIcon, int svgdefIcon,int svgIcon, String name, int defNameColor, int checkColor, boolean isNull, boolean isSvg) {
        this.defIcon = defIcon;
        this.checkIcon = checkIcon;
        this.svgdefIcon = svgdefIcon;
        this.svgIcon = svgIcon;
        this.name = name;
        this.defNameColor = defNameColor;
        this.checkColor = checkColor;
        this.isNull = isNull;
        this.isSvg= isSvg;
    }
    /**
     * Leaves svgdefIcon at 0 and isSvg false.
     */
    public FansBottomTab(int defIcon, int checkIcon, int svgIcon, String name, int defNameColor, int checkColor, boolean isNull) {
        this.defIcon = defIcon;
        this.checkIcon = checkIcon;
        this.svgIcon = svgIcon;
        this.name = name;
        this.defNameColor = defNameColor;
        this.checkColor = checkColor;
        this.isNull = isNull;
    }

    /**
     * Same as the seven-argument form but also sets isSvg; svgdefIcon stays 0.
     */
    public FansBottomTab(int defIcon, int checkIcon, int svgIcon, String name, int defNameColor, int checkColor, boolean isNull, boolean isSvg) {
        this.defIcon = defIcon;
        this.checkIcon = checkIcon;
        this.svgIcon = svgIcon;
        this.name = name;
        this.defNameColor = defNameColor;
        this.checkColor = checkColor;
        this.isNull = isNull;
        this.isSvg= isSvg;
    }
}
