/*
 * Binds the views of the blog-details dialog layout to typed fields. inflate builds the view tree
 * and passes it to bind, which looks up each required child by id. bind either returns a binding
 * holding all of them or throws, naming the first id not found. Callers then reach the views
 * through the fields and the root through getRoot.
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

public final class DialogBlogDetailsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView btnHide;

  @NonNull
  public final FrameLayout flBottomLayout;

  @NonNull
  public final LinearLayout flTag;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public DialogBlogDetailsBinding(@NonNull RelativeLayout root, @NonNull ImageView btnHide,
      @NonNull FrameLayout flBottomLayout, @NonNull LinearLayout flTag,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.btnHide = btnHide;
    this.flBottomLayout = flBottomLayout;
    this.flTag = flTag;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBlogDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated without attaching, and the root is added afterwards only if
   * attachToParent is true, so parent must be non-null in that case.
   */
  @NonNull
  public static DialogBlogDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_of_blog_details_inside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlogDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id currently being looked up, so a failed lookup breaks out with it pointing at
    // the missing view; e.g. if fl_tag is absent, btn_hide and fl_bottom_layout were found and the
    // exception names fl_tag.
    missingId: {
      id = R.id.btn_hide;
      ImageView btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.fl_bottom_layout;
      FrameLayout flBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (flBottomLayout == null) {
        break missingId;
      }

      id = R.id.fl_tag;
      LinearLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other root type makes this cast throw.
      return new DialogBlogDetailsBinding((RelativeLayout) rootView, btnHide, flBottomLayout,
          flTag, recycler, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
