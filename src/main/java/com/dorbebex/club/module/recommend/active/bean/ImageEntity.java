/*
 * Holds an image URL and a point URL together with an int update marker, all fixed at construction
 * and read back through getters.
 */
package com.dorbebex.club.module.recommend.active.bean;

public class ImageEntity {
    private String imageUrl;
    private String pointUrl;
    private int pointIsUpdate = -1;

    public ImageEntity(String imageUrl, String pointUrl) {
        this.imageUrl = imageUrl;
        this.pointUrl = pointUrl;
    }

    public ImageEntity(String imageUrl, String pointUrl, int pointIsUpdate) {
        this.imageUrl = imageUrl;
        this.pointUrl = pointUrl;
        this.pointIsUpdate = pointIsUpdate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPointUrl() {
        return pointUrl;
    }

    /**
     * Returns -1 unless the three-argument constructor set another value.
     */
    public int getUpdatePoint() {
        return pointIsUpdate;
    }
}
