/*
 * Binds the fans_mine_fragment_follow layout: a RelativeLayout root containing a bottom
 * LinearLayout, a RecyclerView list and a refresh layout. inflate produces the root and passes it
 * to bind. bind looks up the three children in order and returns a binding only when all are
 * found; otherwise it throws naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

public final class MineFollowFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomEditorGroup;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public MineFollowFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomEditorGroup, @NonNull RecyclerView recyclerList,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.bottomEditorGroup = bottomEditorGroup;
    this.recyclerList = recyclerList;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFollowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFollowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is attached afterwards, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fans_mine_fragment_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFollowFragmentBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's descendants but not the root itself, so the three
    // views may be nested at any depth below it.
    missingId: {
      id = R.id.bottom_editor_group;
      LinearLayout bottomEditorGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomEditorGroup == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.smartrefresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout.
      return new MineFollowFragmentBinding((RelativeLayout) rootView, bottomEditorGroup,
          recyclerList, smartRefreshLayout);
    }
    // id still names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
