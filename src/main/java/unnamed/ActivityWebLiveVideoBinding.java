/*
 * Binds a live-video activity layout. inflate builds the view tree from
 * R.layout.activity_web_live_video and passes its root to bind, which looks up the required child
 * views and stores them in final fields. Callers either inflate through this class or pass an
 * already-inflated root to bind. In both cases the root must be a RelativeLayout, and a missing
 * child view aborts with an exception instead of giving a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorbebex.club.R;

public final class ActivityWebLiveVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout liveVideoContainer;

  @NonNull
  public final RelativeLayout rootContainer;

  public ActivityWebLiveVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout liveVideoContainer, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.liveVideoContainer = liveVideoContainer;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false and the view is added by hand below, so the returned root
    // is the inflated view itself, never the parent. Passing attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_web_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLiveVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds the lookups: each failed lookup breaks out with id still holding
    // the missing view's resource ID, which the code after the block turns into a resource name
    // for the exception message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.live_video_container;
      FrameLayout liveVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoContainer == null) {
        break missingId;
      }

      // rootContainer is the root view itself, so getRoot and rootContainer return the same
      // object.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new ActivityWebLiveVideoBinding((RelativeLayout) rootView, ivBack, liveVideoContainer,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
