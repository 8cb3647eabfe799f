/*
 * Edits one "normal" unit of a post being composed: a text field plus at most one picture, taken
 * from the first entry of the unit's picture list. bind stores the unit and the PublishView
 * listener, registers this holder on the unit, loads the unit's text into the field and then runs
 * update, which moves the cursor to the end and loads the picture through a SubImageListener. The
 * text watcher, key, touch, focus and click listeners are built before any bind and read the
 * shared mUnit, mPic and mListener fields. Text edits go back into the unit's paragraphs, while
 * picture deletion, preview and focus changes go to the listener.
 */
package com.dorbebex.club.module.forum.activity.publish.base.holder;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishUnitHolder;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;
import com.dorbebex.club.module.forum.parser.GifEditText;

import java.util.List;

import unnamed.ClickUtils;
import unnamed.ColorConstants;
import unnamed.DensityUtils;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadRecord;
import unnamed.ImageLoadUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PublishNormalUnit;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 介绍：
 * 专门绘制normal Unit 的 全套EveryBody
 */
public class PublishOfNormalUnitHolder extends AbPublishUnitHolder<PublishNormalUnit> {

    private GifEditText edtContent;
    private final View progressBar;
    private ViewGroup edtContainer;
    private final ImageView ivPic;
    private final ImageView ivDelete;
    private ViewGroup mPicsContainer;
    private PublishNormalUnit mUnit;
    /**
     * Only the first picture of the unit is kept; it is refreshed by both bind and updatePics and
     * is null when the unit has no pictures.
     */
    private PicItem mPic;
    private Target mTarget;
    private PublishView mListener;

    private View mConvertView;

    public PublishOfNormalUnitHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_unit);
        mConvertView = itemView;
        // Tags the item view with this holder so code holding only the view can get back to the
        // holder.
        mConvertView.setTag(this);
        edtContent = mConvertView.findViewById(R.id.ev_content);
        edtContainer = mConvertView.findViewById(R.id.layout_ev_container);
        mPicsContainer = mConvertView.findViewById(R.id.pics_container);
        ivPic = mConvertView.findViewById(R.id.iv_pic);
        ivDelete = mConvertView.findViewById(R.id.iv_del);
        progressBar = mConvertView.findViewById(R.id.fl_loading);
        edtContent.setOnKeyListener(keyListener);
        edtContent.setOnFocusChangeListener(focusListener);
        edtContent.addTextChangedListener(mWatcher);
        edtContent.setOnCustomTouchListener(onTouchListener);
        ivDelete.setOnClickListener(mClick);
        // The delete button is shown for every bound unit, whatever its picture state.
        ivDelete.setVisibility(View.VISIBLE);
        ivPic.setOnClickListener(mClick);
        AssistUtils.setAssist(ivPic, R.string.ass_image);
        AssistUtils.setAssist(ivDelete, R.string.ass_publish_del_img);
    }

    /**
     * Glide request listener that sizes the picture view from a recorded size when one is valid,
     * and otherwise uses a 98dp square placeholder layout.
     */
    public static class SubImageListener extends GlideRequestListener<Drawable> {
        public ImageView imageView;//外层容器，都以这个为标准尺寸，设置宽高
        private final String attachmentUrl;
        public ImageLoadRecord mCallBack;
        private ImageLoadRecord.ImageSizeInfo imageSize;

        public SubImageListener(ImageView imageView, String imgUrl, ImageLoadRecord.ImageSizeInfo imageSize) {
            this.imageView = imageView;
            this.attachmentUrl = imgUrl;
            this.imageSize = imageSize;
        }

        /**
         * Returns the given record unchanged when it is non-null and all four sizes are positive;
         * otherwise it builds a 98dp by 98dp record for the URL and stores it as the current size.
         */
        private ImageLoadRecord.ImageSizeInfo reset(ImageLoadRecord.ImageSizeInfo sizeInfo, int originWidth, int originHeight) {
            //没尺寸信息
            //存放默认尺寸98dp
            if (null != sizeInfo && sizeInfo.originalWidth > 0 && sizeInfo.originalHeight > 0 && sizeInfo.getWidth() > 0 && sizeInfo.getHeight() > 0) {
                return sizeInfo;
            }
            sizeInfo = new ImageLoadRecord.ImageSizeInfo(attachmentUrl, DensityUtils.dpToPx(98.0f), DensityUtils.dpToPx(98.0f));
            sizeInfo.setSize(DensityUtils.dpToPx(98.0f), DensityUtils.dpToPx(98.0f));
            this.imageSize = sizeInfo;
            return sizeInfo;
        }

        /**
         * Applies a known size: the view takes the record's width and height, drops padding and
         * crops to fill, over the placeholder background colour.
         */
        private void setLoadedLayout(ImageLoadRecord.ImageSizeInfo imageSizeInfo) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = imageSizeInfo.getWidth();
            params.height = imageSizeInfo.getHeight();
            imageView.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(ColorConstants.PLACEHOLDER_BACKGROUND_COLOR);
        }

        /**
         * Runs before the request starts; with no valid size and a callback set, it asks the
         * callback for a record of this URL and resets the current size when that record has
         * positive original dimensions.
         */
        public void onResourceLoading(@Nullable Drawable placeholder) {
            ImageLoadRecord.ImageSizeInfo sizeInfo = this.imageSize;
            boolean reload = (null == sizeInfo || sizeInfo.originalWidth <= 0 || sizeInfo.originalHeight <= 0 || sizeInfo.getWidth() <= 0 || sizeInfo.getHeight() <= 0);
            if (reload && null != mCallBack) {
                //是否存在配置？
                ImageLoadRecord.ImageSizeInfo loaded = mCallBack.getImageLoaded(attachmentUrl);
                if (null != loaded && loaded.originalWidth > 0 && loaded.originalHeight > 0) {
                    //再使用校正规则 重新校验
                    reset(this.imageSize, loaded.originalWidth, loaded.originalHeight);
                }
            }
            //看看是不是校验过尺寸了
            reload = (null == sizeInfo || sizeInfo.originalWidth <= 0 || sizeInfo.originalHeight <= 0 || sizeInfo.getWidth() <= 0 || sizeInfo.getHeight() <= 0);
            if (reload) {
                setDefaultState(placeholder);
            } else {
                setLoadedLayout(sizeInfo);
            }
        }

        /**
         * Shows a drawable in a padded 98dp square with CENTER_INSIDE, so the whole drawable fits
         * without cropping.
         */
        public void setDefaultState(Drawable error) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = DensityUtils.dpToPx(98.0f);
            params.height = DensityUtils.dpToPx(98.0f);
            int padding = ColorConstants.PADDING;
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(error);
            imageView.setBackgroundColor(ColorConstants.DEFAULT_BACKGROUND_COLOR);
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (null != resource) {
                // Animated GIFs are started here because this listener sets the drawable on the
                // view itself.
                if (resource instanceof GifDrawable) {
                    GifDrawable drawable = (GifDrawable) resource;
                    if (!drawable.isRunning()) {
                        drawable.start();
                    }
                }
            }
            ImageLoadRecord.ImageSizeInfo sizeInfo = this.imageSize;
            boolean reload = (null == sizeInfo || sizeInfo.originalWidth <= 0 || sizeInfo.originalHeight <= 0 || sizeInfo.getWidth() <= 0 || sizeInfo.getHeight() <= 0);
            // With no usable size, the default record is built and reported to the callback, so a
            // later load of the same URL can read it back in onResourceLoading.
            if (reload) {
                //没有尺寸信息
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                sizeInfo = reset(this.imageSize, width, height);
                if (null != mCallBack) {
                    mCallBack.onImageLoaded(sizeInfo);
                }
            }
            setLoadedLayout(this.imageSize);
            imageView.setImageDrawable(resource);
            // Returning true tells Glide the resource was handled, so the target does not set it
            // again.
            return true;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // The error drawable uses the same padded default layout; returning true keeps Glide
            // from passing the failure on to the target.
            setDefaultState(ColorConstants.ERROR_DRAWABLE);
            return true;
        }

        public void setCallBack(ImageLoadRecord callBack) {
            this.mCallBack = callBack;
        }
    }

    @Override
    public void updatePics() {
        if (null == mUnit) {
            return;
        }
        List<PicItem> localPicList = mUnit.getPictures();
        this.mPic = ListUtils.isEmpty(localPicList) ? null : localPicList.get(0);
        if (null == this.mPic) {
            return;
        }
        boolean isLocalPic = this.mPic.isFromLocalOrNet();
        // The loading spinner shows only for a local picture whose tag is still null.
        progressBar.setVisibility(isLocalPic && null == mPic.getTag() ? View.VISIBLE : View.GONE);
        String picPath = isLocalPic ? mPic.getFilePath() : mPic.getImageUrl();
        // Requested width is the screen width less 32dp; on a 1080px screen where 32dp is 96px,
        // the limit is 984px.
        int width = (getMaxWidth());
        ImageLoadRecord.ImageSizeInfo record = mListener.getImageLoaded(picPath);
        SubImageListener listener = new SubImageListener(ivPic, picPath, record);
        listener.setCallBack(mListener);
        // Sets the loading layout before the request starts, so the view already has either its
        // recorded size or the placeholder square.
        listener.onResourceLoading(ColorConstants.LOADING_DRAWABLE);
        // Local pictures load from their file path and server pictures from their URL, through
        // different loader calls.
        if (isLocalPic) {//本地
            this.mTarget = ImageLoadUtils.loadTargetDefault(getUIContextTag(), picPath, width, listener, null);
        } else {//服务
            this.mTarget = ImageLoadUtils.loadDefaultDrawableTarget(getUIContextTag(), picPath, width, listener, null);
        }
    }

    private static int getMaxWidth() {
        return DensityUtils.getScreenWidth() - UserSession.dp2px(HwFansApplication.getInstance(), 32.0f);
    }

    @Override
    public ViewGroup getEditContainer() {
        return edtContainer;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public ViewGroup getPictsContainer() {
        return mPicsContainer;
    }

    @Override
    public EditText getEditText() {
        return edtContent;
    }

    /**
     * True when there is no picture or when the text is empty; a unit with a picture but no text
     * counts as empty.
     */
    public boolean isContentEmpty() {
        return null == mPic || StringUtils.isEmpty(edtContent.getText());
    }

    @Override
    public CharSequence cutTextAfterCursor() {
        CharSequence sequence = "";
        if (edtContent.hasFocus()) {
            int start = edtContent.getSelectionStart();
            start = start >= 0 ? start : 0;
            int end = edtContent.getSelectionEnd();
            end = end >= start ? end : start;
            CharSequence charSequence = edtContent.getText();
            if (StringUtils.isEmpty(charSequence)) {
                return "";
            }
            sequence = edtContent.getText().subSequence(end, charSequence.length());
            // Setting the shortened text fires the watcher, which stores the new text in the
            // unit's paragraphs.
            edtContent.setText(edtContent.getText().subSequence(0, start));
        }
        return sequence;
    }

    /**
     * 初始化/更新编辑器内容
     */
    @Override
    public void update() {
        if (null == mUnit) {
            return;
        }
        ViewTextUtils.moveCursorToEnd(edtContent);
        //更新图片区域
        updatePics();
    }

    /**
     * The unit is assigned before setText, so the watcher fired by setText can see it. A null unit
     * leaves both fields set to null and stops before any view change.
     */
    @Override
    public void bind(PublishNormalUnit unit, PublishView listener) {
        this.mUnit = unit;
        this.mListener = listener;
        if (null == this.mUnit) {
            return;
        }
        mUnit.setHolder(this);
        List<PicItem> localPicList = this.mUnit.getPictures();
        //只支持一张
        mPic = ListUtils.isEmpty(localPicList) ? null : localPicList.get(0);
        if (mListener != null) {
            // Reports the unit as unfocused before its text is loaded.
            mListener.onUnitFocusChanged(mUnit, false);
        }
        // The unit's text (a post being edited, a draft) goes into its field.
        edtContent.setText(mUnit.getTextByElements());
        update();
    }

    public PublishNormalUnit getUnit() {
        return mUnit;
    }

    private TextWatcher mWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            if (mUnit == null) {
                return;
            }
            // The unit is only changed, and the send state only refreshed, when the text differs
            // from the stored paragraphs, so loading identical text during bind has no effect.
            boolean isEquals = StringUtils.isEqual(StringUtils.toSafeString(mUnit != null ? StringUtils.toSafeString(mUnit.getParagraphs()) : ""), StringUtils.toSafeString(s), true);
            if (!isEquals) {
                mUnit.setParagraphs(StringUtils.toSafeString(s));
                if (mListener != null) {
                    mListener.refreshSendState(true);
                }
            }
        }
    };
    private final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Delete with the caret at position 0 and no selection removes the picture in front of
            // the text: key-up is let through, and other actions are consumed once a picture is
            // present and deletion is requested.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtContent.getSelectionStart() == 0 && edtContent.getSelectionEnd() == 0) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return false;
                    }
                    if (mPic != null) {
                        if (mListener != null) {
                            mListener.toDelPic(mUnit, mPic);
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    };
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touch-up marks the unit focused; returning false lets the field still handle the
            // touch itself.
            if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                mListener.onUnitFocusChanged(mUnit, true);
            }
            return false;
        }
    };
    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is reported; losing focus sends nothing.
            if (hasFocus && mListener != null) {
                mListener.onUnitFocusChanged(mUnit, true);
            }
        }
    };

    private View.OnClickListener mClick = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The delete button asks the listener to delete the current picture, and a tap on the
            // picture asks for its preview.
            if (v == ivDelete) {
                resetTime();
                if (mListener != null) {
                    mListener.toDelPic(mUnit, mPic);
                }
            } else if (v == ivPic) {
                if (mListener != null) {
                    mListener.preview(mPic);
                }
            }
        }
    };

}
