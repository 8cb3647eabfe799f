/*
 * Sets the size and look of a blog floor image while Glide loads it. The mode object caches an
 * ImageSize holding the picture's pixel size and the view size computed for it; a cache counts
 * only when all four values are positive. Without one, the listener asks the callback for a size
 * seen earlier for the same attachment URL, and on success measures the loaded drawable. While no
 * valid size is known the view shows a padded gray placeholder at wrap-content size; otherwise it
 * takes the computed size with center-crop.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.fragment.details.listeners.OnBlogDetailBaseWholeListener;
import com.dorbebex.club.module.forum.listeners.OnImageSizeListener;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.glide_agent.GlideConstance;
import com.dorbebex.club.utils.glide_agent.listener.SimpleRequestListener;

public class SubImageListener extends SimpleRequestListener<Drawable> {
    /**
     * Optional; every use checks it for null.
     */
    public OnBlogDetailBaseWholeListener mCallBack;
    private final BlogFloorInfo floorInfo;
    private final String attachmentUrl;
    private final BaseBlogDetailsAdapter.DetailsMulticulMode mode;
    ImageView imageView;

    public SubImageListener(ImageView imageView,String attachmentUrl,BlogFloorInfo floorInfo,BaseBlogDetailsAdapter.DetailsMulticulMode mode) {
        this.imageView=imageView;
        this.attachmentUrl = attachmentUrl;
        this.floorInfo = floorInfo;
        this.mode=mode;
    }

    public void setCallBack(OnBlogDetailBaseWholeListener callBack){
        this.mCallBack=callBack;
    }

    protected void onResourceLoading(@Nullable Drawable placeholder) {
        OnImageSizeListener.ImageSize size = mode.imageSize;
        if (size == null || size.imgWidth <= 0 || size.imgHeight <= 0||size.getViewWidth()<=0||size.getViewHeight()<=0) {
            if(mCallBack!=null){
                // A size recorded earlier for this attachment is turned into a view size by reset,
                // which stores it in mode.imageSize.
                OnImageSizeListener.ImageSize sizeTemp = mCallBack.getImageLoaded(attachmentUrl);
                if (sizeTemp != null&&sizeTemp.imgWidth>0&&sizeTemp.imgHeight>0) {
                    reset(mode, floorInfo, sizeTemp.imgWidth,sizeTemp.imgHeight);
                }
            }
        }
        if (size == null || size.imgWidth <= 0 || size.imgHeight <= 0||size.getViewWidth()<=0||size.getViewHeight()<=0) {
            setDefaultState(placeholder);
        } else {
            setLoadedLayout(size);
        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning true marks the failure as handled, so Glide does not apply the target's own
        // error drawable.
        setDefaultState(GlideConstance.DRAWABLE_DEFAULT_LOAD_FAILED);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The drawable is set on the view here, not by the target, so a GIF that is not running is
        // started here.
        if(resource!=null&&resource instanceof GifDrawable){
            GifDrawable drawable=(GifDrawable)resource;
            if(!drawable.isRunning()){
                drawable.start();
            }
        }
        OnImageSizeListener.ImageSize size = mode.imageSize;
        if (size == null || size.imgWidth <= 0 || size.imgHeight <= 0||size.getViewWidth()<=0||size.getViewHeight()<=0) {
            int width=resource.getIntrinsicWidth();
            int height=resource.getIntrinsicHeight();
            // The drawable's intrinsic size becomes the image size; reset stores the result in
            // mode.imageSize, which setLoadedLayout reads below.
            size = reset(mode, floorInfo, width,height);
            if(mCallBack!=null){
                mCallBack.onImageLoaded(size);
            }
        }
        setLoadedLayout(mode.imageSize);
        imageView.setImageDrawable(resource);
        // Returning true stops Glide from also handing the resource to the target.
        return true;
    }

    protected void setDefaultState(Drawable placeholder) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setPadding(GlideConstance.PADDING_NORMAL, GlideConstance.PADDING_NORMAL, GlideConstance.PADDING_NORMAL, GlideConstance.PADDING_NORMAL);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(placeholder);
        imageView.setBackgroundColor(GlideConstance.COLOR_BACKGROUND_GRAY);
        AssistUtils.setAssist(imageView,R.string.ass_image_click_to_load);
    }

    private void setLoadedLayout(OnImageSizeListener.ImageSize size) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = size.getViewWidth();
        params.height = size.getViewHeight();
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(GlideConstance.COLOR_BACKGROUND_TRANSPARENT);
        ForumBaseElement element =null;
        // The accessibility hint depends on whether the first element of the mode's group is a
        // link; a null or empty group counts as no link.
        if(mode!=null&&!CollectionUtils.isEmpty(mode.group)){
            element =  mode.group.get(0);
        }
        if(element!=null&& element.isLink()){
            AssistUtils.setAssist(imageView, R.string.ass_image_to_open_link);
        }else{
            AssistUtils.setAssist(imageView, R.string.ass_image_to_details_more);
        }
    }

    /**
     * Computes and caches a size only when the mode has none that is valid; maxHeight starts at
     * the canvas's maximum bitmap height divided by 32 then times 8, about a quarter of it.
     */
    private OnImageSizeListener.ImageSize reset(BaseBlogDetailsAdapter.DetailsMulticulMode multicul, BlogFloorInfo floor, int oldWidth,int oldHeight) {
        int maxWidth = BlogFloorSubImageHolder.getBlogPicMaxWidth(floor.isHostPost());
      int maxHeight = new Canvas().getMaximumBitmapHeight() / 32 * 8;
        OnImageSizeListener.ImageSize size = multicul.imageSize;
        if (size == null || size.imgWidth <= 0 || size.imgHeight <= 0||size.getViewWidth()<=0||size.getViewHeight()<=0) {
            int width = oldWidth;
            int height = oldHeight;
            // An image narrower than 20% of maxWidth keeps its own size; only a height above
            // maxHeight shrinks the view width. Example: 100x5000 with maxHeight 4000 gives view
            // 80x4000 while the image size stays 100x5000.
            if(oldWidth<0.2f*maxWidth){
                width=oldWidth;
                height=oldHeight;
                int viewHeight=Math.round(1 * height);
                if(viewHeight>maxHeight){
                    maxWidth=Math.round(1f*width*(maxHeight/(float)height));
                }else{
                    maxWidth=width;
                    maxHeight=viewHeight;
                }
            }else{
                // Wider images scale to maxWidth, or to maxHeight if that is too tall. With
                // maxWidth 1000 and maxHeight 4000: 500x300 gives product 2 and view 1000x600;
                // 2000x10000 gives 5000 > 4000, so product 0.4 and view 800x4000.
                float product=1f*maxWidth/oldWidth;
                int viewHeight=Math.round(product*height);
                if(viewHeight>maxHeight){
                    product=maxHeight / (float)height;
                    maxWidth=Math.round(product*width);
                }else{
                    maxHeight=viewHeight;
                }
                // When shrinking, the stored image size becomes the view size, so 2000x10000
                // records 800x4000, while 500x300 keeps its source size.
                if(product<1){
                    width=maxWidth;
                    height=maxHeight;
                }
            }
            size = new OnImageSizeListener.ImageSize(attachmentUrl, width,height);
            size.setViewSize(maxWidth,maxHeight);
            multicul.imageSize=size;
        }
        return size;
    }

}
