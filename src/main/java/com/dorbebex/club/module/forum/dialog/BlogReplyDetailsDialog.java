/*
 * Shows a blog post's replies in a bottom-anchored dialog with a sort selector, a close button, a
 * pull-to-refresh list and a bottom action bar. The caller builds it through createDialog, which
 * wires the refresh/load-more listener and ties the dialog's lifetime to the activity. An
 * OnBlogDetailBaseWholeListenerAgent is shared by the adapter, the bottom bar and the sort
 * selector, so they all read the same blog data and report actions to one listener. The host then
 * drives it: show() starts the first refresh when the list is empty, onDataLoaded and
 * onRefreshEnded report load results, and onDataUpdated redraws the sort title, bottom bar and
 * list.
 */
package com.dorbebex.club.module.forum.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.blog_location.OrderbyItem;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogReplyDetailsAdapter;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.listeners.OnBlogDetailBaseWholeListener;
import com.dorbebex.club.module.forum.fragment.details.listeners.OnBlogDetailBaseWholeListenerAgent;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.listeners.SingleClickAgent;
import com.dorbebex.club.module.forum.popup.BlogFloorPopupWindow;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.listener.OnRefreshLoadMoreListener;

public class BlogReplyDetailsDialog extends BaseDialog {
    /**
     * Inflated once in init and kept as the root for every findViewById lookup.
     */
    private View mContainer; // 弹框内容根视图
    private BaseActivity mActivity;
    private Context mContext;
    private OnRefreshLoadMoreListener mRefreshListener;
    /**
     * Created with the field so that init, which runs from the constructors, can bind it before
     * any real listener exists; setListenerAgent later plugs the listener into it.
     */
    private final OnBlogDetailBaseWholeListenerAgent mListenerAgent = new OnBlogDetailBaseWholeListenerAgent();
    private BlogReplyDetailsAdapter mBlogDetailAdapter; // 适配器
    private View mProgress;
    private TextView orderSelector;
    private View mBtnClose;
    private RecyclerView mRecyclerView; // 打开此弹框内容，列表样式
    private SmartRefreshLayout mRefreshLayout;
    /**
     * True until the first onDataLoaded call. show() uses it with an empty adapter to decide
     * whether to trigger the initial refresh and show the progress view.
     */
    private boolean isFirstLoading = true;
    private boolean hasSuccessData = false;

    private BlogFloorPopupWindow mBlogFloorPopup; // 弹框

    private BaseBlogDetailsFragment.BottomActionController mBottomActionController;

    /**
     * The refresh listener is set on the layout here because init runs inside the constructor
     * while mRefreshListener is still null. On activity destroy, the listener reference is
     * dropped, the dialog is dismissed and then its dismiss listener is cleared.
     */
    public static BlogReplyDetailsDialog createDialog(BaseActivity activity, OnRefreshLoadMoreListener listener, OnDismissListener dismissListener) {
        final BlogReplyDetailsDialog dialog = new BlogReplyDetailsDialog(activity);
        dialog.mActivity = activity;
        dialog.mRefreshListener = listener;
        dialog.setOnDismissListener(dismissListener);
        dialog.mRefreshLayout.setOnRefreshLoadMoreListener(listener);
        activity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                dialog.mRefreshListener = null;
                DialogHelper.dismissDialog(dialog);
                dialog.setOnDismissListener(null);
            }
        });
        return dialog;
    }

    public BlogReplyDetailsDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BlogReplyDetailsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected BlogReplyDetailsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Besides updating the agent, the adapter gets the listener directly, replacing the agent that
     * init set. The list is then redrawn without a reset.
     */
    public void setListenerAgent(OnBlogDetailBaseWholeListener listener) {
        mListenerAgent.setBaseWholeListener(listener);
        if(mBlogDetailAdapter != null){
            mBlogDetailAdapter.setOnBlogDetailAction(listener);
            onDataUpdated(false, 0);
        }
    }

    private void init(Context context) {
        // Must come before setContentView, because the window feature has to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        mContainer = LayoutInflater.from(mContext).inflate(R.layout.dialog_of_blog_reply_details, null, false);
        setContentView(mContainer);

        mProgress = mContainer.findViewById(R.id.progressBar);
        orderSelector = mContainer.findViewById(R.id.order_selector);
        mBtnClose = mContainer.findViewById(R.id.iv_close);

        mBottomActionController = new BaseBlogDetailsFragment.BottomActionController(getContext(), (ViewGroup) mContainer.findViewById(R.id.fl_bottom_layout));
        mBottomActionController.bind(mListenerAgent);

        mRefreshLayout = mContainer.findViewById(R.id.refresh_layout);
        mRecyclerView = mContainer.findViewById(R.id.recycler);
        // mActivity is not yet assigned when this runs from a constructor.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mBlogDetailAdapter = new BlogReplyDetailsAdapter();
        mBlogDetailAdapter.setOnBlogDetailAction(mListenerAgent);
        // A zero view cache makes off-screen rows go straight to the recycled pool, so they are
        // rebound when they scroll back.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setAdapter(mBlogDetailAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(mRefreshListener);

        mBtnClose.setOnClickListener(mClickListener);
        orderSelector.setOnClickListener(mClickListener);

        // Anchors the window to the bottom at full width. The transparent background lets the
        // layout's own shape show, and the keyboard stays hidden when the dialog opens.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Both clickable views share this one listener and are told apart by identity. The sort
     * selector defers to the agent to show the order popup.
     */
    private SingleClickAgent mClickListener = new SingleClickAgent(new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (v == orderSelector) {
                mListenerAgent.showOrderbyPopup(v);
            } else if (v == mBtnClose) {
                resetTime();
                DialogHelper.dismissDialog(BlogReplyDetailsDialog.this);
            }
        }
    });

    /**
     * 数据更新
     *
     * @param isReflash update是否刷新
     * @param floor     楼层
     */
    public void onDataUpdated(boolean isReflash, int floor) {
        // Nothing is drawn until the agent has blog details, so the call is a no-op before data
        // arrives.
        if ((mListenerAgent != null ? mListenerAgent.getBlogDetailsInfo() : null) == null) {
            return;
        }
        OrderbyItem item = mListenerAgent.getOrderByItem();
        orderSelector.setText(item.getItemTitleRes());
        orderSelector.setSelected(false);
        if (mBottomActionController != null) {
            mBottomActionController.update();
        }
        // A non-zero floor means jump to that floor after refreshing rows. With floor 0, isReflash
        // chooses a full reset or an in-place update.
        if (floor != 0) {
            // 指定楼层
            mBlogDetailAdapter.updateData();
            scrollToFloorPosition(floor, 0);
        } else {
            if (isReflash) {
                // Setting the same adapter again makes RecyclerView drop its current views and
                // rebind everything after the reset.
                mBlogDetailAdapter.resetData();
                mRecyclerView.setAdapter(mBlogDetailAdapter);
            } else {
                mBlogDetailAdapter.updateData();
            }
        }
    }

    /**
     * 点赞动画展示
     */
    public void showPraiseAnimal() {
        if ((mListenerAgent != null ? mListenerAgent.getBlogDetailsInfo() : null) == null) {
            return;
        }
        if(mBottomActionController == null){
            return;
        }
        mBottomActionController.updatePraiseStateUpdate(true);
    }

    /**
     * On the first call after a failure, pull-to-refresh is turned on with a 100 header height so
     * the user can retry. Any later call, or a first success, turns it off with a zero header.
     * Either way the first-load phase ends, so the progress view is hidden.
     */
    public void onDataLoaded(boolean success) {
        if (success) {
            hasSuccessData = true;
        }
        if (mRefreshLayout != null && mProgress != null) {
            if (isFirstLoading && !success) {
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setHeaderHeight(100f);
            } else {
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setHeaderHeight(0f);
            }
            isFirstLoading = false;
        }
        mProgress.setVisibility(isFirstLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Finds the first row whose floor info has the given position and scrolls it to the top with
     * the given offset. If no row matches, nothing happens.
     */
    public void scrollToFloorPosition(int floorPosition, int offset) {
        if (mBlogDetailAdapter == null) {
            return;
        }
        final LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int size = mBlogDetailAdapter.getItemCount();
        for (int i = 0; i < size; i++) {
            BaseBlogDetailsAdapter.DetailsMulticulMode data = (BaseBlogDetailsAdapter.DetailsMulticulMode) mBlogDetailAdapter.getItemData(i)
                    .getData();
            if (data != null && data.floorInfo != null && data.floorInfo.getPosition() == floorPosition) {
                final int finalI = i;
                // Posted with a 50 ms delay instead of scrolling at once, so the scroll runs after
                // the current call has finished, for example after updateData in onDataUpdated.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llm.scrollToPositionWithOffset(finalI, offset);
                    }
                }, 50);
                break;
            }
        }
    }

    // 滚动回列表顶部
    public void resetPosition() {
        if (mBlogDetailAdapter == null) {
            return;
        }
        final LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Delayed by 50 ms for the same reason as scrollToFloorPosition.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                llm.scrollToPositionWithOffset(0, 0);
            }
        }, 50);
    }

    @Override
    public void show() {
        super.show();
        onDataUpdated(false, 0);
        // A missing adapter counts as empty. So the first show with no rows fires onRefresh itself
        // and shows the progress view until onDataLoaded ends the first-load phase.
        boolean emptyData = mBlogDetailAdapter == null || mBlogDetailAdapter.getItemCount() == 0;
        if (isFirstLoading && emptyData && mRefreshListener != null) {
            mRefreshListener.onRefresh(mRefreshLayout);
        }
        mProgress.setVisibility(isFirstLoading && emptyData ? View.VISIBLE : View.GONE);
    }

    /**
     * Each animation is finished only while that mode is enabled, since onDataLoaded may have
     * turned refresh off.
     */
    public void onRefreshEnded() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isEnableRefresh()) {
                mRefreshLayout.finishRefresh();
            }
            if (mRefreshLayout.isEnableLoadMore()) {
                mRefreshLayout.finishLoadMore();
            }
        }
    }


}
