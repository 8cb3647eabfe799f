/*
 * View binding for an item layout with a LinearLayout root holding seven required TextViews and
 * two required ImageViews. inflate builds the layout unattached, optionally adds it to the parent,
 * and passes it to bind. bind resolves the nine children by id in a fixed order and either returns
 * a binding holding all of them or throws a NullPointerException naming the first id not found.
 * Every field is final and set once in the constructor, so a binding always refers to the views it
 * was made from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class PetalshopGiftItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView copyOrderNumber;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView giftPrice;

  @NonNull
  public final TextView giftTime;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final TextView giftType;

  @NonNull
  public final ImageView orderLine;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderRemark;

  public PetalshopGiftItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView copyOrderNumber, @NonNull ImageView giftImg, @NonNull TextView giftPrice,
      @NonNull TextView giftTime, @NonNull TextView giftTitle, @NonNull TextView giftType,
      @NonNull ImageView orderLine, @NonNull TextView orderNumber, @NonNull TextView orderRemark) {
    this.rootView = rootView;
    this.copyOrderNumber = copyOrderNumber;
    this.giftImg = giftImg;
    this.giftPrice = giftPrice;
    this.giftTime = giftTime;
    this.giftTitle = giftTitle;
    this.giftType = giftType;
    this.orderLine = orderLine;
    this.orderNumber = orderNumber;
    this.orderRemark = orderRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetalshopGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetalshopGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that inflate returns the item's own root, which bind expects;
    // when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.fans_petalshop_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetalshopGiftItemBinding bind(@NonNull View rootView) {
    int id;
    // The order below decides which id the error reports when several are absent:
    // copy_order_number is checked first and order_remark last.
    missingId: {
      id = R.id.copy_order_number;
      // findChildViewById searches the root's descendants at any depth but never matches the root
      // itself.
      TextView copyOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (copyOrderNumber == null) {
        break missingId;
      }

      id = R.id.gift_img;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gift_price;
      TextView giftPrice = ViewBindings.findChildViewById(rootView, id);
      if (giftPrice == null) {
        break missingId;
      }

      id = R.id.gift_time;
      TextView giftTime = ViewBindings.findChildViewById(rootView, id);
      if (giftTime == null) {
        break missingId;
      }

      id = R.id.gift_title;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.gift_type;
      TextView giftType = ViewBindings.findChildViewById(rootView, id);
      if (giftType == null) {
        break missingId;
      }

      id = R.id.order_line;
      ImageView orderLine = ViewBindings.findChildViewById(rootView, id);
      if (orderLine == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_remark;
      TextView orderRemark = ViewBindings.findChildViewById(rootView, id);
      if (orderRemark == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new PetalshopGiftItemBinding((LinearLayout) rootView, copyOrderNumber, giftImg,
          giftPrice, giftTime, giftTitle, giftType, orderLine, orderNumber, orderRemark);
    }
    // id still holds the failed lookup, and getResourceName turns it into the full
    // package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
