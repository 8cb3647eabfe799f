package com.dorbebex.club.base;

/**
 * The pages' base activity under the name most pages import; it is the branch BaseActivity.
 */
public abstract class BaseActivity extends com.dorbebex.club.base.activity.branch.BaseActivity {
}
