/*
 * Mutable holder that is set one field at a time. Here tid is an int, while the other photography
 * beans keep tid as a String, so code moving ids between them must parse or format.
 */
package com.dorbebex.club.bean.photograph;

/**
 * One page of the photography banner: its picture, title and where a tap goes (a thread by tid,
 * else the url).
 */
public class BannerBean {
	private String imageUrl;
	private String url;
	private String title;
	private int tid;
	/**
	 * A boolean here, while ClassfinationInfo keeps a field of the same name as a String.
	 */
	private boolean handphoto_activity;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public boolean isHandphoto_activity() {
		return handphoto_activity;
	}

	public void setHandphoto_activity(boolean handphoto_activity) {
		this.handphoto_activity = handphoto_activity;
	}
}
