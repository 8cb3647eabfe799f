/*
 * Pairs a uid with a list of tids through public fields and accessors; toString prints both, with
 * the list in its own string form.
 */
package com.dorbebex.club.bean;

import java.util.List;

public class DetailsHistoryOfUser {
    public List<Long> tids;
    public long uid;

    public List<Long> getTids() {
        return this.tids;
    }

    public long getUid() {
        return this.uid;
    }

    public void setTids(List<Long> tids) {
        this.tids = tids;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "DetailsHistoryOfUser{uid=" + this.uid + ", tids=" + this.tids + '}';
    }
}
