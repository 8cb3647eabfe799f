/*
 * Full-screen, transparent dialog that overlays an activity and pads a point container so its
 * lower edge lines up with the bottom of an anchor view. createForView builds the dialog and
 * stores the anchor. It re-aligns the container whenever the anchor's layout changes. For
 * BaseActionActivity hosts it also clears the anchor and dismisses the dialog when the activity is
 * destroyed. The constructor runs setupWindow, which inflates the layout, starts a frame animation
 * and sets up the system bars. show then aligns the container once, and dismiss stops the shared
 * FrameAnimator before closing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;

public class MaskedDialog extends BaseDialog {

    public ViewGroup pointContainer;

    public RelativeLayout maskLayout;
    public ImageView downAnimImage;

    /**
     * View whose bottom edge the point container is aligned to; adjustPosition reads it without a
     * null check, so it must be set before show.
     */
    public View anchorView;
    public ImageView maskedImage;
    public ImageView mainIconImage;
    /**
     * Host activity, kept so its window offset can be added to the anchor's position.
     */
    public Activity activity;

    public MaskedDialog(@NonNull Activity context) {
        super(context, R.style.masked_alertDialog_style);
        this.activity = context;
        setupWindow();
    }

    public static MaskedDialog createForView(Activity activity, View view) {
        final MaskedDialog dialog = new MaskedDialog(activity);
        dialog.anchorView = view;
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public int lastHeight = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // The destroy callback nulls the anchor, so layout changes after destruction
                // return here without touching the dialog.
                View dialogAnchorView = MaskedDialog.getAnchorView(dialog);
                if (dialogAnchorView == null || activity == null) {
                    return;
                }

                int currentAnchorViewTop = DensityUtils.getViewLocation(view)[1];
                int currentScreenStatusBar = DensityUtils.getWindowLocation(activity.getWindow())[1];
                int currentAnchorViewHeight = view.getMeasuredHeight();

                // Absolute bottom of the anchor: window top + view top + height, e.g. 0 + 1500 +
                // 120 = 1620; when this differs from lastHeight, the container is re-aligned.
                int currentViewPosition = currentScreenStatusBar + currentAnchorViewTop + currentAnchorViewHeight;
                if (lastHeight != currentViewPosition) {
                    dialog.adjustPosition();
                }
            }
        });
        // Only BaseActionActivity hosts get the destroy hook; with other activities the dialog is
        // not dismissed automatically.
        if (activity instanceof BaseActionActivity)
            ((BaseActionActivity) activity).registerLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    // Clearing the anchor before dismiss makes any later layout callback exit
                    // early.
                    MaskedDialog.setAnchorView(dialog, null);
                    dialog.dismiss();
                }
            });
        return dialog;
    }

    @Override
    public void dismiss() {
        // FrameAnimator is a shared instance, started in setupWindow, so it is stopped here before
        // the window goes away.
        FrameAnimator.getInstance().setStopped(true);
        super.dismiss();
    }

    public void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.main_masked_dialog);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Clearing these flags lets the dialog window take focus and interact with the input
        // method.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Overrides the CENTER gravity set above; the later call wins, so the window sits at the
        // bottom.
        this.getWindow().setGravity(Gravity.BOTTOM);

        pointContainer = findViewById(R.id.ly_point);
        maskLayout = findViewById(R.id.masked_layout);
        downAnimImage = findViewById(R.id.down_anim_img);
        maskedImage = findViewById(R.id.main_masked_img);
        mainIconImage = findViewById(R.id.main_icon_img);
        maskLayout.setVisibility(View.VISIBLE);

        // maskClickListener is a field initializer, which runs before the constructor body calls
        // setupWindow, so it is already non-null here.
        maskLayout.setOnClickListener(maskClickListener);
        FrameAnimator.getInstance().start(R.drawable.down_anim_list, downAnimImage);

        ImageLoader.DEFAULT.loadResourceDrawable(getContext(), R.mipmap.bottom_menu_window,R.mipmap.bottom_menu_window,R.mipmap.bottom_menu_window,0,0,false,null,new DrawableImageTarget(maskedImage));

        setCanceledOnTouchOutside(true);
        // Touching outside cancels the dialog with no extra cancel handling.
        setOnCancelListener(null);

        int sdkInt = Build.VERSION.SDK_INT;

        Window dialogContentWindow = this.getWindow();

        View decorView = dialogContentWindow.getDecorView();
        // Lets content lay out behind the status bar; the cutout mode below, on API 28 and up,
        // also extends it into short-edge display cutouts.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        dialogContentWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogContentWindow.setStatusBarColor(Color.TRANSPARENT);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (sdkInt >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        getWindow().setAttributes(lp);
        // draw the system bar backgrounds instead of a translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setNavigationBarColor(ResourceUtils.getColor(R.color.color_dn_ff_00));
        // These colors replace the transparent status bar color set earlier, because the last
        // setStatusBarColor call wins.
        getWindow().setStatusBarColor(ResourceUtils.getColor(R.color.color_dn_window_background_grey));
    }

    public View.OnClickListener maskClickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            DialogUtils.dismissDialog(MaskedDialog.this, true);
        }
    };

    public void adjustPosition() {
        ViewGroup.MarginLayoutParams layoutParamsTemp3 = (ViewGroup.MarginLayoutParams) pointContainer.getLayoutParams();
        // Places the container a tenth of the screen width from the left, less 30dp, e.g. 1080px
        // wide with dpToPx(30) returning 90 gives 108 - 90 = 18px.
        layoutParamsTemp3.leftMargin = (DensityUtils.getScreenWidth() / 10) - DensityUtils.dpToPx(30.0F);

        Logger2.logger.logStep("-------------->");
        int endTargetPoint = 0;
        int endPoint = pointContainer.getPaddingBottom();
        int dialogContentContainerHeight = pointContainer.getMeasuredHeight();
        int currentScreen = DensityUtils.getWindowLocation(getWindow())[1];
        int dialogPoint = DensityUtils.getViewLocation(pointContainer)[1];

        // Container bottom in screen coordinates: its top in the window, plus the window's top
        // offset, plus its measured height.
        endPoint = dialogPoint + currentScreen + dialogContentContainerHeight;

        int anchorViewTop = DensityUtils.getViewLocation(anchorView)[1];
        int screenStatusBar = DensityUtils.getWindowLocation(activity.getWindow())[1];
        int targetHeight = anchorView.getMeasuredHeight();

        endTargetPoint = anchorViewTop + screenStatusBar + targetHeight;
        Logger2.logger.logStep("  endPoint--->" + endPoint);
        Logger2.logger.logStep("  endTargetPoint--->" + endTargetPoint);
        // Bottom padding is the gap between the two bottoms, e.g. 2000 - 1620 = 380, which lifts
        // the content's lower edge to the anchor's bottom.
        endPoint = endPoint == endTargetPoint ? 0 : endPoint - endTargetPoint;

        pointContainer.setPadding(0, 0, 0, endPoint);

        // The margin was changed on the existing LayoutParams object, and only a new layout pass
        // applies it.
        pointContainer.requestLayout();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so positions are read from a showing window; later corrections
        // come from the anchor's layout listener.
        adjustPosition();
    }

    public static View getAnchorView(MaskedDialog dialog) {
        return dialog.anchorView;
    }

    /**
     * Returns the value it assigned; used by the destroy callback to clear the anchor.
     */
    public static View setAnchorView(MaskedDialog dialog, View anchorView) {
        dialog.anchorView = anchorView;
        return anchorView;
    }

}
