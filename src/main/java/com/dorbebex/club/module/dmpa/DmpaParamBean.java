/*
 * Mutable holder of six string parameters, each with a plain getter and setter, so callers fill it
 * one field at a time. Nothing is checked, converted or derived between fields.
 */
package com.dorbebex.club.module.dmpa;

public class DmpaParamBean {
    private String policyDetailid;
    private String modelId;
    private String contentType;
    private String recSchemeId;
    private String contentId;
    /**
     * Kept as a string like the other fields, so its unit and format depend entirely on whoever
     * sets it.
     */
    private String readtime;


    /**
     * No field has an initializer, so every getter returns null until its setter is called.
     */
    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getModelId() {
        return modelId;
    }

    public String getPolicyDetailid() {
        return policyDetailid;
    }

    public String getRecSchemeId() {
        return recSchemeId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setPolicyDetailid(String policyDetailid) {
        this.policyDetailid = policyDetailid;
    }

    public void setRecSchemeId(String recSchemeId) {
        this.recSchemeId = recSchemeId;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    @Override
    public String toString() {
        return "paramBean{" +
                "policyDetailid='" + policyDetailid + '\'' +
                ", modelId='" + modelId + '\'' +
                ", contentType='" + contentType + '\'' +
                ", recSchemeId='" + recSchemeId + '\'' +
                '}';
    }
}
