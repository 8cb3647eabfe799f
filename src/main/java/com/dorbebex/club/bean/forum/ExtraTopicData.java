/*
 * Holds two lists of topic entries, recently and list, where each element is an ExtraTopic with
 * id, name, text, background, counters and flags. getResId turns the is_hot and is_new flags into
 * a badge drawable resource, with hot taking priority. The list fields are public and also have
 * accessors, so they can be read or replaced either way.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.R;

import java.io.Serializable;
import java.util.List;

import unnamed.ViewTextUtils;

/**
 * 话题数据
 *
 */
public class ExtraTopicData {
	public List<ExtraTopic> recently;
	public List<ExtraTopic> list;

	public List<ExtraTopic> getList() {
		return list;
	}

	public List<ExtraTopic> getRecently() {
		return recently;
	}

	public void setList(List<ExtraTopic> list) {
		this.list = list;
	}

	public void setRecently(List<ExtraTopic> recently) {
		this.recently = recently;
	}

	/**
	 * Serializable with only long, int and String fields, so an instance can be written out whole.
	 * posts, views and todayviews are kept as String rather than numbers.
	 */
	public static class ExtraTopic implements Serializable {
		/**
		 * topic_id : 214
		 * topic_name : 5
		 * topic_about : about
		 * topic_bg : 51b96530c32814ad8ae02993c22b21e045828247.jpg
		 * posts : 238
		 * views : 5365
		 * dateline : 1501038798
		 * topic_status : 1
		 * todayviews : 0
		 */
		private long topic_id;
		private String topic_name;
		private String topic_about;
		private String topic_bg;
		private String posts;
		private String views;
		private long dateline;
		private int topic_status;
		private String todayviews;
		private int topic_order;
		private int is_top;
		private int is_new;
		private int is_hot;

		/**
		 * Checks is_hot before is_new, so a topic flagged as both shows the hot icon. For example,
		 * is_hot 0 with is_new 1 gives ic_topic_xin. With both flags at 0 it returns 0, which
		 * Android treats as no resource, so a caller passing the value on to an image view has to
		 * handle 0.
		 */
		public int getResId() {
			if (ViewTextUtils.isNonZero(getIs_hot())) {
				return R.drawable.ic_topic_huo;
			}
			if (ViewTextUtils.isNonZero(getIs_new())) {
				return R.drawable.ic_topic_xin;
			}
			ViewTextUtils.isNonZero(getIs_top());
			return 0;
		}

		public long getDateline() {
			return dateline;
		}

		public int getIs_hot() {
			return is_hot;
		}

		public int getIs_new() {
			return is_new;
		}

		public int getIs_top() {
			return is_top;
		}

		public String getPosts() {
			return posts;
		}

		public String getTodayviews() {
			return todayviews;
		}

		public String getTopic_about() {
			return topic_about;
		}

		public String getTopic_bg() {
			return topic_bg;
		}

		public long getTopic_id() {
			return topic_id;
		}

		public String getTopic_name() {
			return topic_name;
		}

		public int getTopic_order() {
			return topic_order;
		}

		public int getTopic_status() {
			return topic_status;
		}

		public String getViews() {
			return views;
		}

		public void setDateline(long dateline) {
			this.dateline = dateline;
		}

		public void setIs_hot(int is_hot) {
			this.is_hot = is_hot;
		}

		public void setIs_new(int is_new) {
			this.is_new = is_new;
		}

		public void setIs_top(int is_top) {
			this.is_top = is_top;
		}

		public void setPosts(String posts) {
			this.posts = posts;
		}

		public void setTodayviews(String todayviews) {
			this.todayviews = todayviews;
		}

		public void setTopic_about(String topic_about) {
			this.topic_about = topic_about;
		}

		public void setTopic_bg(String topic_bg) {
			this.topic_bg = topic_bg;
		}

		public void setTopic_id(long topic_id) {
			this.topic_id = topic_id;
		}

		public void setTopic_name(String topic_name) {
			this.topic_name = topic_name;
		}

		public void setTopic_order(int topic_order) {
			this.topic_order = topic_order;
		}

		public void setTopic_status(int topic_status) {
			this.topic_status = topic_status;
		}

		public void setViews(String views) {
			this.views = views;
		}
	}
}
