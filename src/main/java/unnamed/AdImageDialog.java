/*
 * Shows an advertisement image in an untitled dialog with a transparent background, placed near
 * the top of the screen, with a close button. Each constructor calls initViews, so the layout,
 * window placement and click wiring exist before create fills in the URLs, display mode, ad data
 * and callback. Image sizing and loading wait until show, and displayMode picks the branch. A tap
 * on the image or the close button is passed to the callback. When the host is a
 * BaseActionActivity, destroying it clears the callback and dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.recommend.bean.AdImageBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AdImageDialog extends BaseDialog {

    public String imageUrl;
    public String targetUrl;
    /**
     * With 0, show sizes the image and loads imageUrl. With 1, show loads targetUrl. Any other
     * value shows the dialog without loading an image.
     */
    public int displayMode;
    public ImageView bigImage;
    public ImageView closeButton;
    public AdImageBean adBean;

    public AdImageDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AdImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public AdImageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    /**
     * The fields are assigned after the constructor has run, so they must be set here before show
     * reads them.
     */
    public static AdImageDialog create(Activity context, String imageUrl, String targetUrl, int displayMode, AdImageBean ad, BaseDialog.ConfirmListener.DialogClickCallback callback) {
        final AdImageDialog dialog = new AdImageDialog(context);
        dialog.imageUrl = imageUrl;
        dialog.targetUrl = targetUrl;
        dialog.displayMode = displayMode;
        dialog.adBean = ad;
        dialog.callback = callback;
        if (context instanceof BaseActionActivity) {
            ((BaseActionActivity) context).addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    // The callback is cleared before the dismiss, so a click that arrives after
                    // the activity is destroyed no longer reaches it.
                    dialog.callback = null;
                    DialogUtils.dismiss(dialog);
                }
            });
        }
        return dialog;
    }

    @Override
    public void show() {
        super.show();
        switch (displayMode) {
            case 0:
                // Fit the image into the available area at a fixed height/width ratio.
                float maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(90.0F);
                float maxHeight = DensityUtils.getScreenHeight() / 2.0F;
                float ratio = 1.1851852f;
                int height = Math.round(Math.round(maxWidth) * ratio);
                int width;
                // Height stays at ratio times width, and the tighter limit wins. On a 1080 px
                // screen where 90 dp is 270 px, maxWidth is 810. With 2340 px of height, maxHeight
                // is 1170, and 1170/810 ≈ 1.44 exceeds the ratio, so width is 810 and height is
                // 960. A short area such as maxHeight 500 against maxWidth 1730 gives height 500
                // and width 422.
                if (maxHeight / maxWidth > ratio) {
                    width = Math.round(maxWidth);
                    height = Math.round(width * ratio);
                } else {
                    height = Math.round(maxHeight);
                    width = Math.round(height / ratio);
                }
                // The layout params are edited in place after super.show(), and the loader then
                // requests the image at the same pixel size.
                bigImage.getLayoutParams().width = width;
                bigImage.getLayoutParams().height = height;
                ImageLoadUtils.loadRoundedSized(getDialogContext(), imageUrl, bigImage, width, height, 8);
                break;
            case 1:
                ImageLoadUtils.loadCenterCropDefault(getDialogContext(), targetUrl, bigImage);
                break;
        }
    }

    public void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_image_dialog);
        Window window = getWindow();

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        // Moves the top-anchored window down by a quarter of the display height.
        params.y = DensityUtils.getDisplayHeight() / 4;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置点击外围无效
        this.setCanceledOnTouchOutside(false);
        closeButton = findViewById(R.id.ad_img_close);
        bigImage = findViewById(R.id.ad_big_image);
        bigImage.setContentDescription("广告弹窗，双击打开广告详情");
        closeButton.setContentDescription("关闭广告");
        bigImage.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        // The flag is written when the dialog is constructed, not when it is shown, so a dialog
        // that is created but never shown still sets it.
        PrefsCache.putBoolean2(PrefsCache.getMyNamePrefs(), "hasShowAdsDialog", true);
    }

    /**
     * Field initializers run before the constructor body calls initViews, so this listener already
     * exists when it is attached to both views. It never dismisses the dialog itself, and with a
     * null callback a tap does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == bigImage) {
                if (callback != null) {
                    callback.onOtherOption(AdImageDialog.this, adBean, displayMode);
                }
            } else if (v == closeButton) {
                if (callback != null) {
                    callback.onCancle(AdImageDialog.this);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
}
