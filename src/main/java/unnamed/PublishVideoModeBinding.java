package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

/**
 * View binding for the publish-video-mode layout; every field is resolved once in bind and holds
 * the views for the life of this object.
 */
public final class PublishVideoModeBinding implements ViewBinding {
    @wr2
    public final RelativeLayout rootLayout;

    @wr2
    public final LinearLayout coverContainer;

    @wr2
    public final RelativeLayout mainLayout;

    @wr2
    public final FrameLayout flBottomLayout;

    @wr2
    public final LinearLayout layoutBottom;

    @wr2
    public final LinearLayout plateAndTopicContainer;

    @wr2
    public final LinearLayout talkContainer;

    @wr2
    public final Toolbar toolbar;

    @wr2
    public final LinearLayout unitContainer;

    @wr2
    public final LinearLayout videoContainer;

    public PublishVideoModeBinding(@wr2 RelativeLayout rootView, @wr2 LinearLayout coverContainer,
            @wr2 RelativeLayout mainLayout, @wr2 FrameLayout flBottomLayout,
            @wr2 LinearLayout layoutBottom, @wr2 LinearLayout plateAndTopicContainer,
            @wr2 LinearLayout talkContainer, @wr2 Toolbar toolbar, @wr2 LinearLayout unitContainer,
            @wr2 LinearLayout videoContainer) {
        this.rootLayout = rootView;
        this.coverContainer = coverContainer;
        this.mainLayout = mainLayout;
        this.flBottomLayout = flBottomLayout;
        this.layoutBottom = layoutBottom;
        this.plateAndTopicContainer = plateAndTopicContainer;
        this.talkContainer = talkContainer;
        this.toolbar = toolbar;
        this.unitContainer = unitContainer;
        this.videoContainer = videoContainer;
    }

    @Override
    @wr2
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @wr2
    public static PublishVideoModeBinding inflate(@wr2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @wr2
    public static PublishVideoModeBinding inflate(@wr2 LayoutInflater inflater, @lv2 ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attach set to false so bind runs on the inflated root itself;
        // attaching is done separately below so the root is added only when asked.
        View root = inflater.inflate(R.layout.fragment_blog_publish_video_mode, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @wr2
    public static PublishVideoModeBinding bind(@wr2 View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id before searching so that, on the first missing view, the
        // labelled block exits and the message names exactly that id.
        missingId: {
            id = R.id.cover_container;
            LinearLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
            if (coverContainer == null) {
                break missingId;
            }

            // The root itself serves as mainLayout, so the layout root must be a RelativeLayout or
            // this cast fails.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.fl_bottom_layout;
            FrameLayout flBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (flBottomLayout == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.plate_and_topic_container;
            LinearLayout plateAndTopicContainer = ViewBindings.findChildViewById(rootView, id);
            if (plateAndTopicContainer == null) {
                break missingId;
            }

            id = R.id.talk_container;
            LinearLayout talkContainer = ViewBindings.findChildViewById(rootView, id);
            if (talkContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.unit_container;
            LinearLayout unitContainer = ViewBindings.findChildViewById(rootView, id);
            if (unitContainer == null) {
                break missingId;
            }

            id = R.id.video_container;
            LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            return new PublishVideoModeBinding((RelativeLayout) rootView, coverContainer, mainLayout, flBottomLayout,
                    layoutBottom, plateAndTopicContainer, talkContainer, toolbar, unitContainer, videoContainer);
        }
        // Reached only through a break; getResourceName turns the failing id into a readable name
        // for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
