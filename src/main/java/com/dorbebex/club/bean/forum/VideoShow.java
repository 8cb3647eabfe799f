/*
 * Video attachment settings for a post: edit permission, a view value, the video and cover URLs,
 * cover and video dimensions, and a file size limit. getFilesize falls back to a 64 MiB default
 * when no positive size is stored. equals and hashCode cover all nine instance fields.
 */
package com.dorbebex.club.bean.forum;

import java.util.Objects;

public class VideoShow {
	/**
	 * 64 * 1024 * 1024 = 67,108,864 bytes.
	 */
	private static final int DefaultFileSize = 64 * 1024 * 1024;// 默认64M
	private boolean canedit;// 是否能编辑
	private int viewvideo;
	private String videourl;
	private String videoimg;
	private int videoimgwidth;
	private int videoimgheight;
	private int videowidth;
	private int videoheight;
	private int filesize;

	public boolean isCanedit() {
		return canedit;
	}

	public void setCanedit(boolean canedit) {
		this.canedit = canedit;
	}

	public int getViewvideo() {
		return viewvideo;
	}

	public void setViewvideo(int viewvideo) {
		this.viewvideo = viewvideo;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}

	public int getVideoimgwidth() {
		return videoimgwidth;
	}

	public void setVideoimgwidth(int videoimgwidth) {
		this.videoimgwidth = videoimgwidth;
	}

	public int getVideoimgheight() {
		return videoimgheight;
	}

	public void setVideoimgheight(int videoimgheight) {
		this.videoimgheight = videoimgheight;
	}

	public int getVideowidth() {
		return videowidth;
	}

	public void setVideowidth(int videowidth) {
		this.videowidth = videowidth;
	}

	public int getVideoheight() {
		return videoheight;
	}

	public void setVideoheight(int videoheight) {
		this.videoheight = videoheight;
	}

	public int getFilesize() {
		// A stored value of 0 or -1 returns 67108864, while 10485760 is returned unchanged.
		return filesize > 0 ? filesize : DefaultFileSize;
	}

	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Compares getClass() rather than using instanceof, so an object of a subclass never
		// equals a VideoShow.
		if (o == null || getClass() != o.getClass()) return false;
		VideoShow videoShow = (VideoShow) o;
		// Compares the raw filesize rather than getFilesize, so a stored 0 and a stored 67108864
		// differ here even though both report the same size.
		return canedit == videoShow.canedit &&
				viewvideo == videoShow.viewvideo &&
				videoimgwidth == videoShow.videoimgwidth &&
				videoimgheight == videoShow.videoimgheight &&
				videowidth == videoShow.videowidth &&
				videoheight == videoShow.videoheight &&
				filesize == videoShow.filesize &&
				Objects.equals(videourl, videoShow.videourl) &&
				Objects.equals(videoimg, videoShow.videoimg);
	}

	@Override
	public int hashCode() {
		return Objects.hash(canedit, viewvideo, videourl, videoimg, videoimgwidth, videoimgheight, videowidth, videoheight, filesize);
	}
}
