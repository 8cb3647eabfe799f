/*
 * Mutable reply model: a result code and a message as text, then two lists of the same ListBean
 * type, one for posts and one for activities. Each ListBean mixes text and numbers: views,
 * isVGroup and ishandphoto are ints, follow, isself and praised are booleans, and the ids, sizes,
 * dates and other values are strings. Every field has a setter, so a caller can change an item
 * after reading it, for example by flipping praised or follow, and show it again.
 */
package com.dorbebex.club.bean.photograph;

import java.util.List;

/**
 * The photography discover answer as the server sends it: the result code and message, the photos
 * and the activities, read by Gson.
 */
public class RecommendBean {
	/**
	 * Kept as text, so a caller testing the result compares or parses the string.
	 */
	private String result;
	private String resultmsg;
	/**
	 * Both lists hold ListBean, so one kind of item view can show either. Each list is null until
	 * set, and the getter returns the list object itself.
	 */
	private List<ListBean> list;
	private List<ListBean> activity_list;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public void setResultmsg(String resultmsg) {
		this.resultmsg = resultmsg;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public List<ListBean> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(List<ListBean> activity_list) {
		this.activity_list = activity_list;
	}

	/**
	 * One photo post of the answer: its picture and size, author and counts.
	 */
	public static class ListBean {
		private String avatar;
		private String color;
		/**
		 * dateline is text, not a long as in CommentItemInfo, so a caller formatting it must parse
		 * it first.
		 */
		private String dateline;
		private String groupname;
		/**
		 * height and width are text, as in ActiveBean; for example, width "720" and height "1280"
		 * parse to a height-to-width ratio of about 1.78.
		 */
		private String height;
		private String imgurl;
		/**
		 * isVGroup and ishandphoto are ints, not booleans, so a caller tests them against numbers.
		 */
		private int isVGroup;
		private int ishandphoto;
		/**
		 * multigraph, mytype, perfect, poststatus and report are all kept as text and are not
		 * interpreted here.
		 */
		private String multigraph;
		private String mytype;
		private String perfect;
		private String poststatus;
		private String report;
		private String subject;
		private String threadurl;
		/**
		 * tid and uid are text here, unlike the long ids in the forum beans, so comparing them
		 * with those ids needs a parse.
		 */
		private String tid;
		private String uid;
		private String username;
		/**
		 * An int here, while ActiveBean keeps views as a String.
		 */
		private int views;
		private String width;
		/**
		 * Three booleans that start false; a missing value reads as false.
		 */
		private boolean follow;
		private boolean isself;
		private boolean praised;

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getDateline() {
			return dateline;
		}

		public void setDateline(String dateline) {
			this.dateline = dateline;
		}

		public String getGroupname() {
			return groupname;
		}

		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public int getIsVGroup() {
			return isVGroup;
		}

		public void setIsVGroup(int isVGroup) {
			this.isVGroup = isVGroup;
		}

		public int getIshandphoto() {
			return ishandphoto;
		}

		public void setIshandphoto(int ishandphoto) {
			this.ishandphoto = ishandphoto;
		}

		public String getMultigraph() {
			return multigraph;
		}

		public void setMultigraph(String multigraph) {
			this.multigraph = multigraph;
		}

		public String getMytype() {
			return mytype;
		}

		public void setMytype(String mytype) {
			this.mytype = mytype;
		}

		public String getPerfect() {
			return perfect;
		}

		public void setPerfect(String perfect) {
			this.perfect = perfect;
		}

		public String getPoststatus() {
			return poststatus;
		}

		public void setPoststatus(String poststatus) {
			this.poststatus = poststatus;
		}

		public String getReport() {
			return report;
		}

		public void setReport(String report) {
			this.report = report;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getThreadurl() {
			return threadurl;
		}

		public void setThreadurl(String threadurl) {
			this.threadurl = threadurl;
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public int getViews() {
			return views;
		}

		public void setViews(int views) {
			this.views = views;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public boolean isFollow() {
			return follow;
		}

		public void setFollow(boolean follow) {
			this.follow = follow;
		}

		/**
		 * Named isIsself because the field name already begins with "is".
		 */
		public boolean isIsself() {
			return isself;
		}

		public void setIsself(boolean isself) {
			this.isself = isself;
		}

		public boolean isPraised() {
			return praised;
		}

		public void setPraised(boolean praised) {
			this.praised = praised;
		}
	}
}
