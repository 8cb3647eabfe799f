/*
 * Carries maxpostsize and minpostsize for post images through plain accessors, and nothing here
 * checks that the minimum stays below the maximum.
 */
package com.dorbebex.club.bean.forum;

/**
 * 发帖图片配置
 */
public class Config {

	/**
	 * maxpostsize : 1048576
	 * minpostsize : 64
   */
	private int maxpostsize;
	private int minpostsize;

	public int getMaxpostsize() {
		return maxpostsize;
	}

	public int getMinpostsize() {
		return minpostsize;
	}

	public void setMaxpostsize(int maxpostsize) {
		this.maxpostsize = maxpostsize;
	}

	public void setMinpostsize(int minpostsize) {
		this.minpostsize = minpostsize;
	}
}
