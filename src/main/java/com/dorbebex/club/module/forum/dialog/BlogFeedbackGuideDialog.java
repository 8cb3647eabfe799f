/*
 * Shows a full-screen transparent overlay holding a guide image, which the first touch on the
 * guide layout dismisses. The constructor applies a dedicated style and runs init, which sets up
 * the window, loads the image from resources through the Glide agent and attaches the listeners.
 * create also dismisses the dialog when an owning BaseActivity is destroyed.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.glide_agent.target.DefaultDrawableTarget;
import com.dorbebex.club.utils.transform.DialogHelper;

public class BlogFeedbackGuideDialog extends BaseDialog {
    private View mLayoutFirstGuid;

    private ImageView mIvFirstGuid;

    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blog_feedback_guid);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clearing these two flags makes the window focusable and lets it interact with the input
        // method, while the soft input starts hidden.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mLayoutFirstGuid = findViewById(R.id.ly_guide);
        mIvFirstGuid = (ImageView) findViewById(R.id.iv_guide_bg);

        GlideLoaderAgent.DefaultLoader.loadRes(HwFansApplication.getContext(), R.mipmap.img_guid_feedback_gif,
            R.mipmap.img_guid_feedback_gif, R.mipmap.img_guid_feedback_gif,
            0, 0, false, null, new DefaultDrawableTarget(mIvFirstGuid));

        mLayoutFirstGuid.setOnClickListener(mSingleClick);
        mLayoutFirstGuid.setOnTouchListener(mTouchListener);
        // Touches outside the window also close it, and any cancel listener is removed.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
    }

    /**
     * Only a BaseActivity host gets the destroy hook; with any other activity the caller must
     * dismiss the dialog.
     */
    public static BlogFeedbackGuideDialog create(Activity activity) {
        final BlogFeedbackGuideDialog guideDialog = new BlogFeedbackGuideDialog(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    guideDialog.dismiss();
                }
            });
        }
        return guideDialog;
    }

    public BlogFeedbackGuideDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Of_Feedback_Guid);
        init();
    }

    /**
     * Dismisses on the first event of any kind, without checking its action. It returns true to
     * consume the event.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            DialogHelper.dismissDialog(BlogFeedbackGuideDialog.this);
            return true;
        }
    };

    private View.OnClickListener mSingleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            DialogHelper.dismissDialog(BlogFeedbackGuideDialog.this);
        }
    };
}
