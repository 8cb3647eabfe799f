/*
 * Read-only holder for an image url, a video url, an int state and its message text, filled from a
 * reply.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;

public class BlogHeihaInfo implements INoProguard {
    private String imgurl;
    private String videourl;
    private int state;
    private String statemsg;

    public String getImgurl() {
        return imgurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getState() {
        return state;
    }

    public String getStatemsg() {
        return statemsg;
    }
}
