/*
 * Wraps every custom view passed to this AlertDialog.Builder in a FrameLayout with equal left and
 * right padding, then hands it to the platform builder. The padding is resolved on the first
 * setView from a dimen resource chosen by the EmuiUtil version check. It is kept in a static field
 * shared by all builders. The layout-id overload inflates its layout and then takes the same view
 * path.
 */
package com.dorbebex.club.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorbebex.club.utils.EmuiUtil;

/**
 * 自定义AlertDialog，为定制布局添加左右间距
 */
public class CustomAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * 定制布局的左右间距
     */
    private static int sCustomHorizontalPadding = -1;

    /**
     * 有参构造器
     *
     * @param context 上下文
     */
    public CustomAlertDialogBuilder(Context context) {
        super(context);
    }

    /**
     * 有参构造器
     *
     * @param context   上下文
     * @param themeResId 主题
     */
    public CustomAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 加载布局资源并设置为定制布局
     *
     * @param resource 布局资源id
     */
    @Override
    public AlertDialog.Builder setView(int resource) {
        // Inflated with a null parent, so the root's layout_ attributes are dropped before
        // wrapping.
        return setView(LayoutInflater.from(getContext()).inflate(resource, null));
    }

    /**
     * 设置定制布局，有左右间距时外包一层FrameLayout
     *
     * @param view 定制布局
     * @return builder
     */
    @Override
    public AlertDialog.Builder setView(View view) {
        Context context = getContext();
        initCustomLayoutPadding(context);
        // Only a positive padding wraps the view: a 24px dimen gives 24px on each side, while a
        // 0px dimen or an unresolved -1 passes the view through unchanged.
        if (sCustomHorizontalPadding > 0) {
            FrameLayout frameLayout = new FrameLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.setPadding(sCustomHorizontalPadding, 0,
                    sCustomHorizontalPadding, 0);
            frameLayout.addView(view);
            return super.setView(frameLayout);
        }
        return super.setView(view);
    }

    private static synchronized void initCustomLayoutPadding(Context context) {
        // -1 marks the padding as unresolved. If neither dimen exists, resId stays 0, the field
        // stays -1 and the lookup repeats on each setView.
        if (null == context || sCustomHorizontalPadding != -1) {
            return;
        }
        Resources res = context.getApplicationContext().getResources();
        int resId;
        Double emuiVersion = EmuiUtil.getEmuiVersion();
        // When isIsEmui3() is true and the version is below 3.1 (e.g. 3.0),
        // popup_horizontal_margin_emui3 is used; in any other case popup_horizontal_margin is
        // used.
        if (EmuiUtil.isIsEmui3() && emuiVersion.compareTo(Double.valueOf(3.1)) < 0) {
            resId = res.getIdentifier("popup_horizontal_margin_emui3", "dimen",
                    context.getApplicationContext().getPackageName());
        } else {
            resId = res.getIdentifier("popup_horizontal_margin", "dimen",
                    context.getApplicationContext().getPackageName());
        }
        if (resId != 0) {
            sCustomHorizontalPadding = res.getDimensionPixelSize(resId);
        }
    }
}
