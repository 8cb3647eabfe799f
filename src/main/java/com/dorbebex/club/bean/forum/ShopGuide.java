/*
 * Read-only entry with a long id, an image url and a target url, filled from a reply.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;

public class ShopGuide implements INoProguard {
    private long id;
    private String imgurl;
    private String url;

    public long getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getUrl() {
        return url;
    }
}
