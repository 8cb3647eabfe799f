/*
 * Binds the welfare_stamps_fragment_item layout to a holder with typed fields for its eleven
 * required child views, one of them an ExpandTextView. inflate creates the tree unattached, adds
 * it to the parent when asked and passes the root to bind. bind looks up each id in turn and
 * throws on the first missing one, so a returned instance has every field set.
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
import com.dorbebex.club.module.welfare.ExpandTextView;

public final class WelfareStampsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView button;

  @NonNull
  public final ExpandTextView content;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final TextView couponCode;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView keyword;

  @NonNull
  public final ImageView packup;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView unroll;

  @NonNull
  public final RelativeLayout unrollPackup;

  /**
   * The constructor does no lookups or checks; bind is the path that confirms every view exists
   * before calling it.
   */
  public WelfareStampsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView brand,
      @NonNull TextView button, @NonNull ExpandTextView content,
      @NonNull LinearLayout contentGroup, @NonNull TextView couponCode, @NonNull TextView date,
      @NonNull TextView keyword, @NonNull ImageView packup, @NonNull TextView title,
      @NonNull ImageView unroll, @NonNull RelativeLayout unrollPackup) {
    this.rootView = rootView;
    this.brand = brand;
    this.button = button;
    this.content = content;
    this.contentGroup = contentGroup;
    this.couponCode = couponCode;
    this.date = date;
    this.keyword = keyword;
    this.packup = packup;
    this.title = title;
    this.unroll = unroll;
    this.unrollPackup = unrollPackup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareStampsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareStampsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater. The view is added below instead, which keeps
    // the returned root as the item view and needs a non-null parent.
    View root = inflater.inflate(R.layout.welfare_stamps_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareStampsItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This id and the title id come from a different R class than the rest, so the layout must
      // give those two views these exact ids.
      id = com.leaf.log.R.id.content;
      ExpandTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_group;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.coupon_code;
      TextView couponCode = ViewBindings.findChildViewById(rootView, id);
      if (couponCode == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.keyword;
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.packup;
      ImageView packup = ViewBindings.findChildViewById(rootView, id);
      if (packup == null) {
        break missingId;
      }

      id = com.leaf.log.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unroll;
      ImageView unroll = ViewBindings.findChildViewById(rootView, id);
      if (unroll == null) {
        break missingId;
      }

      id = R.id.unroll_packup;
      RelativeLayout unrollPackup = ViewBindings.findChildViewById(rootView, id);
      if (unrollPackup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type of the rootView field.
      return new WelfareStampsItemBinding((LinearLayout) rootView, brand, button, content,
          contentGroup, couponCode, date, keyword, packup, title, unroll, unrollPackup);
    }
    // The message names the resource in package:type/entry form rather than as the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
