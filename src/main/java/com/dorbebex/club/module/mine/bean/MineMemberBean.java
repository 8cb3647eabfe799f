/*
 * Container for a member/grade response: envelope fields (result, seq, ver, loginuid), the current
 * grade as a GradeinfoDTO, an H5DTO object and a list of GradeinfoDTO entries. Unlike the other
 * beans it does not extend MineBaseBean, so it carries no face URL, name or user id fields.
 */
package com.dorbebex.club.module.mine.bean;

import java.util.List;

public class MineMemberBean {

    private String result;
    private String seq;
    private String ver;
    private String loginuid;
    /**
     * Same type as the elements of gradelist, so one grade entry can be shown or compared the same
     * way as any entry in the list.
     */
    private GradeinfoDTO gradeinfo;
    private H5DTO h5;
    /**
     * Never initialized here, so getGradelist returns null until a setter or parser assigns it.
     * setGradelist stores the caller's list itself, so later changes to that list show through.
     */
    private List<GradeinfoDTO> gradelist;

    public GradeinfoDTO getGradeinfo() {
        return gradeinfo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public void setGradeinfo(GradeinfoDTO gradeinfo) {
        this.gradeinfo = gradeinfo;
    }

    public H5DTO getH5() {
        return h5;
    }

    public void setH5(H5DTO h5) {
        this.h5 = h5;
    }

    public List<GradeinfoDTO> getGradelist() {
        return gradelist;
    }

    public void setGradelist(List<GradeinfoDTO> gradelist) {
        this.gradelist = gradelist;
    }




}
