/*
 * Shows a bottom-anchored dialog that lists only a blog's host post through a RecyclerView
 * adapter, with collapse, share, praise, reply and switch-to-comments buttons. Construction runs
 * init(), which inflates the layout, builds the adapter and wires every button to one click
 * handler. The blog data and all actions come from the OnBlogDetailBaseWholeListener given to
 * setListenerAgent; until one is given, share, praise and reply do nothing and onDataUpdated
 * returns early. show() refreshes counts, praise state and list rows, and the two scroll helpers
 * post their scroll 50 ms later.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogVideoHostDetailsAdapter;
import com.dorbebex.club.module.forum.fragment.details.listeners.ActionOfVideoListener;
import com.dorbebex.club.module.forum.fragment.details.listeners.OnBlogDetailBaseWholeListener;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.listeners.SingleClickAgent;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.transform.DialogHelper;

//博文列表: 仅主贴
public class BlogHostDetailsDialog extends BaseDialog {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private TextView mTvCommentCount, mTvPraiseCount;
    private View mBtnGatherUp, mBtnShare, mBtnPraise, mBtnReply, mBtnSwitchComment;//收起,分享,赞,回复,查看更多评论
    private SeekBar mSeekBar;//视频进度
    private BaseBlogDetailsAdapter mBlogDetailAdapter;
    private BaseActivity mActivity;
    private View mContainer;

    /**
     * All five buttons share this handler, which tells them apart by comparing the clicked view
     * against the stored button fields.
     */
    private SingleClickAgent mClickListener = new SingleClickAgent(new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (v == mBtnGatherUp) {
                DialogHelper.dismissDialog(BlogHostDetailsDialog.this);
                return;
            }
            if (v == mBtnSwitchComment) {
                // Unlike collapse, switching to comments calls resetTime() before dismissing.
                resetTime();
                DialogHelper.dismissDialog(BlogHostDetailsDialog.this);
                return;
            }

            if (v == mBtnShare) {
                if (mListener == null) {
                    return;
                }

                mListener.showShareDialog();
                return;
            }

            if (v == mBtnPraise) {
                if (mListener == null) {
                    return;
                }

                //博文点赞
                mListener.onPraiseClick(mListener.getHostFloorInfo());
                return;
            }

            if (v == mBtnReply) {
                if (mListener == null) {
                    return;
                }

                // Reply opens only when checkReplyState() returns true, and it always targets the
                // host floor from getHostFloorInfo().
                if (mListener.checkReplyState()) {
                    mListener.onClickToReply(mListener.getHostFloorInfo());
                }
                return;
            }
        }
    });

    /**
     * Builds the dialog, stores the activity and registers a destroy listener on it, so the dialog
     * is force-closed when the activity is destroyed.
     */
    public static BlogHostDetailsDialog createDialog(BaseActivity activity, DialogInterface.OnDismissListener dismissListener) {
        final BlogHostDetailsDialog dialog = new BlogHostDetailsDialog(activity);
        dialog.mActivity = activity;
        dialog.setOnDismissListener(dismissListener);
        activity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                //销毁时，强制关闭dialog
                DialogHelper.dismissDialog(dialog);
                // After the forced dismissal the caller's dismiss listener is detached, so the
                // dialog no longer holds it.
                dialog.setOnDismissListener(null);
            }
        });
        return dialog;
    }

    /**
     * Each constructor ends in init(), so views, adapter and click wiring exist before any public
     * method runs.
     */
    public BlogHostDetailsDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BlogHostDetailsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected BlogHostDetailsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private OnBlogDetailBaseWholeListener mListener;
    private ActionOfVideoListener mVideoListener;

    /**
     * Because init() always creates the adapter, the new listener is handed to it at once and the
     * counts and list are refreshed without clearing old rows.
     */
    public void setListenerAgent(OnBlogDetailBaseWholeListener listener, ActionOfVideoListener videoListener) {
        mListener = listener;
        mVideoListener = videoListener;

        if (mBlogDetailAdapter != null) {
            mBlogDetailAdapter.setOnBlogDetailAction(listener);
            onDataUpdated(false);
        }
    }

    private void init(Context context) {
        // Android requires window features to be requested before setContentView, which is why
        // this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.mContext = context;
        mContainer = LayoutInflater.from(mContext).inflate(R.layout.dialog_of_blog_host_details, null, false);
        setContentView(mContainer);
        mBtnGatherUp = mContainer.findViewById(R.id.btn_gatherup);
        mBtnShare = mContainer.findViewById(R.id.share);
        mBtnPraise = mContainer.findViewById(R.id.praise);
        mBtnReply = mContainer.findViewById(R.id.reply);
        mBtnSwitchComment = mContainer.findViewById(R.id.swith_comment);//切换显示评论

        mTvCommentCount = mContainer.findViewById(R.id.tv_comment_count);
        mTvPraiseCount = mContainer.findViewById(R.id.tv_praise_count);

        mRecyclerView = mContainer.findViewById(R.id.recycler_host);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mBlogDetailAdapter = new BlogVideoHostDetailsAdapter();
        // During construction mListener is still null here; setListenerAgent later passes the real
        // listener to the adapter.
        mBlogDetailAdapter.setOnBlogDetailAction(mListener);

        // With an item view cache of 0, rows that scroll off are not kept in the cached-view list
        // and must be rebound when they come back.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setAdapter(mBlogDetailAdapter);
        mBlogDetailAdapter.updateData();

        mBtnGatherUp.setOnClickListener(mClickListener);
        mBtnShare.setOnClickListener(mClickListener);
        mBtnPraise.setOnClickListener(mClickListener);
        mBtnReply.setOnClickListener(mClickListener);
        mBtnSwitchComment.setOnClickListener(mClickListener);

        // The window sits at the bottom, spans the full width and is only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 底部留白透明
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//始终隐藏软键盘
    }

    /**
     * Reads the blog info from the listener, writes the reply and praise counts and the praise
     * button's selected state, then refreshes the list. With isClearOld true the adapter data is
     * reset and the adapter set again; otherwise only updateData() runs. Nothing changes when
     * there is no listener or no info.
     */
    public void onDataUpdated(boolean isClearOld) {
        BlogDetailInfo blogDetailsInfo =
                mListener != null ? mListener.getBlogDetailsInfo() : null;

        if (blogDetailsInfo == null) {
            return;
        }

        int replyCount = blogDetailsInfo.getReplies();
        if (mTvCommentCount != null) {
            mTvCommentCount.setText(StringUtil.getString(Integer.valueOf(replyCount)));
        }

        int praiseCount = blogDetailsInfo.getRecommendnums();
        if (mTvPraiseCount != null) {
            mTvPraiseCount.setText(StringUtil.getString(Integer.valueOf(praiseCount)));
        }

        if (mBtnPraise != null) {
            // The praise button is selected when getIsrecommend() passes
            // CorelUtils.isValueTrueNotZero.
            boolean selected = blogDetailsInfo == null ? false : CorelUtils.isValueTrueNotZero(blogDetailsInfo.getIsrecommend());
            mBtnPraise.setSelected(selected);
        }

        if (isClearOld) {
            mBlogDetailAdapter.resetData();
            // Setting the same adapter again makes the RecyclerView drop its current rows and bind
            // them anew.
            mRecyclerView.setAdapter(mBlogDetailAdapter);
        } else {
            mBlogDetailAdapter.updateData();
        }
    }

    /**
     * Scans the rows for the first one whose floorInfo position equals floor and scrolls it to the
     * top, shifted by offset pixels. Rows without a mode or floorInfo are skipped, and nothing
     * scrolls if no floor matches. Example: floor 3 held at row 5 scrolls to row 5 with the given
     * offset after 50 ms.
     */
    public void scrollToFloorPosition(int floor, final int offset) {
        if (mBlogDetailAdapter == null) {
            return;
        }

        final LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        int size = mBlogDetailAdapter.getItemCount();
        BaseBlogDetailsAdapter.DetailsMulticulMode mode;
        for (int i = 0; i < size; i++) {
            // The cast expects every row's data to be a DetailsMulticulMode.
            mode = (BaseBlogDetailsAdapter.DetailsMulticulMode) mBlogDetailAdapter.getItemData(i).getData();
            if (mode == null || mode.floorInfo == null) {
                continue;
            }

            if (mode.floorInfo.getPosition() == floor) {
                final int finalI = i;
                // The scroll is posted with a 50 ms delay instead of running at once; finalI
                // copies i for use inside the Runnable.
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

    /**
     * Scrolls back to the first row, with zero offset, after the same 50 ms delay.
     */
    public void resetPosition() {
        if (mBlogDetailAdapter == null) {
            return;
        }

        final LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                llm.scrollToPositionWithOffset(0, 0);
            }
        }, 50);
    }

    @Override
    public void show() {
        // Data is refreshed after super.show(), so every show reflects the listener's current blog
        // info.
        super.show();
        onDataUpdated(false);
        resetSeekbar();

        int count = mBlogDetailAdapter != null ? mBlogDetailAdapter.getItemCount() : 0;
    }

    /**
     * Sets the seek bar's maximum to the video duration and its progress to the current position,
     * both read from the video listener; skipped when the seek bar or the listener is null.
     */
    public void resetSeekbar() {
        if (mSeekBar != null && mVideoListener != null) {
            mSeekBar.setMax(mVideoListener.getVideoPlayDuration());
            mSeekBar.setProgress(mVideoListener.getCurrentVideoIndexPosition());
        }
    }

}
