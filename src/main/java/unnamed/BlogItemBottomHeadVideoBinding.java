/*
 * Holds typed references to the views of the view_of_blog_item_bottom_head_video layout. inflate
 * builds the view tree and hands it to bind. bind looks up six child views by id and throws a
 * single exception naming the first id it cannot find. The root must be a FrameLayout, and the
 * fields are fixed once the constructor runs, so the binding stays tied to that one view tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemHeadBottomView;
import com.dorbebex.club.view.AutoPlayVideoView;

public final class BlogItemBottomHeadVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AutoPlayVideoView autoPlayVideoView;

  @NonNull
  public final RelativeLayout imageGroupLayout;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final TextView normalSingleImageTitle;

  @NonNull
  public final LinearLayout subjecItem;

  @NonNull
  public final BlogItemHeadBottomView vBlogItemBottom;

  /**
   * Stores the views as given, with no checks; bind calls it only after every lookup has found a
   * view.
   */
  public BlogItemBottomHeadVideoBinding(@NonNull FrameLayout rootView,
      @NonNull AutoPlayVideoView autoPlayVideoView, @NonNull RelativeLayout imageGroupLayout,
      @NonNull LinearLayout llTitleContainer, @NonNull TextView normalSingleImageTitle,
      @NonNull LinearLayout subjecItem, @NonNull BlogItemHeadBottomView vBlogItemBottom) {
    this.rootView = rootView;
    this.autoPlayVideoView = autoPlayVideoView;
    this.imageGroupLayout = imageGroupLayout;
    this.llTitleContainer = llTitleContainer;
    this.normalSingleImageTitle = normalSingleImageTitle;
    this.subjecItem = subjecItem;
    this.vBlogItemBottom = vBlogItemBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogItemBottomHeadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root is inflated on its own and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogItemBottomHeadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is left
    // to the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_of_blog_item_bottom_head_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogItemBottomHeadVideoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.auto_play_video_view;
      AutoPlayVideoView autoPlayVideoView = (AutoPlayVideoView) ViewBindings.findChildViewById(rootView, id);
      if (autoPlayVideoView == null) {
        break missingId;
      }

      id = R.id.image_group_layout;
      RelativeLayout imageGroupLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageGroupLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.normal_single_image_title;
      TextView normalSingleImageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalSingleImageTitle == null) {
        break missingId;
      }

      id = R.id.subjec_item;
      LinearLayout subjecItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subjecItem == null) {
        break missingId;
      }

      id = R.id.v_blog_item_bottom;
      BlogItemHeadBottomView vBlogItemBottom = (BlogItemHeadBottomView) ViewBindings.findChildViewById(rootView, id);
      if (vBlogItemBottom == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new BlogItemBottomHeadVideoBinding((FrameLayout) rootView, autoPlayVideoView,
          imageGroupLayout, llTitleContainer, normalSingleImageTitle, subjecItem, vBlogItemBottom);
    }
    // For example, if the image_group_layout lookup returns null, id still holds
    // R.id.image_group_layout and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
