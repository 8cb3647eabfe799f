/*
 * Binds the include_project_type layout: a LinearLayout root with one LinearLayout child found by
 * classfication_gridview. inflate creates the root and delegates to bind. bind returns the binding
 * when that child exists and otherwise throws naming the ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class ProjectTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout classficationGridview;

  public ProjectTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout classficationGridview) {
    this.rootView = rootView;
    this.classficationGridview = classficationGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is attached afterwards, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.include_project_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.classfication_gridview;
      LinearLayout classficationGridview = ViewBindings.findChildViewById(rootView, id);
      if (classficationGridview == null) {
        break missingId;
      }

      // Both views must be LinearLayouts: the root through the explicit cast, and the child
      // through the generic result of findChildViewById, which fails on assignment if the ID
      // belongs to another view type.
      return new ProjectTypeBinding((LinearLayout) rootView, classficationGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
