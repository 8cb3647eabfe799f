/*
 * Holds a forum count and a list of forums, each with an id, a name and an icon URL, all kept as
 * strings. Forums is an inner, non-static class, so creating one directly needs an enclosing
 * FormList instance.
 */
package com.dorbebex.club.bean.photograph;

import java.util.List;

public class FormList {
	private int count;
	private List<Forums> forums;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<Forums> getForums() {
		return forums;
	}
	public void setForums(List<Forums> forums) {
		this.forums = forums;
	}
	public class Forums {
		private String fid;
		private String name;
		private String iconurl;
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
		public String getIconurl() {
			return iconurl;
		}
		public void setIconurl(String iconurl) {
			this.iconurl = iconurl;
		}
	}
}
