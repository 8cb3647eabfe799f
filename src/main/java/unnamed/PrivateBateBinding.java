/*
 * Binds the privatebate layout, whose RelativeLayout root holds a button, a SmartRefreshLayout, a
 * NoScrollListview, an inner RelativeLayout and a Toolbar; inflation and lookup produce a holder
 * of these or a NullPointerException naming the first view not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.module.photograph.widget.NoScrollListview;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

public final class PrivateBateBinding implements ViewBinding {
  /**
   * The inflated root itself, distinct from rootAsPageItem, which is a child found by ID.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonBaoming;

  @NonNull
  public final SmartRefreshLayout heyshowLayout;

  @NonNull
  public final NoScrollListview privateRecycleview;

  @NonNull
  public final RelativeLayout rootAsPageItem;

  @NonNull
  public final Toolbar toolbar;

  public PrivateBateBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonBaoming,
      @NonNull SmartRefreshLayout heyshowLayout, @NonNull NoScrollListview privateRecycleview,
      @NonNull RelativeLayout rootAsPageItem, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonBaoming = buttonBaoming;
    this.heyshowLayout = heyshowLayout;
    this.privateRecycleview = privateRecycleview;
    this.rootAsPageItem = rootAsPageItem;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateBateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateBateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only supplies layout params here,
    // and the view is added separately.
    View root = inflater.inflate(R.layout.privatebate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateBateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared exit for five lookups; every early break skips
    // construction and falls through to the error below with id set to the failing lookup.
    missingId: {
      id = R.id.button_baoming;
      Button buttonBaoming = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonBaoming == null) {
        break missingId;
      }

      id = R.id.heyshow_layout;
      // Lookup is by ID within rootView's subtree, so these custom view classes must match what
      // the layout declares for the casts to hold.
      SmartRefreshLayout heyshowLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (heyshowLayout == null) {
        break missingId;
      }

      id = R.id.private_recycleview;
      NoScrollListview privateRecycleview = (NoScrollListview) ViewBindings.findChildViewById(rootView, id);
      if (privateRecycleview == null) {
        break missingId;
      }

      id = R.id.root_as_page_item;
      RelativeLayout rootAsPageItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootAsPageItem == null) {
        break missingId;
      }

      // This is the AppCompat Toolbar; a platform Toolbar under this ID would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PrivateBateBinding((RelativeLayout) rootView, buttonBaoming, heyshowLayout,
          privateRecycleview, rootAsPageItem, toolbar);
    }
    // Throwing rather than returning null means callers never get a partly bound holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
