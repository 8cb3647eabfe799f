/*
 * Gives typed access to the views of the fragment_heyshow_list layout: a RelativeLayout root
 * holding a SmartRefreshLayout, a PreLoadListView and a second RelativeLayout. Callers either use
 * inflate, which builds the view tree and hands it to bind, or call bind directly on a view
 * inflated elsewhere. bind looks up each child by id and builds the binding only when all three
 * are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.PreLoadListView;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

public final class HeyshowListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SmartRefreshLayout heyshowLayout;

  @NonNull
  public final PreLoadListView heyshowListview;

  @NonNull
  public final RelativeLayout rootAsPageItem;

  public HeyshowListBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartRefreshLayout heyshowLayout, @NonNull PreLoadListView heyshowListview,
      @NonNull RelativeLayout rootAsPageItem) {
    this.rootView = rootView;
    this.heyshowLayout = heyshowLayout;
    this.heyshowListview = heyshowListview;
    this.rootAsPageItem = rootAsPageItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeyshowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeyshowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, because inflating with attachment
    // returns the parent instead of the layout root, and bind needs the root. Passing parent still
    // lets the root take layout params from it. attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_heyshow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeyshowListBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing child view for the error message.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first absent view.
    // For example, if heyshow_listview is absent, the exception names that id's resource name.
    missingId: {
      id = R.id.heyshow_layout;
      SmartRefreshLayout heyshowLayout = ViewBindings.findChildViewById(rootView, id);
      if (heyshowLayout == null) {
        break missingId;
      }

      id = R.id.heyshow_listview;
      PreLoadListView heyshowListview = ViewBindings.findChildViewById(rootView, id);
      if (heyshowListview == null) {
        break missingId;
      }

      id = R.id.root_as_page_item;
      RelativeLayout rootAsPageItem = ViewBindings.findChildViewById(rootView, id);
      if (rootAsPageItem == null) {
        break missingId;
      }

      return new HeyshowListBinding((RelativeLayout) rootView, heyshowLayout, heyshowListview,
          rootAsPageItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
