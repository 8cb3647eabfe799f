/*
 * Supplies the pages of a swipeable large-picture viewer, one ZoomImageView per picture. The base
 * adapter builds each page through the create methods. It gets a view, a target that shows a faded
 * loading background, an image target, and a PicLoadListener bound to that page's holder. The
 * listener writes a failure into the holder and reports both failure and success to the adapter's
 * picture-loaded listener, so the viewer can update that page.
 */
package com.dorbebex.club.module.forum.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.bean.forum.BrowserPic;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.widget.ZoomImageView;

import java.util.List;

import unnamed.Nullable;
import unnamed.PicLoadTarget;
import unnamed.PicViewTarget;

/**
 * 帖子/评论大图浏览的ViewPager的适配器。
 */
public class BlogPicBrowserViewPagerAdapter extends BasePicBrowserViewPagerAdapter<ZoomImageView> {

    /**
     * Given to every page view created in createItemView.
     */
    private ZoomImageView.OnSingleClickCallback singleClickCallback;

    public BlogPicBrowserViewPagerAdapter(Activity activity, List<BrowserPic> picUrlList, ZoomImageView.OnSingleClickCallback singleClickCallback) {
        super(activity, picUrlList);
        this.singleClickCallback = singleClickCallback;
    }

    /**
     * No per-page cleanup is done when a page is released.
     */
    @Override
    public void releaseItem(PicHolder<ZoomImageView> holder) {
    }

    @Override
    public PicViewTarget<ZoomImageView> createLoadingHolder(ZoomImageView imageView) {
        return new PicViewTarget<ZoomImageView>(imageView) {
            @Override
            public void setLoadingState(Drawable drawable) {
                ZoomImageView imgView = this.getTargetView();
                // Alpha 150 out of 255 shows the loading drawable at about 59% opacity as the
                // view's background.
                drawable.setAlpha(150);
                imgView.setBackground(drawable);
            }

            @Override
            public void setDefaultState(Drawable placeholder) {
                // A transparent colour clears the loading background.
                this.getTargetView().setBackgroundColor(Color.TRANSPARENT);
            }
        };
    }

    @Override
    public PicViewTarget<ZoomImageView> createImageHolder(ZoomImageView imageView) {
        return new PicLoadTarget(imageView);
    }

    @Override
    public PicViewTarget<ZoomImageView> createLoadListener(PicHolder<ZoomImageView> holder) {
        // Each page gets its own listener, bound to that page's holder, so results are reported
        // for the right page.
        return new PicLoadListener(holder);
    }

    @Override
    public ZoomImageView createItemView(ViewGroup container) {
        ZoomImageView imageView = new ZoomImageView(container.getContext());
        // Every page shares the single-click callback given to the constructor.
        imageView.setOnSingleClickCallback(singleClickCallback);
        imageView.setJumpClick(true);
        return imageView;
    }

    public class PicLoadListener extends PicLoadTarget {

        private PicHolder<ZoomImageView> holder;

        public PicLoadListener(PicHolder<ZoomImageView> target) {
            super(target.getImageView());
            this.holder = target;
            // Turns off PicLoadTarget's animation for these loads.
            setAnimateEnabled(false);
        }

        /**
         * Overridden empty, so this listener does nothing with the placeholder.
         */
        @Override
        public void onResourceLoading(@Nullable Drawable placeholder) {
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // On failure the holder's progress drops to 0 and its load state becomes 2, and the
            // picture-loaded listener is told, just as on success.
            if (holder != null) {
                this.holder.setProgress(0);
                holder.setLoadState(2);
                notifyPicLoaded();
            }
            // Under Glide's RequestListener rules, returning true marks the failure as handled, so
            // Glide does not pass it on to the target.
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Before notifying, clears the request kept under the zimg_tag key on the view if it
            // is still running.
            cancelRequest();
            if (holder != null) {
                notifyPicLoaded();
            }
            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
        }

        /**
         * 取消已经发起的大图加载请求。
         */
        private void cancelRequest() {
            Target targetCanceling = (Target) ((ZoomImageView) getTargetView()).getTag(com.dorbebex.club.R.dimen.zimg_tag);
            if (targetCanceling != null && targetCanceling.getRequest() != null && targetCanceling.getRequest().isRunning()) {
                targetCanceling.getRequest().clear();
            }
        }

        /**
         * 通知大图加载完毕。
         */
        private void notifyPicLoaded() {
            // Reads the listener from the adapter on every call, so a listener set after the page
            // was created is still notified.
            OnPicLoadedListener listener = BlogPicBrowserViewPagerAdapter.this.getOnPicLoadedListener();
            if (null != listener) {
                listener.onPicLoaded(holder);
            }
        }
    }
}
