/*
 * Binds the forum-plate columns layout. Inflate creates the view tree and passes its root to bind,
 * which requires a single LinearLayout child and wraps it together with the RelativeLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorbebex.club.R;

public final class ForumPlateColumnsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout columnContainer;

  public ForumPlateColumnsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout columnContainer) {
    this.rootView = rootView;
    this.columnContainer = columnContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumPlateColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, so a true attachToParent needs a non-null
   * parent.
   */
  @NonNull
  public static ForumPlateColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_forum_plate_columns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the column container id is absent under rootView, its resource name is looked up and a
   * NullPointerException naming it is thrown. A root that is not a RelativeLayout fails instead
   * with a ClassCastException at construction.
   */
  @NonNull
  public static ForumPlateColumnsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_column_container;
      LinearLayout columnContainer = ViewBindings.findChildViewById(rootView, id);
      if (columnContainer == null) {
        break missingId;
      }

      return new ForumPlateColumnsBinding((RelativeLayout) rootView, columnContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
