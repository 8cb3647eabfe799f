/*
 * Holds three strings, bg, button and share, each with a plain getter and setter; nothing is
 * validated or converted, and each stays null until its setter runs.
 */
package com.dorbebex.club.module.petalshop.bean;

public class BackgroundDTO {
    private String bg;
    private String button;
    private String share;

    public String getBg() {
        return this.bg;
    }

    public String getButton() {
        return this.button;
    }

    public String getShare() {
        return this.share;
    }

    public void setBg(String str) {
        this.bg = str;
    }

    public void setButton(String str) {
        this.button = str;
    }

    public void setShare(String str) {
        this.share = str;
    }
}
