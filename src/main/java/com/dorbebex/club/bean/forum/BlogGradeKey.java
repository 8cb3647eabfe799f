/*
 * Holds one grade key read from a reply, with an id, a name and a total, all read-only through
 * getters.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;

public class BlogGradeKey implements INoProguard {
    private int id;
    private String name;
    private int total;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }
}
