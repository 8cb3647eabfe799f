/*
 * Callback that receives the result and enable values of a medal request.
 */
package com.dorbebex.club.module.mine.utils;

/**
 * 获取勋章成功监听
 * */
public interface GetMedalListener {

    void getMedalRequest(int result ,int enable);
}
