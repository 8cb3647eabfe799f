/*
 * Response state carrying the quick-entry app list, the top formation list and the quickentertime
 * value; the class has no setters or constructor, so the fields keep null and 0 unless filled from
 * outside it.
 */
package com.dorbebex.club.module.recommend.bean;

import com.dorbebex.club.bean.Recommend.AppManagerBean;
import com.dorbebex.club.bean.forum.BaseStateInfo;

import java.util.List;

public class FastInStateBean extends BaseStateInfo {

    private List<AppManagerBean> quickenterlist;
    private List<AppManagerBean.TopformationlistBean> topformationlist;

    private long quickentertime;

    public List<AppManagerBean> getQuickenterlist() {
        return quickenterlist;
    }

    public long getQuickentertime() {
        return quickentertime;
    }

    public List<AppManagerBean.TopformationlistBean> getTopformationlist() {
        return topformationlist;
    }
}
