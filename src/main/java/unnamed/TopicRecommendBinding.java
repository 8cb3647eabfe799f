/*
 * Binds the views of the topic_reconmend layout into typed fields. inflate builds the view tree
 * and hands it to bind, which looks up four child views by ID and wraps them, with the root, in a
 * new binding. If any child is missing, bind throws with that child's resource name. Each field is
 * set once in the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

/**
 * topic_reconmend 布局的视图绑定
 */
public final class TopicRecommendBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView topicIcon;

    @NonNull
    public final TextView topicTitle;

    @NonNull
    public final TextView topicViews;

    @NonNull
    public final ImageView textIcon;

    public TopicRecommendBinding(@NonNull RelativeLayout root,
            @NonNull ImageView topicIcon, @NonNull TextView topicTitle,
            @NonNull TextView topicViews, @NonNull ImageView textIcon) {
        this.root = root;
        this.topicIcon = topicIcon;
        this.topicTitle = topicTitle;
        this.topicViews = topicViews;
        this.textIcon = textIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TopicRecommendBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw below.
        missingId: {
            id = R.id.ic_topic;
            ImageView topicIcon = ViewBindings.findChildViewById(rootView, id);
            if (topicIcon == null) {
                break missingId;
            }

            id = R.id.recommend_topic_title;
            TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
            if (topicTitle == null) {
                break missingId;
            }

            id = R.id.recommend_topic_views;
            TextView topicViews = ViewBindings.findChildViewById(rootView, id);
            if (topicViews == null) {
                break missingId;
            }

            id = R.id.text_icon_img;
            ImageView textIcon = ViewBindings.findChildViewById(rootView, id);
            if (textIcon == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a root of another type throws
            // ClassCastException.
            return new TopicRecommendBinding((RelativeLayout) rootView, topicIcon, topicTitle,
                    topicViews, textIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TopicRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopicRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so a given parent only supplies layout parameters; attaching
        // happens separately below.
        View root = inflater.inflate(R.layout.topic_reconmend, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
