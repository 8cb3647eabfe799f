/*
 * View binding for R.layout.fans_mine_fragment_auto_play_setting. inflate loads the layout, and
 * bind looks up six required child views by id, failing on the first one missing. The result holds
 * the root LinearLayout and those children as final fields, so callers read the views from it
 * rather than calling findViewById.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class AutoPlaySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout closeAutoPlayLayout;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView gprsWlanIv;

  @NonNull
  public final LinearLayout gprsWlanLayout;

  @NonNull
  public final ImageView wlanIv;

  @NonNull
  public final LinearLayout wlanLayout;

  public AutoPlaySettingBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout closeAutoPlayLayout, @NonNull ImageView closeIv,
      @NonNull ImageView gprsWlanIv, @NonNull LinearLayout gprsWlanLayout,
      @NonNull ImageView wlanIv, @NonNull LinearLayout wlanLayout) {
    this.root = root;
    this.closeAutoPlayLayout = closeAutoPlayLayout;
    this.closeIv = closeIv;
    this.gprsWlanIv = gprsWlanIv;
    this.gprsWlanLayout = gprsWlanLayout;
    this.wlanIv = wlanIv;
    this.wlanLayout = wlanLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AutoPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params still come from the parent, then adds the view
    // when asked. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fans_mine_fragment_auto_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoPlaySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. Breaking out of this labelled block therefore leaves id
    // pointing at the first missing view, and views are checked in this fixed order.
    missingId: {
      id = R.id.close_auto_play;
      LinearLayout closeAutoPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeAutoPlayLayout == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.gprs_wlan_iv;
      ImageView gprsWlanIv = ViewBindings.findChildViewById(rootView, id);
      if (gprsWlanIv == null) {
        break missingId;
      }

      id = R.id.gprs_wlan_layout;
      LinearLayout gprsWlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (gprsWlanLayout == null) {
        break missingId;
      }

      id = R.id.wlan_iv;
      ImageView wlanIv = ViewBindings.findChildViewById(rootView, id);
      if (wlanIv == null) {
        break missingId;
      }

      id = R.id.wlan_layout;
      LinearLayout wlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (wlanLayout == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new AutoPlaySettingBinding((LinearLayout) rootView, closeAutoPlayLayout, closeIv,
          gprsWlanIv, gprsWlanLayout, wlanIv, wlanLayout);
    }
    // getResourceName turns the missing id into its resource name for the message, and the failure
    // surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
