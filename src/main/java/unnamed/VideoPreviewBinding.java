/*
 * View binding for the activity_video_preview layout, resolving a player image, a thumbnail image
 * and a toolbar under a RelativeLayout root. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first missing child ID instead of returning a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;

public final class VideoPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final Toolbar toolbar;

  public VideoPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView playerImage,
      @NonNull ImageView thumbImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.playerImage = playerImage;
    this.thumbImage = thumbImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the view is added explicitly, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves the missing view's ID for the
    // message; a layout without iv_video_thumb stops with id equal to R.id.iv_video_thumb.
    missingId: {
      id = R.id.iv_player;
      ImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Binding a root that is not a RelativeLayout throws ClassCastException at this cast.
      return new VideoPreviewBinding((RelativeLayout) rootView, playerImage, thumbImage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
