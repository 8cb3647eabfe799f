/*
 * Previews a video file chosen for a forum post and lets the user confirm publishing it. launch
 * packs the selection as JSON into the intent, together with a publish flag and an event tag, and
 * parseIntent reads them back. initActionBar builds a custom bar whose publish button posts
 * CODE_SELECT_VIDEO_PUBLISH on the event bus and then closes the screen. initData2 hands the
 * player view to setupPlayer, which builds one looping ExoPlayer and a seek-bar tracker once the
 * file is found on disk. onPause and onResume go through isPlaybackActive to pause or restart
 * playback, and onDestroy releases the tracker and the player and clears the view.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player.SmallGSYVideoPlayer;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player.VideoActionButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.ActivityLifecycleAdapter;
import unnamed.ClickUtils;
import unnamed.EventBusHelper;
import unnamed.FileUtils;
import unnamed.IntentExtras;
import unnamed.JsonUtils;
import unnamed.NonNull;
import unnamed.ProgressTracker;
import unnamed.ToastUtils;
import unnamed.ExoPlayerFactory;

@NBSInstrumented
public class SelectVideoPreviewActivity extends BaseActivity {
    public static final String SELECTED_ITEM_KEY = "selected_item";
    public static final String ENABLED_KEY = "enabled";
    public ImageView breakView;
    public TextView titleView;
    public TextView publishView;
    public boolean publishEnabled;

    public VideoMode videoMode;

    public SmallGSYVideoPlayer videoPlayer;
    public VideoActionButton playButton;

    public ProgressTracker seekBarController;

    public String videoPath;

    /**
     * A null activity makes this a no-op. A null selection leaves the selected_item extra out of
     * the intent instead of storing a JSON null.
     */
    public static final void launch(Activity activity, VideoMode selected, boolean enabled, String eventTag) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectVideoPreviewActivity.class);
        intent.putExtra("event_tag", eventTag);
        intent.putExtra(ENABLED_KEY, enabled);
        if (selected != null) {
            intent.putExtra(SELECTED_ITEM_KEY, JsonUtils.toJson(selected));
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        String selected = IntentExtras.getStringExtra(intent, SELECTED_ITEM_KEY);
        // A missing flag defaults to false, which starts the publish button disabled in
        // initActionBar.
        publishEnabled = IntentExtras.getBooleanExtra(intent, ENABLED_KEY, false);
        videoMode = JsonUtils.fromJson(selected, VideoMode.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_video_preview;
    }

    @Override
    public Toolbar createToolbar() {
        // The assignment also stores the toolbar in the inherited field while returning it.
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle("");
        ActionBar.LayoutParams layoutParams =
                new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Inflating with a null parent drops the root's XML layout params, so the MATCH_PARENT
        // params passed to setCustomView decide the size.
        LayoutInflater layoutInflater = LayoutInflater.from(HwFansApplication.getInstance());
        View customView = layoutInflater.inflate(R.layout.view_actionbar_custom, null);
        actionBar.setCustomView(customView, layoutParams);
        breakView = customView.findViewById(R.id.noedit_break);
        titleView = customView.findViewById(R.id.noedit_title);
        titleView.setText("");
        breakView.setOnClickListener(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });
        publishView = customView.findViewById(R.id.ab_sure);
        publishView.setText(R.string.ac_publish_new);
        publishView.setVisibility(View.VISIBLE);
        // Uses the flag parsed from the intent, so a screen opened with enabled=false shows the
        // button but ignores taps.
        publishView.setEnabled(publishEnabled);
        // Passing this sends taps to widgetClick, which checks the view against publishView.
        publishView.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        if (view == publishView) {
            // The event is posted before finish() so that listeners get the code while this screen
            // is still open.
            EventBusHelper.getDefault().post(new Event<>(CommonEvent.EventCode.CODE_SELECT_VIDEO_PUBLISH, 1));
            finish();
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * Connects the play button to playStateCallback before the player exists, so isPlaying answers
     * false until setupPlayer stores exoPlayer.
     */
    @Override
    public void initData2() {
        videoPlayer = (SmallGSYVideoPlayer) findViewCached(R.id.v_video);
        playButton = videoPlayer.findViewById(R.id.exo_play_pause);
        playButton.setPlayStateCallback(playStateCallback);
        playButton.setFocusable(true);
        playButton.setContentDescription("播放");
        setupPlayer(videoPlayer);
    }

    public ExoPlayer exoPlayer;

    public final void setupPlayer(SmallGSYVideoPlayer player) {
        // Makes setupPlayer run its setup only once: a second call keeps the first player and
        // tracker.
        if (exoPlayer != null) {
            return;
        }
        if (videoMode == null) {
            return;
        }
        videoPath = videoMode.getPath();
        // A missing file shows a toast and leaves exoPlayer null, so pause, resume, restart and
        // release then skip the player.
        if (!FileUtils.fileExistsSafely(videoPath)) {
            ToastUtils.showToast("视频不存在");
            return;
        }
        ExoPlayer newPlayer = ExoPlayerFactory.create(videoPath);
        // Looping keeps playback from settling in STATE_ENDED, which isPlaybackActive would
        // otherwise treat as inactive.
        newPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayer(newPlayer);
        seekBarController =
                ProgressTracker.attach(videoPlayer, videoPlayer, R.id.seek_bar, new SeekBar.OnSeekBarChangeListener() {

                    public boolean nearEnd = false;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (newPlayer == null) {
                            return;
                        }
                        long duration = newPlayer.getDuration();
                        long position = newPlayer.getContentPosition();
                        // Once set, nearEnd stays true. Example: duration 8000 ms and position
                        // 7700 give 96.25 percent, so it is set. Duration 60000 and position 59100
                        // pass the last-second test, since 59100 > 59000. The 100f makes the
                        // division floating point, so a duration of 0 gives Infinity or NaN
                        // instead of throwing.
                        if (!nearEnd) {
                            // 短视频进度超过总长度95%，或进入最后一秒时，记为接近结尾
                            nearEnd = (duration < 10000
                                    && (position * 100f) / duration > 95) || (position > duration - 1000);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
        // Either this callback or releasePlayer may release the tracker first. Nulling the field
        // makes the other one skip it.
        registerLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                if (seekBarController != null) {
                    seekBarController.release();
                    seekBarController = null;
                }
            }
        });
        // The field is set last, so any early return above leaves it null, and a later call to
        // setupPlayer can try again.
        this.exoPlayer = newPlayer;
    }


    @Override
    public void onDestroy() {
        // The player is released while videoPlayer is still set, so releasePlayer can detach it
        // from the view before the views are removed.
        releasePlayer();
        if (videoPlayer != null) {
            videoPlayer.removeAllViews();
            videoPlayer = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Runs after super.onPause. It only pauses if playback is active, then hides the play
        // button.
        pausePlayback();
        if (playButton != null) {
            playButton.setNeedShow(false);
        }
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        resumePlayback();

        if (playButton != null) {
            playButton.setNeedShow(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public VideoActionButton.PlayStateCallback playStateCallback =
            new VideoActionButton.PlayStateCallback() {
                @Override
                public boolean isPlaying() {
                    return exoPlayer != null && !exoPlayer.isPlaying();
                }
            };

    public void pausePlayback() {
        if (!isPlaybackActive()) {
            return;
        }
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    /**
     * Active means playWhenReady is set and the state is neither ENDED nor IDLE, which leaves only
     * buffering or ready. With no player it returns false.
     */
    public boolean isPlaybackActive() {
        if (exoPlayer == null) {
            return false;
        }
        return exoPlayer.getPlaybackState() != Player.STATE_ENDED
                && exoPlayer.getPlaybackState() != Player.STATE_IDLE
                && exoPlayer.getPlayWhenReady();
    }

    public void resumePlayback() {
        // Already active means no call. After pausePlayback, playWhenReady is false, so the next
        // resume goes on to call play().
        if (isPlaybackActive()) {
            return;
        }
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
        if (exoPlayer != null) {
            exoPlayer.play();

        }
    }

    /**
     * Order: the tracker is released first, then the view is detached from the player before the
     * player is released. Last, the button's callback is cleared so it stops reading exoPlayer.
     */
    public void releasePlayer() {
        if (seekBarController != null) {
            seekBarController.release();
            seekBarController = null;
        }
        if (videoPlayer != null) {
            videoPlayer.setPlayer(null);
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        if (playButton != null) {
            playButton.setPlayStateCallback(null);
        }
    }

    public void restartPlayback() {
        if (exoPlayer == null) {
            return;
        }
        // Seeks to the start of the current window and leaves playWhenReady as it is, so a playing
        // video carries on from zero.
        exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 0);
    }


    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark follows it, so the traced span
        // includes the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {

        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told about start and stop before the matching super call runs.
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
