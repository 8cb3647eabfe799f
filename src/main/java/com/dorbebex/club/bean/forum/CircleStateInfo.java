/*
 * Response body for a circle listing: a list of CircleItemInfo entries plus subname, subfup and
 * total, on top of the fields BaseStateInfo supplies.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.module.circle.bean.CircleItemInfo;

import java.util.List;

/**
 * cerle top 返回体
 */

public class CircleStateInfo extends BaseStateInfo {

	/**
	 * subname : 系列
	 * grouplist : []
	 * subfup : 1
	 */

	private String subname;
	private List<CircleItemInfo> grouplist;
	private int subfup;
	/**
	 * total is stored on its own and is not computed from grouplist, which stays null until set.
	 */
	private int total;

	public List<CircleItemInfo> getGrouplist() {
		return grouplist;
	}

	public int getSubfup() {
		return subfup;
	}

	public String getSubname() {
		return subname;
	}

	public int getTotal() {
		return total;
	}

	public void setGrouplist(List<CircleItemInfo> grouplist) {
		this.grouplist = grouplist;
	}

	public void setSubfup(int subfup) {
		this.subfup = subfup;
	}

	public void setSubname(String subname) {
		this.subname = subname;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
