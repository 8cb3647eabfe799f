/*
 * Binds the headlayout layout: inflates it and gathers its et_seach_text, img_notice, img_sign,
 * inputbox, massage_red_point and search_layout views by ID into one holder, failing with the
 * resource name of the first view that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class HeadLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView etSeachText;

  @NonNull
  public final ImageView imgNotice;

  @NonNull
  public final ImageView imgSign;

  @NonNull
  public final ImageView inputbox;

  @NonNull
  public final TextView massageRedPoint;

  @NonNull
  public final LinearLayout searchLayout;

  public HeadLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView etSeachText,
      @NonNull ImageView imgNotice, @NonNull ImageView imgSign, @NonNull ImageView inputbox,
      @NonNull TextView massageRedPoint, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.etSeachText = etSeachText;
    this.imgNotice = imgNotice;
    this.imgSign = imgSign;
    this.inputbox = inputbox;
    this.massageRedPoint = massageRedPoint;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.headlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id still holds that view's ID when
    // the block is left by break.
    missingId: {
      id = R.id.et_seach_text;
      TextView etSeachText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etSeachText == null) {
        break missingId;
      }

      id = R.id.img_notice;
      ImageView imgNotice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNotice == null) {
        break missingId;
      }

      id = R.id.img_sign;
      ImageView imgSign = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSign == null) {
        break missingId;
      }

      id = R.id.inputbox;
      ImageView inputbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (inputbox == null) {
        break missingId;
      }

      id = R.id.massage_red_point;
      TextView massageRedPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (massageRedPoint == null) {
        break missingId;
      }

      id = R.id.search_layout;
      // Each cast assumes the view type declared in the layout; a differently typed view with the
      // same ID would throw ClassCastException here rather than the missing-view error.
      LinearLayout searchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the root itself must be a LinearLayout for the
      // cast.
      return new HeadLayoutBinding((LinearLayout) rootView, etSeachText, imgNotice, imgSign,
          inputbox, massageRedPoint, searchLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, for example one
    // ending in id/img_sign, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
