/*
 * Binds a fragment_blog_details_active layout to typed fields for its root RelativeLayout, share
 * and submit buttons, protocol checkbox, submit row, list and refresh layout. An inflate overload
 * inflates the layout and passes the view to bind, which looks up each required child by ID and
 * fails fast if any is missing. The finished binding only holds the views it was given, and
 * getRoot returns the RelativeLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

/**
 * Instances are immutable holders. Every field is set once in the constructor, and bind only
 * creates an instance after it has found all six children.
 */
public final class BlogDetailsActiveBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * 分享按钮.
     */
    @NonNull
    public final Button shareButton;

    /**
     * 提交按钮.
     */
    @NonNull
    public final Button submitButton;

    /**
     * 协议.
     */
    @NonNull
    public final CheckedTextView protocolCheckBox;

    /**
     * 布局.
     */
    @NonNull
    public final LinearLayout submitLayout;

    /**
     * 列表.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * 刷新布局.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Bindings to inflate a fragment_blog_details_active.xml view.
     *
     * @param rootViewParam          root view of this layout
     * @param shareButtonParam       分享按钮
     * @param submitButtonParam      提交按钮
     * @param protocolCheckBoxParam  协议
     * @param submitLayoutParam      布局
     * @param recyclerViewParam      列表
     * @param refreshLayoutParam     刷新布局
     */
    public BlogDetailsActiveBinding(@NonNull RelativeLayout rootViewParam, @NonNull Button shareButtonParam,
        @NonNull Button submitButtonParam, @NonNull CheckedTextView protocolCheckBoxParam,
        @NonNull LinearLayout submitLayoutParam, @NonNull RecyclerView recyclerViewParam,
        @NonNull SmartRefreshLayout refreshLayoutParam) {
        // The constructor does no lookups or checks, so a caller that uses it directly must
        // already supply non-null views from the same layout.
        this.rootLayout = rootViewParam;
        this.shareButton = shareButtonParam;
        this.submitButton = submitButtonParam;
        this.protocolCheckBox = protocolCheckBoxParam;
        this.submitLayout = submitLayoutParam;
        this.recyclerView = recyclerViewParam;
        this.refreshLayout = refreshLayoutParam;
    }

    /**
     * Method for bind into view.
     * 
     * @param rootView root view of this layout
     * @return A new instance of the generated binding class
     */
    @NonNull
    public static BlogDetailsActiveBinding bind(@NonNull View rootView) {
        // Each child lookup updates id before searching, so that when the lookup fails the
        // exception message can name the missing resource, e.g. "Missing required view with ID:
        // …:id/btn_share".
        String resourceName;
        int id = R.id.btn_share;
        // The lookups run in a fixed order: share, submit, protocol, submit layout, list, refresh.
        // Only the first missing view is reported.
        Button shareButton = ViewLookup.findChildViewById(rootView, R.id.btn_share);
        if (shareButton == null) {
            resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = R.id.btn_submit;
        Button submit = ViewLookup.findChildViewById(rootView, R.id.btn_submit);
        if (submit == null) {
            resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = R.id.ctv_protocal_remind;
        CheckedTextView textView = ViewLookup.findChildViewById(rootView, R.id.ctv_protocal_remind);
        if (textView == null) {
            resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = R.id.ll_submit;
        LinearLayout submitLinearLayout = ViewLookup.findChildViewById(rootView, R.id.ll_submit);
        if (submitLinearLayout == null) {
            resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = R.id.recycler_view;
        RecyclerView recycler = ViewLookup.findChildViewById(rootView, R.id.recycler_view);
        if (recycler == null) {
            resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = R.id.refresh_layout;
        SmartRefreshLayout smartRefreshLayout = ViewLookup.findChildViewById(rootView, R.id.refresh_layout);
        // The last lookup is inverted so that the success path builds the binding directly; a
        // missing refresh_layout throws like the others.
        if (smartRefreshLayout != null) {
            // rootView is cast to RelativeLayout, so binding a view whose root is another type
            // throws ClassCastException even if all children are present.
            return new BlogDetailsActiveBinding((RelativeLayout) rootView, shareButton, submit, textView,
                submitLinearLayout, recycler, smartRefreshLayout);
        } else {
            resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * inflate.
     * 
     * @param param inflate layoutInflater
     * @param parent parent root Element
     * @param root isRoot
     * @return A new instance of the generated binding class
     */
    @NonNull
    public static BlogDetailsActiveBinding inflate(@NonNull LayoutInflater param, @Nullable ViewGroup parent,
        boolean root) {
        // Inflation always passes attachToRoot false, so parent is used only for layout params,
        // and attaching is done separately below. Without that step the view would not be added
        // even when root is true.
        View view = param.inflate(R.layout.fragment_blog_details_active, parent, false);
        // When root is true, parent must be non-null, since addView is called on it directly.
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * inflate.
     * 
     * @param param inflate layoutInflater
     * @return A new instance of the generated binding class
     */
    @NonNull
    public static BlogDetailsActiveBinding inflate(@NonNull LayoutInflater param) {
        // This overload has no parent and never attaches, so the root view gets no layout params
        // from a parent.
        return inflate(param, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
