/*
 * Stores one photo entry: its url, image height and width, and the int fields perfect, color and
 * tid, with getters, setters and a toString that lists all six.
 */
package com.dorbebex.club.module.mine.bean;

public class MinePhotoBean  extends MineBaseBean{
	private String mUrl;
	private int        perfect=0;
	private int color = 0;
	/**
	 * tid starts at -1, while perfect and color start at 0, until a setter runs.
	 */
	private int        tid  = -1;
	private int mImageHeight;
	private int mImageWidth;

	public int getColor() {
		return color;
	}

	public int getPerfect() {
		return perfect;
	}

	public int getTid() {
		return tid;
	}

	public int getmImageHeight() {
		return mImageHeight;
	}

	public int getmImageWidth() {
		return mImageWidth;
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setPerfect(int perfect) {
		this.perfect = perfect;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setmImageHeight(int mImageHeight) {
		this.mImageHeight = mImageHeight;
	}

	public void setmImageWidth(int mImageWidth) {
		this.mImageWidth = mImageWidth;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	@Override
	public String toString() {
		return "MinePhotoBean{" +
				"mUrl='" + mUrl + '\'' +
				", perfect=" + perfect +
				", color=" + color +
				", tid=" + tid +
				", mImageHeight=" + mImageHeight +
				", mImageWidth=" + mImageWidth +
				'}';
	}
}
