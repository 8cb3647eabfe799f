/*
 * Plain holder with getters and setters and no checks. users stays null until set, and count is
 * never compared with the list's size.
 */
package com.dorbebex.club.module.photograph.db.bean;

import java.util.List;

/**
 * The users found by a search: their count and the list.
 */
public class UserList {
	private int count;
	private List<UsersBean> users;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<UsersBean> getUsers() {
		return users;
	}
	public void setUsers(List<UsersBean> users) {
		this.users = users;
	}
	/**
	 * One user. uid is kept as a string, and nothing here interprets isvgroup's values.
	 */
	public static class UsersBean {
		private String uid;
		private String username;
		private String groupname;
		private String avatar;
		private int isvgroup;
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
		public String getGroupname() {
			return groupname;
		}
		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}
		public String getAvatar() {
			return avatar;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public int getIsvgroup() {
			return isvgroup;
		}
		public void setIsvgroup(int isvgroup) {
			this.isvgroup = isvgroup;
		}
	}
}
