/*
 * Holds one image string, read and written through a plain getter and setter.
 */
package com.dorbebex.club.module.recommend.adapter;

public class FuliBean {
    String image;
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
