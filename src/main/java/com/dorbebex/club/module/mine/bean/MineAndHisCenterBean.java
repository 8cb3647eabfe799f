/*
 * Holds a user-centre profile parsed from a JSON string by parserJson: identity, follow counts,
 * credits, tasks, sign status and medals. Each key found in the response is copied into a fresh
 * bean, and keys that are absent leave the field defaults. Some keys are also written to
 * LoginPrefs or AppPrefs, so parsing changes stored preferences as well as building the object.
 * The remaining members are plain getters and setters, apart from getArea's fallback.
 */
package com.dorbebex.club.module.mine.bean;

import com.dorbebex.club.bean.INoProguard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.LoginPrefs;
import unnamed.Logger2;

public class MineAndHisCenterBean extends MineBaseBean implements INoProguard {
    private String area;
    private String bindUrl;
    private int fansAuthority;
    private String fansAuthorityName;
    private int fansCredits;
    private int fansMonney;
    private String fansMonneyName;
    private int fansPopularity;
    private String fansPopularityName;
    private int fansUid;
    private String fidname;
    private int follower;
    private int following;
    private int friendNum;
    private String groupName;
    private boolean isFollowShow;
    /**
     * Filled from the "isself" key during parsing.
     */
    private int isLoginer = 0;
    private int isSign;
    private boolean isattitude;
    private int isblack;
    private int isfollow;
    private int isself;
    private int isvip;
    private int messageNum;
    /**
     * Starts as an empty list that parserJson never fills, so it holds posts only after
     * setPostList.
     */
    public List<HisPostBean> postList = new ArrayList();
    /**
     * Stays null unless the response had a "medalinfo" key.
     */
    private List<MineMedalBean> mineMedalList;
    private int newscount;
    private String nickName;
    private int num;
    private String portraitUrl;
    private int recommend_add;
    private int remindNum;
    private int replies;
    private int result;
    private String resultMsg;
    private int signDay;
    private String signDescription;
    private int taskNum;
    private int taskOn;
    private int taskRewardNum;
    private int upNickName;
    private String upid;
    private String upnicknamehint;
    private int views;

    /**
     * Always returns a bean, both after a full parse and after a JSONException. Every field is
     * guarded by has(), so an opt default only applies when the key exists but holds an unusable
     * value.
     */
    public static MineAndHisCenterBean parserJson(String jsonStr) {
        com.dorbebex.club.module.mine.bean.MineAndHisCenterBean mine = new com.dorbebex.club.module.mine.bean.MineAndHisCenterBean();
        Logger2.log("MineAndHisCenterBean +  parserJson = "+jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("result")) {
                // Yields -1 when "result" is present but not a number. When the key is absent, the
                // result stays 0. For example, {"result":"x"} gives -1 and {} gives 0.
                mine.setResult(jsonObject.optInt("result", -1));
            }
            if (jsonObject.has("resultmsg")) {
                mine.setResultMsg(jsonObject.optString("resultmsg", ""));
            }
            if (jsonObject.has("upnickname")) {
                mine.setUpNickName(jsonObject.optInt("upnickname"));
            }
            if (jsonObject.has("nickname")) {
                mine.setNickName(jsonObject.optString("nickname"));
            }
            if (jsonObject.has("oauth_bind_url")) {


                // The value goes only to LoginPrefs. The bean's bindUrl field keeps whatever
                // setBindUrl gave it.
                String bindUrl = jsonObject.optString("oauth_bind_url");
                LoginPrefs.setBindUrl(bindUrl);
            }
            if (jsonObject.has("allow_bind_oauth")) {
                // optBoolean also accepts the strings "true" and "false". Any other value gives
                // false.
                boolean gotom = jsonObject.optBoolean("allow_bind_oauth");
                LoginPrefs.setGotoBind(gotom);
            }
            if (jsonObject.has("upid")) {
                String upid = jsonObject.optString("upid");
                mine.setUpid(upid);
                // The same upid is kept both on the bean and in LoginPrefs.
                LoginPrefs.setUpid(upid);
            }
            if (jsonObject.has("isVGroup")) {
                mine.setIsvip(jsonObject.optInt("isVGroup"));
            }
            if (jsonObject.has("avaterurl")) {
                mine.setPortraitUrl(jsonObject.optString("avaterurl"));
            }
            if (jsonObject.has("follower")) {
                mine.setFollower(jsonObject.optInt("follower"));
            }
            if (jsonObject.has("following")) {
                mine.setFollowing(jsonObject.optInt("following"));
            }
            if (jsonObject.has("isself")) {
                // The "isself" value goes into isLoginer. The isself field changes only through
                // setIsself.
                mine.setIsLoginer(jsonObject.optInt("isself"));
            }
            if (jsonObject.has("followshow")) {
                boolean isShow;
                // The flag is inverted: 0 means shown and any other number means hidden. For
                // example, followshow 0 gives true and 1 gives false. A non-numeric value reads as
                // 0, so it also gives true.
                if (jsonObject.optInt("followshow") == 0) {
                    isShow = true;
                } else {
                    isShow = false;
                }
                mine.setFollowShow(isShow);
                // Stored in the AppPrefs singleton as well as on the bean.
                AppPrefs.getInstance().setFollowShow(isShow);
            }
            if (jsonObject.has("groupname")) {
                mine.setGroupName(jsonObject.optString("groupname"));
            }
            if (jsonObject.has("totalcredits")) {
                mine.setFansCredits(jsonObject.optInt("totalcredits"));
            }
            if (jsonObject.has("newscount")) {
                mine.setNewscount(jsonObject.optInt("newscount"));
            }
            if (jsonObject.has("newprompt")) {
                mine.setRemindNum(jsonObject.optInt("newprompt"));
            }
            if (jsonObject.has("newfriends")) {
                // The mere presence of "newfriends" sets friendNum to 0, whatever its value.
                mine.setFriendNum(0);
            }
            if (jsonObject.has("signstatus")) {
                mine.setIsSign(jsonObject.optInt("signstatus"));
            }
            if (jsonObject.has("area")) {
                mine.setArea(jsonObject.optString("area"));
            }
            if (jsonObject.has("uid")) {
                // A uid that is present but not numeric becomes -1.
                mine.setFansUid(jsonObject.optInt("uid", -1));
            }
            if (jsonObject.has("signdescription")) {
                mine.setSignDescription(jsonObject.optString("signdescription"));
            }
            if (jsonObject.has("upnicknamehint")) {
                mine.setUpnicknamehint(jsonObject.optString("upnicknamehint"));
            }
            if (jsonObject.has("credits")) {
                JSONArray jsonCredit = jsonObject.optJSONArray("credits");
                // All three credit entries are read only when the array has at least 3 items. A
                // shorter or non-array value sets none of them.
                if (!(jsonCredit == null || jsonCredit.length() < 3)) {
                    // Positions are fixed: index 2 fills the monney pair, 1 the authority pair and
                    // 0 the popularity pair. For example, [{"name":"a","value":5},…] sets
                    // fansPopularityName "a" and fansPopularity 5. An entry that is not an object
                    // is skipped on its own.
                    JSONObject json = jsonCredit.optJSONObject(2);
                    if (json != null) {
                        mine.setFansMonneyName(json.optString("name"));
                        mine.setFansMonney(json.optInt("value"));
                    }
                    json = jsonCredit.optJSONObject(1);
                    if (json != null) {
                        mine.setFansAuthorityName(json.optString("name"));
                        mine.setFansAuthority(json.optInt("value"));
                    }
                    json = jsonCredit.optJSONObject(0);
                    if (json != null) {
                        mine.setFansPopularityName(json.optString("name"));
                        mine.setFansPopularity(json.optInt("value"));
                    }
                }
            }
            if (jsonObject.has("task")) {
                // A "task" value that is not an object leaves all three task fields at 0.
                JSONObject task = jsonObject.optJSONObject("task");
                if (task != null) {
                    if (task.has("apply")) {
                        mine.setTaskNum(task.optInt("apply"));
                    }
                    if (task.has("draw")) {
                        mine.setTaskRewardNum(task.optInt("draw"));
                    }
                    if (task.has("taskon")) {
                        mine.setTaskOn(task.optInt("taskon"));
                    }
                }
            }
            int j;
            if (jsonObject.has("medalinfo")) {
                // The list is assigned whenever "medalinfo" exists, even if it is not an object,
                // so the medal list is then empty rather than null.
                List<MineMedalBean> mineMedalList = new ArrayList();
                mineMedalList.clear();

                JSONObject medalinfo = jsonObject.optJSONObject("medalinfo");
                if (medalinfo != null && medalinfo.has("num")) {
                    mine.setNum(medalinfo.optInt("num"));
                }
                if (medalinfo != null && medalinfo.has("medallist")) {
                    // getJSONArray throws when "medallist" is not an array. The catch below then
                    // returns the bean without any medal list.
                    JSONArray medallist = medalinfo.getJSONArray("medallist");
                    if (medallist != null && medallist.length() > 0) {
                        for (j = 0; j < medallist.length(); j++) {
                            JSONObject sonMedallist = medallist.optJSONObject(j);
                            // Entries that are not objects are skipped, so the list can be shorter
                            // than medallist.
                            if (sonMedallist != null) {
                                MineMedalBean _MineMedalBean = MineMedalBean.parseMineMedal(sonMedallist);
                                mineMedalList.add(_MineMedalBean);
                            }
                        }
                    }
                }
                mine.setMineMedalList(mineMedalList);
            }
            return mine;
        } catch (JSONException e) {
            return mine;
        }
    }


    public String getArea() {
        if (this.area == null) {
            // A null area is reported as a fixed placeholder text, so callers never get null from
            // this getter.
            return "未知";
        } else {
            return this.area;
        }
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public int getFansAuthority() {
        return this.fansAuthority;
    }

    public String getFansAuthorityName() {
        return this.fansAuthorityName;
    }

    public int getFansCredits() {
        return this.fansCredits;
    }

    public int getFansMonney() {
        return this.fansMonney;
    }

    public String getFansMonneyName() {
        return this.fansMonneyName;
    }

    public int getFansPopularity() {
        return this.fansPopularity;
    }

    public String getFansPopularityName() {
        return this.fansPopularityName;
    }

    public int getFansUid() {
        return this.fansUid;
    }


    public int getFollower() {
        return this.follower;
    }


    public int getFollowing() {
        return this.following;
    }

    public int getFriendNum() {
        return this.friendNum;
    }

    public String getGroupName() {
        return this.groupName;
    }

    /**
     * Holds the "isself" value read by parserJson.
     */
    public int getIsLoginer() {
        return this.isLoginer;
    }

    public int getIsSign() {
        return this.isSign;
    }

    public int getIsblack() {
        return this.isblack;
    }

    public int getIsfollow() {
        return this.isfollow;
    }

    /**
     * Only setIsself changes this value; parserJson does not.
     */
    public int getIsself() {
        return this.isself;
    }

    public int getIsvip() {
        return this.isvip;
    }

    public int getMessageNum() {
        return this.messageNum;
    }

    public List<MineMedalBean> getMineMedalList() {
        return this.mineMedalList;
    }

    public int getNewscount() {
        return this.newscount;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getNum() {
        return this.num;
    }

    public String getPortraitUrl() {
        return this.portraitUrl;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<HisPostBean> getPostList() {
        return this.postList;
    }

    public int getRemindNum() {
        return this.remindNum;
    }

    public int getResult() {
        return this.result;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public int getSignDay() {
        return this.signDay;
    }

    public String getSignDescription() {
        return this.signDescription;
    }

    public int getTaskNum() {
        return this.taskNum;
    }

    public int getTaskOn() {
        return this.taskOn;
    }

    public int getTaskRewardNum() {
        return this.taskRewardNum;
    }

    /**
     * Numeric value of the "upnickname" key.
     */
    public int getUpNickName() {
        return this.upNickName;
    }

    public String getUpid() {
        return upid;
    }

    public String getUpnicknamehint() {
        return this.upnicknamehint;
    }

    /**
     * True when the response's followshow was 0.
     */
    public boolean isFollowShow() {
        return this.isFollowShow;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public void setFansAuthority(int fansAuthority) {
        this.fansAuthority = fansAuthority;
    }

    public void setFansAuthorityName(String fansAuthorityName) {
        this.fansAuthorityName = fansAuthorityName;
    }

    public void setFansCredits(int fansCredits) {
        this.fansCredits = fansCredits;
    }

    public void setFansMonney(int fansMonney) {
        this.fansMonney = fansMonney;
    }

    public void setFansMonneyName(String fansMonneyName) {
        this.fansMonneyName = fansMonneyName;
    }

    public void setFansPopularity(int fansPopularity) {
        this.fansPopularity = fansPopularity;
    }

    public void setFansPopularityName(String fansPopularityName) {
        this.fansPopularityName = fansPopularityName;
    }

    public void setFansUid(int fansUid) {
        this.fansUid = fansUid;
    }

    public void setFollowShow(boolean followShow) {
        this.isFollowShow = followShow;
    }


    public void setFollower(int follower) {
        this.follower = follower;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsLoginer(int isLoginer) {
        this.isLoginer = isLoginer;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }


    public void setIsself(int isself) {
        this.isself = isself;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public void setMineMedalList(List<MineMedalBean> mineMedalList) {
        this.mineMedalList = mineMedalList;
    }

    public void setNewscount(int newscount) {
        this.newscount = newscount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    /**
     * Replaces the initial empty list with the caller's reference.
     */
    public void setPostList(List<HisPostBean> postList) {
        this.postList = postList;
    }

    public void setRemindNum(int remindNum) {
        this.remindNum = remindNum;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }


    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public void setSignDescription(String signDescription) {
        this.signDescription = signDescription;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }


    public void setTaskOn(int taskOn) {
        this.taskOn = taskOn;
    }

    public void setTaskRewardNum(int taskRewardNum) {
        this.taskRewardNum = taskRewardNum;
    }

    public void setUpNickName(int upNickName) {
        this.upNickName = upNickName;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public void setUpnicknamehint(String upnicknamehint) {
        this.upnicknamehint = upnicknamehint;
    }

}
