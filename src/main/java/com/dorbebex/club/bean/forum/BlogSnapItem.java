/*
 * Builds a compact summary of a thread, either from a full detail response through its host floor
 * or from a bare tid. Equality rests only on tid, so an item built from a tid alone can find a
 * fully filled one in a list. Fields for images, video and post status are filled only through
 * their setters.
 */
package com.dorbebex.club.bean.forum;

import unnamed.ViewTextUtils;

/**
 * 热帖推荐信息
 */

public class BlogSnapItem {

	/**
	 * subject : 惊天撒旦法关注当年敦刻尔克
	 * poststatus : 1 删帖状态，客户端需根据该状态判断是否需要删除 已删除（不进入帖子详情）0 正常（可进入帖子详情）
	 * uid : 98
	 * perfect : 2   //type=1, 楼层楼主超级帖子数；type=2,回帖超赞数
	 * praised : false
	 * tid : 33906
	 */
	private boolean isVGroup;
	private String subject;
	private int poststatus;
	private String username;
	private String avatar;
	private long tid;
	private long uid;
	private boolean praised;
	private int perfect;
	private int multigraph;//是否多图，0表示不是
	private int height;
	private int width;
	private String imgurl;
	private boolean isvideoshow;// 是否视频帖：1-是，0-不是

	/**
	 * Returns null when the detail or its host floor is missing. Only tid, username, subject, uid,
	 * perfect, avatar, praised and VGroup are copied. perfect takes the detail's recommendnums,
	 * while praised and VGroup come from ViewTextUtils.isNonZero applied to the host's attitude
	 * and isVGroup. poststatus, multigraph, width, height, imgurl and isvideoshow keep their
	 * defaults.
	 */
	public static BlogSnapItem translate(BlogDetailInfo blogDetailInfo) {
		if(blogDetailInfo == null) {
			return null;
		}

		BlogFloorInfo host = blogDetailInfo.getHostFloorInfo();
		if(host == null) {
			return null;
		}

		BlogSnapItem blog = new BlogSnapItem();
		blog.setTid(host.getTid());
		blog.setUsername(host.getAuthor());
		blog.setSubject(host.getSubject());
		blog.setUid(host.getAuthorid());
		blog.setPerfect(blogDetailInfo.getRecommendnums());
		blog.setAvatar(host.getAvatar());
		blog.setPraised(ViewTextUtils.isNonZero(host.getAttitude()));
		blog.setVGroup(ViewTextUtils.isNonZero(host.getIsVGroup()));

		return blog;
	}

	/**
	 * Sets only tid and leaves every other field at its default, which is enough for equals-based
	 * lookups such as List.indexOf or contains.
	 */
	public static BlogSnapItem translate(long tid) {
		BlogSnapItem blog = new BlogSnapItem();
		blog.setTid(tid);
		return blog;
	}

	/**
	 * Compares tid only, so other fields, including poststatus and praised, play no part.
	 */
	@Override
	public boolean equals(Object thiz) {
		if(thiz == null) {
			return false;
		}

		if(!(thiz instanceof BlogSnapItem)) {
			return false;
		}

		BlogSnapItem blog = (BlogSnapItem)thiz;
		return blog.tid == tid;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getHeight() {
		return height;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getMultigraph() {
		return multigraph;
	}

	public int getPerfect() {
		return perfect;
	}

	public int getPoststatus() {
		return poststatus;
	}

	public String getSubject() {
		return subject;
	}

	public long getTid() {
		return tid;
	}

	public long getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public int getWidth() {
		return width;
	}

	public boolean isIsvideoshow() {
		return isvideoshow;
	}

	public boolean isPraised() {
		return praised;
	}

	public boolean isVGroup() {
		return isVGroup;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setIsvideoshow(boolean isvideoshow) {
		this.isvideoshow = isvideoshow;
	}

	public void setMultigraph(int multigraph) {
		this.multigraph = multigraph;
	}

	public void setPerfect(int perfect) {
		this.perfect = perfect;
	}

	public void setPoststatus(int poststatus) {
		this.poststatus = poststatus;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVGroup(boolean VGroup) {
		isVGroup = VGroup;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
