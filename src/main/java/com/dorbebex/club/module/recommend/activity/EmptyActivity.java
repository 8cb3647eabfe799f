/*
 * Opens one page inside a fragment container, chosen by the id extra. The static entry points
 * build an intent with the id and title, and optionally a topic id. parseIntent then reads these
 * into pageId and topicId, and createFragment picks the fragment from pageId. Two ids get their
 * own fragments, and any other id is built the way the first page builds a tab. A missing id, or a
 * tab that yields no fragment, ends on the blank page.
 */
package com.dorbebex.club.module.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.freetral.fragment.FreetralFragment;
import com.dorbebex.club.module.mine.fragment.MineTaskFragment;
import com.dorbebex.club.module.recommend.adapter.FirstSubTabFragmentPageAdapter;
import com.dorbebex.club.module.recommend.bean.FirstBean;
import com.dorbebex.club.module.recommend.fragment.EmptyFragment;

import java.util.Collections;
import java.util.List;

/**
 * 单页面容器：按 id 打开对应的页面（话题、微视频、关注、福利、签到...），与首页一级 tab 的页面相同；
 * 没有对应页面的 id 显示空白页
 */
public class EmptyActivity extends BaseFragmentContainerActivity<BaseFragment, String> {

    public static final String EXTRA_ID = "id";

    public static final String EXTRA_TOPIC_ID = "topic_id";

    public static final String EXTRA_IS_FRAGMENT = "isfragment";

    private static final String TYPE_ACTIVITY = "activity";

    private static final String TYPE_TOPIC = "topicrecommend";

    private static final String ID_FREETRAL = "freetral";

    private static final String ID_TASK = "task";

    private String pageId;

    private String topicId;

    public static void ComeIn(Activity activity, String id, String title) {
        activity.startActivity(createIntent(activity, id, title));
    }

    public static void ComeIn(Activity activity, String id, String title, String topicId) {
        Intent intent = createIntent(activity, id, title);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        activity.startActivity(intent);
    }

    public static void ComeIn(Activity activity, String id, String title, boolean isFragment) {
        Intent intent = createIntent(activity, id, title);
        intent.putExtra(EXTRA_IS_FRAGMENT, isFragment);
        activity.startActivity(intent);
    }

    /**
     * Delegates to the ComeIn that takes a topic id, so both names start the same page.
     */
    public static void start(Activity activity, String id, String title, String topicId) {
        ComeIn(activity, id, title, topicId);
    }

    private static Intent createIntent(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(TITLE_KEY, title);
        return intent;
    }

    /**
     * An intent without a page id: the container shows the blank page.
     */
    public static Intent createIntent() {
        // Built on the application rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is needed:
        // Android does not start an activity from a non-Activity context without it.
        Intent intent = new Intent(HwFansApplication.getInstance(), EmptyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent createDefaultIntent() {
        return createIntent();
    }

    @Override
    public void parseIntent(Intent intent) {
        // super runs first, then the page fields are read. With no extras, pageId and topicId keep
        // the values they already had, which is null on a fresh instance.
        super.parseIntent(intent);
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            pageId = extras.getString(EXTRA_ID);
            // Callers hand the topic id in as a string or as a number.
            Object topic = extras.get(EXTRA_TOPIC_ID);
            // For example, an Integer 12 becomes "12". An absent extra stays null rather than
            // becoming the text "null".
            topicId = topic == null ? null : String.valueOf(topic);
        }
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public BaseFragment createFragment(String data) {
        // Checked before the tab path, so pageId "freetral" or "task" returns its own fragment and
        // never reaches the adapter.
        if (ID_FREETRAL.equals(pageId)) {
            return FreetralFragment.newInstance();
        }
        if (ID_TASK.equals(pageId)) {
            return MineTaskFragment.newInstance();
        }
        BaseFragment fragment = null;
        if (pageId != null) {
            // The page is built as the first page's tab of the same id would be.
            boolean topic = TYPE_TOPIC.equals(pageId);
            // For pageId "topicrecommend" the tab gets type "topicrecommend" and urlpath topicId.
            // For any other id, say "x", it gets type "activity" and urlpath "x". In both cases
            // the inherited title becomes the tab name.
            FirstBean.WelfarelistBean tab = new FirstBean.WelfarelistBean(topic ? TYPE_TOPIC : TYPE_ACTIVITY,
                topic ? topicId : pageId, title);
            List<FirstBean.WelfarelistBean> tabs = Collections.singletonList(tab);
            // A throwaway adapter over a one-entry list; createFragment(tabs, 0) asks it for the
            // page of that single tab.
            fragment = new FirstSubTabFragmentPageAdapter(getSupportFragmentManager(), this, tabs, null)
                .createFragment(tabs, 0);
        }
        // A null pageId, or a null from the adapter, falls back to EmptyFragment.newInstance(0).
        return fragment != null ? fragment : EmptyFragment.newInstance(0);
    }
}
