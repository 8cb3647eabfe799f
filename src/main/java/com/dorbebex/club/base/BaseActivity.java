/*
 * Forwards every activity result to the Weibo sign-on handlers registered through
 * addWeiboController, after the branch base has handled it. The handlers are dropped in onDestroy
 * before the base tears down.
 */
package com.dorbebex.club.base;

import android.content.Intent;

import com.dorbebex.club.base.manager.WeiboController;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * The pages' base activity under the name most pages import; it is the branch BaseActivity. It
 * keeps the Weibo sign-on handlers started from the page, so the result the page receives reaches
 * them.
 */
public abstract class BaseActivity extends com.dorbebex.club.base.activity.branch.BaseActivity {
    private final WeiboController weiboController = new WeiboController();

    public void addWeiboController(SsoHandler handler) {
        weiboController.addListener(handler);
    }

    /** The server counted a share made from this page; a page that shows the count overrides it. */
    public void onShareCountedSuccess(long tid) {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Runs after the base handling, so both the base and the handlers see each result.
        weiboController.notifyAllListener(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Cleared before the base onDestroy, so the page holds no handler after it ends.
        weiboController.clear();
        super.onDestroy();
    }
}
