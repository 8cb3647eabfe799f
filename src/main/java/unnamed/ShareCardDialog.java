/*
 * Dialog that shows a share card (background image, QR code image, avatar and nickname) above a
 * row of share buttons, and hands a bitmap snapshot of the card to a caller-supplied callback.
 * create fills in the image URLs and, for BaseActionActivity hosts, dismisses the dialog when the
 * host is destroyed. The constructor inflates and wires the views. show starts the image loads.
 * adjustLayout sizes the card from the screen size on construction, after the loads start, and
 * whenever the outer container changes size.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;

public class ShareCardDialog extends BaseDialog {

    /**
     * Outer card container; a change in its size triggers adjustLayout.
     */
    public ViewGroup shareImgLayout;
    public ViewGroup bottomLayout;
    public View bottomUserView;
    public LinearLayout wxFriendButton;//微信好友
    public LinearLayout wxCircleButton;//朋友圈
    public LinearLayout saveButton;//保存
    public View cancelButton;
    public TextView userNameView;
    public ImageView userAvatarView;
    public ImageView appletCodeView;
    public View shareImageLayout;
    public View shareContentView;
    public ImageView bgCardView;

    /**
     * Set by create and read only in loadImages, so they must be set before show.
     */
    public String backgroundUrl;
    public String qrCodeUrl;

    /**
     * Codes passed to onOtherOption so the callback can tell which button produced the bitmap.
     */
    public static final int OPTION_WX_FRIEND = 1;
    public static final int OPTION_WX_CIRCLE = 2;
    public static final int OPTION_SAVE = 3;

    /**
     * 创建显示分享卡片的弹窗
     */
    public static ShareCardDialog create(Activity activity, String backgroundUrl, String qrCodeUrl, ConfirmListener.DialogClickCallback<ShareCardDialog, Bitmap> callback) {
        // A null or destroyed activity yields null, so callers must check the result before
        // calling show.
        if (activity != null && !activity.isDestroyed()) {
            ShareCardDialog dialog = new ShareCardDialog(activity);
            dialog.backgroundUrl = backgroundUrl;
            dialog.qrCodeUrl = qrCodeUrl;
            dialog.setCallback(callback);
            dialog.setCanceledOnTouchOutside(true);
            // Only BaseActionActivity hosts get the finishing check and the destroy hook; dialogs
            // for other activity types are returned without either.
            if (activity instanceof BaseActionActivity) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return null;
                }
                ((BaseActionActivity) activity).registerLifecycleCallbacks(new ActivityLifecycleAdapter() {
                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                        super.onActivityDestroyed(activity);
                        DialogUtils.dismiss(dialog);
                    }
                });
            }
            return dialog;
        }
        return null;
    }

    public ShareCardDialog(@NonNull Context context) {
        super(context, R.style.edit_AlertDialog_style);
        // Runs after field initializers, so clickListener is already assigned when initViews wires
        // the buttons.
        initViews();
    }

    public final void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.share_card_img, null);

        // Must come before setContentView, which is when Android fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);

        shareImgLayout = findViewById(R.id.ll_share_img);
        bottomLayout = findViewById(R.id.ll_bottom);
        bottomUserView = findViewById(R.id.bottom_user);

        wxFriendButton = findViewById(R.id.wx_friend);
        wxCircleButton = findViewById(R.id.wx_crile);
        saveButton = findViewById(R.id.share_save);
        cancelButton = findViewById(R.id.cencel_btn);
        userNameView = findViewById(R.id.user_name);
        userAvatarView = findViewById(R.id.user_avatar);
        appletCodeView = findViewById(R.id.applet_code_iv);
        shareImageLayout = findViewById(R.id.share_image_layout);
        shareContentView = findViewById(R.id.share_content);
        bgCardView = findViewById(R.id.bg_card);

        ViewTextUtils.setBold(userNameView, true);

        // Requests a full-width window with bottom gravity by editing the window's attribute
        // object.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        // One shared listener serves all four buttons and tells them apart by view identity in
        // onSingleClick.
        cancelButton.setOnClickListener(clickListener);
        wxFriendButton.setOnClickListener(clickListener);
        wxCircleButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        // The nickname is read once at construction and is not refreshed on later shows.
        userNameView.setText(UserSession.getNickname());

        // adjustLayout calls setLayoutParams, which triggers another layout pass; acting only on a
        // real size change keeps that from looping.
        shareImgLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = Math.abs(right - left);
                int height = Math.abs(top - bottom);
                int oldWidth = Math.abs(oldRight - oldLeft);
                int oldHeight = Math.abs(oldTop - oldBottom);
                if (width != oldWidth || height != oldHeight) {
                    adjustLayout();
                }
            }
        });
        // Runs before the first measure, so bottomLayout reports 0 height and the 150dp fallback
        // is used.
        adjustLayout();
    }

    @Override
    public void show() {
        super.show();
        // Image loads start only once the dialog is visible; the layout is recomputed because
        // bottomLayout may have been measured by now.
        loadImages();
    }

    public final void loadImages() {
        ImageLoadUtils.loadAvatar(getContext(), TabStateStore.getHeaderAvatarUrl(), userAvatarView);
        ImageLoadUtils.loadFitCenter(getContext(), qrCodeUrl, appletCodeView);
        ImageLoadUtils.loadFitCenter(getContext(), backgroundUrl, bgCardView);
        adjustLayout();
    }

    /**
     * Returns the view that is captured into the bitmap passed to the callback.
     */
    public View getShareContentView() {
        return shareContentView;
    }

    public final void adjustLayout() {
        // The measured height is 0 until the first measure pass, hence the fallback.
        int bottomLayoutHeight = bottomLayout.getMeasuredHeight();
        if (bottomLayoutHeight <= 0) {
            bottomLayoutHeight = DensityUtils.dpToPx(150.0f);
        }
        float width = ScreenUtils.getScreenWidth();
        float height = ScreenUtils.getScreenHeight() - bottomLayoutHeight;
        // Available width over height, with the space left below the button row as the height.
        float ratio = width / height;
        int shareImageHeight;
        int shareImageWidth;
        // Above 0.8 (wide space) the card is fitted to 70% of the height; otherwise it takes 80%
        // of the width. Both branches keep height/width at about 1.2888889. For example, 1080 x
        // 2340 px at density 3 gives 2340 - 450 = 1890 and a ratio of about 0.571, so the width is
        // 864 and the height is round(1113.6) = 1114. A width of 1600 with a height of 1500 gives
        // a ratio of about 1.067, so the height is 1050 and the width is round(814.65) = 815.
        if (ratio > 1 - 1f / 5) {
            shareImageHeight = Math.round((height * (1 - 0.3f)));
            shareImageWidth = Math.round(shareImageHeight / 1.2888889f);
        } else {
            shareImageWidth = Math.round((width * 0.8f));
            shareImageHeight = Math.round(shareImageWidth * 1.2888889f);
        }
        // A view with no params yet gets a WRAP_CONTENT set whose sizes are then overwritten.
        ViewGroup.LayoutParams layoutParams = shareImageLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = shareImageHeight;
        layoutParams.width = shareImageWidth;
        shareImageLayout.setLayoutParams(layoutParams);

        layoutParams = bottomUserView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The user strip is about 0.2306 of the card width; a width of 864 gives round(199.2) =
        // 199.
        layoutParams.height = Math.round(shareImageWidth * 0.23055555f);
        layoutParams.width = shareImageWidth;
        bottomUserView.setLayoutParams(layoutParams);


        // Both image sizes scale with card height; a height of 1114 gives a 134 px code image and
        // a 67 px avatar.
        int codeImageSize = Math.round(shareImageHeight * 0.12068965f);
        int avatarImageSize = Math.round(shareImageHeight * 0.060344826f);
        ViewGroup.MarginLayoutParams nameLayoutParams = (ViewGroup.MarginLayoutParams) userNameView.getLayoutParams();
        int nameMarginLeft = Math.round(shareImageHeight * 0.04310345f);
        int nameMarginRight = Math.round(shareImageHeight * 0.05172414f);
        int nameMarginBottom = Math.round(shareImageHeight * 0.021551725f);

        ViewGroup.MarginLayoutParams codeLayoutParams = (ViewGroup.MarginLayoutParams) appletCodeView.getLayoutParams();
        // The casts above need MarginLayoutParams from the parents and throw otherwise; null
        // params simply skip the resize.
        if (codeLayoutParams != null) {
            codeLayoutParams.height = codeImageSize;
            codeLayoutParams.width = codeImageSize;
            appletCodeView.setLayoutParams(codeLayoutParams);
        }
        ViewGroup.MarginLayoutParams avatarLayoutParams = (ViewGroup.MarginLayoutParams) userAvatarView.getLayoutParams();
        if (avatarLayoutParams != null) {
            avatarLayoutParams.height = avatarImageSize;
            avatarLayoutParams.width = avatarImageSize;
            userAvatarView.setLayoutParams(avatarLayoutParams);
        }
        if (nameLayoutParams != null) {
            userNameView.setLayoutParams(nameLayoutParams);
        }
    }

    /**
     * Wrapped in ClickUtils so that rapid repeat taps do not fire more than once. Each
     * option captures a fresh bitmap of the current card only when a callback exists.
     */
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {

        @Override
        public void onSingleClick(View view) {
            // Cancel does not dismiss the dialog itself; it leaves that to the callback, and with
            // no callback a tap on any button does nothing.
            if (view == cancelButton) {
                if (callback != null) {
                    callback.onCancle(ShareCardDialog.this);
                }
            } else if (view == wxFriendButton) {
                if (callback != null) {
                    // The snapshot is taken at tap time, so it shows only the images that have
                    // loaded by then.
                    Bitmap bitmap = ViewCapture.capture(shareContentView);
                    callback.onOtherOption(ShareCardDialog.this, bitmap, OPTION_WX_FRIEND);
                }
            } else if (view == wxCircleButton) {
                if (callback != null) {
                    Bitmap bitmap = ViewCapture.capture(shareContentView);
                    callback.onOtherOption(ShareCardDialog.this, bitmap, OPTION_WX_CIRCLE);
                }
            } else if (view == saveButton) {
                if (callback != null) {
                    Bitmap bitmap = ViewCapture.capture(shareContentView);
                    callback.onOtherOption(ShareCardDialog.this, bitmap, OPTION_SAVE);
                }
            }
        }
    });
}
