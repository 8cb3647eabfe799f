/*
 * Portrait host for a WebLiveVideoFragment, with a toolbar title and a back button that finishes
 * the activity. The URL and title travel as intent extras, and an empty URL produces no intent.
 * parseIntent reads both extras and updates the title. initData2 builds the fragment with portrait
 * true from videoUrl, so parseIntent must run before it.
 */
package com.dorbebex.club.base.live_video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.StringUtils;

@NBSInstrumented
public class WebLiveVideoPortraitActivity extends BaseActivity {
    public static final String EXTRA_LIVE_VIDEO_URL = "live_video_url";
    public static final String EXTRA_LIVE_TITLE = "live_title";

    public WebLiveVideoFragment fragment;
    public String videoUrl;
    public String title;

    public TextView titleView;
    public View backView;

    /**
     * Does nothing for an empty URL, because createIntent then returns null. A null or empty title
     * is allowed.
     */
    public static final void start(Context context, String videoUrl, String title) {

        Intent intent = createIntent(context, videoUrl, title);
        if (intent == null) return;

        context.startActivity(intent);
    }

    public static final Intent createIntent(Context context, String videoUrl, String title) {
        if (StringUtils.isEmpty(videoUrl)) return null;

        Intent intent = new Intent(context, WebLiveVideoPortraitActivity.class);
        intent.putExtra(EXTRA_LIVE_VIDEO_URL, videoUrl);
        intent.putExtra(EXTRA_LIVE_TITLE, title);
        return intent;
    }

    /**
     * Locks the activity to portrait.
     */
    @Override
    public void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        videoUrl = intent.getStringExtra(EXTRA_LIVE_VIDEO_URL);
        title = intent.getStringExtra(EXTRA_LIVE_TITLE);
        // Sets the title as soon as the extras are read, so it only shows if titleView has already
        // been assigned.
        updateTitle();
    }

    /**
     * Uses the title_live_video string when the title is empty. Without a titleView, nothing is
     * set.
     */
    public final void updateTitle() {
        if (!StringUtils.isEmpty(title)) {
            if (titleView != null) titleView.setText(title);

        } else {
            if (titleView != null) titleView.setText(R.string.title_live_video);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_live_video;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Stores the toolbar in the inherited toolbar field as well as returning it.
     */
    @Override
    public Toolbar createToolbar() {
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    /**
     * Left empty, so this activity does no action-bar setup of its own.
     */
    @Override
    public void initActionBar() {

    }

    @Override
    public void initData2() {
        // Passing true keeps the web view's default background.
        fragment = WebLiveVideoFragment.newInstanceWithOrientation(videoUrl, true);
        // commitNowAllowingStateLoss attaches the fragment synchronously, even if the activity's
        // state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.live_video_container, fragment)
                .commitNowAllowingStateLoss();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
