/*
 * Binds the views of the rakinglistfragment layout into typed fields. inflate inflates the layout,
 * adds it to the parent when asked, and passes it to bind. bind looks up four required children by
 * ID and wraps them, with the root LinearLayout, in a new binding. If any of the four is missing,
 * it throws with the resource name of that ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

public final class RankingListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rakingListRecycleview;

  @NonNull
  public final SmartRefreshLayout rakingListRefresh;

  @NonNull
  public final ImageView rankEmpty;

  @NonNull
  public final RelativeLayout rankTopLayout;

  public RankingListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rakingListRecycleview, @NonNull SmartRefreshLayout rakingListRefresh,
      @NonNull ImageView rankEmpty, @NonNull RelativeLayout rankTopLayout) {
    this.rootView = rootView;
    this.rakingListRecycleview = rakingListRecycleview;
    this.rakingListRefresh = rakingListRefresh;
    this.rankEmpty = rankEmpty;
    this.rankTopLayout = rankTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflater gives the root no layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the root is added only when attachToParent is true. In
    // that case parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.rakinglistfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankingListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID being
    // searched. For example, if rank_empty is absent, id equals R.id.rank_empty and the exception
    // names that resource. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.raking_list_recycleview;
      RecyclerView rakingListRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (rakingListRecycleview == null) {
        break missingId;
      }

      id = R.id.raking_list_refresh;
      SmartRefreshLayout rakingListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rakingListRefresh == null) {
        break missingId;
      }

      id = R.id.rank_empty;
      ImageView rankEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rankEmpty == null) {
        break missingId;
      }

      id = R.id.rank_top_layout;
      RelativeLayout rankTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankTopLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new RankingListBinding((LinearLayout) rootView, rakingListRecycleview,
          rakingListRefresh, rankEmpty, rankTopLayout);
    }
    // This is reached only through a break, so id is the ID of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
