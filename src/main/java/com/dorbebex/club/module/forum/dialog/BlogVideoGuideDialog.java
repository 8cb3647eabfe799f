/*
 * Shows a full-screen guide overlay on a transparent window, with a frame animation that runs
 * while the overlay is visible. The constructor applies the guide style and calls init, which sets
 * up the window, starts and stops the animation on show and dismiss, and makes any touch on the
 * guide layout close the dialog. Callers get an instance from create, which also ties the dialog
 * to the host activity's destruction.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.utils.transform.DialogHelper;

public class BlogVideoGuideDialog extends BaseDialog {
    private ImageView mIvFirstGuid;
    private View mLayoutFirstGuid;

    public BlogVideoGuideDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Of_Video_Guid);
        init();
    }

    /**
     * Dismisses on the first touch event the guide layout receives, which is the press itself, and
     * returns true to mark the event as handled.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            DialogHelper.dismissDialog(BlogVideoGuideDialog.this);
            return true;
        }
    };

    private View.OnClickListener mSingleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            DialogHelper.dismissDialog(BlogVideoGuideDialog.this);
        }
    };

    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blog_video_guid);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The cast requires the image in dialog_blog_video_guid to be an
                // AnimationDrawable, or a ClassCastException is thrown. mIvFirstGuid is assigned
                // later in init, but this runs only at show time, after that lookup.
                AnimationDrawable mScrollGuideAnimation = (AnimationDrawable) mIvFirstGuid.getDrawable();
                mScrollGuideAnimation.start();
            }
        });
        // Clearing these flags makes the window focusable, and the soft input mode keeps the
        // keyboard hidden and pans rather than resizes.
        getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mLayoutFirstGuid = this.findViewById(R.id.layout_video_scroll_guide);
        mIvFirstGuid = this.findViewById(R.id.iv_video_scroll_guide);

        mLayoutFirstGuid.setOnClickListener(mSingleClick);
        mLayoutFirstGuid.setOnTouchListener(mTouchListener);

        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the animation started in onShow so it does not keep running after the
                // overlay closes.
                AnimationDrawable mScrollGuideAnimation = (AnimationDrawable) mIvFirstGuid.getDrawable();
                mScrollGuideAnimation.stop();
            }
        });
    }

    public static BlogVideoGuideDialog create(Activity context){
        final BlogVideoGuideDialog dialog = new BlogVideoGuideDialog(context);
        // The destroy hook is registered only when the host is a BaseActivity; otherwise the
        // caller must dismiss the dialog itself.
        if(context instanceof BaseActivity){
            ((BaseActivity)context).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dialog.dismiss();
                }
            });
        }

        return dialog;
    }
}
