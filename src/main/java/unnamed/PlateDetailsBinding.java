/*
 * View binding for the activity_plate_details layout: it inflates that layout or accepts an
 * existing root, looks up every required child view by ID, and holds them in final fields. bind is
 * the single place where views are resolved, and both inflate overloads end there. The included
 * progress layout is wrapped in its own LayoutProgressBinding rather than kept as a plain view. A
 * missing child stops the lookup at once and raises a NullPointerException naming the resource, so
 * a constructed binding has every field filled.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dorbebex.club.R;
import com.dorbebex.club.view.NetRemindTipsView;
import com.dorbebex.club.view.refresh.PreLoadCoordinatorLayout;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.ui_agent.UiKitSubTabWidget;

public final class PlateDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addPost;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView closeAddPost;

  @NonNull
  public final PreLoadCoordinatorLayout coordinatorLayout;

  @NonNull
  public final View emptyView;

  @NonNull
  public final UiKitSubTabWidget hwSubtabWidget;

  /**
   * Holds the binding of an included layout, not the included View itself; bind finds that
   * layout's root under layout_progressBar.
   */
  @NonNull
  public final LayoutProgressBinding layoutProgressBar;

  @NonNull
  public final NetRemindTipsView netTip;

  @NonNull
  public final RecyclerView rcPlateDetails;

  @NonNull
  public final RecyclerView rcPlateList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public PlateDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView addPost,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView closeAddPost,
      @NonNull PreLoadCoordinatorLayout coordinatorLayout, @NonNull View emptyView,
      @NonNull UiKitSubTabWidget hwSubtabWidget, @NonNull LayoutProgressBinding layoutProgressBar,
      @NonNull NetRemindTipsView netTip, @NonNull RecyclerView rcPlateDetails,
      @NonNull RecyclerView rcPlateList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addPost = addPost;
    this.appbarLayout = appbarLayout;
    this.closeAddPost = closeAddPost;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.hwSubtabWidget = hwSubtabWidget;
    this.layoutProgressBar = layoutProgressBar;
    this.netTip = netTip;
    this.rcPlateDetails = rcPlateDetails;
    this.rcPlateList = rcPlateList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlateDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, only supplies
    // layout parameters, and attachment is done explicitly below.
    View root = inflater.inflate(R.layout.activity_plate_details, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent, since a null one fails on
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlateDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a break leaves this labeled block,
    // id holds the first missing view's ID; for example a layout lacking appbar_layout stops with
    // id equal to R.id.appbar_layout, and later views are never searched.
    missingId: {
      id = R.id.add_post;
      ImageView addPost = ViewBindings.findChildViewById(rootView, id);
      if (addPost == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.close_addpost;
      ImageView closeAddPost = ViewBindings.findChildViewById(rootView, id);
      if (closeAddPost == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      PreLoadCoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.hw_subtab_widget;
      UiKitSubTabWidget hwSubtabWidget = ViewBindings.findChildViewById(rootView, id);
      if (hwSubtabWidget == null) {
        break missingId;
      }

      id = R.id.layout_progressBar;
      View layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBar == null) {
        break missingId;
      }
      // Wraps the included layout only after it was found, handing the lookups of its children to
      // LayoutProgressBinding.bind.
      LayoutProgressBinding binding_layoutProgressBar = LayoutProgressBinding.bind(layoutProgressBar);

      id = R.id.net_tip;
      NetRemindTipsView netTip = ViewBindings.findChildViewById(rootView, id);
      if (netTip == null) {
        break missingId;
      }

      id = R.id.rc_plate_details;
      RecyclerView rcPlateDetails = ViewBindings.findChildViewById(rootView, id);
      if (rcPlateDetails == null) {
        break missingId;
      }

      id = R.id.rc_plate_list;
      RecyclerView rcPlateList = ViewBindings.findChildViewById(rootView, id);
      if (rcPlateList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other type throws
      // ClassCastException.
      return new PlateDetailsBinding((LinearLayout) rootView, addPost, appbarLayout, closeAddPost,
          coordinatorLayout, emptyView, hwSubtabWidget, binding_layoutProgressBar, netTip,
          rcPlateDetails, rcPlateList, refreshLayout, toolbar);
    }
    // Reached only through a break; the resource name turns the numeric ID into readable text for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
