/*
 * Carries a batch of BlogSnapItem summaries plus the expired, num and joinnum values, on top of
 * the fields BaseStateInfo supplies.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

/**
 * 热帖推荐信息
 */

public class BlogSnapRecommendData extends BaseStateInfo {
	private int expired;
	private int num;   //一轮能抽出的最大个数
	/**
	 * Null until setList is called, and getList returns this same list object.
	 */
	private List<BlogSnapItem> list;
	private int joinnum;

	public int getExpired() {
		return expired;
	}

	public int getJoinnum() {
		return joinnum;
	}

	public List<BlogSnapItem> getList() {
		return list;
	}

	public int getNum() {
		return num;
	}

	public void setExpired(int expired) {
		this.expired = expired;
	}

	public void setJoinnum(int joinnum) {
		this.joinnum = joinnum;
	}

	public void setList(List<BlogSnapItem> list) {
		this.list = list;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
