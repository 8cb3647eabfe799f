/*
 * Exposes the RelativeLayout root twice, as rootView and as theme_image_container, plus the
 * ImageView ziv. inflate delegates to bind, which has to search only for ziv.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

/**
 * 视图绑定
 * R.layout.view_blog_details_theme_iamge
 */
public final class ThemeImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout theme_image_container;

  @NonNull
  public final ImageView ziv;

  public ThemeImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout themeImageContainer, @NonNull ImageView ziv) {
    this.rootView = rootView;
    this.theme_image_container = themeImageContainer;
    this.ziv = ziv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is attached afterwards, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_blog_details_theme_iamge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and cannot be missing. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout theme_image_container = (RelativeLayout) rootView;

      id = R.id.ziv;
      ImageView ziv = ViewBindings.findChildViewById(rootView, id);
      if (ziv == null) {
        break missingId;
      }

      return new ThemeImageBinding((RelativeLayout) rootView, theme_image_container, ziv);
    }
    // ziv is the only view that can be missing, so id is always R.id.ziv when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
