/*
 * View binding for the item_publish_title layout, holding typed references to its root
 * RelativeLayout, the title HonorEditText, a LinearLayout and a TextView. inflate creates the
 * layout and hands it to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.ui_agent.honor.HonorEditText;

public final class ItemPublishTitleBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HonorEditText evTitle;

  @NonNull
  public final LinearLayout layoutTitleInfo;

  /**
   * Same view as rootView: bind casts the root view once for each field.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvRemain;

  public ItemPublishTitleBinding(@NonNull RelativeLayout rootView, @NonNull HonorEditText evTitle,
      @NonNull LinearLayout layoutTitleInfo, @NonNull RelativeLayout root,
      @NonNull TextView tvRemain) {
    this.rootView = rootView;
    this.evTitle = evTitle;
    this.layoutTitleInfo = layoutTitleInfo;
    this.root = root;
    this.tvRemain = tvRemain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent supplying layout params, and added explicitly below; if
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_publish_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the missing id;
    // lookup order decides which id is reported when several are absent.
    missingId: {
      id = R.id.ev_title;
      HonorEditText evTitle = ViewBindings.findChildViewById(rootView, id);
      if (evTitle == null) {
        break missingId;
      }

      id = R.id.layout_title_info;
      LinearLayout layoutTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleInfo == null) {
        break missingId;
      }

      // root is the inflated view itself, so it cannot be missing, but the cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_remain;
      TextView tvRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      return new ItemPublishTitleBinding((RelativeLayout) rootView, evTitle, layoutTitleInfo, root,
          tvRemain);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
