/*
 * Holds typed references to the views of the layout_tab_top layout: a RelativeLayout root plus an
 * icon, a LinearLayout, a MsgView and a title text. inflate builds the view hierarchy from the
 * layout resource and hands it to bind, which looks up each child by id. The binding is
 * constructed only when all four children are found; otherwise bind throws with the resource name
 * of the first id that was not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.widget.MsgView;

/** A {@link ViewBinding} for the <code>layout_tab_top.xml</code> layout. */
public final class LayoutTabTopBinding implements ViewBinding {
  /** The root view of <code>layout_tab_top.xml</code> */
  @NonNull
  public final RelativeLayout root;

  /** The view with the identifier <code>iv_tab_icon</code> */
  @NonNull
  public final ImageView ivTabIcon;

  /** The view with the identifier <code>ll_tap</code> */
  @NonNull
  public final LinearLayout llTap;

  /** The view with the identifier <code>rtv_msg_tip</code> */
  @NonNull
  public final MsgView rtvMsgTip;

  /** The view with the identifier <code>tv_tab_title</code> */
  @NonNull
  public final TextView tvTabTitle;

  /**
   * Stores views that are already known to exist; bind performs the lookups and null checks before
   * calling this.
   */
  public LayoutTabTopBinding(@NonNull RelativeLayout root, @NonNull ImageView ivTabIcon,
      @NonNull LinearLayout llTap, @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
    this.root = root;
    this.ivTabIcon = ivTabIcon;
    this.llTap = llTap;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTabTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches below instead, so the returned view
    // is the layout's own root; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tab_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabTopBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the id of the failed lookup is still known after a
    // break.
    int id;
    // Each lookup records its id before searching; the first missing view breaks out, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.ll_tap;
      LinearLayout llTap = ViewBindings.findChildViewById(rootView, id);
      if (llTap == null) {
        break missingId;
      }

      id = R.id.rtv_msg_tip;
      MsgView rtvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The root passed in must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutTabTopBinding((RelativeLayout) rootView, ivTabIcon, llTap, rtvMsgTip,
          tvTabTitle);
    }
    // Turns the numeric id into its full resource name, which ends in :id/ll_tap when the
    // LinearLayout was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
