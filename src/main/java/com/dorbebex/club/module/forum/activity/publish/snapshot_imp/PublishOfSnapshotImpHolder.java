/*
 * Shows one publish unit of the snapshot editor as either an editable text field or a single
 * picture, never both at once. bind stores the unit and listener, registers itself on the unit and
 * calls update. update runs updatePics, which takes the unit's first picture and starts loading it
 * through ImageLoadTarget, and then justUpdate, which picks the mode from whether a picture was
 * found. ImageLoadTarget sizes the image view from a cached ImageSize when the listener has one,
 * or from the loaded drawable's size, and reports newly computed sizes back to the listener.
 */
package com.dorbebex.club.module.forum.activity.publish.snapshot_imp;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.parser.GifEditText;

import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.CollectionUtils;
import unnamed.ContentClickListener;
import unnamed.ContentFocusListener;
import unnamed.ContentKeyListener;
import unnamed.ContentTextWatcher;
import unnamed.ContentTouchListener;
import unnamed.DensityUtils;
import unnamed.DrawableTarget;
import unnamed.ImageDefaults;
import unnamed.ImageLoader;
import unnamed.ImageSizeCallback;
import unnamed.ImageSizeCallback.ImageSize;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PublishListener;
import unnamed.PublishOfSnapshotListener;
import unnamed.PublishOfSnapshotUnit;
import unnamed.ScreenUtils;
import unnamed.StringUtils;

public class PublishOfSnapshotImpHolder extends AbPublishUnitHolder<PublishOfSnapshotUnit> {

    public static final int MODE_TEXT = 0;
    public static final int MODE_PICTURE = 1;
    /**
     * Widest the picture may be drawn: screen width minus 32dp, e.g. 1080px at density 3 gives
     * 1080 - 96 = 984px.
     */
    public static int getMaxWidth() {
        return DensityUtils.getScreenWidth() - ScreenUtils.dp2px(HwFansApplication.getContext(), 32.0F);
    }

    public GifEditText edtContent;
    public ViewGroup edtContainer;

    public ViewGroup mPicsContainer;
    public final ImageView ivPic;
    public final ImageView ivDelete;
    public final View progressBar;

    public View llMove;
    public View ivMoveUp;
    public View ivMoveDown;
    public PublishOfSnapshotUnit mUnit;
    public PublishOfSnapshotListener mPublishListener;
    public PublishListener mListener;
    public PicItem mPic;
    public Target mTarget;
    //文本模式或图片模式
    public int mMode = MODE_TEXT;
    public TextWatcher mWatcher = new ContentTextWatcher(this);

    public final View.OnKeyListener keyListener = new ContentKeyListener(this);

    public View.OnTouchListener onTouchListener = new ContentTouchListener(this);
    public final View.OnFocusChangeListener focusListener = new ContentFocusListener(this);
    public View.OnClickListener mClick = new ContentClickListener(this);
    /**
     * Field initializers run after the super constructor, so itemView is already inflated here, as
     * are the listener fields above that receive this holder.
     */
    public View mConvertView = itemView;

    public PublishOfSnapshotImpHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_snapshot_imp_unit);
        mConvertView.setTag(this);
        edtContent = (GifEditText) mConvertView.findViewById(R.id.ev_content);
        llMove = mConvertView.findViewById(R.id.ll_move);
        // Hidden until updatePics finds a picture and decides whether the move controls apply.
        llMove.setVisibility(View.GONE);
        ivMoveUp = mConvertView.findViewById(R.id.iv_move_up);
        ivMoveDown = mConvertView.findViewById(R.id.iv_move_down);
        edtContainer = (ViewGroup) mConvertView.findViewById(R.id.layout_ev_container);
        mPicsContainer = (ViewGroup) mConvertView.findViewById(R.id.pics_container);
        ivPic = (ImageView) mConvertView.findViewById(R.id.iv_pic);
        ivDelete = (ImageView) mConvertView.findViewById(R.id.iv_del);
        progressBar = mConvertView.findViewById(R.id.fl_loading);
        edtContent.setOnKeyListener(keyListener);
        edtContent.setOnFocusChangeListener(focusListener);
        edtContent.addTextChangedListener(mWatcher);
        edtContent.setOnCustomTouchListener(onTouchListener);
        ivDelete.setOnClickListener(mClick);
        ivMoveUp.setOnClickListener(mClick);
        ivMoveDown.setOnClickListener(mClick);
        ivDelete.setVisibility(View.VISIBLE);
        AccessibilityUtils.setDescription(ivDelete, R.string.ass_publish_del_img);
    }

    //供监听器访问的方法
    public static int accessMaxWidth() {
        return getMaxWidth();
    }

    public static PublishOfSnapshotUnit accessUnit(PublishOfSnapshotImpHolder holder) {
        return holder.mUnit;
    }

    public static PublishListener accessListener(PublishOfSnapshotImpHolder holder) {
        return holder.mListener;
    }

    public static GifEditText accessEditContent(PublishOfSnapshotImpHolder holder) {
        return holder.edtContent;
    }

    public static ImageView accessDeleteView(PublishOfSnapshotImpHolder holder) {
        return holder.ivDelete;
    }

    public static PicItem accessPic(PublishOfSnapshotImpHolder holder) {
        return holder.mPic;
    }

    public static View accessMoveUpView(PublishOfSnapshotImpHolder holder) {
        return holder.ivMoveUp;
    }

    public static PublishOfSnapshotListener accessPublishListener(PublishOfSnapshotImpHolder holder) {
        return holder.mPublishListener;
    }

    public static View accessMoveDownView(PublishOfSnapshotImpHolder holder) {
        return holder.ivMoveDown;
    }

    public static ImageView accessPicView(PublishOfSnapshotImpHolder holder) {
        return holder.ivPic;
    }

    /**
     * Splits the text at the cursor: keeps what comes before the selection start, returns what
     * follows the selection end, and drops any selected text. For "abcdef" with selection 2..4 the
     * field keeps "ab", "ef" is returned and "cd" is lost. Without focus, or with empty text, it
     * returns "" and leaves the field alone.
     */
    @Override
    public CharSequence cutTextAfterCursor() {
        CharSequence result = "";
        if (edtContent.hasFocus()) {
            //获取光标位置
            int start = edtContent.getSelectionStart();
            int end = edtContent.getSelectionEnd(); //选中结束
            //获取editText的文字
            Editable editable = edtContent.getText();
            if (StringUtils.isEmpty(editable)) {
                return result;
            }
            result = edtContent.getText().subSequence(end, editable.length());
            //刷新修改后的内容
            edtContent.setText(edtContent.getText().subSequence(0, start));
        }
        return result;
    }

    public ViewGroup getEditContainer() {
        return edtContainer;
    }

    @Override
    public EditText getEditText() {
        return edtContent;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public ViewGroup getPictsContainer() {
        return mPicsContainer;
    }

    public PublishOfSnapshotUnit getUnit() {
        return mUnit;
    }

    public boolean isPictureMode() {
        return mMode == MODE_PICTURE;
    }

    /**
     * True when either no picture is set or the text is empty.
     */
    public boolean isContentEmpty() {
        return mPic == null
                || StringUtils.isEmpty(edtContent.getText());
    }

    public boolean isTextMode() {
        return mMode == MODE_TEXT;
    }

    @Override
    public void justUpdate() {
        // Exactly one of the two containers is left visible, chosen by whether updatePics or bind
        // found a picture.
        mMode = mPic != null ? MODE_PICTURE : MODE_TEXT;
        mPicsContainer.setVisibility(isPictureMode() ? View.VISIBLE : View.GONE);
        edtContainer.setVisibility(isTextMode() ? View.VISIBLE : View.GONE);
    }

    public void update() {
        if (mUnit == null) {
            return;
        }
        // updatePics refreshes mPic first, because justUpdate reads mPic to choose the mode.
        updatePics();
        justUpdate();
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public void updatePics() {
        if (mUnit == null) {
            return;
        }
        List<PicItem> pictures = mUnit.getPictures();
        // Only the first picture of the unit is shown; any others are ignored here.
        mPic = CollectionUtils.isEmpty(pictures) ? null : pictures.get(0);
        if (mPic == null) {
            // With no picture the views are left as they are; justUpdate then hides the picture
            // container.
            return;
        }
        // Needs mListener to be set, which bind does before update. INVISIBLE, unlike GONE, keeps
        // the controls' space in other publish types.
        llMove.setVisibility(mListener.getPublishType() == PublishType.Type.MODE_SNAPSHOT ? View.VISIBLE : View.INVISIBLE);
        boolean isLocal = mPic.isFromLocalOrNet();
        String imageUrl;
        // The loading indicator shows only for a local picture whose tag is still null.
        progressBar.setVisibility(!isLocal || mPic.getTag() != null ? View.GONE : View.VISIBLE);
        if (isLocal) {
            imageUrl = mPic.getFilePath();
        } else {
            imageUrl = mPic.getImageUrl();
        }
        int loadTargetWidth = getMaxWidth();
        // Seeds the target with any size the listener cached for this URL, and passes the listener
        // as the callback that receives new sizes. Calling onResourceLoading before the load sizes
        // the view or shows the placeholder right away.
        ImageLoadTarget loadTarget = new ImageLoadTarget(ivPic,
                imageUrl, mListener.getImageLoaded(imageUrl));
        loadTarget.setCallBack(mListener);
        loadTarget.onResourceLoading(ImageDefaults.LOADING_DRAWABLE);
        if (isLocal) {
            mTarget = ImageLoader.loadLocal(HwFansApplication.getContext(),
                    imageUrl, loadTargetWidth, loadTarget, null);
        } else {
            mTarget = ImageLoader.loadRemote(HwFansApplication.getContext(),
                    imageUrl, loadTargetWidth, loadTarget, null);
        }
    }

    @Override
    public void bind(PublishOfSnapshotUnit unit, PublishListener listener) {
        mUnit = unit;
        mListener = listener;
        // Holds the listener cast to PublishOfSnapshotListener, or null when the listener is of
        // another kind.
        mPublishListener = (mListener instanceof PublishOfSnapshotListener) ? (PublishOfSnapshotListener) mListener : null;
        if (mUnit == null) {
            return;
        }
        // Registers this holder on the unit before any view work.
        mUnit.setHolder(this);
        List<PicItem> pictures = mUnit.getPictures();
        mPic = CollectionUtils.isEmpty(pictures) ? null : pictures.get(0);
        if (mListener != null) {
            mListener.onUnitFocusChanged(mUnit, false);
        }
        update();
    }

    /**
     * Glide target that controls the image view's size and look: placeholder or error state, then
     * the loaded drawable at its computed display size.
     */
    public static class ImageLoadTarget extends DrawableTarget<Drawable> {
        public ImageView imageView;
        public final String attachmentUrl;
        public ImageSize imageSize;
        public ImageSizeCallback mCallBack;

        public ImageLoadTarget(ImageView imageView, String attachmentUrl, ImageSize size) {
            this.imageView = imageView;
            this.attachmentUrl = attachmentUrl;
            this.imageSize = size;
        }

        @SuppressWarnings({"checkstyle:MagicNumber", "checkstyle:ModifiedControlVariable"})
        private ImageSize reset(ImageSize size, int w, int h) {
            int maxWidth = PublishOfSnapshotImpHolder.accessMaxWidth();
            int maxHeight = new Canvas().getMaximumBitmapHeight() / 32 * 8;
            if (size == null || size.originalWidth <= 0 || size.originalHeight <= 0
                    || size.getDisplayWidth() <= 0 || size.getDisplayHeight() <= 0) {
                int reW, reH;
                // With maxWidth 984 the limit is 196.8px. Narrower images keep their natural size
                // unless too tall: 100x8000 becomes round(100 * 4096 / 8000) = 51 wide and 4096
                // high.
                if (w < 0.2F * maxWidth) {
                    //长图宽高
                    reW = w;
                    reH = Math.round(h * 1.0f);
                    if (reH > maxHeight) {
                        reW = Math.round(w * ((maxHeight * 1.0f) / h));
                        reH = maxHeight;
                    }
                } else {
                    //宽图宽高
                    float scale = (maxWidth * 1.0f) / w;
                    reW = maxWidth;
                    reH = Math.round(h * scale);
                    if (reH > maxHeight) {
                        scale = (maxHeight * 1.0f) / h;
                        reW = Math.round(w * scale);
                        reH = maxHeight;
                    }
                    //缩放比，
                    if (scale < 1.0F) {
                        w = reW;
                        h = reH;
                    }
                }
                size = new ImageSize(attachmentUrl, w, h);//原图宽高
                size.setDisplaySize(reW, reH);//显示窗口宽高大小
                this.imageSize = size;
            }
            return size;
        }

        /**
         * Writes the display size straight into the view's current layout params, so the view must
         * already have layout params.
         */
        private void setLoadedLayout(ImageSize size) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = size.getDisplayWidth();
            layoutParams.height = size.getDisplayHeight();
            imageView.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(ImageDefaults.LOADED_BG_COLOR);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
            setDefaultState(ImageDefaults.ERROR_DRAWABLE);
            // Shows the error drawable in the default state. Returning true, in Glide's listener
            // contract, marks the failure as handled.
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            // Animated GIFs are started here so they play once shown.
            if (resource != null && resource instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) resource;
                if (!gifDrawable.isRunning()) {
                    gifDrawable.start();
                }
            }

            ImageSize size = imageSize;
            // Only when no valid size is known is it computed from the drawable's intrinsic size
            // and passed to the callback. The callback can store it so a later onResourceLoading
            // for the same URL finds it through getImageLoaded.
            if (size == null || size.originalWidth <= 0 || size.originalHeight <= 0
                    || size.getDisplayWidth() <= 0 || size.getDisplayHeight() <= 0) {
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                size = reset(this.imageSize, w, h);
                if (mCallBack != null) {
                    mCallBack.onImageLoaded(size);
                }
            }
            // Reads the field rather than the local, since reset may have replaced it.
            setLoadedLayout(this.imageSize);
            imageView.setImageDrawable(resource);
            return true;
        }

        /**
         * Before the load finishes, a size cached by the callback for this URL is taken into
         * imageSize through reset.
         */
        public void onResourceLoading(@Nullable Drawable placeholder) {
            ImageSize size = imageSize;
            if (size == null || size.originalWidth <= 0 || size.originalHeight <= 0
                    || size.getDisplayWidth() <= 0 || size.getDisplayHeight() <= 0) {
                if (mCallBack != null) {
                    ImageSize loaded = mCallBack.getImageLoaded(attachmentUrl);
                    if (loaded != null) {
                        if (loaded.originalWidth > 0 && loaded.originalHeight > 0) {
                            reset(this.imageSize, loaded.originalWidth, loaded.originalHeight);
                        }
                    }
                }
            }
            // Tests the size held on entry, so a size found by reset just above is applied by
            // setLoadedLayout in onResourceReady rather than here. Until then the view shows the
            // placeholder.
            if (size != null && size.originalWidth > 0 && size.originalHeight > 0
                    && size.getDisplayWidth() > 0 && size.getDisplayHeight() > 0) {
                setLoadedLayout(size);
            } else {
                setDefaultState(placeholder);
            }
        }

        public void setCallBack(ImageSizeCallback callBack) {
            mCallBack = callBack;
        }

        /**
         * Default look for placeholder and error: wrap-content size, padding, centred without
         * cropping, and the default background, undoing what setLoadedLayout set.
         */
        public void setDefaultState(Drawable image) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setPadding(ImageDefaults.DEFAULT_PADDING, ImageDefaults.DEFAULT_PADDING,
                    ImageDefaults.DEFAULT_PADDING, ImageDefaults.DEFAULT_PADDING);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(image);
            imageView.setBackgroundColor(ImageDefaults.DEFAULT_BG_COLOR);
        }
    }
}
