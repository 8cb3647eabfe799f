/*
 * Binds the welfare stamps fragment layout. Inflate creates the tree without attaching and passes
 * its root to bind, which requires a SmartRefreshLayout and a RecyclerView child under a
 * RelativeLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

public final class WelfareStampsFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final RecyclerView welfareList;

  public WelfareStampsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull RecyclerView welfareList) {
    this.rootView = rootView;
    this.smartRefresh = smartRefresh;
    this.welfareList = welfareList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareStampsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because attaching happens through addView after
   * inflation.
   */
  @NonNull
  public static WelfareStampsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_stamps_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The refresh layout is looked up before the list, so when both are missing the exception names
   * smart_refresh. The id held at the failing lookup becomes the resource name in the
   * NullPointerException message.
   */
  @NonNull
  public static WelfareStampsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.welfare_list;
      RecyclerView welfareList = ViewBindings.findChildViewById(rootView, id);
      if (welfareList == null) {
        break missingId;
      }

      // A root other than a RelativeLayout fails on this cast with a ClassCastException.
      return new WelfareStampsFragmentBinding((RelativeLayout) rootView, smartRefresh,
          welfareList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
