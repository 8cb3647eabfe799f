/*
 * Binds the item_picture_selector layout: inflate creates the view tree and passes it to bind,
 * which finds the checkbox text view, the check frame and the picture and bundles them with the
 * root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class PictureSelectorItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView checkbox;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView picture;

  public PictureSelectorItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView checkbox,
      @NonNull FrameLayout frame, @NonNull ImageView picture) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.frame = frame;
    this.picture = picture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout params; attachToParent
    // true adds it afterwards and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_picture_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureSelectorItemBinding bind(@NonNull View rootView) {
    // id holds the view that was not found when the block is left early
    int id;
    // Lookups run in the order checkbox, frame, picture, and the first null skips the rest, so the
    // exception names that first missing view.
    missingId: {
      id = R.id.cb_checkbox;
      TextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a RelativeLayout.
      return new PictureSelectorItemBinding((RelativeLayout) rootView, checkbox, frame, picture);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
