/*
 * Carries five string values (code, exchange, grade, growth and mall) as a plain holder with
 * getters and setters. Nothing is checked, and any field that is never set stays null.
 */
package com.dorbebex.club.module.mine.bean;

public class H5DTO {
    private String code;
    private String exchange;
    private String grade;
    private String growth;
    private String mall;

    public String getCode() {
        return code;
    }

    public String getExchange() {
        return exchange;
    }

    public String getGrade() {
        return grade;
    }

    public String getGrowth() {
        return growth;
    }

    public String getMall() {
        return mall;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public void setMall(String mall) {
        this.mall = mall;
    }

}
