/*
 * Holds typed references to the views of a blog-list header layout, so callers avoid repeated id
 * lookups. Either inflate method creates the layout and hands its root to bind. Bind can also be
 * called directly on an existing root: it resolves each required child by id in a fixed order and
 * builds the binding through the constructor. Once built, the instance only carries references,
 * and getRoot returns the top-level LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leaf.log.R;

public final class BlogListHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout forumText0;

  @NonNull
  public final FrameLayout forumText1;

  @NonNull
  public final ImageView forumIcon;

  @NonNull
  public final TextView forumFocus;

  @NonNull
  public final TextView recommend1;

  @NonNull
  public final TextView recommend2;

  @NonNull
  public final TextView todayComment;

  @NonNull
  public final TextView totalComment;

  public BlogListHeaderBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
      @NonNull FrameLayout forumText0, @NonNull FrameLayout forumText1,
      @NonNull ImageView forumIcon, @NonNull TextView forumFocus, @NonNull TextView recommend1,
      @NonNull TextView recommend2, @NonNull TextView todayComment,
      @NonNull TextView totalComment) {
    this.rootView = rootView;
    this.container = container;
    this.forumText0 = forumText0;
    this.forumText1 = forumText1;
    this.forumIcon = forumIcon;
    this.forumFocus = forumFocus;
    this.recommend1 = recommend1;
    this.recommend2 = recommend2;
    this.todayComment = todayComment;
    this.totalComment = totalComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without a parent's layout parameters and is left
   * detached.
   */
  @NonNull
  public static BlogListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only lends layout parameters. Attaching
   * happens afterwards through addView when attachToParent is true, and that needs a non-null
   * parent, or the call throws a NullPointerException.
   */
  @NonNull
  public static BlogListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dorbebex.club.R.layout.item_blog_list_header_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id before its lookup, so the first null result leaves the labelled block
   * with id still naming the missing view. The code after the block turns that id into a resource
   * name for the NullPointerException message. Lookups stop at the first gap: if the forum icon is
   * missing, for example, the four text views after it are never searched.
   */
  @NonNull
  public static BlogListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.dorbebex.club.R.id.forum_text_0;
      FrameLayout forumText0 = ViewBindings.findChildViewById(rootView, id);
      if (forumText0 == null) {
        break missingId;
      }

      id = com.dorbebex.club.R.id.forum_text_1;
      FrameLayout forumText1 = ViewBindings.findChildViewById(rootView, id);
      if (forumText1 == null) {
        break missingId;
      }

      id = com.dorbebex.club.R.id.iv_forum_icon;
      ImageView forumIcon = ViewBindings.findChildViewById(rootView, id);
      if (forumIcon == null) {
        break missingId;
      }

      id = com.dorbebex.club.R.id.tv_forum_focus;
      TextView forumFocus = ViewBindings.findChildViewById(rootView, id);
      if (forumFocus == null) {
        break missingId;
      }

      id = com.dorbebex.club.R.id.tv_recommend1;
      TextView recommend1 = ViewBindings.findChildViewById(rootView, id);
      if (recommend1 == null) {
        break missingId;
      }

      id = com.dorbebex.club.R.id.tv_recommend2;
      TextView recommend2 = ViewBindings.findChildViewById(rootView, id);
      if (recommend2 == null) {
        break missingId;
      }

      id = com.dorbebex.club.R.id.tv_today_comment;
      TextView todayComment = ViewBindings.findChildViewById(rootView, id);
      if (todayComment == null) {
        break missingId;
      }

      id = com.dorbebex.club.R.id.tv_total_comment;
      TextView totalComment = ViewBindings.findChildViewById(rootView, id);
      if (totalComment == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a LinearLayout fails here
      // with a ClassCastException even when every child was found.
      return new BlogListHeaderBinding((LinearLayout) rootView, container, forumText0, forumText1,
          forumIcon, forumFocus, recommend1, recommend2, todayComment, totalComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
