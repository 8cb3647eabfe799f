/*
 * Models one forum thread for a feed list: author, content, counters, media and type flags, each
 * with a plain getter and setter. Identity rests only on tid. equals, hashCode and compareTo all
 * read it, so two instances with the same tid count as the same thread whatever their other fields
 * hold. getItemViewType folds newthreadtype and threadtype into one row type. Nested beans carry
 * the link, video and debate parts, and translate hands back the instance itself to meet the
 * BlogItemData contract.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;

import java.util.List;

import unnamed.NonNull;
import unnamed.BlogItemData;

/**
 * 帖子Bean
 * 
 */
public class BlogItemInfo implements Comparable<BlogItemInfo>, BlogItemData {

  /**
   * These codes match the values described for threadtype and newthreadtype, and 0 is also what
   * getItemViewType falls back to when neither field is set.
   */
  public static final int NORMAL_POST = 0;//常规贴
  public static final int PHOTO_POST = 1;//图片贴
  public static final int QUESTION_POST = 2;//求助帖
  public static final int VIDEO_POST = 3;//视频贴
  public static final int PK_POST = 4;//PK贴
  public static final int HEY_SHOW = 5;//hey show贴

  /**
   * 换贴类型，用于控制单个item类型刷新
   *
   * 0 常规贴
   * 1 图片贴
   * 2 求助帖
   * 3 视频贴
   * 4 PK贴
   */
  private int threadtype = -1;
  /**
   帖子类型(hey show使用)：
   0 常规帖
   5 hey show帖
   除常规贴，hey show贴，以外的其他类型贴无需再根据信息里是否包含videoinfo/addInfo/videocover等来判断，因为这些帖子类型已经在newthreadtype字段中体现
   */
  private int newthreadtype = -1;

  /**
   * This is the only key for equals, hashCode and compareTo. Changing it while the item sits in a
   * HashSet, a HashMap key or a sorted collection leaves the item filed under the old tid.
   */
  private long tid;
  private int fid;
  private String author;
  private int authorid;
  private String subject;
  private long dateline;
  private int views;
  private int displayorder;
  private int digest;
  private int heats;
  private String stamp;
  private String icon;
  private String avatar;
  private String message;
  /**
   * The list fields (attachimg, recommend, imgurl, recommended) start as null and stay null unless
   * set. Their getters hand out the stored list itself, so any change made through it shows up in
   * this item.
   */
  private List<AttachImg> attachimg;//附件
  private ImgurlBean coverimg;//视频封面
  private int heatlevel;
  /**
   * Flags here mix int fields (isVGroup, isheyshow, isfeedback, isauction, isprivacy, ispk) with
   * boolean fields (isprise, isvip, isfollow, isstick), so int flags are tested by value while
   * boolean ones are read directly.
   */
  private int isVGroup;
  private String summary;
  /**
   * imagecount and imgcount are separate fields with their own accessors. Neither is computed from
   * the other or from attachimg or imgurl, and toString prints only imagecount.
   */
  private int imagecount;
  private int imgcount;
  private int cs_position_infeeds;
  private int isheyshow;
  private int special;
  /**
   * replies, recommendnums and sharetimes, like posts, todayposts and likes below, are stored as
   * String, and nothing in this class parses them into numbers.
   */
  private String replies;
  private String recommendnums;
  private String sharetimes;
  private String threadurl;
  private boolean isprise;
  private String topicname;
  private DebateBean debate;
  //=========视频贴
  private VideoinfoBean videoinfo;
  private String posts;
  private String todayposts;
  /**
   * recommend holds title-and-url pairs of the nested recommendBean type, which is distinct from
   * the recommended list further down that holds FocusBean entries.
   */
  private List<recommendBean> recommend;
  private String topicid;
  private boolean isvip;
  private String headimg;
  private String groupname;
  private String forumname;
  //==荣耀号勋章信息
  private String wearmedal;
  private List<ImgurlBean> imgurl;// 求助帖图片
  private String likes;// 求助帖点赞数
  private String mytype;
  private boolean isfollow;
  private String iconurl;
  private int isfeedback;//待考核 11
  private int isauction;//竞拍帖
  private int isprivacy; //仅自己可读帖 1
  //PK贴、竞拍帖 字段
  private int ispk;
  private boolean isstick;
  private List<FocusBean.RecommendedThreadsBean.RecommendedBean> recommended;

  public List<AttachImg> getAttachimg() {
    return attachimg;
  }

  public String getAuthor() {
    return author;
  }

  public int getAuthorid() {
    return authorid;
  }

  public String getAvatar() {
    return avatar;
  }

  public ImgurlBean getCoverimg() {
    return coverimg;
  }

  public int getCs_position_infeeds() {
    return cs_position_infeeds;
  }

  public long getDateline() {
    return dateline;
  }

  public DebateBean getDebate() {
    return debate;
  }

  public int getDigest() {
    return digest;
  }

  public int getDisplayorder() {
    return displayorder;
  }

  public int getFid() {
    return fid;
  }

  public String getForumname() {
    return forumname;
  }

  public String getGroupname() {
    return groupname;
  }

  public String getHeadimg() {
    return headimg;
  }

  public int getHeatlevel() {
    return heatlevel;
  }

  public int getHeats() {
    return heats;
  }

  public String getIcon() {
    return icon;
  }

  public String getIconurl() {
    return iconurl;
  }

  public int getImagecount() {
    return imagecount;
  }

  public int getImgcount() {
    return imgcount;
  }

  public List<ImgurlBean> getImgurl() {
    return imgurl;
  }

  public int getIsVGroup() {
    return isVGroup;
  }

  public int getIsauction() {
    return isauction;
  }

  public int getIsfeedback() {
    return isfeedback;
  }

  public int getIsheyshow() {
    return isheyshow;
  }

  public int getIspk() {
    return ispk;
  }

  public int getIsprivacy() {
    return isprivacy;
  }

  public String getLikes() {
    return likes;
  }

  public String getMessage() {
    return message;
  }

  public String getMytype() {
    return mytype;
  }

  /**
   * Returns the raw field, which is -1 until it is set. getItemViewType is the variant that never
   * returns a negative.
   */
  public int getNewthreadtype() {
    return newthreadtype;
  }

  /**
   * newthreadtype wins only when it is above 0. Otherwise threadtype is used, with its unset
   * default of -1 (or any negative) mapped to 0. For example, newthreadtype 5 with threadtype 1
   * gives 5. newthreadtype 0 with threadtype 3 gives 3, because a normal-post value of 0 does not
   * override. newthreadtype -1 with threadtype -1 gives 0.
   */
  public int getItemViewType() {
    return newthreadtype > 0 ? newthreadtype : threadtype < 0 ? 0 : threadtype;
  }

  public String getPosts() {
    return posts;
  }

  public List<recommendBean> getRecommend() {
    return recommend;
  }

  public List<FocusBean.RecommendedThreadsBean.RecommendedBean> getRecommended() {
    return recommended;
  }

  public String getRecommendnums() {
    return recommendnums;
  }

  public String getReplies() {
    return replies;
  }

  public String getSharetimes() {
    return sharetimes;
  }

  public int getSpecial() {
    return special;
  }

  public String getStamp() {
    return stamp;
  }

  public String getSubject() {
    return subject;
  }

  public String getSummary() {
    return summary;
  }

  /**
   * Returns the raw value, which is -1 until set. Unlike getItemViewType, it is not clamped and
   * not overridden by newthreadtype.
   */
  public int getThreadtype() {
    return threadtype;
  }

  public String getThreadurl() {
    return threadurl;
  }

  public long getTid() {
    return tid;
  }

  public String getTodayposts() {
    return todayposts;
  }

  public String getTopicid() {
    return topicid;
  }

  public String getTopicname() {
    return topicname;
  }

  public VideoinfoBean getVideoinfo() {
    return videoinfo;
  }

  public int getViews() {
    return views;
  }

  public String getWearmedal() {
    return wearmedal;
  }

  /**
   * Boolean getters put the is prefix before a field name that already starts with is, giving
   * isIsfollow and the JavaBeans property isfollow that pairs with setIsfollow. Renaming one side
   * breaks that pairing for anything that maps properties by name.
   */
  public boolean isIsfollow() {
    return isfollow;
  }

  public boolean isIsprise() {
    return isprise;
  }

  public boolean isIsstick() {
    return isstick;
  }

  public boolean isIsvip() {
    return isvip;
  }
  /**
   * A plain title and url pair, used as the element type of recommend.
   */
  public static class recommendBean {
    private String title;
    private String url;

    public String getTitle() {
      return title;
    }

    public String getUrl() {
      return url;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }
  /**
   * Holds video file size, width, height and url. The int fields read 0 when never set, so a 0
   * width or height cannot be told apart from absent data.
   */
  public static class VideoinfoBean implements INoProguard {
    private int filesize;
    private int videoheight;
    private String videourl;
    private int videowidth;

    public int getFilesize() {
      return filesize;
    }

    public int getVideoheight() {
      return videoheight;
    }

    public String getVideourl() {
      return videourl;
    }

    public int getVideowidth() {
      return videowidth;
    }

    public void setFilesize(int filesize) {
      this.filesize = filesize;
    }

    public void setVideoheight(int videoheight) {
      this.videoheight = videoheight;
    }

    public void setVideourl(String videourl) {
      this.videourl = videourl;
    }

    public void setVideowidth(int videowidth) {
      this.videowidth = videowidth;
    }
  }

  /**
   * Debate data nested in a thread: both sides' points with their vote counts, an end time, an
   * ended flag and a join flag. It mirrors the top-level Debate class except that dbendtime is an
   * int here and a long there.
   */
  public static class DebateBean {
    /**
     * affirmpoint : 正方观点
     * affirmvotes : 2
     * dbendtime : 1515664527
     * isend : 0
     * join : 0
     * negapoint :反方观点
     * negavotes : 3
     */

    private String affirmpoint;
    private int affirmvotes;
    /**
     * As an int it holds values up to 2147483647. The sample 1515664527 fits, while Debate stores
     * the same field as a long.
     */
    private int dbendtime;
    private int isend;
    private int join;
    private String negapoint;
    private int negavotes;

    public String getAffirmpoint() {
      return affirmpoint;
    }

    public int getAffirmvotes() {
      return affirmvotes;
    }

    public int getDbendtime() {
      return dbendtime;
    }

    public int getIsend() {
      return isend;
    }

    public int getJoin() {
      return join;
    }

    public String getNegapoint() {
      return negapoint;
    }

    public int getNegavotes() {
      return negavotes;
    }

    public void setAffirmpoint(String affirmpoint) {
      this.affirmpoint = affirmpoint;
    }

    public void setAffirmvotes(int affirmvotes) {
      this.affirmvotes = affirmvotes;
    }

    public void setDbendtime(int dbendtime) {
      this.dbendtime = dbendtime;
    }

    public void setIsend(int isend) {
      this.isend = isend;
    }

    public void setJoin(int join) {
      this.join = join;
    }

    public void setNegapoint(String negapoint) {
      this.negapoint = negapoint;
    }

    public void setNegavotes(int negavotes) {
      this.negavotes = negavotes;
    }
  }

  public void setAttachimg(List<AttachImg> attachimg) {
    this.attachimg = attachimg;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setAuthorid(int authorid) {
    this.authorid = authorid;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setCoverimg(ImgurlBean coverimg) {
    this.coverimg = coverimg;
  }

  public void setCs_position_infeeds(int cs_position_infeeds) {
    this.cs_position_infeeds = cs_position_infeeds;
  }

  public void setDateline(long dateline) {
    this.dateline = dateline;
  }

  public void setDebate(DebateBean debate) {
    this.debate = debate;
  }

  public void setDigest(int digest) {
    this.digest = digest;
  }

  public void setDisplayorder(int displayorder) {
    this.displayorder = displayorder;
  }

  public void setFid(int fid) {
    this.fid = fid;
  }

  public void setForumname(String forumname) {
    this.forumname = forumname;
  }

  public void setGroupname(String groupname) {
    this.groupname = groupname;
  }

  public void setHeadimg(String headimg) {
    this.headimg = headimg;
  }

  public void setHeatlevel(int heatlevel) {
    this.heatlevel = heatlevel;
  }

  public void setHeats(int heats) {
    this.heats = heats;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconurl(String iconurl) {
    this.iconurl = iconurl;
  }

  public void setImagecount(int imagecount) {
    this.imagecount = imagecount;
  }

  public void setImgcount(int imgcount) {
    this.imgcount = imgcount;
  }

  public void setImgurl(List<ImgurlBean> imgurl) {
    this.imgurl = imgurl;
  }

  public void setIsVGroup(int isVGroup) {
    this.isVGroup = isVGroup;
  }

  public void setIsauction(int isauction) {
    this.isauction = isauction;
  }

  public void setIsfeedback(int isfeedback) {
    this.isfeedback = isfeedback;
  }

  public void setIsfollow(boolean isfollow) {
    this.isfollow = isfollow;
  }

  public void setIsheyshow(int isheyshow) {
    this.isheyshow = isheyshow;
  }

  public void setIspk(int ispk) {
    this.ispk = ispk;
  }

  public void setIsprise(boolean isprise) {
    this.isprise = isprise;
  }

  public void setIsprivacy(int isprivacy) {
    this.isprivacy = isprivacy;
  }

  public void setIsstick(boolean isstick) {
    this.isstick = isstick;
  }

  public void setIsvip(boolean isvip) {
    this.isvip = isvip;
  }

  public void setLikes(String likes) {
    this.likes = likes;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setMytype(String mytype) {
    this.mytype = mytype;
  }

  /**
   * A value above 0 makes getItemViewType return it regardless of threadtype. A value of 0 or
   * below hands control back to threadtype.
   */
  public void setNewthreadtype(int newthreadtype) {
    this.newthreadtype = newthreadtype;
  }

  public void setPosts(String posts) {
    this.posts = posts;
  }

  public void setRecommend(List<recommendBean> recommend) {
    this.recommend = recommend;
  }

  public void setRecommended(List<FocusBean.RecommendedThreadsBean.RecommendedBean> recommended) {
    this.recommended = recommended;
  }

  public void setRecommendnums(String recommendnums) {
    this.recommendnums = recommendnums;
  }

  public void setReplies(String replies) {
    this.replies = replies;
  }

  public void setSharetimes(String sharetimes) {
    this.sharetimes = sharetimes;
  }

  public void setSpecial(int special) {
    this.special = special;
  }

  public void setStamp(String stamp) {
    this.stamp = stamp;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setThreadtype(int threadtype) {
    this.threadtype = threadtype;
  }

  public void setThreadurl(String threadurl) {
    this.threadurl = threadurl;
  }

  public void setTid(long tid) {
    this.tid = tid;
  }

  public void setTodayposts(String todayposts) {
    this.todayposts = todayposts;
  }

  public void setTopicid(String topicid) {
    this.topicid = topicid;
  }

  public void setTopicname(String topicname) {
    this.topicname = topicname;
  }

  public void setVideoinfo(VideoinfoBean videoinfo) {
    this.videoinfo = videoinfo;
  }

  public void setViews(int views) {
    this.views = views;
  }

  public void setWearmedal(String wearmedal) {
    this.wearmedal = wearmedal;
  }

  /**
   * Prints tid first and then a subset of fields. threadtype, newthreadtype, imgcount, coverimg,
   * isvip, isfollow, isstick and recommended are left out, so this text does not show the row
   * type. debate and videoinfo appear as default Object text because their classes do not override
   * toString.
   */
  @Override
  public String toString() {
    return "BlogItemInfo{" +
        "tid=" + tid +
        ", fid=" + fid +
        ", author='" + author + '\'' +
        ", authorid=" + authorid +
        ", subject='" + subject + '\'' +
        ", dateline=" + dateline +
        ", views=" + views +
        ", displayorder=" + displayorder +
        ", digest=" + digest +
        ", heats=" + heats +
        ", stamp='" + stamp + '\'' +
        ", icon='" + icon + '\'' +
        ", avatar='" + avatar + '\'' +
        ", message='" + message + '\'' +
        ", iconurl='" + iconurl + '\'' +
        ", attachimg=" + attachimg +
        ", heatlevel=" + heatlevel +
        ", isVGroup=" + isVGroup +
        ", summary='" + summary + '\'' +
        ", imagecount=" + imagecount +
        ", isheyshow=" + isheyshow +
        ", special=" + special +
        ", replies='" + replies + '\'' +
        ", recommendnums='" + recommendnums + '\'' +
        ", sharetimes='" + sharetimes + '\'' +
        ", threadurl='" + threadurl + '\'' +
        ", isprise=" + isprise +
        ", topicname='" + topicname + '\'' +
        ", debate=" + debate +
        ", videoinfo=" + videoinfo +
        ", posts='" + posts + '\'' +
        ", todayposts='" + todayposts + '\'' +
        ", recommend=" + recommend +
        ", topicid='" + topicid + '\'' +
        ", wearmedal='" + wearmedal + '\'' +
        '}';
  }

  /**
   * Matches on tid alone, so an edited copy of a thread equals the older one. A null argument or a
   * non-BlogItemInfo argument gives false, and the instanceof check also accepts subclasses.
   */
  @Override
  public boolean equals(Object thiz) {
    if (thiz == null) {
      return false;
    }
    if (!(thiz instanceof BlogItemInfo)) {
      return false;
    }
    BlogItemInfo item = (BlogItemInfo)thiz;
    return item.getTid() == this.getTid();
  }

  /**
   * Long.hashCode folds the 64-bit tid into an int by xoring its high and low halves, which agrees
   * with equals because both read only tid. For example, tid 33906 hashes to 33906.
   */
  @Override
  public int hashCode() {
    return Long.valueOf(this.getTid()).hashCode();
  }

  /**
   * Returns this same instance rather than a converted or copied object, so changes made through
   * the result affect this item.
   */
  @Override
  public BlogItemInfo translate() {
    return this;
  }

  /**
   * Orders by ascending tid using explicit comparisons, since a long difference cast to int could
   * flip sign. Tids 5 and 9 give -1, and equal tids give 0, which is consistent with equals. A
   * null argument returns 1, ranking this item above null.
   */
  @Override
  public int compareTo(@NonNull BlogItemInfo o) {
    if (o == null) {
      return 1;
    }
    long tids = this.getTid();
    long otids = o.getTid();
    return tids == otids ? 0 : tids > otids ? 1 : -1;
  }

  @Override
  public void updateByItemAction(BlogItemInfo oldItem) {
  }
}
