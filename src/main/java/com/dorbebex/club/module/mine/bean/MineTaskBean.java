/*
 * Holds one task list entry: its name, id, image link, reward, prize and bonus texts, a related
 * task, the user's status for it and an applying flag. Callers read userStatus against the
 * USER_STATUS constants declared here and reach the other fields through plain getters and
 * setters.
 */
package com.dorbebex.club.module.mine.bean;

/**
 * 我的任务
 */
public class MineTaskBean extends MineBaseBean {

    /**
     * Status codes are -1 and 1 to 7, with no 0, so a userStatus that was never set (0) matches
     * none of them. The same values are declared again in MineTaskDetailsBean's USER_STATUS
     * constants.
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
     * All identifiers here, including taskId and relatedtaskid, are strings, unlike the int ids in
     * the reminder and vote beans.
     */
    private String taskName; //任务名
    private String taskId; //任务ID
    private String avaterUrl; //图片连接
    /**
     * reward, prize and bonus are kept as strings as received, not parsed into numbers.
     */
    private String reward; //swsc 声望和尚币
    private String prize;  //奖品
    private String bonus; //积分
    private String comment; //可领取
    private String relatedtaskname;//相关任务名称
    private String relatedtaskid; //相关任务的id
    private int userStatus;

    public Boolean getApplying() {
        return isApplying;
    }

    public void setApplying(Boolean applying) {
        isApplying = applying;
    }

    /**
     * Boxed Boolean that starts false; setApplying accepts null, after which getApplying returns
     * null and unboxing it throws NullPointerException.
     */
    private Boolean isApplying = false;

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public String toString() {
        // Prints every field declared in this class, userStatus first; inherited fields are not
        // included.
        return "MineTaskBean{" +
                "userStatus=" + userStatus +
                ", taskName='" + taskName + '\'' +
                ", taskId='" + taskId + '\'' +
                ", avaterUrl='" + avaterUrl + '\'' +
                ", reward='" + reward + '\'' +
                ", prize='" + prize + '\'' +
                ", bonus='" + bonus + '\'' +
                ", comment='" + comment + '\'' +
                ", relatedtaskname='" + relatedtaskname + '\'' +
                ", relatedtaskid='" + relatedtaskid + '\'' +
                ", isApplying=" + isApplying +
                '}';
    }
}
