/*
 * Shows a bottom-anchored dialog with a medal card (user avatar and name, medal icon, date, name
 * and description) plus a cancel button and three share/save buttons. Callers build it through
 * create. create sets the medal and the callback, and for BaseActionActivity hosts it adds a hook
 * that releases the click listener and dismisses the dialog when the activity is destroyed. show
 * fills the views from the medal and the session, pins the window to the bottom and sizes the card
 * from the dialog's size; a layout listener repeats the sizing whenever the card container changes
 * size. Each share or save tap snapshots the card view into a Bitmap and hands it to the callback
 * with an option code, and the dialog never shares or dismisses on its own.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.mine.bean.MineMedalBean;

/**
 * Dialog that renders a medal share card and offers share and save options.
 */
public class MedalShareDialog extends BaseDialog {
    /**
     * Option codes passed as the last argument of onOtherOption, so the callback can tell which
     * button produced the bitmap.
     */
    public static final int OPTION_WECHAT_FRIEND = 1;
    public static final int OPTION_WECHAT_CIRCLE = 2;
    public static final int OPTION_SAVE = 3;

    public TextView medalTextView;
    public TextView medalNameView;
    public TextView medalTitleView;
    public TextView cancelButton;
    public LinearLayout wxFriendLayout;
    public LinearLayout wxCircleLayout;
    public LinearLayout saveLayout;
    /**
     * Medal shown on the card; create sets it and only bindData reads it, drawing nothing when it
     * is null.
     */
    public MineMedalBean medal;

    /**
     * Root of the card: it is both the view captured into the bitmap and the view whose exact
     * width and height adjustLayout sets.
     */
    public View shareImageLayout;
    public ImageView medalIcon;
    public ImageView medalBgView;

    public ImageView userAvatar;
    public ImageView shareLinkView;
    public ImageView shareLogoView;
    public ImageView shareLineView;

    public TextView userNameView;

    public View bottomLayout;
    public View shareImgLayout;
    /**
     * One listener serves all four buttons and tells them apart by comparing the clicked view with
     * the fields. It is wrapped in SingleClickListener2 and released from the activity-destroy
     * hook in create.
     */
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            // Cancel only notifies the callback; closing the dialog is left to the callback.
            if (v == cancelButton) {

                if (callback != null) {
                    callback.onCancle(MedalShareDialog.this);
                }
            } else if (v == wxFriendLayout) {

                if (callback != null) {
                    // The capture happens at tap time, so the bitmap shows whatever the card holds
                    // at that moment; no capture is made when no callback is set.
                    Bitmap bitmap = ViewCapture.capture(shareImageLayout);
                    callback.onOtherOption(MedalShareDialog.this, bitmap, OPTION_WECHAT_FRIEND);
                }

            } else if (v == wxCircleLayout) {

                if (callback != null) {
                    Bitmap bitmap = ViewCapture.capture(shareImageLayout);
                    callback.onOtherOption(MedalShareDialog.this, bitmap, OPTION_WECHAT_CIRCLE);
                }

            } else if (v == saveLayout) {

                if (callback != null) {
                    Bitmap bitmap = ViewCapture.capture(shareImageLayout);
                    callback.onOtherOption(MedalShareDialog.this, bitmap, OPTION_SAVE);
                }

            }
        }
    });

    /**
     * Views are inflated and wired in the constructor, so every view field is set before create or
     * show touches it.
     */
    public MedalShareDialog(@NonNull Context context) {
        super(context, R.style.edit_AlertDialog_style);
        initViews();
    }

    /**
     * Returns null when the activity is null or already destroyed, so callers must check the
     * result before calling show.
     */
    public static MedalShareDialog create(Activity activity, MineMedalBean medal, BaseDialog.ConfirmListener.DialogClickCallback<MedalShareDialog, Bitmap> listener) {
        if (null != activity && !activity.isDestroyed()) {

            final MedalShareDialog dialog = new MedalShareDialog(activity);
            dialog.setCallback(listener);
            dialog.medal = medal;
            dialog.setCanceledOnTouchOutside(true);

            // Only BaseActionActivity hosts get the destroy hook; with any other activity the
            // dialog is not dismissed automatically.
            if (activity instanceof BaseActionActivity) {
                ((BaseActionActivity) activity).addActivityLifecycleCallback(new ActivityLifecycleAdapter() {
                    @Override
                    public void onActivityDestroyed(@NonNull Activity tempActivity) {
                        super.onActivityDestroyed(tempActivity);

                        dialog.clickListener.release();
                        DialogUtils.dismiss(dialog);

                    }
                });
            }

            return dialog;
        }

        return null;
    }


    public final void initViews() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.medal_share_img_dialog, null);
        setContentView(view);

        userAvatar = (ImageView) view.findViewById(R.id.user_avatar);
        medalIcon = (ImageView) view.findViewById(R.id.medal_icon);

        shareLinkView = (ImageView) view.findViewById(R.id.hwfans_share_link);
        shareLogoView = (ImageView) view.findViewById(R.id.hwfans_share_logo);
        medalBgView = (ImageView) view.findViewById(R.id.medal_bg_img);
        shareLineView = (ImageView) view.findViewById(R.id.share_img_line);
        userNameView = (TextView) view.findViewById(R.id.user_name);

        medalTextView = view.findViewById(R.id.medal_text);
        medalNameView = view.findViewById(R.id.medal_name);
        medalTitleView = view.findViewById(R.id.medal_title);

        cancelButton = view.findViewById(R.id.cencel_btn);

        wxFriendLayout = view.findViewById(R.id.wx_friend);
        wxCircleLayout = view.findViewById(R.id.wx_crile);
        saveLayout = view.findViewById(R.id.share_save);

        shareImageLayout = view.findViewById(R.id.share_image_layout);

        bottomLayout = view.findViewById(R.id.ll_bottom);
        shareImgLayout = view.findViewById(R.id.ll_share_img);

        ViewTextUtils.setBold(userNameView, true);
        ViewTextUtils.setBold(medalNameView, true);

        cancelButton.setOnClickListener(clickListener);
        wxFriendLayout.setOnClickListener(clickListener);
        wxCircleLayout.setOnClickListener(clickListener);
        saveLayout.setOnClickListener(clickListener);

        // Re-scale the card whenever its size changes
        shareImgLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Edges are turned into sizes with abs, so only a real change in width or height
                // reruns adjustLayout and a plain move does not. For example, a shift from
                // left/right 0..1080 to 100..1180 keeps the width at 1080 and is ignored.
                int width = Math.abs(right - left);
                int height = Math.abs(top - bottom);

                int oldWidth = Math.abs(oldRight - oldLeft);
                int oldHeight = Math.abs(oldTop - oldBottom);

                if (width != oldWidth || height != oldHeight) {
                    adjustLayout();
                }
            }
        });

    }

    /**
     * Loads the URL with the disk cache turned off, so each call fetches the image again, and
     * shows the same fallback drawable both while loading and on failure.
     */
    public final void loadImage(String url, ImageView view) {
        RequestOptions options = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_huafans_diable)
                .error(R.mipmap.ic_huafans_diable);

        Glide.with(getDialogContext())
                .load(url)
                .apply(options)
                .listener(null)
                .into(view);
    }

    /**
     * Needs the window to exist, so show calls it after super.show(). Makes the dialog full width
     * and anchors it at the bottom center with no offset.
     */
    public final void setWindowLayout() {
        //设置dialog在最底端
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
    }

    /**
     * Returns before touching any view when medal is null, so the avatar and nickname stay blank
     * too. Otherwise the views are refilled on every show, taking the avatar URL and nickname from
     * the session stores and appending the fixed suffix to the medal's dateline.
     */
    public final void bindData() {
        if (medal == null) {
            return;
        }

        ImageLoadUtils.loadAvatar(getDialogContext(), TabStateStore.getHeaderAvatarUrl(), userAvatar);
        userNameView.setText(UserSession.getNickname());

        loadImage(medal.getImage(), medalIcon);
        medalTextView.setText(medal.getDateline() + " 获得");
        medalNameView.setText(medal.getName());
        medalTitleView.setText(medal.getDescription());

    }

    // Scales the share card and its children to the screen area left above the bottom bar
    public final void adjustLayout() {

        // The bottom bar's measured height is 0 before its first layout pass, which is the case
        // when show calls this right after super.show(). 150dp is used instead until the layout
        // listener reruns this method with the measured value.
        int bottomHeight = bottomLayout.getMeasuredHeight();

        if (bottomHeight <= 0) {
            bottomHeight = DensityUtils.dp2px(150F);
        }

        // The available area is the width from getWidth and the height from getHeight minus the
        // bottom bar.
        float w = getWidth();
        int h = getHeight();

        h = h - bottomHeight;

        float finalWidth = 0;
        float finalHeight = 0;

        float shareShapeScale = w / h;
        boolean isHeight = false;

        // A ratio above 0.8 means the area is relatively wide, so height limits the card: 90% of
        // the height, with the width derived from it by the fixed aspect factor. Otherwise width
        // limits the card: 80% of the width, with the height derived by the same factor. Example:
        // w 1080, h 2340 and a 450 bar give h 1890 and a ratio of 0.571, so the else branch yields
        // width 864 and height round(864 × 1.4722222) = 1272.
        if (shareShapeScale > 0.8f) {

            finalHeight = Math.round(h * (0.9f));
            finalWidth = Math.round(finalHeight / 1.4722222f);

            isHeight = true;

        } else {
            finalWidth = Math.round(w * (0.8f));
            finalHeight = Math.round(finalWidth * (1.4722222f));

            isHeight = false;
        }

        // The height-limited card gets one fewer minimum line for the description.
        medalTitleView.setMinLines(isHeight ? 4 : 5);

        ViewGroup.LayoutParams lp = shareImageLayout.getLayoutParams();
        // When the card has no layout params yet, fresh ones are created; either way the width and
        // height are then overwritten with exact pixels.
        if (null == lp) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        finalHeight = Math.round(finalHeight);
        finalWidth = Math.round(finalWidth);

        lp.height = (int) finalHeight;
        lp.width = (int) finalWidth;

        shareImageLayout.setLayoutParams(lp);

        // Every child size and margin below is a fixed fraction of the card's final width or
        // height, so the card's inner proportions stay the same at any size.
        int bgImageHeight = Math.round(finalHeight * 0.3207547f);
        int bgImageWidth = Math.round(finalWidth * 0.49166667f);

        lp = medalBgView.getLayoutParams();
        if (null == lp) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        lp.height = bgImageWidth;
        lp.width = bgImageHeight;

        medalBgView.setLayoutParams(lp);

        int iconWidth = Math.round(finalWidth * 0.3f);
        int iconHeight = Math.round(finalHeight * 0.20377359f);
        int iconMTop = Math.round(finalHeight * 0.10377359f);


        // The cast requires the icon's parent to supply MarginLayoutParams; the null check only
        // skips a view that has no params.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) medalIcon.getLayoutParams();

        if (null != margin) {
            margin.height = Math.round(iconHeight);
            margin.width = Math.round(iconWidth);

            margin.setMargins(0, Math.round(iconMTop), 0, 0);
            medalIcon.setLayoutParams(margin);
        }

        int shareLogoWidth = Math.round(finalWidth * (0.48333332F));
        int shareLogoHeight = Math.round(finalHeight * (0.071698114f));

        // Both link dimensions come from the card height, so the link stays square.
        int shareLinkWidth = Math.round(finalHeight * (0.08867925f));
        int shareLinkHeight = Math.round(finalHeight * (0.08867925f));

        // Shared spacing units reused across several children. With the example height 1272 they
        // come to margeDef 48, avatarDef 70, textMDef 38 and textMDef2 24 pixels.
        int margeDef = Math.round(finalHeight * 0.03773585f);

        int avatarDef = Math.round(finalHeight * 0.054716982f);

        int textMDef = Math.round(finalHeight * 0.03018868f);
        int textMDef2 = Math.round(finalHeight * 0.018867925f);

        int lineWidth = Math.round(finalWidth * 0.34166667f);
        int lineHeight = Math.round(finalHeight * 0.016981132f);

        ViewGroup.MarginLayoutParams mgLayoutParams = (ViewGroup.MarginLayoutParams) shareLogoView.getLayoutParams();     // 设置 logo

        if (null != mgLayoutParams) {
            mgLayoutParams.height = shareLogoHeight;
            mgLayoutParams.width = shareLogoWidth;

            mgLayoutParams.setMargins(margeDef, avatarDef, 0, textMDef2);
            shareLogoView.setLayoutParams(mgLayoutParams);
        }

        mgLayoutParams = (ViewGroup.MarginLayoutParams) shareLinkView.getLayoutParams(); // 设置 link

        if (null != mgLayoutParams) {
            mgLayoutParams.height = shareLinkHeight;
            mgLayoutParams.width = shareLinkWidth;

            mgLayoutParams.setMargins(0, margeDef, margeDef, textMDef2);
            shareLinkView.setLayoutParams(mgLayoutParams);
        }

        mgLayoutParams = (ViewGroup.MarginLayoutParams) userAvatar.getLayoutParams(); // 设置 avatar

        if (null != mgLayoutParams) {
            // The avatar is a square of side avatarDef, and its bottom margin is textMDef +
            // textMDef2 (62 in the example).
            mgLayoutParams.height = avatarDef;
            mgLayoutParams.width = avatarDef;

            mgLayoutParams.setMargins(textMDef, textMDef, textMDef2, textMDef + textMDef2);
            userAvatar.setLayoutParams(mgLayoutParams);
        }

        mgLayoutParams = (ViewGroup.MarginLayoutParams) userNameView.getLayoutParams();         // 设置用户名称

        // The text views keep their own size; only their margins scale.
        if (null != mgLayoutParams) {

            mgLayoutParams.setMargins(0, margeDef, textMDef, 0);
            userNameView.setLayoutParams(mgLayoutParams);

        }

        mgLayoutParams = (ViewGroup.MarginLayoutParams) medalNameView.getLayoutParams();         // 设置 勋章名称

        if (null != mgLayoutParams) {

            mgLayoutParams.setMargins(0, textMDef, 0, 0);
            medalNameView.setLayoutParams(mgLayoutParams);
        }

        mgLayoutParams = (ViewGroup.MarginLayoutParams) medalTitleView.getLayoutParams();         // 设置勋章标题

        if (null != mgLayoutParams) {

            mgLayoutParams.setMargins(margeDef, textMDef, margeDef, 0);
            medalTitleView.setLayoutParams(mgLayoutParams);
        }

        mgLayoutParams = (ViewGroup.MarginLayoutParams) medalTextView.getLayoutParams();         // 设置勋章获得时间

        if (null != mgLayoutParams) {

            mgLayoutParams.setMargins(0, margeDef, 0, 0);
            medalTextView.setLayoutParams(mgLayoutParams);
        }

        mgLayoutParams = (ViewGroup.MarginLayoutParams) shareLineView.getLayoutParams();         // 设置横线

        if (null != mgLayoutParams) {
            mgLayoutParams.height = lineHeight;
            mgLayoutParams.width = lineWidth;

            mgLayoutParams.setMargins(0, textMDef, 0, 0);
            shareLineView.setLayoutParams(mgLayoutParams);
        }

    }


    @Override
    public void show() {

        // super.show() comes first so the window exists for setWindowLayout. adjustLayout runs
        // last so it sizes the card after the data is bound.
        super.show();

        bindData();
        setWindowLayout();
        adjustLayout();
    }
}
