/*
 * A base fragment for the mine screens that mirrors the activity base: connectivity-checked GET
 * and POST requests report to abstract loadDataSuccess, loadDataError or networkNotConnected. A
 * success result is dropped once the host activity is destroyed. A post-list callback builder
 * handles navigation from post items, and a scroll listener agent drives video autoplay in
 * mRecyclerView through AutoPlayHelper. onCreate registers with EventBus. onDestroy clears the
 * callback, detaches the scroll delegate, releases the click agent, unregisters, and cancels
 * requests issued under this fragment.
 */
package com.dorbebex.club.module.mine.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.base.listener_agents.OnRecyclerScrollOfVideoPlayListenerAgent;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.ActivityUtils;
import unnamed.AutoPlayHelper;
import unnamed.ClickUtils;
import unnamed.EventBusHelper;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.PostCallback;
import unnamed.RequestFactory;
import unnamed.ResourceUtils;
import unnamed.SwipeBackHelper;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.ViewTextUtils;

public abstract class MineBaseFragment extends BaseActionFragment {

    /**
     * 请求参数重新加载数据
     */
    public static final int LOAD_REFRESH_START = 1;

    public static final int LOAD_MORE_NUM = 20;

    public static final int LOAD_MORE_NUM_POST = 20;

    /**
     * Used as the tag by requestData(UrlProvider), read when the response arrives rather than when
     * the request is sent.
     */
    public String type;

    /**
     * -1 means no user id has been set.
     */
    public int uid = -1;

    /**
     * hideVideoView and onOffsetChanged pass this to AutoPlayHelper, so a subclass must assign it
     * before either runs.
     */
    public RecyclerView mRecyclerView;

    /**
     * MineBaseListFragment installs its refresh and load-more listeners on this layout.
     */
    public SmartRefreshLayout mSmartrefreshLayout;

    public LinearLayout mLoadView;

    /**
     * Same parse as the activity base: -1 on malformed JSON or a missing "result" key.
     */
    public static int getResult(String response) {
        try {
            return new JSONObject(response).optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Skipped when the host activity is already destroyed; loadDataError has no such check and
     * runs even then.
     */
    public abstract void loadDataSuccess(HttpResponse<String> response, String requestTag);

    public abstract void loadDataError(HttpResponse<String> response, String requestTag);

    /**
     * Called in place of sending when the connectivity check fails, after the toast is shown.
     */
    public abstract void networkNotConnected();

    /**
     * The shared click listener used by setOnClick; released in onDestroy.
     */
    private final ClickUtils mClickAgent = new ClickUtils(this);

    /**
     * A subclass returns false to make avatar taps do nothing.
     */
    public boolean openUserCenterByAvatarClick() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBlogItemListener != null) {
            // 释放对回调的引用
            mBlogItemListener.setCallback(null);
        }

        // Detaching the delegate drops the anonymous scroll listener, which captures this
        // fragment.
        mVideoScrollListenerAgent.setDelegate(null);
        mClickAgent.release();
        EventBusHelper.getDefault().unregister(this);

        // Passes this fragment, the same object handed to ForumRequests when each request is
        // issued.
        RequestFactory.getInstance().cancel(this);
    }

    @Override public boolean needStatisticsPage(){
        return true;
    }

    /**
     * Page-switch events hide the playing video; every other code goes to the superclass.
     */
    @Override
    public void receiveEvent(Event event) {

        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    /**
     * 请求数据
     */
    public void requestData(UrlProvider url, final String requestTag) {
        // When online, sends a GET; its body is logged under "mine_debug" plus the tag before it
        // is forwarded.
        if (!NetUtil.isConnected(HwFansApplication.getInstance())) {
            ToastUtils.show(R.string.networking_tips);
            networkNotConnected();
        } else {
            ForumRequests.getByEndpoint(this, url, new JsonCallback<String>() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Logger2.debug("mine_debug" + requestTag, response.body());
                    if (!ActivityUtils.isDestroyed(getActivity())) loadDataSuccess(response, requestTag);
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    loadDataError(response, requestTag);
                }
            });
        }
    }

    /**
     * The POST counterpart of requestData; the debug log here leaves out the tag.
     */
    public void requestPostData(UrlProvider url, Map<String, Object> params,
        final String requestTag) {
        if (!NetUtil.isConnected(mContext)) {
            ToastUtils.show(R.string.networking_tips);
            networkNotConnected();
        } else {
            ForumRequests.postToEndpoint(this, url, params, new JsonCallback<String>() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Logger2.debug("mine_debug", response.body());
                    if (!ActivityUtils.isDestroyed(getActivity())) loadDataSuccess(response, requestTag);
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    loadDataError(response, requestTag);
                }
            });
        }
    }

    /**
     * Null views are skipped; the rest share mClickAgent rather than the fragment itself.
     */
    public void setOnClick(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(mClickAgent);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void startActivity(Class<?> clazz, Bundle bundle,
        boolean isSupported) {
        // Offline, only the toast shows. Online with isSupported false, nothing starts and there
        // is no feedback. Otherwise clazz starts, with the bundle as extras when it is non-null.
        if (!NetUtil.isConnected(HwFansApplication.getInstance())) {
            ToastUtils.show(R.string.networking_tips);
        } else if (isSupported) {
            Intent intent = new Intent(mActivity, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        startActivity(clazz, bundle, true);
    }

    /**
     * There is no connectivity check, and the request code is always 0, so results can't be told
     * apart by code.
     */
    public void startActivityForResult(Class<?> clazz, Bundle data) {
        Intent intent = new Intent(mActivity, clazz);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivityForResult(intent, 0);
    }

    /**
     * The tag given to both handlers is the type field.
     */
    public void requestData(UrlProvider url) {
        if (!NetUtil.isConnected(ResourceUtils.getContext())) {
            ToastUtils.show(R.string.networking_tips);
            networkNotConnected();
        } else {
            ForumRequests.getByEndpoint(this, url, new JsonCallback<String>() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    Logger2.debug("mine_debug", response.body());
                    if (!ActivityUtils.isDestroyed(getActivity())) loadDataSuccess(response, type);
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    loadDataError(response, type);
                }
            });
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * Plays the same navigation role as the activity's listener, using this fragment's host
     * activity as the context.
     */
    private PostCallback.Builder<MineHisPostBean> mBlogItemListener
        = new PostCallback.Builder<MineHisPostBean>().setCallback(new PostCallback<MineHisPostBean>() {

        private boolean enabled;

        @Override
        public void onForumClick(BlogItemInfo data) {
            FragmentActivity ctx = getActivity();
            if (ActivityStateUtils.isInvalid(ctx)) return;
            // The host's validity is checked before data, so a null item on a dead host returns at
            // the first check.
            if (data == null) return;

            // When ViewTextUtils flags the fid and the host is HwFansActivity, the host switches
            // to tab index 2 instead of opening the plate details page.
            if (ViewTextUtils.isHandPhotoFid(data.getFid()) && ctx instanceof HwFansActivity) {
                ((HwFansActivity) ctx).selectTab(2);
            } else {
                NavigationUtils.openForumPlateDetails(ctx, data.getFid());//点击版块
            }
        }

        @Override
        public void onItemAction(BlogItemInfo data,MineHisPostBean item,int type,int value) {
            if (data == null) return;
            FragmentActivity ctx = getActivity();
            if (ActivityStateUtils.isInvalid(ctx)) return;

            BlogDetailsActivity.openBlog(ctx, data.getTid());
        }

        @Override
        public void onAvatarClick(BlogItemInfo data) {
            if (!openUserCenterByAvatarClick()) return;
            //点击头像
            int uid = (int) (long) data.getAuthorid();
            NavigationUtils.openHisCenter(getActivity(), uid);
        }

        @Override
        public void onTopicClick(BlogItemInfo data) {
            TopicDetailsFragmentContainerActivity.startTopicDetails(getActivity(),
                ResourceUtils.getString(R.string.input_topics),
                data.getTopicid());
        }

        @Override
        public void onHideVideo() {
            // Routes to hideVideoView, so overriding that method also changes what happens here.
            hideVideoView();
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
        return mBlogItemListener;
    }

    /**
     * The agent wraps a delegate listener: every scroll delta calls AutoPlayHelper.onScroll, and
     * settling to idle calls autoPlay, with the agent itself passed to both.
     */
    private final OnRecyclerScrollOfVideoPlayListenerAgent mVideoScrollListenerAgent =
        new OnRecyclerScrollOfVideoPlayListenerAgent().setDelegate(
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The self-reference works because these methods run only after the field
                        // has been assigned.
                        AutoPlayHelper.autoPlay(getActivity(), recyclerView, mVideoScrollListenerAgent);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    AutoPlayHelper.onScroll(getActivity(), recyclerView, mVideoScrollListenerAgent);
                }
            });

    public OnRecyclerScrollOfVideoPlayListenerAgent getVideoScrollListenerAgent(){return mVideoScrollListenerAgent;};

    @Override
    public void hideVideoView() {
        AutoPlayHelper.hideVideo(getActivity(), mRecyclerView, getVideoScrollListenerAgent());
    }

    /**
     * Runs the same onScroll handling as the scroll listener, for offset changes reported from
     * outside the list.
     */
    public void onOffsetChanged() {
        AutoPlayHelper.onScroll(getActivity(), mRecyclerView, getVideoScrollListenerAgent());
    }
}
