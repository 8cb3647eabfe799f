/*
 * View binding for the add_del_address_dialog layout: a LinearLayout root holding the two required
 * text views clickCancel and clickNext. Both inflate overloads build the view tree and pass it
 * through bind. bind looks up each child by ID and, if one is absent, throws with that ID's
 * resource name, so a binding object exists only when both fields are non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class AddDelAddressDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView clickCancel;

  @NonNull
  public final TextView clickNext;

  public AddDelAddressDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView clickCancel,
      @NonNull TextView clickNext) {
    this.rootView = rootView;
    this.clickCancel = clickCancel;
    this.clickNext = clickNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDelAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDelAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching it. When attachToParent is true, the root is added
    // afterwards with addView, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.add_del_address_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDelAddressDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and its ID is reported below.
    int id;
    missingId: {
      // Children are checked in this order, so when both are absent the exception names
      // click_cancel and never click_next.
      id = R.id.click_cancel;
      TextView clickCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clickCancel == null) {
        break missingId;
      }

      id = R.id.click_next;
      TextView clickNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clickNext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException instead of the missing-view error.
      return new AddDelAddressDialogBinding((LinearLayout) rootView, clickCancel, clickNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
