/*
 * Holds typed references to the views of one tab layout, built from a newly inflated or an
 * existing view tree. inflate creates the layout and passes it to bind. bind looks up four
 * required child views by id; if any is absent it throws, naming the missing id's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.club.R;
import com.dorbebex.club.widget.MsgView;

public final class TabLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final LinearLayout tapLayout;

  @NonNull
  public final MsgView msgTip;

  @NonNull
  public final TextView tabTitle;

  public TabLeftBinding(@NonNull RelativeLayout root, @NonNull ImageView tabIcon,
      @NonNull LinearLayout tapLayout, @NonNull MsgView msgTip, @NonNull TextView tabTitle) {
    this.root = root;
    this.tabIcon = tabIcon;
    this.tapLayout = tapLayout;
    this.msgTip = msgTip;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind runs on the
    // layout's own root rather than on the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_tab_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLeftBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so breaking out of the block reports the first view not
    // found. For example, a layout without the title view fails with that id's name after the
    // other three are found.
    missingId: {
      id = R.id.iv_tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.ll_tap;
      LinearLayout tapLayout = ViewBindings.findChildViewById(rootView, id);
      if (tapLayout == null) {
        break missingId;
      }

      id = R.id.rtv_msg_tip;
      MsgView msgTip = ViewBindings.findChildViewById(rootView, id);
      if (msgTip == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new TabLeftBinding((RelativeLayout) rootView, tabIcon, tapLayout, msgTip, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
