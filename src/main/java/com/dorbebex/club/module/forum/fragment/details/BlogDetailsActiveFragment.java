/*
 * Presents a blog post's details in a fragment built on BaseBlogDetailsFragment, and takes refresh
 * and load-more events, URL-span clicks and BlogActiveCallback events through the interfaces it
 * implements. Its public fields hold the page's views (refresh layout, list, submit, share and
 * protocol controls) and its helper objects, so that separate callback and listener classes can
 * reach them through the fragment reference they are given. Instances come from newInstance, which
 * hands over the blog detail info before the fragment is shown, and the page name comes from a
 * string resource.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.bean.forum.BlogActivityData;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.KeyValuePair;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.module.forum.adapter.BlogActiveDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.holder.active_join.JoinSubEditHolder;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.forum.spans.FansURLSpan;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.ActiveJoinUtils;
import unnamed.ActivityUtils;
import unnamed.BlogActionHelper;
import unnamed.BlogActiveCallback;
import unnamed.BlogActiveClickHandler;
import unnamed.BlogActiveControllerCallback;
import unnamed.BlogActiveFocusListener;
import unnamed.BlogActiveItemDecoration;
import unnamed.BlogActiveLayoutListener;
import unnamed.BlogActiveLoginCallback;
import unnamed.BlogActiveScrollListener;
import unnamed.BlogActiveShareCallback;
import unnamed.BlogActiveSubmitCallback;
import unnamed.BlogDetailsCallback;
import unnamed.BlogManageController;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.FansCommon;
import unnamed.GuideHelper;
import unnamed.LoginResultCallback;
import unnamed.PopupUtils;
import unnamed.PreferenceStore;
import unnamed.RefreshLayoutContract;
import unnamed.RefreshListener;
import unnamed.RefreshLoadMoreListener;
import unnamed.SafeClickListener;
import unnamed.ShareAction;
import unnamed.ShareManager;

public class BlogDetailsActiveFragment extends BaseBlogDetailsFragment
        implements RefreshLoadMoreListener, FansURLSpan.OnUrlClickListener, BlogActiveCallback {
    /**
     * Created by createShareHelper while fields are initialised, so it exists before the
     * constructor body runs and before newInstance sets any blog detail info; the helper cannot
     * rely on that info at creation time.
     */
    public BlogActionHelper presenter = createShareHelper();
    /**
     * The login callback is given this fragment during field initialisation and keeps that
     * reference for as long as the callback is held.
     */
    public LoginResultCallback loginCallback = new BlogActiveLoginCallback(this);
    /**
     * Clicks pass through SafeClickListener first and only then reach BlogActiveClickHandler,
     * which works on this fragment; views sharing this single listener are told apart inside the
     * handler.
     */
    public SafeClickListener mClickListener = new SafeClickListener(new BlogActiveClickHandler(this));
    public BlogPopupWindow popupWindow;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView mRecyclerView;
    public ImageView mCustomView;

    public boolean hasFocusedEdit;
    public View submitLayout;
    public TextView submitButton;
    public TextView shareButton;
    /**
     * Works together with skipNextCheck below, which lets a click on the protocol link leave the
     * check state unchanged.
     */
    public CheckedTextView protocolCheckBox;
    // Set when the protocol link was clicked, so that click does not also toggle the check box.
    public boolean skipNextCheck;

    /**
     * Each override only forwards to the superclass with the same arguments, so measuring and
     * layout behave exactly as in TextClickableLinearLayoutManager.
     */
    private class ActiveLayoutManager extends TextClickableLinearLayoutManager {
        public ActiveLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler,
                              @NonNull RecyclerView.State state,
                              int widthSpec,
                              int heightSpec) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler,
                                     RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void measureChildWithMargins(@NonNull View child,
                                            int widthUsed,
                                            int heightUsed) {
            super.measureChildWithMargins(child, widthUsed, heightUsed);
        }

        @Override
        public void measureChild(@NonNull View child, int widthUsed, int heightUsed) {
            super.measureChild(child, widthUsed, heightUsed);
        }
    }

    /**
     * Use this factory rather than the constructor so the fragment gets its blog detail info.
     */
    public static BlogDetailsActiveFragment newInstance(BlogDetailInfo blogInfo) {
        BlogDetailsActiveFragment fragment = new BlogDetailsActiveFragment();
        // The info is stored first so that updateOptionsView, called next with the same object,
        // runs on a fragment that already holds it; both calls happen on a freshly built fragment
        // before any lifecycle callback.
        fragment.setBlogDetailInfo(blogInfo);
        fragment.updateOptionsView(blogInfo);
        return fragment;
    }

    @Override
    public String getPageName() {
        // The string comes from the application context rather than the fragment's own, so the
        // lookup does not depend on the fragment being attached.
        return HwFansApplication.getContext()
                .getString(R.string.page_name_blog_details_active);
    }

    private void PL_placeholder_removed() {
    }
}
