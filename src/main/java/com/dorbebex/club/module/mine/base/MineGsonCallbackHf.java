/*
 * Abstract JSON callback base with empty start and finish hooks, so subclasses implement only what
 * JsonCallbackHf still requires.
 */
package com.dorbebex.club.module.mine.base;

import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.request.base.Request;

/**
 * 回调
 *
 * @param <T> 对象
 */
public abstract class MineGsonCallbackHf<T> extends JsonCallbackHf<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onFinish() {
    }
}
