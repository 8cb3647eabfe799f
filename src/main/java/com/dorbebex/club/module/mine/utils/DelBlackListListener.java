/*
 * Declares a single callback receiving two int arguments and returning nothing.
 */
package com.dorbebex.club.module.mine.utils;

public interface DelBlackListListener {
public void delBlackList(final int postion, final int ohterUid);
}
