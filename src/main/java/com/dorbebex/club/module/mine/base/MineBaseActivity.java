/*
 * A base activity for the mine screens that sends GET and POST requests through ForumRequests.
 * Each request first checks connectivity: when offline it shows a toast and calls
 * onNetworkUnavailable; when online, success and error go to the abstract onRequestSuccess and
 * onRequestError with a tag. Static helpers read the result code and message from JSON replies and
 * stretch short text to a target width with scaled spaces. A post-list callback builder, created
 * with each instance, opens author, forum, topic or blog pages. The activity registers with
 * EventBus in onCreate, and onDestroy releases the callback and unregisters.
 */
package com.dorbebex.club.module.mine.base;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.EventBusHelper;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.PostCallback;
import unnamed.ResourceUtils;
import unnamed.SwipeBackHelper;
import unnamed.ToastUtils;
import unnamed.UrlProvider;

public abstract class MineBaseActivity extends BaseActivity {

    /**
     * Defaults to -1 to mean no user id; nothing in this class reads it, so subclasses assign and
     * use it.
     */
    public int uid = -1;
    /**
     * requestData's callback reads this field when the response arrives, not when the request is
     * sent, so changing it while a request is in flight changes the tag delivered.
     */
    public String requestTag;

    /**
     * 从JSONString获取返回的数据
     */
    public static int parseResult(String response) {
        // Returns -1 both when the response isn't valid JSON and when it has no integer "result"
        // key, so the value alone can't tell the two apart.
        try {
            return new JSONObject(response).optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    public static String parseResultMsg(String response) {
        // Gives an empty string on malformed JSON, and optString also gives an empty string when
        // "resultmsg" is absent.
        try {
            return new JSONObject(response).optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 复制String，按 ${length} 的长度，把String调整为 ${length} 长度
     */
    public static SpannableStringBuilder buildSpacedText(String value, int length) {
        // Puts one full-width space after every character except the last, scaled horizontally by
        // (length - len) / (len - 1). Example: "AB" with length 4 gives 2 / 1 = 2.0, so A, a
        // double-width space, then B. "ABC" with length 5 gives 2 / 2 = 1.0 per gap.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty value returns an empty builder.
        if (!TextUtils.isEmpty(value)) {
            char[] c = value.toCharArray();
            //如果实际长度小于期望长度，则添加空格补位
            if ((c.length < length) && (c.length != 1)) {
                int len = c.length;
                int last = len - 1;
                //计算空格的补位长度
                float space = (float) (length - len) / last;

                for (int n = 0; n < len; n++) {
                    builder.append(c[n]);
                    // No space follows the final character, so len characters get exactly len - 1
                    // gaps.
                    if (n != last) {
                        SpannableString s = new SpannableString("\u3000");
                        ScaleXSpan span = new ScaleXSpan(space);
                        s.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(s);
                    }
                }
            } else {
                //如果实际长度已经等于或大于期望的长度，则不调整
                builder.append(value);
            }
        }
        return builder;
    }

    @SuppressWarnings("ConstantConditions") public void setActionBarTitle(String title) {
        // In this class actionBar is assigned only by initActionBar, so until that runs the title
        // is ignored.
        if (null != actionBar) {
            actionBar.setTitle(title);
        }
    }

    /**
     * When offline, nothing is sent. When online, a GET is sent, and both its outcomes reach the
     * abstract handlers with the current requestTag.
     */
    public void requestData(UrlProvider url) {
        if (!NetUtil.isConnected(this)) {
            ToastUtils.show(R.string.networking_tips);
            onNetworkUnavailable();
        } else {
            ForumRequests.getByEndpoint(this, url, new JsonCallback<String>() {

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    onRequestError(response, requestTag);
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    onRequestSuccess(response, requestTag);
                }
            });
        }
    }

    /**
     * Same flow as requestData, but the tag is captured at call time, so concurrent requests each
     * report their own tag.
     */
    public void requestDataByTag(UrlProvider url, final String tag) {
        if (!NetUtil.isConnected(this)) {
            ToastUtils.show(R.string.networking_tips);
            onNetworkUnavailable();
        } else {
            ForumRequests.getByEndpoint(this, url, new JsonCallback<String>() {

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    onRequestError(response, tag);
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    onRequestSuccess(response, tag);
                }
            });
        }
    }

    /**
     * Every completed GET or POST from this class arrives here or in onRequestError, told apart by
     * the tag given when the request was made.
     */
    public abstract void onRequestSuccess(HttpResponse<String> response, String requestTag);

    public abstract void onRequestError(HttpResponse<String> response, String requestTag);

    /**
     * Called in place of a request whenever the connectivity check fails, after the toast has been
     * shown.
     */
    public abstract void onNetworkUnavailable();

    /**
     * Posts with getActivity(), while requestPostDataByTag posts with this; the two also
     * take their params and tag in a different order.
     */
    public void requestPostData(UrlProvider urlProvider, final String tag,
        Map<String, Object> params) {
        if (!NetUtil.isConnected(this)) {
            ToastUtils.show(R.string.networking_tips);
            onNetworkUnavailable();
        } else {
            ForumRequests.postToEndpoint(getActivity(), urlProvider, params, new JsonCallback<String>() {

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    onRequestError(response, tag);
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    onRequestSuccess(response, tag);
                }
            });
        }
    }

    public void requestPostDataByTag(UrlProvider urlProvider, Map<String, Object> paras, final String tag) {
        if (!NetUtil.isConnected(this)) {
            ToastUtils.show(R.string.networking_tips);
            onNetworkUnavailable();
        } else {
            ForumRequests.postToEndpoint(this, urlProvider, paras, new JsonCallback<String>() {

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    onRequestError(response, tag);
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    onRequestSuccess(response, tag);
                }
            });
        }
    }

    /**
     * 快速设置OnClick监听
     */
    public void setOnClick(View... views) {
        // Null entries are skipped, so optional views can be passed directly; each non-null view
        // routes its clicks to this activity.
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /**
     * The anonymous callback captures MineBaseActivity.this, which is why onDestroy clears it.
     */
    public PostCallback.Builder<MineHisPostBean> blogItemListener
        = new PostCallback.Builder<MineHisPostBean>().setCallback(new PostCallback<MineHisPostBean>() {

        // Backs isEnabled and setEnabled; starts false.
        private boolean enabled;

        @Override
        public void onAvatarClick(BlogItemInfo data) {
            //点击头像去个人详情页面
            int uid = (int) (long) data.getAuthorid();
            NavigationUtils.openHisCenter(MineBaseActivity.this, uid);
        }

        @Override
        public void onItemAction(BlogItemInfo data,MineHisPostBean item,int type,int value) {
            // Ignores item, type and value. Returns early for null data or an activity that
            // ActivityStateUtils reports invalid; otherwise opens the blog by its tid.
            if (data == null) return;
            MineBaseActivity ctx = MineBaseActivity.this;
            if (ActivityStateUtils.isInvalid(ctx)) return;

            BlogDetailsActivity.openBlog(ctx, data.getTid());
        }

        @Override
        public void onForumClick(BlogItemInfo data) {
            NavigationUtils.openForumPlateDetails(MineBaseActivity.this, data
                .getFid());//点击版块
        }

        @Override
        public void onTopicClick(BlogItemInfo data) {//点击话题
            TopicDetailsFragmentContainerActivity.startTopicDetails(getActivity(),
                ResourceUtils.getString(R.string.input_topics),
                data.getTopicid());
        }

        @Override
        public void onHideVideo() {
            onCommonPause();
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enable) {
            enabled = enable;
        }

        @Override
        public void onItemAction(BlogItemInfo data) {
            // These swipe-related calls all go to SwipeBackHelper, with this callback as the first
            // argument.
            SwipeBackHelper.onItemAction(this, data);
        }

        @Override
        public void onItemSecondaryAction(BlogItemInfo p) {
            SwipeBackHelper.onItemSecondaryAction(this, p);
        }

        @Override
        public void onReset() {
            SwipeBackHelper.onReset(this);
        }

        @Override
        public boolean isDefaultEnabled() {
            return SwipeBackHelper.isDefaultEnabled(this);
        }
    });

    public final PostCallback.Builder<MineHisPostBean> getBlogItemListener() {
        return blogItemListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; a subclass overriding either method must call super
        // to keep the pairing.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the callback drops the builder's hold on the anonymous callback and, through
        // it, on this activity.
        if (blogItemListener != null) {
            // 释放对回调的引用
            blogItemListener.setCallback(null);
        }

        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * When createToolbar returns a toolbar, it becomes the support action bar; any resulting
     * action bar then gets up navigation and the given title.
     */
    public void initActionBar(String title) {
        super.initActionBar();
        if (null != createToolbar()) {
            setSupportActionBar(createToolbar());
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }
}
