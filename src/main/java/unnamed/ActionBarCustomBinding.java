/*
 * Binds the view tree of the view_actionbar_custom_blog_details layout to typed fields. Both
 * inflate overloads end in bind. bind looks up seven child views by resource ID in a fixed order
 * and passes them with the root to the constructor only when all are found. The first lookup that
 * comes back null stops the search and raises a NullPointerException naming that ID.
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

public final class ActionBarCustomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView abOptions;

  @NonNull
  public final TextView abSure;

  @NonNull
  public final RelativeLayout actionbarContentNoedit;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final ImageView noeditBreak;

  @NonNull
  public final TextView noeditTitle;

  @NonNull
  public final RelativeLayout rlRight;

  /**
   * Stores the views as given and does no lookups itself, so a caller that skips bind must supply
   * every view.
   */
  public ActionBarCustomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView abOptions,
      @NonNull TextView abSure, @NonNull RelativeLayout actionbarContentNoedit,
      @NonNull LinearLayout backLayout, @NonNull ImageView noeditBreak,
      @NonNull TextView noeditTitle, @NonNull RelativeLayout rlRight) {
    this.rootView = rootView;
    this.abOptions = abOptions;
    this.abSure = abSure;
    this.actionbarContentNoedit = actionbarContentNoedit;
    this.backLayout = backLayout;
    this.noeditBreak = noeditBreak;
    this.noeditTitle = noeditTitle;
    this.rlRight = rlRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root, which bind
    // needs, rather than the parent. Attaching is then done by hand, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_actionbar_custom_blog_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarCustomBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the failure path after the block can report it.
    int id;
    missingId: {
      id = R.id.ab_options;
      ImageView abOptions = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (abOptions == null) {
        break missingId;
      }

      id = R.id.ab_sure;
      TextView abSure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (abSure == null) {
        break missingId;
      }

      id = R.id.actionbar_content_noedit;
      RelativeLayout actionbarContentNoedit = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionbarContentNoedit == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.noedit_break;
      ImageView noeditBreak = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noeditBreak == null) {
        break missingId;
      }

      id = R.id.noedit_title;
      TextView noeditTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noeditTitle == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root itself must be a RelativeLayout or
      // this cast throws ClassCastException.
      return new ActionBarCustomBinding((RelativeLayout) rootView, abOptions, abSure,
          actionbarContentNoedit, backLayout, noeditBreak, noeditTitle, rlRight);
    }
    // Turns the numeric ID into its resource name for the message, for example a name ending in
    // ab_sure when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
