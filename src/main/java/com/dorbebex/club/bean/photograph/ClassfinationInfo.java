/*
 * Mutable model of one type entry, with a getter and a setter for every field. Every field is a
 * String, including the ids, the display order and the allow fields. Sorting by displayorder
 * therefore needs a numeric parse, because as text "10" sorts before "9".
 */
package com.dorbebex.club.bean.photograph;

/**
 * One kind of photo (a type of the photography forum): its id, name and icon, shown as a cell over
 * the projects list.
 */
public class ClassfinationInfo {
	/**
	 * typeid and fid are text ids; fid is stored next to typeid but never checked against it here.
	 */
	private String typeid;
	private String fid;
	private String name;
	private String displayorder;
	private String icon;
	private String moderators;
	/**
	 * Text here, while BannerBean keeps a field of the same name as a boolean.
	 */
	private String handphoto_activity;
	private String imageurl;
	/**
	 * allowview and allowpost stay as text; nothing here turns them into booleans.
	 */
	private String allowview;
	private String allowpost;

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getModerators() {
		return moderators;
	}

	public void setModerators(String moderators) {
		this.moderators = moderators;
	}

	public String getHandphoto_activity() {
		return handphoto_activity;
	}

	public void setHandphoto_activity(String handphoto_activity) {
		this.handphoto_activity = handphoto_activity;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getAllowview() {
		return allowview;
	}

	public void setAllowview(String allowview) {
		this.allowview = allowview;
	}

	public String getAllowpost() {
		return allowpost;
	}

	public void setAllowpost(String allowpost) {
		this.allowpost = allowpost;
	}
}
