/*
 * Holds the answer to one sign-in as four plain fields with getters and setters. Unlike most of
 * the mine beans it does not extend MineBaseBean, and no field is checked or derived.
 */
package com.dorbebex.club.module.mine.bean;

/**
 * The answer to a sign-in: result, the days signed in a row and the reward (name and value).
 */
public class MineSignBean {
    private int result;
    private int day;
    private String name;
    private int value;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
