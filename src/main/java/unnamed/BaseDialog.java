/*
 * A Dialog base that gives subclasses a size provider, an owning-Activity provider, an optional
 * layout listener and a click callback. Sizes come from ScreenUtils through the size provider. The
 * Activity provider prefers the owner Activity and falls back to the dialog's context. Subclasses
 * plug in by overriding createLayoutListener and onInitView.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

public class BaseDialog extends Dialog {

    /**
     * Held for subclasses and set through setCallback; no code in this class invokes it.
     */
    public ConfirmListener.DialogClickCallback callback;

    /**
     * This runs during field initialization, so createLayoutListener is called before any subclass
     * field initializer or constructor body. An override must not depend on subclass state; the
     * base version returns null.
     */
    public DelegatingGlobalLayoutListener layoutConfig = new DelegatingGlobalLayoutListener().setDelegate(createLayoutListener());

    public DelegatingGlobalLayoutListener getLayoutConfig() {
        return layoutConfig;
    }

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        return null;
    }

    /**
     * Inside this anonymous helper, getItemHeight and getItemWidth call the helper's own getHeight
     * and getWidth, not the dialog's, so item sizes equal the dialog height and width read from
     * ScreenUtils.
     */
    public final ItemSizeHelper.SizeCallback sizeProvider = new ItemSizeHelper.SizeCallback().setDelegate(new ItemSizeHelper() {
        @Override
        public int getItemHeight() {
            return getHeight();
        }

        @Override
        public int getWidth() {
            return ScreenUtils.getDialogWidth(BaseDialog.this);
        }

        @Override
        public int getItemWidth() {
            return getWidth();
        }

        @Override
        public int getHeight() {
            return ScreenUtils.getDialogHeight(BaseDialog.this);
        }
    });

    public final TagUiCallback.Holder getActivityProvider() {
        return activityProvider;
    }

    public final TagUiCallback.Holder activityProvider = new TagUiCallback.Holder().setProvider(new TagUiCallback.ActivityProvider() {
        @Override
        public Activity getActivity() {
            // Prefer the explicit owner; when it is unset, fall back to the context, which yields
            // null whenever that context is a wrapper rather than an Activity itself.
            Activity ownerActivity = BaseDialog.this.getOwnerActivity();
            if (ownerActivity != null) {
                return ownerActivity;
            }

            Context context = BaseDialog.this.getContext();
            return context instanceof Activity ? (Activity) context : null;
        }
    });

    public Context getDialogContext() {
        // activityProvider is declared after layoutConfig and sizeProvider, so it is still null if
        // this runs from createLayoutListener during construction; the app context is used then.
        return activityProvider == null ? ResourceUtils.getAppContext() : activityProvider.getContext();
    }

    public final ItemSizeHelper.SizeCallback getSizeProvider() {
        return sizeProvider;
    }

    public final int getHeight() {
        return getSizeProvider().getHeight();
    }

    public final int getWidth() {
        return getSizeProvider().getWidth();
    }

    public void onInitView() {
    }

    public final void initDialog() {
        // Subclasses override onInitView; this final entry point only forwards to it.
        onInitView();
    }

    public BaseDialog setCallback(ConfirmListener.DialogClickCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ConfirmListener<AC extends Dialog, T> {

        int DEFAULT_MODE = 1;

        void onSure(AC sureParamsOne);

        void onCancle(AC paramsTwo);

        void onManage(AC var1, T params, String tag);

        void onOtherOption(AC dialog, T data, int position);

        void onShow(AC param);

        void onDismiss(AC param);

        int[] getWindowSize();

        void onCancleDialog(AC param);

        void onSelectedChanged(AC var1, T params, int selectState);

        /**
         * Confirm and cancel dismiss only the given dialog, ignoring null and leaving
         * DialogUtils's current dialog alone. The other handlers do nothing, and the window size
         * comes from DensityUtils.
         */
        class DialogClickCallback<SAC extends Dialog, ST> implements ConfirmListener<SAC, ST> {
            @Override
            public void onSure(SAC dialog) {
                DialogUtils.dismissDialog(dialog, true);
            }

            @Override
            public void onCancle(SAC dialog) {
                DialogUtils.dismissDialog(dialog, true);
            }

            @Override
            public void onManage(SAC dialog, ST data, String manageType) {

            }

            @Override
            public void onOtherOption(SAC dialog, ST data, int dialogActionMode) {

            }

            @Override
            public void onShow(SAC dialog) {

            }

            @Override
            public void onDismiss(SAC dialog) {

            }

            @Override
            public int[] getWindowSize() {
                return DensityUtils.getWindowSize();
            }

            @Override
            public void onCancleDialog(SAC dialog) {

            }

            @Override
            public void onSelectedChanged(SAC dialog, ST data, int acSelectedChanged) {

            }
        }
    }
}
