/*
 * Holds the full detail of one task: its id, name, icon, rewards, application period and notes,
 * description, share link and permission text. It also holds the task's own status, the user's
 * status, how many completions remain, and a result code with its message. Two sets of constants
 * sit side by side: one for the task-level status field and one for the user-level userstatus
 * field, which reuses the codes of MineTaskBean. Everything else is plain getters and setters.
 */
package com.dorbebex.club.module.mine.bean;

/**
 * 我的任务
 */
public class MineTaskDetailsBean extends MineBaseBean {

    /**
     * Task-level codes run from -2 to 1 for the status field; because an unset int is 0, a detail
     * whose status was never set reads as DOING.
     */
    public static final int MY_TASK_DETAIL_STATUS_UNSTART = -2;// 活动未开始
    public static final int MY_TASK_DETAIL_STATUS_FAILED = -1;// 审核失败
    public static final int MY_TASK_DETAIL_STATUS_DOING = 0;// 进行中
    public static final int MY_TASK_DETAIL_STATUS_DONE = 1;// 已完成

    /**
     * User-level codes for userstatus, equal to MineTaskBean's USER_STATUS values; changing one
     * set without the other makes the two classes give the same number different meanings. There
     * is no code 0, so an unset userstatus matches none of them.
     */
    public static final int USER_STATUS_APPLY_UNCLICKBLE = -1; //申请不可点击
    public static final int USER_STATUS_APPLY_CLICKBLE = 1; //申请可点击
    public static final int USER_STATUS_REWARD_UNCLICKBLE = 2; //领取奖励不可点击
    public static final int USER_STATUS_REWARD_CLICKBLE = 3; //领取奖励可点击
    public static final int USER_STATUS_DONE = 4; //已完成

    public static final int USER_STATUS_APPLY_AGAIN = 5;// 任务达标 申请再来一次
    public static final int USER_STATUS_FAILED = 6;// 审核失败
    public static final int USER_STATUS_FAILED_AGAIN = 7;// 再来一次

    /**
     * setStatus stores any int; only -2 to 1 have a named constant.
     */
    private int status;// 任务状态(-2:未开始，-1:审核失败，0:进行中，1:已完成)
    /**
     * Plain int with no range check; an unset value reads as 0 remaining.
     */
    private int csc; // 还需完成的次数
    /**
     * result pairs with resultMsg below; neither is interpreted in this class.
     */
    private int result;
    private int userstatus;
    /**
     * Kept as a string; this class does no parsing of it.
     */
    private String applicants;
    private String comment;// 审核未通过的驳回理由，不存在则没有驳回理由
    private String taskid;   // taskid( string,optional): 任务的ID
    private String icon;     // icon( string,optional): 任务的图片
    private String name;     // name( string,optional): 任务的名称
    private String reward;   // reward( string,optional): SW的奖励数值
    private String prize;    // prize( string,optional): 奖品名称
    private String bonus;    // bonus( string,optional): 声望的奖励数值
    private String applyperiod;// applyperiod( string,optional): 申请的时间
    private String viewmessage;// viewmessage( string,optional): 申请的注意事项
    private String relatedtaskid;  // relatedtaskid( string,optional): 相关的任务ID
    private String relatedtaskname;// relatedtaskname( string,optional): 相关任务的名称
    private String tasklimits; //当前页面预览文字
    private String resultMsg;

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Declared below its accessors; like the other fields, it is null until setShareUrl is called.
     */
    private String shareUrl;

    private String description;// 任务的描述
    /**
     * A string, not a boolean, so callers decide how its text maps to allowed or not.
     */
    private String applyPerm;// 是否允许申请任务


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApplyPerm() {
        return applyPerm;
    }

    public void setApplyPerm(String applyPerm) {
        this.applyPerm = applyPerm;
    }

    public String getApplicants() {
        return applicants;
    }

    public void setApplicants(String applicants) {
        this.applicants = applicants;
    }

    public String getApplyperiod() {
        return applyperiod;
    }

    public void setApplyperiod(String applyperiod) {
        this.applyperiod = applyperiod;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public int getCsc() {
        return csc;
    }

    public void setCsc(int csc) {
        this.csc = csc;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getRelatedtaskid() {
        return relatedtaskid;
    }

    public void setRelatedtaskid(String relatedtaskid) {
        this.relatedtaskid = relatedtaskid;
    }

    public String getRelatedtaskname() {
        return relatedtaskname;
    }

    public void setRelatedtaskname(String relatedtaskname) {
        this.relatedtaskname = relatedtaskname;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getTasklimits() {
        return tasklimits;
    }

    public void setTasklimits(String tasklimits) {
        this.tasklimits = tasklimits;
    }

    public int getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }

    public String getViewmessage() {
        return viewmessage;
    }

    public void setViewmessage(String viewmessage) {
        this.viewmessage = viewmessage;
    }

    @Override
    public String toString() {
        // Prints every field declared in this class, including resultMsg, shareUrl, description
        // and applyPerm that sit lower in the field list; inherited fields are not printed.
        return "MineTaskDetailsBean{" +
                "status=" + status +
                ", csc=" + csc +
                ", result=" + result +
                ", userstatus=" + userstatus +
                ", comment='" + comment + '\'' +
                ", taskid='" + taskid + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", applicants='" + applicants + '\'' +
                ", reward='" + reward + '\'' +
                ", prize='" + prize + '\'' +
                ", bonus='" + bonus + '\'' +
                ", applyperiod='" + applyperiod + '\'' +
                ", viewmessage='" + viewmessage + '\'' +
                ", relatedtaskid='" + relatedtaskid + '\'' +
                ", relatedtaskname='" + relatedtaskname + '\'' +
                ", tasklimits='" + tasklimits + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", description='" + description + '\'' +
                ", applyPerm='" + applyPerm + '\'' +
                '}';
    }
}
