/*
 * Read-only pair of an image address and a name, filled from a reply.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;

public class Wearmedal implements INoProguard {
    private String image;
    private String name;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
