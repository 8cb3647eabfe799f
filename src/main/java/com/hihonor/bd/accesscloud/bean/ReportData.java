/*
 * Flat holder for one analytics report record with thirty-four fields, all Strings except content,
 * which is an Object. Callers fill it through paired getters and setters that store and return
 * values unchanged, with no validation or copying. Only at and os start with values and every
 * other field starts null. toString renders the whole record for logging.
 */
package com.hihonor.bd.accesscloud.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is defined, so two records with identical fields are still distinct keys
 * in hash-based collections. Java serialization of an instance succeeds only when content holds
 * null or a Serializable value.
 */
public class ReportData implements Serializable {
    /**
     * Fixed so that serialized records stay readable after recompiling; changing it makes
     * previously serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6134750215533909578L;

    /**
     * 事件号
     */
    private String actionCode;

    /**
     * actionName, path, referer and idsite have no defaults and no checks; a field left unset
     * stays null and toString prints it as the quoted text null.
     */
    private String actionName;

    private String path;

    private String referer;

    private String idsite;
    /**
     * 用户ID
     */
    private String uid;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 应用版本
     */
    private String appVersionName;

    /**
     * 会话id
     */
    private String tid;

    /**
     * 版本标识
     */
    private String at = "10";

    /**
     * 应用推广id
     */
    private String cpsId;

    /**
     * 广告ID
     */
    private String wi;

    /**
     * 渠道号
     */
    private String channel;
    /**
     * 时间
     */
    private String time;
    /**
     * 具体数据
     */
    private Object content;
    /**
     * 语言区
     */
    private String co;
    /**
     * 设备型号
     */
    private String dm;
    /**
     * 操作系统
     */
    private String os = "Android";
    /**
     * 系统版本号
     */
    private String osv;
    /**
     * 应用版本
     */
    private String ouv;
    /**
     * 分辨率
     */
    private String sr;
    /**
     * 来源渠道
     */
    private String ia;
    /**
     * 数据归属
     */
    private String dat;
    /**
     * 经纬度
     */
    private String ln;
    /**
     * wifi
     */
    private String wf;
    /**
     * 网络类型
     */
    private String nt;
    /**
     * 网络名称
     */
    private String nn;
    /**
     * 设备唯一标识
     */
    private String udid;
    /**
     * 应用ID
     */
    private String ac;

    /**
     * 设备需要上报的数据
     */
    private String strategies;

    /**
     * 补充设备广告ID
     */
    private String oaid;
    /**
     * Like every other field, these two keep their declaration position in toString, which lists
     * them last.
     */
    private String sn;
    private String appPath;

    public String getAc() {
        return ac;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getActionName() {
        return actionName;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * Returns "10" until setAt is called, even on a record that was never otherwise filled.
     */
    public String getAt() {
        return at;
    }

    public String getChannel() {
        return channel;
    }

    public String getCo() {
        return co;
    }

    /**
     * Hands back the stored reference itself, so changes made through it show up in this record
     * and in its toString.
     */
    public Object getContent() {
        return content;
    }

    public String getCpsId() {
        return cpsId;
    }

    public String getDat() {
        return dat;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDm() {
        return dm;
    }

    public String getIa() {
        return ia;
    }

    public String getIdsite() {
        return idsite;
    }

    public String getLn() {
        return ln;
    }

    public String getNn() {
        return nn;
    }

    public String getNt() {
        return nt;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * Returns "Android" until setOs is called.
     */
    public String getOs() {
        return os;
    }

    public String getOsv() {
        return osv;
    }

    public String getOuv() {
        return ouv;
    }

    public String getPath() {
        return path;
    }

    public String getReferer() {
        return referer;
    }

    public String getSn() {
        return sn;
    }

    public String getSr() {
        return sr;
    }

    public String getStrategies() {
        return strategies;
    }

    public String getTid() {
        return tid;
    }

    /**
     * The time string is kept exactly as given; nothing here parses it or checks its format.
     */
    public String getTime() {
        return time;
    }

    public String getUdid() {
        return udid;
    }

    public String getUid() {
        return uid;
    }

    public String getWf() {
        return wf;
    }

    public String getWi() {
        return wi;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    /**
     * Replaces the default; passing null clears it, after which getAt returns null and toString
     * prints at='null'.
     */
    public void setAt(String at) {
        this.at = at;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCo(String co) {
        this.co = co;
    }

    /**
     * Any object is accepted; for the record to serialize it must be Serializable or null, and
     * toString prints it unquoted through its own toString.
     */
    public void setContent(Object content) {
        this.content = content;
    }

    public void setCpsId(String cpsId) {
        this.cpsId = cpsId;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    public void setIdsite(String idsite) {
        this.idsite = idsite;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Same rule as setAt: the "Android" default is lost once overwritten, null included.
     */
    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setOuv(String ouv) {
        this.ouv = ouv;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setStrategies(String strategies) {
        this.strategies = strategies;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWf(String wf) {
        this.wf = wf;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    /**
     * Lists all thirty-four fields in declaration order, quoting every String and leaving content
     * unquoted; null values become the text null. Identifier fields such as uid, deviceId, udid
     * and oaid appear exactly as stored.
     */
    @Override
    public String toString() {
        return "ReportData{"
                + "actionCode='" + actionCode + '\''
                + ", actionName='" + actionName + '\''
                + ", path='" + path + '\''
                + ", referer='" + referer + '\''
                + ", idsite='" + idsite + '\''
                + ", uid='" + uid + '\''
                + ", deviceType='" + deviceType + '\''
                + ", deviceId='" + deviceId + '\''
                + ", appVersionName='" + appVersionName + '\''
                + ", tid='" + tid + '\''
                + ", at='" + at + '\''
                + ", cpsId='" + cpsId + '\''
                + ", wi='" + wi + '\''
                + ", channel='" + channel + '\''
                + ", time='" + time + '\''
                + ", content=" + content
                + ", co='" + co + '\''
                + ", dm='" + dm + '\''
                + ", os='" + os + '\''
                + ", osv='" + osv + '\''
                + ", ouv='" + ouv + '\''
                + ", sr='" + sr + '\''
                + ", ia='" + ia + '\''
                + ", dat='" + dat + '\''
                + ", ln='" + ln + '\''
                + ", wf='" + wf + '\''
                + ", nt='" + nt + '\''
                + ", nn='" + nn + '\''
                + ", udid='" + udid + '\''
                + ", ac='" + ac + '\''
                + ", strategies='" + strategies + '\''
                + ", oaid='" + oaid + '\''
                + ", sn='" + sn + '\''
                + ", appPath='" + appPath + '\''
                + '}';
    }
}
