/*
 * Mutable holder for one ranking tab: the setters fill name and type and the getters read them
 * back, with no checks, so either value may stay null.
 */
package com.dorbebex.club.module.recommend.ranking.bean;

/**
 * One tab of the ranking page: its name and the ranking type it lists.
 */
public class RakingFragmentBean {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
