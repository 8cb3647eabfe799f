/*
 * Landscape, full-screen host for a WebLiveVideoFragment created with portrait false. start and
 * createIntent put the URL in an extra and refuse empty URLs. parseIntent reads the URL back, and
 * initData2 needs it to have run first, because it builds the fragment from videoUrl and attaches
 * it at once. initWindow hides the status bar, lets the content draw behind the system bars and
 * makes the status bar transparent.
 */
package com.dorbebex.club.base.live_video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.StatusBarUtils;
import unnamed.StringUtils;

@NBSInstrumented
public class WebLiveVideoFullScreenActivity extends BaseActivity {
    public static final String EXTRA_LIVE_VIDEO_URL = "live_video_url";
    public WebLiveVideoFragment fragment;
    public String videoUrl;

    /**
     * Does nothing for an empty URL, because createIntent then returns null.
     */
    public static final void start(Context context, String videoUrl) {
        Intent intent = createIntent(context, videoUrl);
        if (intent == null) return;

        context.startActivity(intent);
    }

    public static final Intent createIntent(Context context, String videoUrl) {
        if (StringUtils.isEmpty(videoUrl)) return null;

        Intent intent = new Intent(context, WebLiveVideoFullScreenActivity.class);
        intent.putExtra(EXTRA_LIVE_VIDEO_URL, videoUrl);
        return intent;
    }

    /**
     * Despite its name, this locks the activity to landscape.
     */
    @Override
    public void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        videoUrl = intent.getStringExtra(EXTRA_LIVE_VIDEO_URL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_live_video_fullscreen;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData2() {
        // Passing false gives the fragment's web view a transparent background.
        fragment = WebLiveVideoFragment.newInstanceWithOrientation(videoUrl, false);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // commitNowAllowingStateLoss attaches the fragment synchronously, even if the activity's
        // state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.live_video_container, fragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void initWindow() {
        StatusBarUtils.setTransparent(this);
        Window window = getWindow();

        // The fullscreen flag hides the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Translucent status is cleared, and system-bar backgrounds are enabled below, so the
        // transparent status bar color takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // These layout flags let the content extend under the system bars while keeping a stable
        // layout.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(getNavigationBarColor());
    }
}
