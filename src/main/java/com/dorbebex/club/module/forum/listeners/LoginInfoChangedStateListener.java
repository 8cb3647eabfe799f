/*
 * A single callback with no arguments, so a receiver must re-read whatever state it needs.
 */
package com.dorbebex.club.module.forum.listeners;

/**
 * 类描述：登录相关信息状态改变监听
 */
public interface LoginInfoChangedStateListener {

    void onChanged();
}
