/*
 * Binds the item_publish_enclosure layout to a holder with typed fields for its progress bar, two
 * images, title row and two text views. inflate creates the tree without attaching it, adds it to
 * the parent on request and delegates to bind. bind resolves each child by id in a fixed order and
 * stops at the first one not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class PublishEnclosureItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar hfProgress;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivOptions;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvEnclosure;

  @NonNull
  public final TextView tvSize;

  public PublishEnclosureItemBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar hfProgress,
      @NonNull ImageView ivIcon, @NonNull ImageView ivOptions, @NonNull LinearLayout llTitle,
      @NonNull TextView tvEnclosure, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.hfProgress = hfProgress;
    this.ivIcon = ivIcon;
    this.ivOptions = ivOptions;
    this.llTitle = llTitle;
    this.tvEnclosure = tvEnclosure;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishEnclosureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container, and the caller
    // must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishEnclosureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_publish_enclosure, parent, false);
    if (attachToParent) {
      // parent must be non-null here. The single-argument inflate never reaches this branch
      // because it passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishEnclosureItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup just made, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.hfProgress;
      ProgressBar hfProgress = ViewBindings.findChildViewById(rootView, id);
      if (hfProgress == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_options;
      ImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_enclosure;
      TextView tvEnclosure = ViewBindings.findChildViewById(rootView, id);
      if (tvEnclosure == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PublishEnclosureItemBinding((LinearLayout) rootView, hfProgress, ivIcon, ivOptions,
          llTitle, tvEnclosure, tvSize);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
