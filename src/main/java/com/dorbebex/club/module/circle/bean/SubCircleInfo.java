/*
 * Mutable bean: fid starts at 0 and name at null until set, and the setters store any value
 * without checks.
 */
package com.dorbebex.club.module.circle.bean;

/**
 * A circle under a forum plate: its fid and name.
 */
public class SubCircleInfo {

    private int fid;
    private String name;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
