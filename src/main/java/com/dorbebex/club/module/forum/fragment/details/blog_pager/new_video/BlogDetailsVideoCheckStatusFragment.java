/*
 * Shows a status page for a blog post's video, making one of several prepared layouts visible
 * according to the video's status value and whether the current user wrote the post. The blog
 * detail arrives through newInstance or, after the system re-creates the fragment, from the
 * argument JSON in dealArgs. initView reads it to set the layouts' visibility, and initActionBar
 * reads it for the title. The action bar gets a custom view whose back button finishes the host
 * activity. One button starts HonorSettingFragmentContainerActivity once the network and login
 * check passes.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video;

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
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.mine.activity.HonorSettingFragmentContainerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BundleUtils;
import unnamed.ClickHandler;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class BlogDetailsVideoCheckStatusFragment extends BaseActionFragment {

    /**
     * May be null; every reader below checks for that before using it.
     */
    public BlogDetailInfo blogDetail;
    public View layoutChecking, layoutCheckingOther, layoutDealing, layoutBroken, layoutDel, btnToSetNotify;


    /**
     * The blog detail is held in a field and, as the details pages keep theirs, in the arguments,
     * from which a fragment the system re-creates takes it back.
     */
    public static BlogDetailsVideoCheckStatusFragment newInstance(BlogDetailInfo blogDetail) {
        BlogDetailsVideoCheckStatusFragment fragment = new BlogDetailsVideoCheckStatusFragment();
        fragment.blogDetail = blogDetail;
        fragment.setArguments(BaseBlogDetailsFragment.createArgs(new DetailsInitDataAgent.Builder().setDetailsInfo(blogDetail).build()));

        return fragment;
    }

    @Override
    public void dealArgs(Bundle arg) {
        super.dealArgs(arg);
        String json = BundleUtils.getString(arg, BaseBlogDetailsFragment.BLOG_DETAILS_INFO_KEY);
        // The field set by newInstance takes priority, so the argument JSON is parsed only when
        // the field is still null, as it is after re-creation.
        if (blogDetail == null && json != null) {
            blogDetail = DetailsInitDataAgent.fromJson(json).getDetailsInfo();
        }
    }

    /**
     * Returns the integer under "result", or -1 both for text that is not a JSON object and for a
     * missing or non-numeric value, so callers cannot tell these apart; {"result":2} gives 2 and
     * {} gives -1.
     */
    public static int getResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return object.optInt("result", -1);
        } catch (JSONException e) {
        }
        return -1;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            // Inflated with no parent, so the MATCH_PARENT params passed to setCustomView decide
            // the view's size.
            View inflate = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.view_actionbar_custom_blog_details, null);
            mActionBar.setCustomView(inflate, params);

            mBackView = (ImageView) inflate.findViewById(R.id.noedit_break);
            mTitleView = (TextView) inflate.findViewById(R.id.noedit_title);
            ViewTextUtils.setBold(mTitleView, true);
            mBackView.setOnClickListener(new ClickHandler.SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    getActivity().finish();
                }
            });

            // When there is no detail or its fname is empty, the title keeps the text the layout
            // gives it.
            if (blogDetail != null && !StringUtils.isEmpty(blogDetail.getFname()))
                mTitleView.setText(blogDetail.getFname());
        }
    }


    /**
     * No title resource and no toolbar of its own; the bar is configured in initActionBar instead.
     */
    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_status_checking;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        btnToSetNotify = $(R.id.btn_to_set_notify);
        layoutChecking = $(R.id.layout_checking);
        layoutCheckingOther = $(R.id.layout_checking_other);
        layoutDealing = $(R.id.layout_dealling);
        layoutBroken = $(R.id.layout_broken);
        layoutDel = $(R.id.layout_del);
        // A missing detail or video counts as status 0, so one of the two status-0 layouts is
        // still shown.
        VideoShow video = blogDetail == null ? null : blogDetail.getVideo();
        int check_status = video != null ? video.getViewvideo() : 0;
        // With no detail, author id 0 is passed to the current-user check.
        boolean isMyBlog = ViewTextUtils.isCurrentUser(blogDetail == null ? 0 : blogDetail.getAuthorid());


        // For status 0 exactly one of the first two layouts shows, chosen by authorship; 3 shows
        // layoutBroken and 2 shows layoutDel. Any other value, such as 1, leaves all five layouts
        // hidden, and layoutDealing is never shown here.
        layoutChecking.setVisibility(check_status == 0 && isMyBlog ? View.VISIBLE : View.GONE);
        layoutCheckingOther.setVisibility(check_status == 0 && !isMyBlog ? View.VISIBLE : View.GONE);
        layoutDealing.setVisibility(View.GONE);
        layoutBroken.setVisibility(check_status == 3 ? View.VISIBLE : View.GONE);
        layoutDel.setVisibility(check_status == 2 ? View.VISIBLE : View.GONE);

        btnToSetNotify.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the reference from initActionBar with the title view found in the activity's
        // own hierarchy, where the custom bar view is attached.
        mTitleView = getActivity().findViewById(R.id.noedit_title);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_set_notify:
                // The settings screen opens only when checkNetAndLoginState passes; otherwise the
                // click does nothing more here.
                if (checkNetAndLoginState()) {
                    Intent intent = HonorSettingFragmentContainerActivity.createIntent(mActivity);
                    mActivity.startActivity(intent);
                }

                break;
        }
    }


}
