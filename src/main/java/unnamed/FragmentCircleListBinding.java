/*
 * Holds typed references to the circle list layout's views. inflate builds the view tree from
 * R.layout.fragment_circle_list and passes it to bind, which looks up the RecyclerView and
 * SmartRefreshLayout by ID and keeps them with the RelativeLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

public final class FragmentCircleListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView circleListView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentCircleListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView circleListView, @NonNull SmartRefreshLayout refreshLayout) {
    this.root = rootView;
    this.circleListView = circleListView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCircleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCircleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_circle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCircleListBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so when a lookup fails and the block is left, the error
    // names that exact view.
    int id;
    missingId: {
      id = R.id.circle_listview;
      RecyclerView circleListView = ViewBindings.findChildViewById(rootView, id);
      if (circleListView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, since the cast fails otherwise.
      return new FragmentCircleListBinding((RelativeLayout) rootView, circleListView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
