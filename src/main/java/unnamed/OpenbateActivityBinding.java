/*
 * View binding for the openbate_activity1 layout: a LinearLayout root with one required TextView,
 * contextYinsi. Both inflate overloads route through bind, which throws a NullPointerException
 * naming context_yinsi when that child is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class OpenbateActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contextYinsi;

  public OpenbateActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView contextYinsi) {
    this.rootView = rootView;
    this.contextYinsi = contextYinsi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenbateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenbateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. With attachToParent true, the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.openbate_activity1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenbateActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and its ID is reported below.
    int id;
    missingId: {
      id = R.id.context_yinsi;
      TextView contextYinsi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contextYinsi == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a layout with any other root type fails here with
      // ClassCastException.
      return new OpenbateActivityBinding((LinearLayout) rootView, contextYinsi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
