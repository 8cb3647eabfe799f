/*
 * One row of a points-exchange log that extends MineBaseBean. It can be built empty, for
 * reflection-based parsing or setters, or all at once through the five-argument constructor.
 * Amounts and the time are stored as strings, status as an int.
 */
package com.dorbebex.club.module.mine.bean;

public class MineExchangePointsLogBeans extends MineBaseBean {

    private String consumepetal;
    private String vmallcredit;
    private String datetime;
    private int status;
    /**
     * The initializer runs only when a constructor runs, so a bean built through the no-arg
     * constructor starts with ishead false.
     */
    private boolean ishead = false;

    /**
     * An explicit no-arg constructor lets Gson-style parsers call it, which keeps the ishead
     * initializer in effect instead of leaving the field unset.
     */
    public MineExchangePointsLogBeans() {

    }

    /**
     * Sets every local field in one call; the inherited MineBaseBean values are left at their
     * defaults.
     */
    public MineExchangePointsLogBeans(String consumepetal, String vmallcredit, String datetime, int status, boolean ishead) {
        this.consumepetal = consumepetal;
        this.vmallcredit = vmallcredit;
        this.datetime = datetime;
        this.status = status;
        this.ishead = ishead;
    }

    public boolean isIshead() {
        return ishead;
    }

    public void setIshead(boolean ishead) {
        this.ishead = ishead;
    }

    public String getConsumepetal() {
        return consumepetal;
    }

    public void setConsumepetal(String consumepetal) {
        this.consumepetal = consumepetal;
    }

    public String getVmallcredit() {
        return vmallcredit;
    }

    public void setVmallcredit(String vmallcredit) {
        this.vmallcredit = vmallcredit;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
