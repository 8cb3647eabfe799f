/*
 * Shows a full-screen preview of one local video and lets the user either play it or send it on
 * for upload. startPreview passes the VideoMode to this page as a JSON string, and parseIntent
 * turns it back into videoMode. initActionBar builds a transparent custom bar that holds the back
 * and upload buttons, and initData2 loads the thumbnail and wires the play button. Clicks reach
 * widgetClick, which either opens the local player or runs the network check before publishVideo.
 * publishVideo posts the video on the event bus and closes the page.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.ClickUtils;
import unnamed.BaseDialog;
import unnamed.DialogFactory;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtils;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.ResourceUtils;
import unnamed.StatusBarUtils;
import unnamed.ViewTextUtils;
import unnamed.DialogUtils;

@NBSInstrumented
public class PreviewOfVideoActivity extends BaseActivity {

    /**
     * Intent key for the VideoMode as JSON; startPreview writes it and parseIntent reads it.
     */
    public static final String EXTRA_KEY_FILE_MODE = "extra_key_of_filemode";

    /**
     * Set in parseIntent; its path is used both for the thumbnail in initData2 and for the player
     * in playVideo.
     */
    public VideoMode videoMode;
    public ImageView playView;
    public ImageView thumbView;
    public TextView uploadView;
    public ImageView backButton;
    public TextView titleView;
    public NBSTraceUnit traceUnit;

    /**
     * Returns without starting anything when either activity or videoMode is null; the event tag
     * is stored as given under "event_tag".
     */
    public static void startPreview(Activity activity, VideoMode videoMode, String eventTag) {
        if (activity == null) return;
        if (videoMode == null) return;

        Intent intent = new Intent(activity, PreviewOfVideoActivity.class);
        intent.putExtra(EXTRA_KEY_FILE_MODE, JsonUtils.toJson(videoMode));
        intent.putExtra("event_tag", eventTag);
        activity.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        videoMode = JsonUtils.fromJson(intent.getStringExtra(EXTRA_KEY_FILE_MODE), VideoMode.class);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        // The window has a translucent status bar (see initWindow), so the toolbar is pushed down
        // by the status bar height and made transparent to let the thumbnail show behind it.
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (toolbar != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = ViewTextUtils.getStatusBarHeight(this);
            toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.color_transparent));
            setSupportActionBar(toolbar);
        }

        // If no toolbar was found here, this falls back to any action bar the base set up; with
        // none, the custom buttons are never created and uploadView stays null.
        actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.mipmap.icon_to_delete_or_back);
        // The custom view wraps its content and sits vertically centred at the right edge of the
        // bar.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        View view = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.view_actionbar_custom, null);
        actionBar.setCustomView(view, layoutParams);
        view.setBackgroundResource(R.mipmap.img_gradient_of_actionbar_bg);

        // Upload clicks go through this activity's listener to widgetClick, which routes
        // R.id.ab_sure to checkNetworkAndUpload.
        uploadView = view.findViewById(R.id.ab_sure);
        uploadView.setEnabled(true);
        uploadView.setText(R.string.ac_btn_upload);
        uploadView.setVisibility(View.VISIBLE);
        uploadView.setOnClickListener(this);
        uploadView.setFocusable(false);

        backButton = view.findViewById(R.id.noedit_break);
        backButton.setImageResource(R.mipmap.icon_to_delete_or_back);
        // Tinted white so the icon stands out against the gradient background set above.
        backButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        titleView = view.findViewById(R.id.noedit_title);
        titleView.setText("");
        titleView.setTextColor(ResourceUtils.getColor(R.color.color_white));
        // Back only closes the page; nothing is posted, so no upload happens.
        backButton.setOnClickListener(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }


    /**
     * Left empty; views are looked up and wired in initData2 instead.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initData2() {
        thumbView = findViewCached(R.id.iv_video_thumb);
        playView = findViewCached(R.id.iv_player);

        playView.setOnClickListener(this);
        // An empty path is passed instead of null when videoMode could not be parsed.
        ImageLoadUtils.loadAdaptiveFile(this, videoMode != null ? videoMode.getPath() : "", thumbView);
    }

    @Override
    public void initWindow() {
        // A translucent status bar plus the short-edges cutout mode on Android P and later let the
        // layout draw into the notch area; older versions keep the default cutout behaviour.
        StatusBarUtils.setTranslucentStatusBar(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void widgetClick(View v) {
        // Clicks are dispatched by view id: the upload text view publishes and the play icon
        // starts playback.
        final int vid = v.getId();
        if (vid == R.id.ab_sure) {
            checkNetworkAndUpload();
        } else if (vid == R.id.iv_player) {
            playVideo();
        }
    }

    // On a metered connection, ask for confirmation before uploading
    public final void checkNetworkAndUpload() {
        // Only a connected, non-Wi-Fi network triggers the dialog. For example, on mobile data the
        // user must press Sure before publishVideo runs. On Wi-Fi, or with no network at all,
        // publishing goes ahead at once.
        if (NetUtil.isNetworkAvailable(HwFansApplication.getInstance())
            && !NetUtil.isWifi()) {
            DialogUtils.show(DialogFactory.buildConfirmDialog(getActivity(), R.string.msg_remind_of_net_to_upload, 0, 0, new BaseDialog.ConfirmListener.DialogClickCallback() {
                @Override
                public void onSure(Dialog dialog) {
                    super.onSure(dialog);
                    publishVideo();
                }
            }));
        } else {
            publishVideo();
        }
    }

    public final void publishVideo() {
        // The VideoMode is wrapped with this page's event tag, posted under event code
        // CODE_DO_ADD_VIDEO, and then the page closes. Whoever listens for that code does the
        // upload.
        ForumEvent publishEvent = new ForumEvent(getEventTag()).setData(videoMode);
        Event event = new Event(CommonEvent.EventCode.CODE_DO_ADD_VIDEO);
        event.setData(publishEvent);
        BusFactory.getBus().post(event);
        finish();
    }

    public void playVideo() {
        // Hands the stored local path to the player screen; no copy of the file is made here.
        NavigationUtils.playLocalVideo(this, videoMode.getPath());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the measured
        // span, and the end mark follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Like the other lifecycle overrides, this brackets the super call with instrumentation
        // begin and end marks and otherwise only delegates.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
