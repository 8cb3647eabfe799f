package com.dorbebex.club.bean.forum;

public class DateStateInfo extends BaseStateInfo {
    private String date;

    public String getDate() {
        return date;
    }
}
