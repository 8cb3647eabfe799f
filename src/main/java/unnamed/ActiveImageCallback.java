/*
 * A Glide target for one floor picture. When the page already holds a size for the address, it
 * sizes the view to it before loading, so the row keeps its height. When the picture arrives, it
 * is shown at its intrinsic width capped at the card's width, with the height scaled to match. The
 * shown size is then reported to the ImageLoadRecord, which can give it back on the next load of
 * the same address.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogFloorSubImageHolder;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

/**
 * Loads one picture of a floor: a picture whose size the page already knows keeps its place while
 * it loads, and a loaded picture is shown at its own width (at most the card's width), its height
 * in proportion, and its size handed to the page.
 */
public class ActiveImageCallback extends ImageFadeTarget {
    public final String url;
    public final BlogFloorInfo floorInfo;
    public final BaseBlogDetailsAdapter.BlogDetailsData data;
    public final CardItemProvider.CardStyle cardStyle;
    /**
     * This field may stay null; size lookups and reports are skipped when it is, and it is set
     * after construction through setPresenter.
     */
    public ImageLoadRecord presenter;

    public ActiveImageCallback(ImageView view, String url, BlogFloorInfo floorInfo,
                               BaseBlogDetailsAdapter.BlogDetailsData data, CardItemProvider.CardStyle cardStyle) {
        // The placeholder and error states use fixed colours from ColorConstants.
        super(view, ColorConstants.PLACEHOLDER_COLOR, 0, ColorConstants.ERROR_COLOR);
        this.url = url;
        this.floorInfo = floorInfo;
        this.data = data;
        this.cardStyle = cardStyle;
    }

    public void setPresenter(ImageLoadRecord presenter) {
        this.presenter = presenter;
    }

    /** The picture comes at its own size (not the placeholder's), which onResourceReady fits to the card. */
    @Override
    public void getSize(SizeReadyCallback cb) {
        // SIZE_ORIGINAL makes Glide decode the full image, so the intrinsic sizes read in
        // onResourceReady are real pixel sizes.
        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void onResourceLoading(Drawable placeholder) {
        // Gets the size recorded for this address on an earlier load, if any.
        ImageLoadRecord.ImageSizeInfo known = presenter == null ? null : presenter.getImageLoaded(url);
        if (known != null) {
            // The size is applied before the placeholder is shown, so the list does not jump when
            // the image arrives.
            applySize(known.getWidth(), known.getHeight());
        }
        super.onResourceLoading(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        int width = resource.getIntrinsicWidth();
        int height = resource.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1, so sizing and reporting are skipped for
        // them and only super runs.
        if (width > 0 && height > 0) {
            int maxWidth = BlogFloorSubImageHolder.calculateImageWidth(floorInfo != null && floorInfo.isHostPost(), cardStyle);
            // A cap of zero or less means no limit. Example: a 1200-pixel-wide image with a 1000
            // cap is shown 1000 wide.
            int shownWidth = maxWidth > 0 ? Math.min(width, maxWidth) : width;
            // The long product avoids int overflow on large images. Example: an 800-pixel-high
            // image shown at 1000 of 1200 wide is 800*1000/1200 = 666 high, rounded down.
            int shownHeight = (int) ((long) height * shownWidth / width);
            // The record keeps the original width and height, and setSize adds the width and
            // height shown.
            ImageLoadRecord.ImageSizeInfo info = new ImageLoadRecord.ImageSizeInfo(url, width, height);
            info.setSize(shownWidth, shownHeight);
            applySize(shownWidth, shownHeight);
            if (presenter != null) {
                presenter.onImageLoaded(info);
            }
        }
        // super runs in every case, so the drawable is displayed even when it has no size.
        super.onResourceReady(resource, transition);
    }

    public final void applySize(int width, int height) {
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        // Without layout params there is nothing to change, and a size of zero or less is ignored
        // so the view keeps its current size.
        if (params == null || width <= 0 || height <= 0) {
            return;
        }
        params.width = width;
        params.height = height;
        getView().setLayoutParams(params);
    }
}
