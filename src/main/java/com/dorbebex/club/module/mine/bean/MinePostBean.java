/*
 * Holds one post in the user's post lists and adapts it to the shared blog item model. Most
 * members just store values. createPublishHistroyItrm builds a local entry from the signed-in
 * user's session data, and a few getters format the stored time or publish time for display.
 * translate hands the bean to BlogItemConverter to produce a BlogItemInfo.
 */
package com.dorbebex.club.module.mine.bean;

import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BlogItemData;
import unnamed.Translatable;
import unnamed.BlogItemConverter;
import unnamed.DateUtil;
import unnamed.Logger2;
import unnamed.TabStateStore;
import unnamed.TextFormatUtils;
import unnamed.UserSession;


public class MinePostBean extends MineBaseBean implements BlogItemData {
	private int id;
	private int pid;
	private int displayorder;
	private int attitude;
	private String title;
	private String author;
	private String username;
	private int replies;
	/**
	 * views is a String, which is why the publish placeholder sets it to the text "0".
	 */
	private String views;
	private long time;
	private String publishtime;
	private boolean isPublish = false;
	private String fidname;
	private boolean isstick;
	/**
	 * thumb is created here and never replaced, so getThumb never returns null, and setThumb
	 * refills this same list.
	 */
	private List<String> thumb = new ArrayList<>();
	private List<String> attachment;
	private boolean isaudit;
	private int sharetimes;
	private int isheyshow;
	private int isprivacy;
	private int recommend_add;
	private int heatlevel;
	private String avatar;
	private String iconurl;
	private int imgcount;
	/**
	 * Builds a placeholder row for a post just published from this device: displayorder -4 and
	 * isPublish true are set on it, views start at "0", and the avatar, VIP-group flag and
	 * nickname come from the current session, not a server record.
	 */
	public static MinePostBean createPublishHistroyItrm(String title, long time) {
		MinePostBean res = new MinePostBean();
		res.setTitle(title);
		res.setDisplayorder(-4);
		res.setViews("0");
		res.setPublish(true);
		res.setAvatar(TabStateStore.getHeaderAvatarUrl());
		res.setVGroup(TabStateStore.isVipGroup());
		res.setUsername(UserSession.getNickname());
		Logger2.print("dateline = " + time);
		res.setTime(time);
		return res;
	}

	public String getHisPostTime() {
		// The pattern puts two spaces between date and time, and time is read as epoch
		// milliseconds in the default time zone.
		String timeStr = "yyyy/MM/dd  HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(timeStr);
		return sdf.format(new Date(time));
	}

	public void setThumb(List<String> thumblist) {
		// Clears and refills the existing list, so references already returned by getThumb see the
		// new contents; a null argument makes addAll throw NullPointerException.
		thumb.clear();
		thumb.addAll(thumblist);
	}

	public List<String> getAttachment() {
		return attachment;
	}

	public int getAttitude() {
		return attitude;
	}

	public String getAuthor() {
		return author;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getDisplayorder() {
		return displayorder;
	}

	public String getFidname() {
		return fidname;
	}

	public int getHeatlevel() {
		return heatlevel;
	}

	public String getIconurl() {
		return iconurl;
	}

	public int getId() {
		return id;
	}

	public int getImgcount() {
		return imgcount;
	}

	public int getIsheyshow() {
		return isheyshow;
	}

	public int getIsprivacy() {
		return isprivacy;
	}

	public int getPid() {
		return pid;
	}

	public String getPublishtime() {
		// Formats the raw publishtime string through TextFormatUtils on every call instead of
		// returning it as stored.
		return TextFormatUtils.formatTime(publishtime);
	}

	public int getRecommend_add() {
		return recommend_add;
	}

	public int getReplies() {
		return replies;
	}

	public int getSharetimes() {
		return sharetimes;
	}

	public List<String> getThumb() {
		return thumb;
	}

	public long getTime() {
		return time;
	}

	public String getTimeStr(){
		// Gives a relative form of the same time value that getHisPostTime formats as an absolute
		// date.
		return DateUtil.formatRelativeDateTime(time);
	}

	public String getTitle() {
		return title;
	}

	public String getUsername() {
		return username;
	}

	public String getViews() {
		return views;
	}

	public boolean isIsaudit() {
		return isaudit;
	}

	public boolean isIsstick() {
		return isstick;
	}

	public boolean isPublish() {
		return isPublish;
	}

	public void setAttachment(List<String> attachment) {
		this.attachment = attachment;
	}

	public void setAttitude(int attitude) {
		this.attitude = attitude;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}

	public void setFidname(String fidname) {
		this.fidname = fidname;
	}

	public void setHeatlevel(int heatlevel) {
		this.heatlevel = heatlevel;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgcount(int imgcount) {
		this.imgcount = imgcount;
	}

	public void setIsaudit(boolean isaudit) {
		this.isaudit = isaudit;
	}

	public void setIsheyshow(int isheyshow) {
		this.isheyshow = isheyshow;
	}

	public void setIsprivacy(int isprivacy) {
		this.isprivacy = isprivacy;
	}

	public void setIsstick(boolean isstick) {
		this.isstick = isstick;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setPublish(boolean publish) {
		isPublish = publish;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public void setRecommend_add(int recommend_add) {
		this.recommend_add = recommend_add;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public void setSharetimes(int sharetimes) {
		this.sharetimes = sharetimes;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setViews(String views) {
		this.views = views;
	}

	/**
	 * Leaves this bean unchanged for any BlogItemInfo passed in.
	 */
	@Override
	public void updateByItemAction(BlogItemInfo blogItemInfo) {

	}


	@Override
	public BlogItemInfo translate() {
		// Which fields reach the BlogItemInfo is decided by BlogItemConverter, not here.
		return BlogItemConverter.convert(this);
	}

}
