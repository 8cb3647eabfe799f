/*
 * Holds typed references to the views of the fullscreen live-video layout, built either by
 * inflating that layout or by binding a view tree that already exists. Both inflate overloads
 * inflate without attaching, add the root to the parent only on request, and then pass the root to
 * bind. bind looks up the back image and the video container by id and throws if either is
 * missing. The root view serves as both rootView and fullscreenContainer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class ActivityWebLiveVideoFullscreenBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final FrameLayout liveVideoContainer;

    /**
     * Always the same object as rootView, because bind passes the cast root for both arguments.
     */
    @NonNull
    public final RelativeLayout fullscreenContainer;

    public ActivityWebLiveVideoFullscreenBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull ImageView ivBack,
                                                 @NonNull FrameLayout liveVideoContainer,
                                                 @NonNull RelativeLayout fullscreenContainer) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.liveVideoContainer = liveVideoContainer;
        this.fullscreenContainer = fullscreenContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebLiveVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout gets no parent layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebLiveVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root; with
        // attach set to true, inflate would return the parent instead and bind would search the
        // wrong tree.
        View root = inflater.inflate(R.layout.activity_web_live_video_fullscreen, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebLiveVideoFullscreenBinding bind(@NonNull View rootView) {
        // id records the lookup in progress, so the exception names the first view that was not
        // found.
        int id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
        if (ivBack != null) {
            id = R.id.live_video_container;
            FrameLayout liveVideoContainer = ViewBindings.findChildViewById(rootView, R.id.live_video_container);
            if (liveVideoContainer != null) {
                // Throws ClassCastException if the root view is not a RelativeLayout.
                RelativeLayout fullscreenContainer = (RelativeLayout) rootView;
                return new ActivityWebLiveVideoFullscreenBinding(
                        (RelativeLayout) rootView,
                        ivBack,
                        liveVideoContainer,
                        fullscreenContainer);
            }
        }
        // Reached when either lookup returns null; getResourceName gives the full
        // package:type/name form of that id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
