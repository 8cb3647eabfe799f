/*
 * Shows the status panel for a video post that is not yet playable. The post comes either from
 * newInstance or, when the system re-creates the fragment, from the JSON in its arguments.
 * initView then picks a single panel from the video's viewvideo value and whether the viewer wrote
 * the post. initActionBar puts a custom bar titled with the forum name on the host activity. The
 * notify button opens the settings screen.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;

import unnamed.BackClickListener;
import unnamed.BundleUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class BlogDetailsVideoCheckStatusFragment extends BaseFragment {
    public View notifyButton;//去设置通知按钮

    public View checkingLayout;//作者本人查看时的审核中布局
    public View checkingOtherLayout;//他人查看时的审核中布局
    public View dealingLayout;//处理中布局
    public View brokenLayout;//viewvideo为3时显示的布局
    public View deleteLayout;//viewvideo为2时显示的删除布局

    public BlogDetailInfo blogDetailInfo;//帖子数据

    /**
     * The post data is kept in a field and, as the details pages keep theirs, in the fragment
     * arguments, from which a fragment the system re-creates takes it back.
     */
    public static BlogDetailsVideoCheckStatusFragment newInstance(BlogDetailInfo blogDetailInfo) {
        BlogDetailsVideoCheckStatusFragment fragment = new BlogDetailsVideoCheckStatusFragment();
        fragment.blogDetailInfo = blogDetailInfo;
        fragment.setArguments(BaseBlogDetailsFragment.createArgs(new DetailsInitDataAgent.Builder().setDetailsInfo(blogDetailInfo).build()));
        return fragment;
    }

    @Override
    public void dealArgs(Bundle arg) {
        super.dealArgs(arg);
        String json = BundleUtils.getString(arg, BaseBlogDetailsFragment.BLOG_DETAILS_INFO_KEY);
        // A post set by newInstance wins over the arguments. With neither, the field stays null
        // and initView treats the video as viewvideo 0.
        if (blogDetailInfo == null && json != null) {
            blogDetailInfo = DetailsInitDataAgent.fromJson(json).getDetailsInfo();
        }
    }

    @Override
    public int initTitle() {
        return 0;
    }
    @Override
    public Toolbar initToolbar() { return null; }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The cast assumes an AppCompatActivity host; any other host throws ClassCastException
        // here.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            //设置ActionBar
            mActionBar.setDisplayHomeAsUpEnabled(false);//设置返回图标
            mActionBar.setDisplayShowHomeEnabled(false);//设置logo图标
            mActionBar.setDisplayShowCustomEnabled(true);//设置自定义标题样式
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            // The view is inflated with no parent, so the MATCH_PARENT layout params passed to
            // setCustomView are what size it to fill the bar.
            View mActionBarView = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.view_actionbar_custom_blog_details, null);
            mActionBar.setCustomView(mActionBarView, layoutParams);

            mBackView = (ImageView) mActionBarView.findViewById(R.id.noedit_break);
            mTitleView = (TextView) mActionBarView.findViewById(R.id.noedit_title);
            ViewUtils.setTextBold(mTitleView, true);
            mBackView.setOnClickListener(new BackClickListener(this));
            // With no post or an empty forum name, the title keeps whatever text the layout gives
            // it.
            if (blogDetailInfo != null && !StringUtils.isEmpty(blogDetailInfo.getFname())) {
                mTitleView.setText(blogDetailInfo.getFname());
            }
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_status_checking;
    }

    @Override
    public void initView() {
        notifyButton = $(R.id.btn_to_set_notify);
        checkingLayout = $(R.id.layout_checking);
        checkingOtherLayout = $(R.id.layout_checking_other);
        dealingLayout = $(R.id.layout_dealling);
        brokenLayout = $(R.id.layout_broken);
        deleteLayout = $(R.id.layout_del);

        //根据视频状态和是否为作者本人决定显示哪个布局
        VideoShow videoShow = blogDetailInfo == null ? null : blogDetailInfo.getVideo();
        // A missing post or video counts as 0, the under-review case. For example, with viewvideo
        // 0 and the viewer as author, only checkingLayout shows. With viewvideo 1 (or any other
        // value not matched below), every panel is GONE.
        int viewvideo = videoShow == null ? 0 : videoShow.getViewvideo();
        // When there is no post, author id 0 is checked instead.
        boolean isSelf = ViewUtils.isSelf(blogDetailInfo == null ? 0L : blogDetailInfo.getAuthorid());
        checkingLayout.setVisibility(viewvideo == 0 && isSelf ? View.VISIBLE : View.GONE);
        checkingOtherLayout.setVisibility(viewvideo == 0 && !isSelf ? View.VISIBLE : View.GONE);
        // The processing panel is hidden in every case here.
        dealingLayout.setVisibility(View.GONE);
        brokenLayout.setVisibility(viewvideo == 3 ? View.VISIBLE : View.GONE);
        deleteLayout.setVisibility(viewvideo == 2 ? View.VISIBLE : View.GONE);

        // The fragment itself is the listener; widgetClick below checks which view was clicked.
        notifyButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the reference set in initActionBar with whichever view the activity finds under
        // that id.
        mTitleView = (TextView) getActivity().findViewById(R.id.noedit_title);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.btn_to_set_notify) {
            // The "type" extra set to "minesettings" tells MineUniversalActivity which screen to
            // show.
            startActivity(new Intent(mContext, MineUniversalActivity.class).putExtra("type", "minesettings"));
        }
    }
}
