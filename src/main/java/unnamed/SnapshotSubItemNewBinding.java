/*
 * Holds typed references to the views of the fans_snapshot_activity_sub_item_new layout. inflate
 * builds the view tree and passes it to bind. bind looks up eight child views by id and throws a
 * single exception naming the first id it cannot find. The root must be a LinearLayout, and that
 * one object fills both rootView and rootLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;

public final class SnapshotSubItemNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activeImg;

  @NonNull
  public final TextView activeItemNum;

  @NonNull
  public final TextView activeItemState;

  @NonNull
  public final TextView activeItemTitle;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSingle;

  /**
   * The same object as rootView: bind takes it from the root itself rather than from a lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvNine;

  /**
   * Takes the views as given, without checks; bind calls it only once all eight lookups have
   * succeeded.
   */
  public SnapshotSubItemNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView activeImg,
      @NonNull TextView activeItemNum, @NonNull TextView activeItemState,
      @NonNull TextView activeItemTitle, @NonNull CardView cardview, @NonNull ImageView ivPlay,
      @NonNull ImageView ivSingle, @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView rvNine) {
    this.rootView = rootView;
    this.activeImg = activeImg;
    this.activeItemNum = activeItemNum;
    this.activeItemState = activeItemState;
    this.activeItemTitle = activeItemTitle;
    this.cardview = cardview;
    this.ivPlay = ivPlay;
    this.ivSingle = ivSingle;
    this.rootLayout = rootLayout;
    this.rvNine = rvNine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapshotSubItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view is inflated on its own and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapshotSubItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fans_snapshot_activity_sub_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapshotSubItemNewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    // Every null lookup breaks out of this block to the throw below; the block's end is never
    // reached any other way, because success returns from inside it.
    missingId: {
      id = R.id.active_img;
      ImageView activeImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activeImg == null) {
        break missingId;
      }

      id = R.id.active_item_num;
      TextView activeItemNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activeItemNum == null) {
        break missingId;
      }

      id = R.id.active_item_state;
      TextView activeItemState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activeItemState == null) {
        break missingId;
      }

      id = R.id.active_item_title;
      TextView activeItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activeItemTitle == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_single;
      ImageView ivSingle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSingle == null) {
        break missingId;
      }

      // Cast rather than looked up, so it can never trigger the missing-id path; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rv_nine;
      RecyclerView rvNine = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvNine == null) {
        break missingId;
      }

      // Reached only by passing every lookup; rootView and rootLayout receive the same object.
      return new SnapshotSubItemNewBinding((LinearLayout) rootView, activeImg, activeItemNum,
          activeItemState, activeItemTitle, cardview, ivPlay, ivSingle, rootLayout, rvNine);
    }
    // For example, a layout without rv_nine leaves id at R.id.rv_nine, and the message ends with
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
