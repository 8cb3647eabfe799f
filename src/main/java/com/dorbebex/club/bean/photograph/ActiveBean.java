/*
 * Mutable model of one project with a list of nested photo entries; every field has a getter and a
 * setter, so it can be filled one field at a time. Most values are kept as strings, even the ids,
 * the counts and expired, so callers parse them when they need numbers or times.
 */
package com.dorbebex.club.bean.photograph;

import java.util.List;

/**
 * One photography project (activity): its cover, title, counts and end, with the photos posted to
 * it.
 */
public class ActiveBean {
	/**
	 * views is a String here, while RecommendBean.ListBean keeps views as an int.
	 */
	private String views;
	private int type;
	private String num;
	/**
	 * tid and typeid are text ids, not numbers.
	 */
	private String tid;
	private String typeid;
	private String expired;
	private String imgurl;
	private String title;
	/**
	 * Null until set; the getter returns the list itself, so adding to it changes this project.
	 */
	private List<JointhreadBean> jointhreadBeans;

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<JointhreadBean> getJointhreadBeans() {
		return jointhreadBeans;
	}

	public void setJointhreadBeans(List<JointhreadBean> jointhreadBeans) {
		this.jointhreadBeans = jointhreadBeans;
	}

	/**
	 * One photo posted to the project: the thread it opens and its picture with its size.
	 */
	public static class JointhreadBean {
		/**
		 * color is plain text and is not parsed here.
		 */
		private String color;
		/**
		 * Height and width are text, so a caller sizing a cell must parse both; for example,
		 * height "600" and width "400" give a height-to-width ratio of 1.5.
		 */
		private String height;
		private String width;
		private String imgurl;
		private String tid;
		/**
		 * Two independent flags that start false.
		 */
		private boolean isvideoshow;
		private boolean webp_status;

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		/**
		 * Named isIsself-style because the field already begins with "is".
		 */
		public boolean isIsvideoshow() {
			return isvideoshow;
		}

		public void setIsvideoshow(boolean isvideoshow) {
			this.isvideoshow = isvideoshow;
		}

		public boolean isWebp_status() {
			return webp_status;
		}

		public void setWebp_status(boolean webp_status) {
			this.webp_status = webp_status;
		}
	}
}
