/*
 * Binds the item_forum_plate_hot layout to a typed holder. inflate builds the view tree,
 * optionally adds it to a parent, and hands the root to bind, which looks up the single required
 * child and throws if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorbebex.club.R;

public final class ForumPlateHotItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llColumnContainer;

  public ForumPlateHotItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llColumnContainer) {
    this.rootView = rootView;
    this.llColumnContainer = llColumnContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumPlateHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumPlateHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view separately, so the returned root is the
    // item itself while the parent still supplies its layout params. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_forum_plate_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumPlateHotItemBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the constructor and reaches the error path with id
    // still naming the missing view.
    missingId: {
      id = R.id.ll_column_container;
      LinearLayout llColumnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llColumnContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ForumPlateHotItemBinding((RelativeLayout) rootView, llColumnContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
