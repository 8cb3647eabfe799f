/*
 * Puts a Glide-loaded drawable into an ImageView and styles the view by load state. Placeholder
 * and error drawables get an inset padding and a background color, and a ready image gets neither.
 * Glide drives it through onLoadStarted, onLoadFailed, onResourceReady and onLoadCleared, and each
 * passes down a chain of overridable methods to showPlaceholder, showError or the superclass.
 * Padding and colors are fixed at construction.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 把 Glide 加载的图片放进 ImageView：加载中和失败时按给定的内边距与背景色显示占位图，
 * 加载成功后去掉内边距和背景。
 */
public class DrawableImageTarget extends ImageViewTarget<Drawable> implements BaseImageTarget<ImageView, Drawable> {

    private final int loadingBackgroundColor;
    private final int placeholderPadding;
    private final int errorBackgroundColor;

    public DrawableImageTarget(ImageView view) {
        // With no style given, both states use a transparent background and zero padding, so the
        // view looks the same in every state.
        this(view, Color.TRANSPARENT, 0, Color.TRANSPARENT);
    }

    public DrawableImageTarget(ImageView view, int loadingBackgroundColor, int placeholderPadding) {
        // Here the error state reuses the loading color.
        this(view, loadingBackgroundColor, placeholderPadding, loadingBackgroundColor);
    }

    public DrawableImageTarget(ImageView view, int loadingBackgroundColor, int placeholderPadding,
                               int errorBackgroundColor) {
        super(view);
        this.loadingBackgroundColor = loadingBackgroundColor;
        this.placeholderPadding = placeholderPadding;
        this.errorBackgroundColor = errorBackgroundColor;
    }

    public int getLoadingBackgroundColor() {
        return loadingBackgroundColor;
    }

    public int getErrorBackgroundColor() {
        return errorBackgroundColor;
    }

    public int getPlaceholderPadding() {
        return placeholderPadding;
    }

    /**
     * The error state shares the placeholder's padding; overriding this method is the way to give
     * the error a padding of its own.
     */
    public int getErrorPadding() {
        return placeholderPadding;
    }

    @Override
    public void setResource(Drawable resource) {
        // The superclass's onResourceReady calls this to put the image into the view.
        getView().setImageDrawable(resource);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        onResourceLoading(placeholder);
    }

    public void onResourceLoading(Drawable placeholder) {
        showLoadingDrawable(placeholder);
    }

    public void showLoadingDrawable(Drawable placeholder) {
        showPlaceholder(placeholder);
    }

    public void showPlaceholder(Drawable placeholder) {
        ImageView view = getView();
        int padding = getPlaceholderPadding();
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(getLoadingBackgroundColor());
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        onResourceCleared(placeholder);
    }

    /** 图片被清掉（视图被复用或页面销毁）。 */
    public void onResourceCleared(Drawable placeholder) {
        // Only the drawable changes here; the padding and background stay as the last state left
        // them.
        super.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        showErrorDrawable(errorDrawable);
    }

    public void showErrorDrawable(Drawable errorDrawable) {
        showError(errorDrawable);
    }

    public void showError(Drawable errorDrawable) {
        ImageView view = getView();
        int padding = getErrorPadding();
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(getErrorBackgroundColor());
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        ImageView view = getView();
        // Reset before the image is set, because a reused view may still carry the padding and
        // color of a placeholder or error from an earlier load.
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundColor(Color.TRANSPARENT);
        super.onResourceReady(resource, transition);
    }
}
