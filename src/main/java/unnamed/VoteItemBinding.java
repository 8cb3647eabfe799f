/*
 * Typed holder for the fans_activity_sub_item layout: a root LinearLayout and four required
 * children. inflate creates the tree and passes it to bind, which resolves vote_img,
 * vote_item_reply, vote_item_time and vote_item_title in that order. bind returns a holder only
 * when all four are found and throws a NullPointerException naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class VoteItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView voteImg;

  @NonNull
  public final TextView voteItemReply;

  @NonNull
  public final TextView voteItemTime;

  @NonNull
  public final TextView voteItemTitle;

  public VoteItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView voteImg,
      @NonNull TextView voteItemReply, @NonNull TextView voteItemTime,
      @NonNull TextView voteItemTitle) {
    this.rootView = rootView;
    this.voteImg = voteImg;
    this.voteItemReply = voteItemReply;
    this.voteItemTime = voteItemTime;
    this.voteItemTitle = voteItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; with attachToParent true it must
   * be non-null, because the root is added to it afterwards so that root, not parent, reaches
   * bind.
   */
  @NonNull
  public static VoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fans_activity_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // A failed lookup breaks to the throw with id holding the missing view's id; e.g. without
    // vote_item_time, the message names that id's full resource name.
    missingId: {
      id = R.id.vote_img;
      ImageView voteImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteImg == null) {
        break missingId;
      }

      id = R.id.vote_item_reply;
      TextView voteItemReply = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteItemReply == null) {
        break missingId;
      }

      id = R.id.vote_item_time;
      TextView voteItemTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteItemTime == null) {
        break missingId;
      }

      id = R.id.vote_item_title;
      TextView voteItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voteItemTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is cast here, so a non-LinearLayout
      // root throws ClassCastException.
      return new VoteItemBinding((LinearLayout) rootView, voteImg, voteItemReply, voteItemTime,
          voteItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
