/*
 * Provides a Dialog base that stores one callback of type OnDialogActionListener.OnDialogListener
 * and declares empty loading and refresh hooks for subclasses to override. Subclasses such as the
 * list dialog report cancel, confirm and selection events through the stored callback. The nested
 * OnDialogListener class implements every listener method, so callers can extend it and override
 * only the events they need. Its cancel and confirm methods dismiss the sender through
 * DialogHelper, and its other methods do nothing.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.club.utils.transform.DialogHelper;

public class BaseDialog extends Dialog {
    /**
     * Raw-typed callback shared with subclasses. It stays null until setCallback is called, so
     * every use must check for null, as BaseListDialog does.
     */
    protected OnDialogActionListener.OnDialogListener mCallback;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**点击事件控制类*/
    public BaseDialog setCallback(OnDialogActionListener.OnDialogListener callback) {
        // Returns this so the call can be chained after construction. Passing null makes
        // BaseListDialog skip all of its callback calls.
        mCallback = callback;
        return this;
    }

    /**
     * @param <AC> 子类
     * @param <T>  数据类型
     *             AC 要求必须是Dialog的子类
     */
    public interface OnDialogActionListener<AC extends Dialog, T> {
        static final int OTHER_OPTION_DATELINE_SELECTOR = 1;  //日期范围选择器

        /**
         * 退出方法
         */
        void onCancle(AC dialog);

        /**
         * 确定方法
         */
        void onSure(AC dialog);

        /**
         * 显示
         */
        void onShow(AC dialog);

        /**
         * 列表类型dialog,选中了节点
         */
        void onSelectedChanged(AC sender, T item, int pos);

        /**
         * 自定义选择项，参考
         * {@link #OTHER_OPTION_DATELINE_SELECTOR}
         */
        void onOtherOption(AC sender, T item, int other);

        /**
         * 确认操作
         */
        void onManage(AC sender, T item, String manage);

        /**
         * 消失
         */
        void onDismiss(AC sender);

        /**
         * Default implementation meant to be subclassed. Overriding onCancle or onSure without
         * calling super stops the dialog from being dismissed automatically.
         */
        class OnDialogListener<SAC extends Dialog, ST>
                implements OnDialogActionListener<SAC, ST> {

            @Override
            public void onCancle(SAC sender) {
                DialogHelper.dismissDialog(sender);
            }

            @Override
            public void onSure(SAC sender) {
                DialogHelper.dismissDialog(sender);
            }

            @Override
            public void onShow(SAC sender) {

            }

            @Override
            public void onSelectedChanged(SAC sender, ST item, int other) {

            }

            @Override
            public void onOtherOption(SAC sender, ST item, int other) {

            }

            @Override
            public void onManage(SAC sender, ST item, String manage) {

            }

            @Override
            public void onDismiss(SAC sender) {

            }
        }
    }

    /** Shows that a request for this dialog is running; list dialogs show their progress bar. */
    public void showLoading() {
    }

    /**
     * Empty in the base class. BaseListDialog overrides this hook and showLoading to toggle its
     * progress bar.
     */
    public void hideLoading() {
    }

    /** Redraws the dialog after its data changed. */
    public void refresh() {
    }
}
