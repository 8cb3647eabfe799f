/*
 * View binding for the fans_mine_fragment_task layout that exposes only its RelativeLayout root.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent when asked,
 * and then pass the view to bind, which casts and wraps it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbebex.club.R;

public final class FansMineTaskBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public FansMineTaskBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansMineTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansMineTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached separately below so that
    // one path serves both cases.
    View root = inflater.inflate(R.layout.fans_mine_fragment_task, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansMineTaskBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FansMineTaskBinding((RelativeLayout) rootView);
  }
}
