/*
 * Holds one amount offered in the exchange dialog and its choice state. The amount comes in
 * through the constructor, and ischeck starts at 0, the int default, until setIscheck is called.
 */
package com.dorbebex.club.module.mine.bean;

/**
 * An amount offered in the points exchange dialog; ischeck is 0 (not chosen), 1 (chosen) or 2 (not enough points).
 */
public class MineExchangeDialogBean extends MineBaseBean {
    private int text;
    private int ischeck;

    public MineExchangeDialogBean(int text) {
        this.text = text;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

}
