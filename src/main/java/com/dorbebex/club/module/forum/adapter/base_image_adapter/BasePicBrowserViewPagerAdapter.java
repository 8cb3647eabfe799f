/*
 * Pages a list of pictures in a ViewPager: each page shows its thumbnail over a blurred copy, then
 * switches to the original image once it has been fetched. Each item gets a PicHolder that
 * outlives its page view. The holder carries a numeric load state, the download progress and the
 * Glide target of the original request, and a PageStateListener is told when these change.
 * Subclasses supply the page view, the image view and the Glide targets. On first display, a page
 * with a distinct original URL has that original preloaded; PicLoadListener then marks it loaded,
 * and RefreshTask redraws it from the original.
 */
package com.dorbebex.club.module.forum.adapter.base_image_adapter;

import com.dorbebex.club.utils.glide_agent.hw_glide.OnProgressListener;
import com.dorbebex.club.utils.glide_agent.hw_glide.ProgressInterceptor;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePagerAdapter;
import unnamed.ImageLoadUtils;
import unnamed.ItemSizeHelper;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.ViewImageTarget;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.TagUiCallback;

public abstract class BasePicBrowserViewPagerAdapter<T extends ImageView, P extends BasePicBrowserViewPagerAdapter.BrowserPic> extends BasePagerAdapter {
    /**
     * Supplies the Context for Glide calls; when null, getContext2 falls back to
     * ResourceUtils.getContext().
     */
    public TagUiCallback contextProvider;
    /**
     * The page the ViewPager last made primary; set in setPrimaryItem and read by loadCurrent, and
     * by releaseCurrent, which dereferences it without a null check.
     */
    public PicHolder currentHolder;
    public int currentPosition = 0;
    public ItemSizeHelper config;
    /**
     * One holder per item in list order, so a holder's index in this list equals its pager
     * position; rebuilt by setItems and emptied by releaseAll.
     */
    public List<PicHolder<T, P>> holders = new ArrayList();
    public PageStateListener listener;

    /**
     * Called after a holder's state or progress changes, from the preload callbacks, the download
     * progress listener and releaseCurrent.
     */
    public interface PageStateListener {
        void onStateChanged(PicHolder picHolder);
    }

    public PicHolder getCurrentHolder() {
        return this.currentHolder;
    }

    public static class BrowserPic implements INoProguard {
        private int commentcount;
        private boolean empty;
        private List<KeyValuePair<String>> exif;
        private long imageFileSize;
        private String originalUrl;
        private int position;
        private String thumbUrl;
        private String watermarkurl;

        private static BrowserPic createBrowserPic(String thumb, String original, String watermark, long size, int position) {
            BrowserPic pic = new BrowserPic();
            pic.thumbUrl = thumb;
            pic.watermarkurl = watermark;
            pic.originalUrl = original;
            pic.imageFileSize = size;
            pic.position = position;
            return pic;
        }

        /**
         * Sets only the thumbnail URL and leaves original and watermark empty with size 0, so
         * hasOriginal() is false and no original is preloaded for it.
         */
        public static BrowserPic createBrowserPic(String url, int position) {
            return createBrowserPic(url, "", "", 0, position);
        }

        /**
         * Placeholder picture with every URL empty and the empty flag set.
         */
        public static BrowserPic createEmptyPic(int position) {
            BrowserPic pic = createBrowserPic("", "", "", 0, position);
            pic.setEmpty(true);
            return pic;
        }

        /**
         * True only when an original URL exists and differs from the thumbnail; e.g. thumb "a"
         * with original "a" gives false, because the thumbnail already is the original.
         */
        public boolean hasOriginal() {
            return !StringUtils.isEmpty(this.originalUrl) && !StringUtils.isEqual(this.thumbUrl, this.originalUrl);
        }

        public int getCommentcount() {
            return this.commentcount;
        }

        public List<KeyValuePair<String>> getExif() {
            return this.exif;
        }

        public long getImageFileSize() {
            return this.imageFileSize;
        }

        public String getOriginalUrl() {
            return this.originalUrl;
        }

        public int getPosition() {
            return this.position;
        }

        public String getThumbUrl() {
            return this.thumbUrl;
        }

        public String getWatermarkurl() {
            return this.watermarkurl;
        }

        public boolean isEmpty() {
            return this.empty;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public void setExif(List<KeyValuePair<String>> exif) {
            this.exif = exif;
        }

        public void setImageFileSize(long imageFileSize) {
            this.imageFileSize = imageFileSize;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setWatermarkurl(String watermarkurl) {
            this.watermarkurl = watermarkurl;
        }
    }

    /**
     * Per-item state that survives page views being destroyed and recreated; itemView and
     * imageView are set only while the page is instantiated.
     */
    public static class PicHolder<T extends ImageView, P extends BrowserPic> {
        /**
         * Elsewhere in this code these states are written as bare numbers, e.g. setState2(4) means
         * STATE_LOADING and setState2(3) means STATE_LOADED.
         */
        public static final int STATE_CANCELLING = 5;
        public static final int STATE_FINISHED = 7;
        public static final int STATE_FINISHING = 6;
        public static final int STATE_INITING = 1;
        public static final int STATE_LOADED = 3;
        public static final int STATE_LOADING = 4;
        public static final int STATE_NULL = 0;
        public static final int STATE_UNLOAD = 2;
        public int finishType = 0;
        public View itemView;
        public T imageView;
        public P picData;
        /**
         * Download percentage written by the progress callbacks; releaseCurrent treats 0 as
         * nothing received yet.
         */
        public int progress = 0;
        public int state = 0;
        public Target target;

        public int getState() {
            return this.state;
        }

        public View getView() {
            return this.itemView;
        }

        public int getFinishType() {
            return this.finishType;
        }

        public T getImageView() {
            return this.imageView;
        }

        public int getProgress() {
            return this.progress;
        }

        public P getPicData() {
            return this.picData;
        }

        public boolean hasOriginalUrl() {
            return !StringUtils.isEmpty(getPicData().getOriginalUrl()) && !StringUtils.isEqual(getPicData().getThumbUrl(), getPicData().getOriginalUrl());
        }

        /**
         * Same test as isLoading: both mean state 4.
         */
        public boolean isDownloading() {
            return this.state == 4;
        }

        public boolean isLoading() {
            return this.state == 4;
        }

        public boolean isIniting() {
            return this.state == 1;
        }

        public boolean isNull() {
            return this.state == 0;
        }

        /**
         * Counts as unloaded only when there is a distinct original to load, so a thumbnail-only
         * picture is never reported as unloaded.
         */
        public boolean isUnloaded() {
            int state = this.state;
            return hasOriginalUrl() && state == 2;
        }

        public void setFinishType(int finishType) {
            this.finishType = finishType;
        }

        public void setPicData(P picData) {
            this.picData = picData;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * Writes the state directly, without setState2's loaded-state guard or its logging.
         */
        public void setState(int state) {
            this.state = state;
        }

        /**
         * These static accessors take a raw PicHolder, so callers without the generic types can
         * read and write its fields.
         */
        public static BrowserPic getPicData(PicHolder holder) {
            return holder.picData;
        }

        public static BrowserPic setPicData(PicHolder holder, BrowserPic value) {
            holder.picData = value;
            return value;
        }

        public static ImageView getImageView(PicHolder holder) {
            return holder.imageView;
        }

        public static ImageView setImageView(PicHolder holder, ImageView value) {
            holder.imageView = value;
            return value;
        }

        public static View getItemView(PicHolder holder) {
            return holder.itemView;
        }

        public static View setItemView(PicHolder holder, View value) {
            holder.itemView = value;
            return value;
        }

        public static int setProgress(PicHolder holder, int value) {
            holder.progress = value;
            return value;
        }

        public static Target getTarget(PicHolder holder) {
            return holder.target;
        }

        public static Target setTarget(PicHolder holder, Target value) {
            holder.target = value;
            return value;
        }

        /**
         * After a successful preload, for example, releaseCurrent's setState2(5) and setState2(2)
         * both leave the state at 3.
         */
        public void setState2(int state) {
            // once loaded, the state is no longer changed
            if (getState() == 3) {
                return;
            }
            setState(state);
            String str = "";
            switch (state) {
                case 0:
                    str = "State_Null";
                    break;
                case 1:
                    str = "State_Initing";
                    break;
                case 2:
                    str = "State_Unload";
                    break;
                case 3:
                    str = "State_Loaded";
                    break;
                case 4:
                    str = "State_Loading";
                    break;
                case 5:
                    str = "State_Cancling";
                    break;
                case 6:
                    str = "State_Finishing";
                    break;
                case 7:
                    str = "State_Finished";
                    break;
            }
            Logger2.INSTANCE.i(str, false);
        }

        /** The picture's own place among the post's pictures (copies added for looping share it). */
        public int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * Subclass hooks: createTargetFor receives the original in loadOriginalImage,
     * createOriginalTarget receives the thumbnail in loadThumb, and createThumbTarget receives the
     * blurred background in loadBlurBackground.
     */
    public abstract T createImage(PicHolder<T, P> picHolder, View view);

    public abstract View createItemView(PicHolder<T, P> picHolder, ViewGroup viewGroup);

    public abstract ViewImageTarget<T> createOriginalTarget(T t);

    public abstract ViewImageTarget<T> createTargetFor(PicHolder<T, P> picHolder);

    public abstract ViewImageTarget<T> createThumbTarget(T t);

    /**
     * Builds the holders right away, so getCount() equals the item count before any page is shown.
     */
    public BasePicBrowserViewPagerAdapter(List<P> l) {
        setItems(l);
    }

    public int getCount() {
        return this.holders.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the holder list.
     */
    public PicHolder getHolder(int position) {
        return this.holders.get(position);
    }

    public PageStateListener getListener() {
        return this.listener;
    }

    public static PageStateListener getListenerOf(BasePicBrowserViewPagerAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Does nothing unless the original URL is non-empty. Otherwise it moves the holder to state 1,
     * tells the listener and fetches the original; PicLoadListener later sets state 3 or 2. The
     * image view captured here is the one PicLoadListener posts its redraw through.
     */
    public final void loadOriginalIfAvailable(PicHolder<T, P> holder) {
        ImageView image = PicHolder.getImageView(holder);
        BrowserPic vo = PicHolder.getPicData(holder);
        if (!StringUtils.isEmpty(vo.getOriginalUrl())) {
            if (holder != null) {
                holder.setState2(1);
                if (this.listener != null) {
                    this.listener.onStateChanged(holder);
                }
            }
            ImageLoadUtils.preloadMeta(getContext2(), vo.getOriginalUrl(), new PicLoadListener(this, holder, image));
        }
    }

    /**
     * The page view is rebuilt on every call but the holder and its state are reused. The preload
     * runs only while the state is still 0, so scrolling back to a page does not fetch it again.
     * The holder itself serves as the pager's page key.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        PicHolder<T, P> holder = this.holders.get(position);
        View itemView = createItemView(holder, container);
        container.addView(itemView);
        PicHolder.setItemView(holder, itemView);
        PicHolder.setImageView(holder, createImage(holder, itemView));
        if (holder.hasOriginalUrl() && holder.isNull()) {
            loadOriginalIfAvailable(holder);
        }
        // Draws the original if the holder is already loaded, otherwise the thumbnail, plus the
        // blurred background.
        refreshHolder(holder, false);
        return holder;
    }

    /**
     * Matches a page view to its key by identity with the holder's current item view.
     */
    public boolean isViewFromObject(View view, Object object) {
        return (object instanceof PicHolder) && view == PicHolder.getItemView((PicHolder) object);
    }

    /**
     * Detaches the view but keeps the holder and its state in the list, so load progress carries
     * over when the page is recreated.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PicHolder) {
            PicHolder<T, P> holder = (PicHolder) object;
            container.removeView(PicHolder.getItemView(holder));
            PicHolder.setItemView(holder, null);
            PicHolder.setImageView(holder, null);
        }
    }

    public void setConfig(ItemSizeHelper iPreload) {
        this.config = iPreload;
    }

    /**
     * Without a config, falls back to the screen width here and to the screen height in
     * getPreloadLimit.
     */
    public int getPreloadCount() {
        if (this.config == null) {
            return ScreenUtils.getScreenWidth();
        }
        return this.config.getPreloadCount();
    }

    public int getPreloadLimit() {
        if (this.config == null) {
            return ScreenUtils.getScreenHeight();
        }
        return this.config.getPreloadLimit();
    }

    public Context getContext2() {
        if (this.contextProvider == null) {
            return ResourceUtils.getContext();
        }
        return this.contextProvider.getContext();
    }

    public int getImageMaxWidth() {
        if (this.config == null) {
            return ScreenUtils.getScreenWidth();
        }
        return this.config.getImageMaxWidth();
    }

    public int getImageMaxHeight() {
        if (this.config == null) {
            return ScreenUtils.getScreenHeight();
        }
        return this.config.getImageMaxHeight();
    }

    /**
     * The blur request is stored on the image view under the zimg_tag_blur_bg tag key. The next
     * call can then clear it if it is still running before starting another. A running GIF in the
     * view is stopped first.
     */
    public void loadBlurBackground(PicHolder<T, P> holder) {
        ImageView iv = PicHolder.getImageView(holder);
        if (iv != null) {
            Target target = (Target) iv.getTag(R.dimen.zimg_tag_blur_bg);
            if (target != null && target.getRequest() != null && target.getRequest().isRunning()) {
                target.getRequest().clear();
            }
            if (iv.getDrawable() != null && iv.getDrawable() instanceof GifDrawable && ((GifDrawable) iv.getDrawable()).isRunning()) {
                ((GifDrawable) iv.getDrawable()).stop();
            }
            String thumbUrl = PicHolder.getPicData(holder).getThumbUrl();
            ViewImageTarget<T> target2 = createThumbTarget((T) iv);
            target2.onResourceLoading(ResourceUtils.getDrawable(R.drawable.fans_img_loading_animation_list));
            Target blurredTarget = ImageLoadUtils.loadBlurredImage(getContext2(), thumbUrl, target2, null);
            iv.setTag(R.dimen.zimg_tag_blur_bg, blurredTarget);
        }
    }

    /**
     * Remembers the shown page for loadCurrent and releaseCurrent, and restarts its GIF if
     * stopped, since the load methods stop running GIFs.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        this.currentPosition = position;
        this.currentHolder = (PicHolder) object;
        if (this.currentHolder != null && PicHolder.getImageView(this.currentHolder) != null) {
            Drawable drawable = PicHolder.getImageView(this.currentHolder).getDrawable();
            if (drawable != null && (drawable instanceof GifDrawable) && !((GifDrawable) drawable).isRunning()) {
                ((GifDrawable) drawable).start();
            }
        }
    }

    /**
     * Passing force draws the original even when the holder is not loaded. loadCurrent passes
     * true, while instantiateItem and RefreshTask pass false and so get the original only in state
     * 3.
     */
    public void refreshHolder(PicHolder<T, P> holder, boolean force) {
        boolean isLoaded;
        if (holder.getState() == 3 || force) {
            isLoaded = true;
        } else {
            isLoaded = false;
        }
        if (isLoaded) {
            loadOriginalImage(holder);
        } else {
            loadThumb(holder);
        }
        loadBlurBackground(holder);
    }

    /**
     * Clears any running request kept under zimg_tag, then loads the URL through loadAdaptive; the
     * tag is left null because no target from this load is kept.
     */
    public void loadFile(PicHolder<T, P> holder, String url) {
        ImageView imageView = PicHolder.getImageView(holder);
        if (imageView != null) {
            Target tag = (Target) imageView.getTag(R.dimen.zimg_tag);
            if (tag != null && tag.getRequest() != null && tag.getRequest().isRunning()) {
                tag.getRequest().clear();
            }
            if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable && ((GifDrawable) imageView.getDrawable()).isRunning()) {
                ((GifDrawable) imageView.getDrawable()).stop();
            }
            ImageLoadUtils.loadAdaptive(getContext2(), url, imageView);
            imageView.setTag(R.dimen.zimg_tag, null);
        }
    }

    /**
     * Sets state 4 and tells the listener, but setState2 leaves a holder already in state 3
     * unchanged.
     */
    public final void loadOriginalImage(PicHolder<T, P> holder) {
        final ImageView imageView = PicHolder.getImageView(holder);
        if (imageView != null) {
            String url = PicHolder.getPicData(holder).getOriginalUrl();
            if (holder != null) {
                holder.setState2(4);
                if (this.listener != null) {
                    this.listener.onStateChanged(holder);
                }
            }
            final PicHolder<T, P> holder1 = holder;
            // Download progress for this URL arrives through ProgressInterceptor; the callbacks
            // copy it into the holder and tell the listener.
            ProgressInterceptor.addListener(url, new OnProgressListener() {
                @Override
                public void onFailed(String url, long bytesRead, long contentLength, int progress, boolean isLoaded, GlideException exception) {
                    if (holder1 != null) {
                        PicHolder.setProgress(holder1, progress);
                        // A failed download returns the holder to state 2 and keeps the last
                        // progress value.
                        holder.setState2(2);
                        if (BasePicBrowserViewPagerAdapter.this.listener != null) {
                            BasePicBrowserViewPagerAdapter.this.listener.onStateChanged(holder1);
                        }
                    }
                }

                @Override
                public void onProgress(String url, long bytesRead, long contentLength, int progress, boolean isLoaded, GlideException exception) {
                    if (holder1 != null) {
                        PicHolder.setProgress(holder1, progress);
                        // On completion the state goes to 6 through setState, bypassing
                        // setState2's guard, before the listener is told.
                        if (isLoaded) {
                            holder1.setState(6);
                        }
                        if (BasePicBrowserViewPagerAdapter.this.listener != null) {
                            BasePicBrowserViewPagerAdapter.this.listener.onStateChanged(holder1);
                        }
                    }
                }

                @Override
                public boolean isCancled() {
                    // Reports cancellation as soon as the holder leaves state 4, e.g. when
                    // releaseCurrent sets state 5.
                    return !holder1.isLoading();
                }
            });
            ViewImageTarget<T> target2 = createTargetFor(holder);
            target2.onResourceLoading(ResourceUtils.getDrawable(R.drawable.fans_img_loading_animation_list));
            Target originTarget = ImageLoadUtils.loadPlainTarget(getContext2(), url, target2);
            // Kept on the view so loadThumb and loadFile can clear it, and on the holder so
            // releaseCurrent and releaseAll can clear it.
            imageView.setTag(R.dimen.zimg_tag, originTarget);
            PicHolder.setTarget(holder, originTarget);
        }
    }

    /**
     * Clears any running request under the same tag before drawing the thumbnail, so a pending
     * original load from loadOriginalImage is stopped; this target is not stored on the holder.
     */
    public void loadThumb(PicHolder<T, P> holder) {
        ImageView imageView = PicHolder.getImageView(holder);
        if (imageView != null) {
            Target tag = (Target) imageView.getTag(R.dimen.zimg_tag);
            if (tag != null && tag.getRequest() != null && tag.getRequest().isRunning()) {
                tag.getRequest().clear();
            }
            if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable && ((GifDrawable) imageView.getDrawable()).isRunning()) {
                ((GifDrawable) imageView.getDrawable()).stop();
            }
            String thumbUrl = PicHolder.getPicData(holder).getThumbUrl();
            ViewImageTarget<T> target2 = createOriginalTarget((T) imageView);
            target2.onResourceLoading(ResourceUtils.getDrawable(R.drawable.fans_img_loading_animation_list));
            Target originTarget = ImageLoadUtils.loadPlainTarget(getContext2(), thumbUrl, target2);
            imageView.setTag(R.dimen.zimg_tag, originTarget);
        }
    }

    /**
     * Sets state 5. If no progress has arrived, the request is cleared and the holder returns to
     * state 2, e.g. progress 0. Otherwise it stays in state 5, e.g. progress 40, and the progress
     * listener's isCancled then reports true.
     */
    public void releaseCurrent() {
        PicHolder<T, P> current = this.currentHolder;
        Target target2 = PicHolder.getTarget(current);
        current.setState2(5);
        if (current.getProgress() == 0) {
            Glide.with(HwFansApplication.getInstance()).clear(target2);
            current.setState2(2);
            if (this.listener != null) {
                this.listener.onStateChanged(current);
            }
        }
    }

    /**
     * Forces the original for the shown page; skipped while it has no image view or no picture
     * data.
     */
    public void loadCurrent() {
        if (this.currentHolder != null && PicHolder.getImageView(this.currentHolder) != null && PicHolder.getPicData(this.currentHolder) != null) {
            refreshHolder(this.currentHolder, true);
        }
    }

    /**
     * Clears every holder's Glide request and empties the list, so getCount() becomes 0;
     * currentHolder is nulled only when it had a target.
     */
    public void releaseAll() {
        if (!(this.currentHolder == null || PicHolder.getTarget(this.currentHolder) == null)) {
            Glide.with(HwFansApplication.getInstance()).clear(PicHolder.getTarget(this.currentHolder));
            this.currentHolder = null;
        }
        if (!ListUtils.isEmpty(this.holders)) {
            for (PicHolder<T, P> holder : this.holders) {
                if (PicHolder.getTarget(holder) != null) {
                    Glide.with(HwFansApplication.getInstance()).clear(PicHolder.getTarget(holder));
                }
            }
            this.holders.clear();
        }
    }

    /**
     * Replaces all holders with fresh ones in state 0 with progress 0, so any earlier load state
     * is lost.
     */
    public void setItems(List<P> item) {
        this.holders.clear();
        int tempSize = ListUtils.getSize(item);
        for (int i = 0; i < tempSize; i++) {
            PicHolder<T, P> holder = new PicHolder<>();
            PicHolder.setPicData(holder, (BrowserPic) item.get(i));
            this.holders.add(holder);
        }
    }

    public List<PicHolder<T, P>> getHolders() {
        return this.holders;
    }

    public void setListener(PageStateListener listener) {
        this.listener = listener;
    }

    public void setContextProvider(TagUiCallback contextProvider) {
        this.contextProvider = contextProvider;
    }
}
