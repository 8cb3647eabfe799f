/*
 * Binds the discover header layout: inflate builds it, and bind checks that its single required
 * child, the header RecyclerView, exists before returning a binding with the RelativeLayout root
 * and that list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;

public final class DiscoverHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView discoverHeaderList;

  public DiscoverHeaderBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView discoverHeaderList) {
    this.root = root;
    this.discoverHeaderList = discoverHeaderList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiscoverHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; with attachToParent true the root is added to parent
   * afterwards, so parent must then be non-null.
   */
  @NonNull
  public static DiscoverHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discover_header_list;
      RecyclerView discoverHeaderList = ViewBindings.findChildViewById(rootView, id);
      if (discoverHeaderList == null) {
        break missingId;
      }

      return new DiscoverHeaderBinding((RelativeLayout) rootView, discoverHeaderList);
    }
    // Reached only when discover_header_list is absent; the exception carries that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
