/*
 * Shows an owned medal in the share layout and shrinks its content when the window is too short.
 * The constructor inflates and wires the views at once. showMedalDialog fills medal, tag flag and
 * time, and show() binds them and then calls updateLayout from the resizable base. Two hooks keep
 * the sizing current: a global layout listener from getLayoutConfig, and a size change of
 * container that calls adjustLayout. adjustLayout compares the window height with the two measured
 * content heights and scales the header and texts. All clicks go through one single-click
 * listener, which turns close, share and wear into callback calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.mine.bean.MineMedalBean;

/**
 * 勋章分享对话框，显示勋章图标、名称、描述和获得时间，并提供分享和佩戴按钮
 */
public class MedalDetailDialog extends BaseResizableDialog {

    /**
     * Passed as the option code in onOtherOption; callers tell wear from share by these two
     * values.
     */
    public static final int ACTION_WEAR = 1;
    public static final int ACTION_SHARE = 2;

    /**
     * May be null: bindMedal then returns early, but share and wear clicks still pass null as the
     * medal to the callback.
     */
    public MineMedalBean medal;
    public TextView medalTitle;
    public TextView medalName;
    public TextView medalText;
    public View container;
    public ImageView medalIcon;
    public TextView wearButton;
    public TextView newMedalText;
    public TextView shareButton;
    public ImageView closeButton;

    // 勋章信息
    public View headerLayout;
    /**
     * Only tested through isTimeValid, which decides whether the time text and the share and wear
     * buttons show; the date printed comes from the medal's dateline, not from this value.
     */
    public long obtainTime;
    /**
     * Read in bindMedal, so a change after show() takes effect only on the next bind.
     */
    public boolean showNewTag;

    // 按钮点击事件
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Each button maps to one callback; with no callback set, clicks are ignored.
            if (view == closeButton) {
                if (callback != null) {
                    callback.onCancle(MedalDetailDialog.this);
                }
            } else if (view == shareButton) {
                if (callback != null) {
                    callback.onOtherOption(MedalDetailDialog.this, medal, ACTION_SHARE);
                }
            } else if (view == wearButton) {
                if (callback != null) {
                    callback.onOtherOption(MedalDetailDialog.this, medal, ACTION_WEAR);
                }
            }
        }
    });
    /**
     * Handed to scaleTexts together with the text views in adjustLayout.
     */
    public View buttonsLayout;

    public MedalDetailDialog(@NonNull Context context) {
        super(context, R.style.edit_AlertDialog_style);
        // Runs before showMedalDialog sets medal and the other fields, so it only finds and wires
        // views; binding data waits for show().
        initViews();
    }

    /**
     * 创建一个勋章对话框，Activity不可用时返回null
     * @param activity
     * @param medal
     * @param showNewTag
     * @param obtainTime
     * @param callback
     * @return
     */
    public static MedalDetailDialog showMedalDialog(Activity activity, MineMedalBean medal, boolean showNewTag, long obtainTime, BaseDialog.ConfirmListener.DialogClickCallback<MedalDetailDialog, MineMedalBean> callback) {
        // Returns null for a missing or destroyed activity, so callers must check the result
        // before calling show().
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        // Constructing already inflates the layout, because the constructor calls initViews.
        final MedalDetailDialog dialog = new MedalDetailDialog(activity);
        dialog.setCallback(callback);
        dialog.medal = medal;
        dialog.showNewTag = showNewTag;
        dialog.obtainTime = obtainTime;
        dialog.setCanceledOnTouchOutside(true);
        // The dismiss-on-destroy hook is only added for BaseActionActivity. For other activities
        // the caller has to dismiss the dialog.
        if (activity instanceof BaseActionActivity) {
            ((BaseActionActivity) activity).addActivityLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    // Resets the listener when the activity is destroyed, before dismissing the
                    // dialog.
                    dialog.clickListener.release();
                    DialogUtils.dismiss(dialog);
                }
            });
        }

        // Returned without being shown; the caller's show() triggers binding and sizing.
        return dialog;
    }


    /**
     * 初始化各个控件
     */
    public final void initViews() {
        // Despite its name, today is the layout's root view; all lookups below except two go
        // through it.
        View today = LayoutInflater.from(getContext()).inflate(R.layout.medal_share_dialog, null);
        setContentView(today);


        headerLayout = today.findViewById(R.id.medal_header_layout);
        container = today.findViewById(R.id.medal_container);
        medalIcon = (ImageView) today.findViewById(R.id.medal_icon);
        medalName = (TextView) today.findViewById(R.id.medal_name);
        medalTitle = (TextView) today.findViewById(R.id.medal_title);
        wearButton = (TextView) today.findViewById(R.id.wear_medal);
        shareButton = (TextView) today.findViewById(R.id.share_medal_img);
        medalText = (TextView) today.findViewById(R.id.medal_text);
        // These two are looked up on the dialog, not on the inflated view, so they only resolve
        // after setContentView above.
        newMedalText = (TextView) findViewById(R.id.new_medal_tv);
        closeButton = (ImageView) findViewById(R.id.close_botton);
        buttonsLayout = today.findViewById(R.id.ll_btns);

        ViewTextUtils.setBold(newMedalText, true);
        ViewTextUtils.setBold(medalName, true);

        // One listener serves all three buttons and tells them apart by identity in onSingleClick.
        closeButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        wearButton.setOnClickListener(clickListener);

        // 监听全局布局变化
        ViewTreeObserver viewTreeObserver = today.getRootView().getViewTreeObserver();
        // Registered on the root view's tree, so any layout pass in the window calls updateLayout,
        // not only passes in this layout.
        viewTreeObserver.addOnGlobalLayoutListener(getLayoutConfig());
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The first four values are the new bounds and the last four the old ones. Only a
                // change in width or height triggers adjustLayout; a pure move does not.
                int newWidth = Math.abs(right - left);
                // top minus bottom is negative for a laid-out view, hence Math.abs; for example,
                // top 100 and bottom 700 give a height of 600.
                int newHeight = Math.abs(top - bottom);
                int oldWidth = Math.abs(oldRight - oldLeft);
                int oldHeight = Math.abs(oldTop - oldBottom);
                if (newWidth != oldWidth || newHeight != oldHeight) {
                    adjustLayout();
                }
            }
        });
    }

    /**
     * 把勋章对象的数据绑定到控件上
     */
    public final void bindMedal() {
        // With no medal the views keep their layout defaults, and the dialog still shows.
        if (medal == null) {
            return;
        }
        medalTitle.setText(medal.getDescription());
        medalName.setText(medal.getName());
        // The tag's visibility enters both height sums, so it has to be set before updateLayout
        // runs.
        newMedalText.setVisibility(showNewTag ? View.VISIBLE : View.GONE);

        // Sets the text even when the time is invalid; the line below then hides it.
        medalText.setText(medal.getDateline() + " 获得");

        // 时间无效时，不显示获得时间、分享和佩戴按钮
        medalText.setVisibility(isTimeValid(obtainTime) ? View.VISIBLE : View.GONE);
        // Each of these visibilities takes its own call to isTimeValid; they agree as long as the
        // login state does not change in between.
        shareButton.setVisibility(isTimeValid(obtainTime) ? View.VISIBLE : View.GONE);
        wearButton.setVisibility(isTimeValid(obtainTime) ? View.VISIBLE : View.GONE);

        // 设置勋章是否已经佩戴的文字和背景
        if (medal.isWeared()) {
            wearButton.setText(R.string.medal_in_the_wear);
            // A worn medal's button is made non-clickable, so ACTION_WEAR is only sent for medals
            // that are not yet worn.
            wearButton.setClickable(false);
            wearButton.setBackground(ResourceUtils.getDrawable(R.drawable.btn_fous_medal_nomal));
        } else {
            wearButton.setText(R.string.medal_wear);
            wearButton.setClickable(true);
            wearButton.setBackground(ResourceUtils.getDrawable(R.drawable.medal_botton_bg));
        }
    }

    /**
     * 判断是否可以分享(需要登录状态)
     */
    public final boolean isShareEnabled() {
        // Delegates entirely to ViewTextUtils; when this is false, isTimeValid is false for any
        // time.
        return ViewTextUtils.isLoggedIn();
    }

    /**
     * 允许分享并且时间满足条件时，是有效的
     * @param time
     */
    public final boolean isTimeValid(long time) {
        // True only when the user is logged in and the given time passes isCurrentUser; otherwise
        // time, share and wear are hidden.
        return isShareEnabled() && ViewTextUtils.isCurrentUser(time);
    }

    @Override
    public void show() {
        super.show();
        // Binding runs after super.show(), and updateLayout after binding, so sizing sees the
        // final visibility of the time, share and wear views.
        bindMedal();
        updateLayout();
    }

    // 包含各控件间距的内容高度
    @Override
    public int getMeasuredHeightWithNewTag() {
        // Includes every spacing constant of the visible views, so it is never less than
        // getMeasuredHeightBase; adjustLayout uses the gap between the two as the room it can give
        // up.
        return 0
                + (newMedalText.getVisibility() == View.VISIBLE ? newMedalText.getMeasuredHeight() : 0)
                + (newMedalText.getVisibility() == View.VISIBLE ? NEW_TAG_SPACING : 0)
                + (closeButton.getVisibility() == View.VISIBLE ? closeButton.getMeasuredHeight() : 0)
                + (headerLayout.getVisibility() == View.VISIBLE ? HEADER_SPACING : 0)
                + (headerLayout.getVisibility() == View.VISIBLE ? headerLayout.getMeasuredHeight() : 0)
                + (medalName.getVisibility() == View.VISIBLE ? NAME_SPACING : 0)
                + (medalName.getVisibility() == View.VISIBLE ? medalName.getMeasuredHeight() : 0)
                + (medalTitle.getVisibility() == View.VISIBLE ? TITLE_SPACING : 0)
                + (medalTitle.getVisibility() == View.VISIBLE ? medalTitle.getMeasuredHeight() : 0)
                + (medalText.getVisibility() == View.VISIBLE ? medalText.getMeasuredHeight() : 0)
                + (medalText.getVisibility() == View.VISIBLE ? TEXT_SPACING : 0)
                + (wearButton.getVisibility() == View.VISIBLE ? wearButton.getMeasuredHeight() : 0)
                + (wearButton.getVisibility() == View.VISIBLE ? WEAR_SPACING : 0)
                + BASE_SPACING;
    }

    // 除佩戴按钮外不含控件间距的最小内容高度
    @Override
    public int getMeasuredHeightBase() {
        // Keeps only WEAR_SPACING and BASE_SPACING, so the difference from
        // getMeasuredHeightWithNewTag is exactly the spacing of the visible views.
        return 0
                + (newMedalText.getVisibility() == View.VISIBLE ? newMedalText.getMeasuredHeight() : 0)
                + (closeButton.getVisibility() == View.VISIBLE ? closeButton.getMeasuredHeight() : 0)
                + (headerLayout.getVisibility() == View.VISIBLE ? headerLayout.getMeasuredHeight() : 0)
                + (medalName.getVisibility() == View.VISIBLE ? medalName.getMeasuredHeight() : 0)
                + (medalTitle.getVisibility() == View.VISIBLE ? medalTitle.getMeasuredHeight() : 0)
                + (medalText.getVisibility() == View.VISIBLE ? medalText.getMeasuredHeight() : 0)
                + (wearButton.getVisibility() == View.VISIBLE ? wearButton.getMeasuredHeight() : 0)
                + (wearButton.getVisibility() == View.VISIBLE ? WEAR_SPACING : 0)
                + BASE_SPACING;
    }

    // 窗口高度不足时，缩放勋章头部和文字
    @Override
    public void adjustLayout() {
        // The height from the window's layout attributes, not a measured one; the Android
        // constants MATCH_PARENT and WRAP_CONTENT are negative, so with either one the window
        // counts as shorter than any positive content height.
        int windowHeight = getWindow().getAttributes().height;
        // contentHeight counts the visible views plus their spacing, and targetHeight mainly the
        // views; the gap between them is the room that scaling may take back.
        int contentHeight = getMeasuredHeightWithNewTag();
        int targetHeight = getMeasuredHeightBase();

        // 计算勋章头部和文字的缩放比例
        float headerScale = 1.0f;
        float textScale = 1.0f;
        // When the window fits, both scales stay 1, so a window that grows again passes scale 1 to
        // scaleHeader and scaleTexts.
        if (windowHeight < contentHeight) {
            // Ratio of the overflow to the spacing total; e.g. window 900, content 1000, base 800
            // gives 100 / 200 = 0.5. If both heights are equal this divides by zero, giving
            // Infinity (or NaN when the overflow is also zero), which falls into the else branch.
            float d = Math.abs(windowHeight - contentHeight) * 1.0f / (contentHeight - targetHeight);
            // Below 0.7 only the texts shrink, to one minus the ratio. At 0.7 or above both the
            // header and the texts are clamped to fixed scales, so textScale is never below 0.3
            // once scaling starts.
            if (d < 0.7f) {
                headerScale = 1.0f;
                // Example: d of 0.25 gives textScale 0.75, while the header keeps full size.
                textScale = 1.0f - d;
            } else {
                // From d of 0.7 on, the scales no longer follow d; textScale goes from just above
                // 0.3 to exactly 0.3 at that boundary.
                headerScale = 0.5f;
                textScale = 0.3f;
            }
        }
        // Runs on every call, fit or not, so the views always carry the scale from the latest
        // measurement.
        scaleHeader(medal, headerLayout, medalIcon, headerScale);
        scaleTexts(newMedalText, medalName, medalTitle, null, buttonsLayout, textScale);

        // 同步容器到新高度
        container.requestLayout();
    }

    /**************************************** 内部组件 ****************************************/

    // 全局布局变化时，更新布局
    @Override
    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        // Each call builds a new listener, so removing one from a ViewTreeObserver needs the very
        // instance that was added.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Called on every global layout pass of the observed tree, not only when this
                // dialog's content changes.
                updateLayout();
            }
        };
    }
}
