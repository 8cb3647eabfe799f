/*
 * Binds the item_publish_unit_cover layout to seventeen typed child views under a RelativeLayout
 * root: cover and picture containers, a GifEditText content editor, two loading overlays, cover,
 * delete, picture and video-preview images, cover and modify-cover rows, and the cover message and
 * tag texts. inflate creates the view and hands it to bind. bind looks up each child in a fixed
 * order and either returns a fully populated binding or throws, naming the first id it could not
 * find. No partial binding is ever built.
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

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.parser.GifEditText;

public final class PublishUnitCoverBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout coverContainer;

    @NonNull
    public final RelativeLayout coverSquareContainer;

    /**
     * Bound to ev_content.
     */
    @NonNull
    public final GifEditText evContent;

    /**
     * Bound to fl_cover_loading.
     */
    @NonNull
    public final FrameLayout coverLoadingLayout;

    /**
     * Bound to fl_loading, separate from the cover's own loading layer.
     */
    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final ImageView coverImage;

    /**
     * Bound to iv_cover_del.
     */
    @NonNull
    public final ImageView coverDeleteButton;

    /**
     * Bound to iv_del.
     */
    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ImageView picImage;

    @NonNull
    public final ImageView videoPreviewImage;

    /**
     * Bound to layout_ev_container.
     */
    @NonNull
    public final LinearLayout evContainer;

    /**
     * Bound to ll_cover.
     */
    @NonNull
    public final LinearLayout coverLayout;

    /**
     * Bound to ll_modify_cover.
     */
    @NonNull
    public final LinearLayout modifyCoverLayout;

    @NonNull
    public final RelativeLayout picsContainer;

    @NonNull
    public final RelativeLayout squareContainer;

    /**
     * Bound to tv_cover_msg.
     */
    @NonNull
    public final TextView coverMessage;

    /**
     * Bound to tv_cover_tag.
     */
    @NonNull
    public final TextView coverTag;

    /**
     * Stores the views as given, with no null checks. Only bind guarantees that every one was
     * actually found.
     */
    public PublishUnitCoverBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout coverContainer,
            @NonNull RelativeLayout coverSquareContainer, @NonNull GifEditText evContent,
            @NonNull FrameLayout coverLoadingLayout, @NonNull FrameLayout loadingLayout,
            @NonNull ImageView coverImage, @NonNull ImageView coverDeleteButton,
            @NonNull ImageView deleteButton, @NonNull ImageView picImage,
            @NonNull ImageView videoPreviewImage, @NonNull LinearLayout evContainer,
            @NonNull LinearLayout coverLayout, @NonNull LinearLayout modifyCoverLayout,
            @NonNull RelativeLayout picsContainer, @NonNull RelativeLayout squareContainer,
            @NonNull TextView coverMessage, @NonNull TextView coverTag) {
        this.rootView = rootView;
        this.coverContainer = coverContainer;
        this.coverSquareContainer = coverSquareContainer;
        this.evContent = evContent;
        this.coverLoadingLayout = coverLoadingLayout;
        this.loadingLayout = loadingLayout;
        this.coverImage = coverImage;
        this.coverDeleteButton = coverDeleteButton;
        this.deleteButton = deleteButton;
        this.picImage = picImage;
        this.videoPreviewImage = videoPreviewImage;
        this.evContainer = evContainer;
        this.coverLayout = coverLayout;
        this.modifyCoverLayout = modifyCoverLayout;
        this.picsContainer = picsContainer;
        this.squareContainer = squareContainer;
        this.coverMessage = coverMessage;
        this.coverTag = coverTag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublishUnitCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublishUnitCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added by hand, so bind receives the layout's own
        // RelativeLayout root. attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.item_publish_unit_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublishUnitCoverBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block past the return. id keeps the id
        // that failed, and the code after the block turns it into the error message.
        missingId: {
            // The lookup order matters only for error reporting. If cover_container and iv_del are
            // both missing, the message names cover_container.
            id = R.id.cover_container;
            RelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
            if (coverContainer == null) {
                break missingId;
            }

            id = R.id.cover_square_container;
            RelativeLayout coverSquareContainer = ViewBindings.findChildViewById(rootView, id);
            if (coverSquareContainer == null) {
                break missingId;
            }

            id = R.id.ev_content;
            // A view with this id that is not a GifEditText fails with ClassCastException at this
            // assignment, not with the missing-id message. The same holds for every other typed
            // lookup here.
            GifEditText evContent = ViewBindings.findChildViewById(rootView, id);
            if (evContent == null) {
                break missingId;
            }

            id = R.id.fl_cover_loading;
            FrameLayout coverLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLoadingLayout == null) {
                break missingId;
            }

            id = R.id.fl_loading;
            FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            // If iv_cover is absent, five lookups have already succeeded and id holds
            // R.id.iv_cover. The remaining eleven ids are never checked.
            id = R.id.iv_cover;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.iv_cover_del;
            ImageView coverDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (coverDeleteButton == null) {
                break missingId;
            }

            id = R.id.iv_del;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            ImageView picImage = ViewBindings.findChildViewById(rootView, id);
            if (picImage == null) {
                break missingId;
            }

            id = R.id.iv_video_preview;
            ImageView videoPreviewImage = ViewBindings.findChildViewById(rootView, id);
            if (videoPreviewImage == null) {
                break missingId;
            }

            id = R.id.layout_ev_container;
            LinearLayout evContainer = ViewBindings.findChildViewById(rootView, id);
            if (evContainer == null) {
                break missingId;
            }

            id = R.id.ll_cover;
            LinearLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.ll_modify_cover;
            LinearLayout modifyCoverLayout = ViewBindings.findChildViewById(rootView, id);
            if (modifyCoverLayout == null) {
                break missingId;
            }

            id = R.id.pics_container;
            RelativeLayout picsContainer = ViewBindings.findChildViewById(rootView, id);
            if (picsContainer == null) {
                break missingId;
            }

            id = R.id.square_container;
            RelativeLayout squareContainer = ViewBindings.findChildViewById(rootView, id);
            if (squareContainer == null) {
                break missingId;
            }

            id = R.id.tv_cover_msg;
            TextView coverMessage = ViewBindings.findChildViewById(rootView, id);
            if (coverMessage == null) {
                break missingId;
            }

            id = R.id.tv_cover_tag;
            TextView coverTag = ViewBindings.findChildViewById(rootView, id);
            if (coverTag == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a RelativeLayout throws
            // ClassCastException, but only after all seventeen children were found.
            return new PublishUnitCoverBinding((RelativeLayout) rootView, coverContainer,
                    coverSquareContainer, evContent, coverLoadingLayout, loadingLayout, coverImage,
                    coverDeleteButton, deleteButton, picImage, videoPreviewImage, evContainer,
                    coverLayout, modifyCoverLayout, picsContainer, squareContainer, coverMessage,
                    coverTag);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
