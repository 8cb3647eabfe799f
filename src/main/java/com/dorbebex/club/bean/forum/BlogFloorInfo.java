/*
 * Holds one floor of a forum thread with plain getters and setters, plus a parsed form of its
 * message that is built on demand. toParser fills both transient caches at once, and
 * getEditElements and getShowGroups fill them on first use. clearParserData drops them so they are
 * rebuilt from message next time. addCommentItem appends a new comment locally, and position
 * decides the host post and the floor label.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One floor of a post: the host post (position 1) or a reply. The message is HTML; toParser turns
 * it into elements for editing and into groups for showing. Floors are equal when their pid is.
 */
public class BlogFloorInfo implements INoProguard {
    /**
     * The authorstatus value that isAuthorForbidden tests for.
     */
    public static final int AUTHOR_FORBIDDEN = -1;

    private long tid;
    /**
     * Reply id, and the only field used by equals and hashCode.
     */
    private long pid;
    private long fid;
    /**
     * Floor number. 1 marks the host post, and getFloorText prints any other value followed by 楼.
     */
    private int position;
    private String subject;
    private String message;
    private String author;
    private long authorid;
    private String authortitle;
    private String avatar;
    private int isVGroup;
    private String area;
    private long dateline;
    private String mtype;
    private int status;
    private int invisible;
    private int isstick;
    private int isaccept;
    private int threaduser;
    private int attitude;
    private int support;
    private int commentcount;
    /**
     * Null until setCommentdata sets it or addCommentItem creates it.
     */
    private List<CommentInfos.CommentItemInfo> commentdata;
    private String editmsg;
    private int needhiddenreply;
    /**
     * Compared with AUTHOR_FORBIDDEN by isAuthorForbidden.
     */
    private int authorstatus;
    private boolean sd_is_banpost;
    private Map<String, List<ModeItemMenu>> getrepliesmenus;
    private int totalrate;
    private List<BlogGradeUserInfo> ratelog;
    private Map<String, BlogGradeKey> ratelogextcredits;
    private Wearmedal wearmedal;
    private List<AttachImg> attachimg;
    private int atPageIndex;
    private boolean sd_added;
    private boolean openAll;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getAuthorid() {
        return authorid;
    }

    public void setAuthorid(long authorid) {
        this.authorid = authorid;
    }

    public String getAuthortitle() {
        return authortitle;
    }

    public void setAuthortitle(String authortitle) {
        this.authortitle = authortitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getInvisible() {
        return invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public int getIsstick() {
        return isstick;
    }

    public void setIsstick(int isstick) {
        this.isstick = isstick;
    }

    public int getIsaccept() {
        return isaccept;
    }

    public void setIsaccept(int isaccept) {
        this.isaccept = isaccept;
    }

    public int getThreaduser() {
        return threaduser;
    }

    public void setThreaduser(int threaduser) {
        this.threaduser = threaduser;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public List<CommentInfos.CommentItemInfo> getCommentdata() {
        return commentdata;
    }

    public void setCommentdata(List<CommentInfos.CommentItemInfo> commentdata) {
        this.commentdata = commentdata;
    }

    public String getEditmsg() {
        return editmsg;
    }

    public void setEditmsg(String editmsg) {
        this.editmsg = editmsg;
    }

    public int getNeedhiddenreply() {
        return needhiddenreply;
    }

    public void setNeedhiddenreply(int needhiddenreply) {
        this.needhiddenreply = needhiddenreply;
    }

    public int getAuthorstatus() {
        return authorstatus;
    }

    public void setAuthorstatus(int authorstatus) {
        this.authorstatus = authorstatus;
    }

    public boolean isSd_is_banpost() {
        return sd_is_banpost;
    }

    public void setSd_is_banpost(boolean sd_is_banpost) {
        this.sd_is_banpost = sd_is_banpost;
    }

    public Map<String, List<ModeItemMenu>> getGetrepliesmenus() {
        return getrepliesmenus;
    }

    public void setGetrepliesmenus(Map<String, List<ModeItemMenu>> getrepliesmenus) {
        this.getrepliesmenus = getrepliesmenus;
    }

    public int getTotalrate() {
        return totalrate;
    }

    public void setTotalrate(int totalrate) {
        this.totalrate = totalrate;
    }

    public List<BlogGradeUserInfo> getRatelog() {
        return ratelog;
    }

    public void setRatelog(List<BlogGradeUserInfo> ratelog) {
        this.ratelog = ratelog;
    }

    public Map<String, BlogGradeKey> getRatelogextcredits() {
        return ratelogextcredits;
    }

    public void setRatelogextcredits(Map<String, BlogGradeKey> ratelogextcredits) {
        this.ratelogextcredits = ratelogextcredits;
    }

    public Wearmedal getWearmedal() {
        return wearmedal;
    }

    public void setWearmedal(Wearmedal wearmedal) {
        this.wearmedal = wearmedal;
    }

    public List<AttachImg> getAttachimg() {
        return attachimg;
    }

    public void setAttachimg(List<AttachImg> attachimg) {
        this.attachimg = attachimg;
    }

    public int getAtPageIndex() {
        return atPageIndex;
    }

    public void setAtPageIndex(int atPageIndex) {
        this.atPageIndex = atPageIndex;
    }

    public boolean isSd_added() {
        return sd_added;
    }

    public void setSd_added(boolean sd_added) {
        this.sd_added = sd_added;
    }

    public boolean isOpenAll() {
        return openAll;
    }

    public void setOpenAll(boolean openAll) {
        this.openAll = openAll;
    }

    /**
     * transient keeps these derived caches out of any serialization that honours the modifier.
     * They are rebuilt from message, which remains their only source.
     */
    private transient List<ForumBaseElement> editElements;
    /**
     * Each inner list is one group of elements shown together, built from editElements.
     */
    private transient List<List<ForumBaseElement>> showGroups;

    /**
     * Adds a comment that this user just posted under the floor, at the end of the loaded ones.
     */
    public void addCommentItem(CommentInfos.CommentItemInfo item) {
        // A null item is ignored, leaving commentdata, even a null commentdata, unchanged.
        if (item == null) {
            return;
        }
        // Created on first add, so a floor that came with no comment list can still take one.
        if (commentdata == null) {
            commentdata = new ArrayList<>();
        }
        // commentcount is not changed here, so a caller that shows the count must update it
        // itself.
        commentdata.add(item);
    }

    public boolean isHostPost() {
        return position == 1;
    }

    /**
     * An author whose account is banned shows no content.
     */
    public boolean isAuthorForbidden() {
        return authorstatus == AUTHOR_FORBIDDEN;
    }

    public static String getFloorText(BlogFloorInfo floor) {
        // A null floor gives an empty label rather than throwing.
        if (floor == null) {
            return "";
        }
        // Position 1 gives 楼主, and position 5 gives 5楼. Any other value, 0 included, is printed as
        // a number, so 0 gives 0楼.
        return floor.isHostPost() ? "楼主" : floor.getPosition() + "楼";
    }

    public void toParser() {
        // Parses message with parserToElements, then groups that same list for display, so here
        // both caches come from one parse.
        editElements = ForumParserUtils.parserToElements(message);
        showGroups = ForumParserUtils.parserToShow(editElements);
    }

    public void clearParserData() {
        // Call this after setMessage. setMessage leaves these caches alone, so without it the
        // getters keep returning the parse of the old text.
        editElements = null;
        showGroups = null;
    }

    public List<ForumBaseElement> getEditElements() {
        // Built on first use with parserToEditElements, which is a different call from the
        // parserToElements used by toParser. Which one fills the cache depends on whether toParser
        // or this getter runs first.
        if (editElements == null) {
            editElements = ForumParserUtils.parserToEditElements(message);
        }
        return editElements;
    }

    public List<List<ForumBaseElement>> getShowGroups() {
        // Builds both caches through toParser, so a first call here also replaces any editElements
        // that getEditElements already made.
        if (showGroups == null) {
            toParser();
        }
        return showGroups;
    }

    @Override
    public boolean equals(Object o) {
        // Same-instance shortcut before the type and pid check.
        if (this == o) {
            return true;
        }
        return o instanceof BlogFloorInfo && ((BlogFloorInfo) o).pid == pid;
    }

    @Override
    public int hashCode() {
        // Hashes pid alone to stay consistent with equals. Two floors with the same pid count as
        // one key in a HashSet or map.
        return Long.hashCode(pid);
    }
}
