/*
 * Holds typed references to the views of the fragment_blog_publish_video_mode layout. inflate
 * creates the view tree without attaching it, adds it to the parent only when asked, and passes it
 * to bind. bind looks up each required child by id and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root RelativeLayout is stored
 * twice, as rootLayout and as mainLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class PublishVideoModeBinding implements ViewBinding {
    /**
     * When built by bind, this is the same object as mainLayout; getRoot returns it.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayout coverContainer;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final FrameLayout flBottomLayout;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayout plateAndTopicContainer;

    @NonNull
    public final LinearLayout talkContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout unitContainer;

    @NonNull
    public final LinearLayout videoContainer;

    /**
     * Stores the references as given without checking them; bind checks each child for null before
     * calling this.
     */
    public PublishVideoModeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout coverContainer,
            @NonNull RelativeLayout mainLayout, @NonNull FrameLayout flBottomLayout,
            @NonNull LinearLayout layoutBottom, @NonNull LinearLayout plateAndTopicContainer,
            @NonNull LinearLayout talkContainer, @NonNull Toolbar toolbar, @NonNull LinearLayout unitContainer,
            @NonNull LinearLayout videoContainer) {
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
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PublishVideoModeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublishVideoModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout parameters while the
        // binding is built first; when attachToParent is true, parent must not be null, or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_blog_publish_video_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublishVideoModeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups run in the order the fields are declared, so when several views are missing
            // only the first one reached is reported.
            id = R.id.cover_container;
            LinearLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
            if (coverContainer == null) {
                break missingId;
            }

            // The root itself serves as mainLayout, so it must be a RelativeLayout or this cast
            // throws ClassCastException.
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

            // Reached only when all eight child lookups found a view.
            return new PublishVideoModeBinding((RelativeLayout) rootView, coverContainer, mainLayout, flBottomLayout,
                    layoutBottom, plateAndTopicContainer, talkContainer, toolbar, unitContainer, videoContainer);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
