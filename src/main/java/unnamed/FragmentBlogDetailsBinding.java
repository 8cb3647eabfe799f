/*
 * View binding for the fragment_blog_details_heyshow layout. Its RelativeLayout root holds seven
 * required children: a back button, a bottom frame, a fullscreen video container, a non-fullscreen
 * layout, a RecyclerView, a SmartRefreshLayout and a web container. Both inflate overloads build
 * the tree and always pass it through bind. bind resolves all seven children by ID and throws with
 * the first missing ID's resource name, so a binding object exists only when every field is
 * non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

public final class FragmentBlogDetailsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout flBottomLayout;

  @NonNull
  public final FrameLayout fullscreenVideoContainer;

  @NonNull
  public final RelativeLayout layoutUnfullscreen;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout webLayoutContainer;

  public FragmentBlogDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout flBottomLayout, @NonNull FrameLayout fullscreenVideoContainer,
      @NonNull RelativeLayout layoutUnfullscreen, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout webLayoutContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.flBottomLayout = flBottomLayout;
    this.fullscreenVideoContainer = fullscreenVideoContainer;
    this.layoutUnfullscreen = layoutUnfullscreen;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.webLayoutContainer = webLayoutContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlogDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlogDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so the root's layout params are
    // generated for parent. The root is added by hand only when attachToParent is true, so a null
    // parent with true fails at addView.
    View root = inflater.inflate(R.layout.fragment_blog_details_heyshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlogDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and its ID is reported below.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. If btn_back and recycler_view are
      // both missing, only btn_back is reported.
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fl_bottom_layout;
      FrameLayout flBottomLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBottomLayout == null) {
        break missingId;
      }

      id = R.id.fullscreen_video_container;
      // Each lookup casts to the field's type. A child with a matching ID but a different view
      // class throws ClassCastException, not the missing-view error.
      FrameLayout fullscreenVideoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoContainer == null) {
        break missingId;
      }

      id = R.id.layout_unfullscreen;
      RelativeLayout layoutUnfullscreen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUnfullscreen == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.web_layout_container;
      LinearLayout webLayoutContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (webLayoutContainer == null) {
        break missingId;
      }

      // This cast requires the bound root to be a RelativeLayout.
      return new FragmentBlogDetailsBinding((RelativeLayout) rootView, btnBack, flBottomLayout,
          fullscreenVideoContainer, layoutUnfullscreen, recyclerView, refreshLayout,
          webLayoutContainer);
    }
    // id still holds the last ID tried, which is the one that came back null. getResourceName
    // turns it into the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
