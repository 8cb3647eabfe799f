/*
 * Binds the item_recommend_theme layout, a LinearLayout root with three image and name pairs and
 * two plain views, to final fields. inflate creates the view tree and bind resolves the eight
 * required children. The first child not found stops binding with a NullPointerException naming
 * its resource, so a partly bound object is never returned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class ThemeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView themeImage1;

  @NonNull
  public final ImageView themeImage2;

  @NonNull
  public final ImageView themeImage3;

  @NonNull
  public final TextView themeName1;

  @NonNull
  public final TextView themeName2;

  @NonNull
  public final TextView themeName3;

  @NonNull
  public final View themeDivider1;

  @NonNull
  public final View themeDivider2;

  /**
   * Plain field assignment. Callers normally go through bind, which never passes null.
   */
  public ThemeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView themeImage1,
      @NonNull ImageView themeImage2, @NonNull ImageView themeImage3,
      @NonNull TextView themeName1, @NonNull TextView themeName2, @NonNull TextView themeName3,
      @NonNull View themeDivider1, @NonNull View themeDivider2) {
    this.rootView = rootView;
    this.themeImage1 = themeImage1;
    this.themeImage2 = themeImage2;
    this.themeImage3 = themeImage3;
    this.themeName1 = themeName1;
    this.themeName2 = themeName2;
    this.themeName3 = themeName3;
    this.themeDivider1 = themeDivider1;
    this.themeDivider2 = themeDivider2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so requesting it with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_recommend_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup, and id always holds the last
    // id tried. If iv_theme_image_1 and iv_theme_image_2 resolve but iv_theme_image_3 does not,
    // the error reports iv_theme_image_3.
    missingId: {
      id = R.id.iv_theme_image_1;
      ImageView themeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage1 == null) {
        break missingId;
      }

      id = R.id.iv_theme_image_2;
      ImageView themeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage2 == null) {
        break missingId;
      }

      id = R.id.iv_theme_image_3;
      ImageView themeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (themeImage3 == null) {
        break missingId;
      }

      id = R.id.tv_theme_name_1;
      TextView themeName1 = ViewBindings.findChildViewById(rootView, id);
      if (themeName1 == null) {
        break missingId;
      }

      id = R.id.tv_theme_name_2;
      TextView themeName2 = ViewBindings.findChildViewById(rootView, id);
      if (themeName2 == null) {
        break missingId;
      }

      id = R.id.tv_theme_name_3;
      TextView themeName3 = ViewBindings.findChildViewById(rootView, id);
      if (themeName3 == null) {
        break missingId;
      }

      // The divider fields are bound from view_1 and view_2 and typed as plain View, so any view
      // class is accepted there.
      id = R.id.view_1;
      View themeDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (themeDivider1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View themeDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (themeDivider2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails the cast with ClassCastException.
      return new ThemeItemBinding((LinearLayout) rootView, themeImage1, themeImage2, themeImage3,
          themeName1, themeName2, themeName3, themeDivider1, themeDivider2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
