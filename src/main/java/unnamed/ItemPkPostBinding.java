/*
 * View binding for the `item_pk_post` layout: it inflates the layout, then finds the PK post view
 * and the text view by id. If either is missing, it throws an exception that names the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.widget.PkPostView;

public final class ItemPkPostBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PkPostView pkPostView;

  @NonNull
  public final TextView postText;

  public ItemPkPostBinding(@NonNull LinearLayout rootView, @NonNull PkPostView pkPostView,
      @NonNull TextView postText) {
    this.rootView = rootView;
    this.pkPostView = pkPostView;
    this.postText = postText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPkPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPkPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so `parent` only supplies layout params. Attaching
    // is done by hand below, and `parent` must not be null when `attachToParent` is true.
    View root = inflater.inflate(R.layout.item_pk_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPkPostBinding bind(@NonNull View rootView) {
    int id;
    // Each `break` jumps past the return with `id` still holding the id that was not found.
    missingId: {
      id = R.id.pk_post_pkview;
      PkPostView pkPostView = ViewBindings.findChildViewById(rootView, id);
      if (pkPostView == null) {
        break missingId;
      }

      id = R.id.pk_post_text;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails the cast.
      return new ItemPkPostBinding((LinearLayout) rootView, pkPostView, postText);
    }
    // The resource name turns the numeric id into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
