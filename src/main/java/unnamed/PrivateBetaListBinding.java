/*
 * View binding for the privatebetalistactivity layout, holding the root RelativeLayout, the list
 * RecyclerView and the Toolbar. The inflate methods build the view tree and hand it to bind. bind
 * looks up each child by id and throws when one is absent, so a constructed binding always has all
 * three views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;

public final class PrivateBetaListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView privateListRecycleview;

  @NonNull
  public final Toolbar toolbar;

  public PrivateBetaListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView privateListRecycleview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.privateListRecycleview = privateListRecycleview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateBetaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateBetaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand afterwards, so the root's layout
    // params still come from parent. Passing true requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.privatebetalistactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateBetaListBinding bind(@NonNull View rootView) {
    // On the first missing child view, jumps to the error below with that view's id.
    int id;
    missingId: {
      id = R.id.private_list_recycleview;
      RecyclerView privateListRecycleview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (privateListRecycleview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with a different root type fails here with
      // a ClassCastException.
      return new PrivateBetaListBinding((RelativeLayout) rootView, privateListRecycleview, toolbar);
    }
    // The id is turned into its full resource name, so the exception message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
