/*
 * View binding for R.layout.view_blog_details_actions_translate. inflate creates the layout, and
 * bind checks eleven required child views in a fixed order and wraps them together with the root.
 * Unlike the other bindings, it exposes the root a second time as rootLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class BlogDetailsActionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Same object as root, because bind casts rootView for both fields.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LinearLayout praiseLayout;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout switchCommentLayout;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView praiseCountText;

  @NonNull
  public final TextView shareCountText;

  /**
   * Stores each reference as given, with no checks; bind is the place that guarantees they are
   * non-null.
   */
  public BlogDetailsActionsBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout followLayout,
      @NonNull ImageView ivPraise, @NonNull ImageView ivShadow,
      @NonNull LinearLayout praiseLayout, @NonNull TextView replyText,
      @NonNull LinearLayout shareLayout, @NonNull LinearLayout switchCommentLayout,
      @NonNull TextView commentCountText, @NonNull TextView followText,
      @NonNull TextView praiseCountText, @NonNull TextView shareCountText) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.followLayout = followLayout;
    this.ivPraise = ivPraise;
    this.ivShadow = ivShadow;
    this.praiseLayout = praiseLayout;
    this.replyText = replyText;
    this.shareLayout = shareLayout;
    this.switchCommentLayout = switchCommentLayout;
    this.commentCountText = commentCountText;
    this.followText = followText;
    this.praiseCountText = praiseCountText;
    this.shareCountText = shareCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BlogDetailsActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogDetailsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent still supplies layout params. When attachToParent is true
    // the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.view_blog_details_actions_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogDetailsActionsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the first child that was not
    // found.
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child exists.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.follow;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.iv_shawdow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.praise;
      LinearLayout praiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.swith_comment;
      LinearLayout switchCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchCommentLayout == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.tv_praise_count;
      TextView praiseCountText = ViewBindings.findChildViewById(rootView, id);
      if (praiseCountText == null) {
        break missingId;
      }

      id = R.id.tv_share_count;
      TextView shareCountText = ViewBindings.findChildViewById(rootView, id);
      if (shareCountText == null) {
        break missingId;
      }

      // rootView appears twice here, filling both root and rootLayout.
      return new BlogDetailsActionsBinding((LinearLayout) rootView, rootLayout, followLayout,
          ivPraise, ivShadow, praiseLayout, replyText, shareLayout, switchCommentLayout,
          commentCountText, followText, praiseCountText, shareCountText);
    }
    // Reports the missing child by resource name and throws NullPointerException instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
