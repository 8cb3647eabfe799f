/*
 * Holds one forum thread's detail: thread-level flags and attachments, the floors loaded so far in
 * postlist, hot comments and a separately kept host floor. parserFloors calls toParser on hot
 * comments and posts and picks the host floor; clearParserDatas calls clearParserData on posts and
 * the host. update merges a newly loaded page, and updateFloor a single reloaded floor, into the
 * instance held before. Each normally returns the new instance, gives it the old post list mutated
 * in place, and in some cases copies many thread-level fields over from the old instance.
 * getStateResId maps draft, review, private and activity state to an icon id.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ListUtils;
import unnamed.PageParams;
import unnamed.ViewTextUtils;

public class BlogDetailInfo extends BaseStateInfo {
    public static final int FLAG_PUBLIC_BETA_ENDED = 3;
    public static final int FLAG_PUBLIC_BETA_ON = 1;
    public static final int FLAG_PUBLIC_BETA_UNABLE = 2;
    public static final int FORM_TYPE_ACTIVE = 4;
    public static final int FORM_TYPE_FOR_SAIL = 2;
    public static final int FORM_TYPE_NORMAL = 0;
    public static final int FORM_TYPE_OTHER = 127;
    public static final int FORM_TYPE_PK = 5;
    public static final int FORM_TYPE_REWARD_FOR_RESULT = 3;
    public static final int FORM_TYPE_SNAP = 10;
    public static final int FORM_TYPE_VIDEO = 11;
    public static final int FORM_TYPE_VOTE = 1;

    private int total;
    private VideoShow video;
    private VideoShow feedback_video; // 投票帖包含的视频
    private int commentpostself;
    private int replies;
    private long authorid;
    //评论列表
    private List<BlogFloorInfo> hotcommonts;

    /**
     * Floors in display order; update and updateFloor insert into, remove from and replace entries
     * of this list in place, so after a merge the old and new instances can share one list object.
     */
    private List<BlogFloorInfo> postlist;
    //楼主帖子的内容
    private BlogFloorInfo cs_HostFloorInfo;
    private Debate debate;
    private long fid;
    private String fname;
    private int typeid;

    /**
     * Raw view count; getShowViews reports one more than this.
     */
    private int views;
    private int special;
    private String forumstatus;

    private boolean isfavorite;
    private int isfollow;
    private int sharetimes;
    /**
     * Nonzero selects the review icon in getStateResId when isdrafts is zero.
     */
    private int isexamine;
    /**
     * Checked first by getStateResId: when nonzero it wins over isexamine, isprivate and
     * activity_data.
     */
    private int isdrafts;
    /**
     * Third in getStateResId's order; both merge methods also carry it over from the old instance.
     */
    private int isprivate;
    private int istheme;
    private ThemeInfo theme_thread;
    private long themecourse;
    private int same_num; // 满意
    private int notsame_num; // 不满意

    /**
     * getLinkItem builds a link only when this is greater than zero.
     */
    private long topic_id; // 话题id
    private String topic_name; // 话题name

    private int isheyshow; //是否显示hey show栏目
    private int isfeedback;
    private int isvotefeedback; // 是否开启投票帖官方反馈 1:开启 0:无
    private int isreward; // 是否是悬赏帖
    private BlogHeihaInfo heyshowlist;
    private int isdowntheme; // 是否可下载风格
    private List<BlogItemInfo> guesslike;
    private boolean shareuseimg;
    private int isself;
    private int ismoderator;
    private String threadurl;
    private int isrecommend;
    private int recommendnums;
    private int raterange;
    private List<String> modreasons;
    private int dupkarmarate;
    private String iconurl;
    private Config config;
    private long favid;
    private int isauction;
    private ShopGuide shopguide;
    private int handphoto_activity;
    private int isscore;
    private PollDetail poll;
    private int is_publicbeta; // 公测投票帖 0:否 1:是
    private int is_publicbeta_validity;
    private ThreadMenus threadmenus;
    private Map<String, List<ModeItemMenu>> modemenus;
    private int isSnapShot; // 是否开启花瓣抓拍 1:是 0:否
    //================================================活动
    private BlogActivityData activity_data;
    private int activity_isverified;
    private int activity_userstatus; // 1 正常 2修改
    private List<KeyValuePair<List<String>>> activity_userinfo;
    private List<NameContent> thread_feedback;

    private int mypostisstick; // 是否为置顶贴 1置顶，0非置顶
    private int ispk; // 是否为PK贴 1pk，0非pk
    private List<Recommendshopdetail> recommendshopdetail;

    /**
     * Calls clearParserData on every post floor and then on the host floor; null input and an
     * empty or null postlist are skipped. Hot comments are left as they are. When the host floor
     * is also in postlist, as after parserFloors or update, it gets cleared twice.
     */
    public static void clearParserDatas(BlogDetailInfo blogDetailInfo){
        if(blogDetailInfo == null){
            return;
        }
        List<BlogFloorInfo> postlist = blogDetailInfo.getPostlist();
        if(!ListUtils.isEmpty(postlist)){
            for (BlogFloorInfo floor:postlist) {
                floor.clearParserData();
            }
        }
        if(blogDetailInfo.getHostFloorInfo() != null){
            blogDetailInfo.getHostFloorInfo().clearParserData();
        }
    }

    /**
     * Parses every hot comment and every post floor through toParser, then sets the host floor
     * from the posts; null input is ignored.
     */
    public static void parserFloors(BlogDetailInfo blogDetailInfo){
        if(blogDetailInfo == null){
            return;
        }
        List<BlogFloorInfo> hotCommonts = blogDetailInfo.getHotcommonts();
        if(!ListUtils.isEmpty(hotCommonts)){
            for(BlogFloorInfo innerFloor : hotCommonts){
                innerFloor.toParser();
            }
        }
        List<BlogFloorInfo> postList = blogDetailInfo.getPostlist();
        BlogFloorInfo hostFloorInfo = null;
        if(!ListUtils.isEmpty(postList)){
            for(BlogFloorInfo innerFloor : postList){
                innerFloor.toParser();
                // When several posts report isHostPost, the last one wins.
                if(innerFloor.isHostPost()){
                    hostFloorInfo = innerFloor;
                }
            }
        }
        // A host post found in postlist replaces the stored host floor, which is then not parsed;
        // only when postlist has none is the stored host floor, for example one kept from an
        // earlier page by update, parsed here.
        if(hostFloorInfo != null){
            blogDetailInfo.setHostFloorInfo(hostFloorInfo);
        }else if(blogDetailInfo.getHostFloorInfo() != null){
            blogDetailInfo.getHostFloorInfo().toParser();
        }
    }

    /**
     * Merges a freshly loaded page into the previously held thread and returns the instance to use
     * afterwards. Example: with old floors [A, B, C] and a top-page load of [X, B], the result is
     * [X, B, A, C]; with old [A, B] where B was inserted by updateFloor and a bottom-page load of
     * [B, C], the result is [A, B, C] holding the new B.
     */
    public static BlogDetailInfo update(BlogDetailInfo oldInfo, BlogDetailInfo newInfo, PageParams pageParams){
        // A null pageParams stamps every new floor with page 1, and the method then returns
        // newInfo at the next check without merging.
        int pageIndex = pageParams != null ? pageParams.getPageIndex() : 1;
        if(newInfo != null){
            List<BlogFloorInfo> newPostList = newInfo.getPostlist();
            int newBlogFloors = ListUtils.size(newPostList);
            // Each new floor records the page it came from, and a host post among them becomes
            // newInfo's host floor. This runs before any early return, so newInfo is stamped even
            // when it's returned unmerged.
            for(int i = 0; i < newBlogFloors; i++){
                BlogFloorInfo innerFloor = newPostList.get(i);
                innerFloor.setAtPageIndex(pageIndex);
                if(innerFloor.isHostPost()){
                    newInfo.setHostFloorInfo(innerFloor);
                }
            }
        }
        // Nothing to merge into: the stamped new instance is used as is.
        if(oldInfo == null || pageParams == null){
            return newInfo;
        }
        // A null new instance keeps the old one unchanged.
        if(newInfo == null){
            return oldInfo;
        }
        // When the new page held no host post, the old instance's host floor is kept.
        if(newInfo.getHostFloorInfo() == null){
            newInfo.setHostFloorInfo(oldInfo.getHostFloorInfo());
        }
        // For any page other than 1, and for any refresh, these thread-level values come from the
        // old instance instead of the response, so only a plain page-1 load without refresh
        // updates them. updateFloor copies the same set plus istheme; keep the two lists in step
        // when adding a field.
        if(pageParams.getPageIndex() != 1 || pageParams.isRefresh()){
            newInfo.hotcommonts = oldInfo.hotcommonts;
            newInfo.isreward = oldInfo.isreward;
            newInfo.isheyshow = oldInfo.isheyshow;
            newInfo.heyshowlist = oldInfo.heyshowlist;
            newInfo.guesslike = oldInfo.guesslike;
            newInfo.shopguide = oldInfo.shopguide;
            newInfo.poll = oldInfo.poll;

            newInfo.is_publicbeta = oldInfo.is_publicbeta;
            newInfo.is_publicbeta_validity = oldInfo.is_publicbeta_validity;
            newInfo.topic_id = oldInfo.topic_id;
            newInfo.topic_name = oldInfo.topic_name;
            newInfo.debate = oldInfo.debate;
            newInfo.thread_feedback = oldInfo.thread_feedback;
            newInfo.isfeedback = oldInfo.isfeedback;
            newInfo.isvotefeedback = oldInfo.isvotefeedback;

            newInfo.same_num = oldInfo.same_num;
            newInfo.notsame_num = oldInfo.notsame_num;

            newInfo.activity_data = oldInfo.activity_data;
            newInfo.activity_isverified = oldInfo.activity_isverified;
            newInfo.activity_userinfo = oldInfo.activity_userinfo;
            newInfo.activity_userstatus = oldInfo.activity_userstatus;

            newInfo.isprivate = oldInfo.isprivate;
            newInfo.recommendshopdetail = oldInfo.recommendshopdetail;
            newInfo.video = oldInfo.video;
            newInfo.theme_thread = oldInfo.theme_thread;
            newInfo.isdowntheme = oldInfo.isdowntheme;
            newInfo.themecourse = oldInfo.themecourse;
            newInfo.feedback_video = oldInfo.feedback_video;
        }
        List<BlogFloorInfo> oldPosts = oldInfo.getPostlist();
        // A local-only load that isn't a refresh, or an old instance with no posts, keeps
        // newInfo's own post list and drops the old floors.
        if(pageParams.isLocalOnly() && !pageParams.isRefresh()){
            return newInfo;
        }else if(ListUtils.isEmpty(oldPosts)){
            return newInfo;
        }
        List<BlogFloorInfo> newPosts = newInfo.getPostlist();
        // An empty new page leaves the old list as it is, and it is still handed to newInfo below.
        if(!ListUtils.isEmpty(newPosts)){
            // Top page: floors equal to a new one are removed from the old list and the whole new
            // page goes in front, so it reads above the floors already loaded. Matching uses
            // BlogFloorInfo.equals, since contains and remove rely on it.
            if(pageParams.getPageIndex() == pageParams.getTopPageIndex() && !pageParams.isRefresh()){
                for(BlogFloorInfo floorInfo : newPosts){
                    if(oldPosts.contains(floorInfo)){
                        oldPosts.remove(floorInfo);
                    }
                }
                // addAll at index 0 keeps the new page's own order at the head of the list.
                oldPosts.addAll(0, newPosts);
            }else if(pageParams.getPageIndex() == pageParams.getBottomPageIndex()){
                Iterator<BlogFloorInfo> newIterator = newPosts.iterator();
                List<BlogFloorInfo> addBelowFloors = new ArrayList<>();
                while(newIterator.hasNext()){
                    BlogFloorInfo innerInfo = newIterator.next();
                    if(oldPosts.contains(innerInfo)){
                        int index = oldPosts.indexOf(innerInfo);
                        if(index >= 0 && oldPosts.get(index).isSd_added()){
                            oldPosts.remove(index);
                            addBelowFloors.add(innerInfo);
                        }
                    }else{
                        addBelowFloors.add(innerInfo);
                    }
                }
                oldPosts.addAll(addBelowFloors);
            }
        }
        // A page that is neither the top nor the bottom page index adds nothing. newInfo takes the
        // old list object itself, so oldInfo and newInfo share it afterwards.
        newInfo.setPostlist(oldPosts);
        return newInfo;
    }

    /**
     * Merges a response for one floor into the held thread and returns the instance to use; a null
     * side returns the other unchanged.
     */
    public static BlogDetailInfo updateFloor(BlogDetailInfo oldInfo, BlogDetailInfo newInfo){
        if(newInfo == null){
            return oldInfo;
        }else if(oldInfo == null){
            return newInfo;
        }
        BlogFloorInfo oldFloorInfo;
        // oldFloorInfo is the first floor of the new response, or null when it has none; further
        // entries are ignored.
        if(ListUtils.isEmpty(newInfo.getPostlist())){
            oldFloorInfo = null;
        }else{
            oldFloorInfo = newInfo.getPostlist().get(0);
        }
        // Reloading a non-host floor keeps the old instance's thread-level values, the same set as
        // update plus istheme; reloading the host floor, or a response with no floor, keeps the
        // response's values.
        if(oldFloorInfo != null && !oldFloorInfo.isHostPost()){
            newInfo.hotcommonts = oldInfo.hotcommonts;
            newInfo.isreward = oldInfo.isreward;
            newInfo.isheyshow = oldInfo.isheyshow;
            newInfo.heyshowlist = oldInfo.heyshowlist;
            newInfo.guesslike = oldInfo.guesslike;
            newInfo.shopguide = oldInfo.shopguide;
            newInfo.poll = oldInfo.poll;

            newInfo.is_publicbeta = oldInfo.is_publicbeta;
            newInfo.is_publicbeta_validity = oldInfo.is_publicbeta_validity;
            newInfo.topic_id = oldInfo.topic_id;
            newInfo.topic_name = oldInfo.topic_name;
            newInfo.debate = oldInfo.debate;
            newInfo.thread_feedback = oldInfo.thread_feedback;
            newInfo.isfeedback = oldInfo.isfeedback;
            newInfo.isvotefeedback = oldInfo.isvotefeedback;

            newInfo.same_num = oldInfo.same_num;
            newInfo.notsame_num = oldInfo.notsame_num;

            newInfo.activity_data = oldInfo.activity_data;
            newInfo.activity_isverified = oldInfo.activity_isverified;
            newInfo.activity_userinfo = oldInfo.activity_userinfo;
            newInfo.activity_userstatus = oldInfo.activity_userstatus;

            newInfo.isprivate = oldInfo.isprivate;
            newInfo.recommendshopdetail = oldInfo.recommendshopdetail;
            newInfo.video = oldInfo.video;

            newInfo.istheme = oldInfo.istheme;
            newInfo.theme_thread = oldInfo.theme_thread;
            newInfo.themecourse = oldInfo.themecourse;
            newInfo.isdowntheme = oldInfo.isdowntheme;
            newInfo.feedback_video = oldInfo.feedback_video;
        }
        // The old list is edited in place; an empty or null one is swapped for a new list, leaving
        // oldInfo's list untouched.
        List<BlogFloorInfo> postList = oldInfo.getPostlist();
        if(ListUtils.isEmpty(postList)){
            postList = new ArrayList<>();
        }
        if(oldFloorInfo != null){
            if(oldFloorInfo.isHostPost()){
                newInfo.setHostFloorInfo(oldFloorInfo);
            }
            int index;
            // A floor not yet loaded gets the page it would sit on at 20 floors per page, rounded
            // up: position 21 gives (21 + 19) / 20 = 2, position 20 gives 1, position 0 gives 0.
            // It's marked sd_added so a later bottom-page load in update can replace it; a host
            // post is stamped too but kept out of the list.
            if((index = postList.indexOf(oldFloorInfo)) < 0){
                int position = oldFloorInfo.getPosition();
                int postIndex = (position + 20 - 1) / 20;
                oldFloorInfo.setAtPageIndex(postIndex);
                oldFloorInfo.setSd_added(true);
                if(!oldFloorInfo.isHostPost()){
                    postList.add(oldFloorInfo);
                }
            }else{
                // A floor already loaded keeps its slot, page index and sd_added flag, with the
                // new data swapped in.
                BlogFloorInfo exited = postList.get(index);
                oldFloorInfo.setAtPageIndex(exited.getAtPageIndex());
                oldFloorInfo.setSd_added(exited.isSd_added());
                postList.set(index, oldFloorInfo);
            }
        }
        // After a non-host reload or an empty response, the old host floor is kept.
        if(newInfo.getHostFloorInfo() == null){
            newInfo.setHostFloorInfo(oldInfo.getHostFloorInfo());
        }
        // newInfo now shares oldInfo's post list unless that list was empty or null.
        newInfo.setPostlist(postList);
        return newInfo;
    }

    /**
     * Builds a link from topic_id and topic_name, or returns null when topic_id is zero or
     * negative.
     */
    public LinkItem getLinkItem(){
        long id = getTopic_id();
        if(id > 0){
            return LinkItem.create(id, getTopic_name());
        }
        return null;
    }

    /**
     * Picks one state icon in priority order: draft, under review, private, then activity running
     * or ended; returns 0 when none applies.
     */
    public int getStateResId(){
        if(ViewTextUtils.isNonZero(isdrafts)){ // 草稿
            return R.mipmap.icon_drafts;
        }else if(ViewTextUtils.isNonZero(isexamine)){ // 审核中
            return R.mipmap.icon_checking;
        }else if(ViewTextUtils.isNonZero(isprivate)){ // 私密
            return R.mipmap.icon_private;
        }else if(activity_data != null){ // 活动贴
            // Expiration is compared with System.currentTimeMillis(), so it must be in epoch
            // milliseconds; at the exact expiration instant the ended icon is chosen.
            if(System.currentTimeMillis() < activity_data.getExpiration()){ // 活动中
                return R.mipmap.icon_active_alive;
            }else{ // 已过期
                return R.mipmap.icon_active_ended;
            }
        }
        return 0;
    }

    /**
     * The stored count plus one, so views of 99 shows 100.
     */
    public int getShowViews(){
        return getViews() + 1;
    }

    /**
     * Private, so only the static helpers in this class set the host floor.
     */
    private void setHostFloorInfo(BlogFloorInfo cs_HostFloorInfo) {
        this.cs_HostFloorInfo = cs_HostFloorInfo;
    }

    /**
     * Getter and setter holder, reached through ThemeInfo.getHwt().
     */
    public static class HWT {
        private String attachment;
        private String dateline;
        private int downnum;
        private String filename;
        private long filesize;

        public String getAttachment() {
            return attachment;
        }

        public String getDateline() {
            return dateline;
        }

        public int getDownnum() {
            return downnum;
        }

        public String getFilename() {
            return filename;
        }

        public long getFilesize() {
            return filesize;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDownnum(int downnum) {
            this.downnum = downnum;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }
    }

    /**
     * Entry type of thread_feedback, which update carries over from the old instance on
     * non-first-page or refresh loads and updateFloor on non-host reloads.
     */
    public static class NameContent {
        private String name;
        private String key;
        private String content;
        private String editcontent;

        public String getContent() {
            return content;
        }

        public String getEditcontent() {
            return editcontent;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEditcontent(String editcontent) {
            this.editcontent = editcontent;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Type of theme_thread; update and updateFloor copy it from the old instance along with
     * isdowntheme and themecourse.
     */
    public static class ThemeInfo implements INoProguard {
        private String about;
        private String version;
        private int reply_down;
        private HWT hwt;
        private List<String> imgs;

        public String getAbout() {
            return about;
        }

        public HWT getHwt() {
            return hwt;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getReply_down() {
            return reply_down;
        }

        public String getVersion() {
            return version;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public void setHwt(HWT hwt) {
            this.hwt = hwt;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setReply_down(int reply_down) {
            this.reply_down = reply_down;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public BlogActivityData getActivity_data() {
        return activity_data;
    }

    public int getActivity_isverified() {
        return activity_isverified;
    }

    public List<KeyValuePair<List<String>>> getActivity_userinfo() {
        return activity_userinfo;
    }

    public int getActivity_userstatus() {
        return activity_userstatus;
    }

    public long getAuthorid() {
        return authorid;
    }

    public int getCommentpostself() {
        return commentpostself;
    }

    public Config getConfig() {
        return config;
    }

    public Debate getDebate() {
        return debate;
    }

    public int getDupkarmarate() {
        return dupkarmarate;
    }

    public long getFavid() {
        return favid;
    }

    public VideoShow getFeedback_video() {
        return feedback_video;
    }

    public long getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public String getForumstatus() {
        return forumstatus;
    }

    public List<BlogItemInfo> getGuesslike() {
        return guesslike;
    }

    public int getHandphoto_activity() {
        return handphoto_activity;
    }

    public BlogHeihaInfo getHeyshowlist() {
        return heyshowlist;
    }

    /**
     * Can be null until parserFloors, update or updateFloor finds a host post or carries one over.
     */
    public BlogFloorInfo getHostFloorInfo() {
        return cs_HostFloorInfo;
    }

    public List<BlogFloorInfo> getHotcommonts() {
        return hotcommonts;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getIsSnapShot() {
        return isSnapShot;
    }

    public int getIs_publicbeta() {
        return is_publicbeta;
    }

    public int getIs_publicbeta_validity() {
        return is_publicbeta_validity;
    }

    public int getIsauction() {
        return isauction;
    }

    public int getIsdowntheme() {
        return isdowntheme;
    }

    public int getIsdrafts() {
        return isdrafts;
    }

    public int getIsexamine() {
        return isexamine;
    }

    public int getIsfeedback() {
        return isfeedback;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    public int getIsmoderator() {
        return ismoderator;
    }

    public int getIspk() {
        return ispk;
    }

    public int getIsprivate() {
        return isprivate;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public int getIsreward() {
        return isreward;
    }

    public int getIsscore() {
        return isscore;
    }

    public int getIsself() {
        return isself;
    }

    public int getIstheme() {
        return istheme;
    }

    public int getIsvotefeedback() {
        return isvotefeedback;
    }

    public Map<String, List<ModeItemMenu>> getModemenus() {
        return modemenus;
    }

    public List<String> getModreasons() {
        return modreasons;
    }

    public int getMypostisstick() {
        return mypostisstick;
    }

    public int getNotsame_num() {
        return notsame_num;
    }

    public PollDetail getPoll() {
        return poll;
    }

    /**
     * After a merge this can be the same list object as the old instance's, so changes show
     * through both.
     */
    public List<BlogFloorInfo> getPostlist() {
        return postlist;
    }

    public int getRaterange() {
        return raterange;
    }

    public int getRecommendnums() {
        return recommendnums;
    }

    public List<Recommendshopdetail> getRecommendshopdetail() {
        return recommendshopdetail;
    }

    public int getReplies() {
        return replies;
    }

    public int getSame_num() {
        return same_num;
    }

    public int getSharetimes() {
        return sharetimes;
    }

    public ShopGuide getShopguide() {
        return shopguide;
    }

    public int getSpecial() {
        return special;
    }

    public ThemeInfo getTheme_thread() {
        return theme_thread;
    }

    public long getThemecourse() {
        return themecourse;
    }

    public List<NameContent> getThread_feedback() {
        return thread_feedback;
    }

    public ThreadMenus getThreadmenus() {
        return threadmenus;
    }

    public String getThreadurl() {
        return threadurl;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public int getTotal() {
        return total;
    }

    public int getTypeid() {
        return typeid;
    }

    public VideoShow getVideo() {
        return video;
    }

    public int getViews() {
        return views;
    }

    public boolean isIsfavorite() {
        return isfavorite;
    }

    public boolean isShareuseimg() {
        return shareuseimg;
    }

    public void setActivity_data(BlogActivityData activity_data) {
        this.activity_data = activity_data;
    }

    public void setActivity_isverified(int activity_isverified) {
        this.activity_isverified = activity_isverified;
    }

    public void setActivity_userinfo(List<KeyValuePair<List<String>>> activity_userinfo) {
        this.activity_userinfo = activity_userinfo;
    }

    public void setActivity_userstatus(int activity_userstatus) {
        this.activity_userstatus = activity_userstatus;
    }

    public void setAuthorid(long authorid) {
        this.authorid = authorid;
    }

    public void setCommentpostself(int commentpostself) {
        this.commentpostself = commentpostself;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setDebate(Debate debate) {
        this.debate = debate;
    }

    public void setDupkarmarate(int dupkarmarate) {
        this.dupkarmarate = dupkarmarate;
    }

    public void setFavid(long favid) {
        this.favid = favid;
    }

    public void setFeedback_video(VideoShow feedback_video) {
        this.feedback_video = feedback_video;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setForumstatus(String forumstatus) {
        this.forumstatus = forumstatus;
    }

    public void setGuesslike(List<BlogItemInfo> guesslike) {
        this.guesslike = guesslike;
    }

    public void setHandphoto_activity(int handphoto_activity) {
        this.handphoto_activity = handphoto_activity;
    }

    public void setHeyshowlist(BlogHeihaInfo heyshowlist) {
        this.heyshowlist = heyshowlist;
    }

    public void setHotcommonts(List<BlogFloorInfo> hotcommonts) {
        this.hotcommonts = hotcommonts;
    }

    public void setIsSnapShot(int isSnapShot) {
        this.isSnapShot = isSnapShot;
    }

    public void setIs_publicbeta(int is_publicbeta) {
        this.is_publicbeta = is_publicbeta;
    }

    public void setIs_publicbeta_validity(int is_publicbeta_validity) {
        this.is_publicbeta_validity = is_publicbeta_validity;
    }

    public void setIsauction(int isauction) {
        this.isauction = isauction;
    }

    public void setIsdowntheme(int isdowntheme) {
        this.isdowntheme = isdowntheme;
    }

    public void setIsdrafts(int isdrafts) {
        this.isdrafts = isdrafts;
    }

    public void setIsexamine(int isexamine) {
        this.isexamine = isexamine;
    }

    public void setIsfavorite(boolean isfavorite) {
        this.isfavorite = isfavorite;
    }

    public void setIsfeedback(int isfeedback) {
        this.isfeedback = isfeedback;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    public void setIsmoderator(int ismoderator) {
        this.ismoderator = ismoderator;
    }

    public void setIspk(int ispk) {
        this.ispk = ispk;
    }

    public void setIsprivate(int isprivate) {
        this.isprivate = isprivate;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public void setIsreward(int isreward) {
        this.isreward = isreward;
    }

    public void setIsscore(int isscore) {
        this.isscore = isscore;
    }

    public void setIsself(int isself) {
        this.isself = isself;
    }

    public void setIstheme(int istheme) {
        this.istheme = istheme;
    }

    public void setIsvotefeedback(int isvotefeedback) {
        this.isvotefeedback = isvotefeedback;
    }

    public void setModemenus(Map<String, List<ModeItemMenu>> modemenus) {
        this.modemenus = modemenus;
    }

    public void setModreasons(List<String> modreasons) {
        this.modreasons = modreasons;
    }

    public void setMypostisstick(int mypostisstick) {
        this.mypostisstick = mypostisstick;
    }

    public void setNotsame_num(int notsame_num) {
        this.notsame_num = notsame_num;
    }

    public void setPoll(PollDetail poll) {
        this.poll = poll;
    }

    public void setPostlist(List<BlogFloorInfo> postlist) {
        this.postlist = postlist;
    }

    public void setRaterange(int raterange) {
        this.raterange = raterange;
    }

    public void setRecommendnums(int recommendnums) {
        this.recommendnums = recommendnums;
    }

    public void setRecommendshopdetail(List<Recommendshopdetail> recommendshopdetail) {
        this.recommendshopdetail = recommendshopdetail;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setSame_num(int same_num) {
        this.same_num = same_num;
    }

    public void setSharetimes(int sharetimes) {
        this.sharetimes = sharetimes;
    }

    public void setShareuseimg(boolean shareuseimg) {
        this.shareuseimg = shareuseimg;
    }

    public void setShopguide(ShopGuide shopguide) {
        this.shopguide = shopguide;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public void setTheme_thread(ThemeInfo theme_thread) {
        this.theme_thread = theme_thread;
    }

    public void setThemecourse(long themecourse) {
        this.themecourse = themecourse;
    }

    public void setThread_feedback(List<NameContent> thread_feedback) {
        this.thread_feedback = thread_feedback;
    }

    public void setThreadmenus(ThreadMenus threadmenus) {
        this.threadmenus = threadmenus;
    }

    public void setThreadurl(String threadurl) {
        this.threadurl = threadurl;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setVideo(VideoShow video) {
        this.video = video;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
