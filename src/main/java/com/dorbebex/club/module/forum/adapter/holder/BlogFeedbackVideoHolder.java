/*
 * Shows a blog's feedback video inside a list row. If the video is viewable, the row's content
 * container is sized to the video's aspect ratio and a VideoState is bound into the row's video
 * container. Otherwise a check icon is shown and any player is reset. VideoState owns one inflated
 * SmallGSYVideoPlayer view and creates its ExoPlayer lazily, only once between resets. A caller
 * may hand in a VideoState; it is kept for the same VideoShow and reset and dropped for a
 * different one. Full-screen toggling moves that single player view between its row parent and the
 * container supplied by VideoShowView, and activity pause and destroy callbacks pause or release
 * it.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseLifeActivity;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player.SmallGSYVideoPlayer;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player.VideoActionButton;

import java.util.Objects;

import unnamed.ActivityLifecycleAdapter;
import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.DateUtil;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.LayoutConstants;
import unnamed.NonNull;
import unnamed.PlayerFactory;
import unnamed.ProgressBinder;
import unnamed.StringUtils;
import unnamed.VideoShowView;
import unnamed.ViewClickBinder;

public class BlogFeedbackVideoHolder extends AbstractBaseViewHolder {
    public final Context context = itemView.getContext();
    public final ViewGroup contentContainer = $(R.id.ll_content_container);
    public final ViewGroup videoContainer = $(R.id.ll_video_container);
    public final ImageView checkIcon = $(R.id.iv_check);
    public final TextView remindInfo = $(R.id.tv_remind_info);
    /**
     * The state in use for this row. It can be the one passed to bind, and is replaced by a new
     * VideoState when it is null or has no player view.
     */
    public VideoState videoState;
    /**
     * Assigned before the null checks, so it always holds the last floor passed to bind, even when
     * nothing ends up shown.
     */
    public BlogFloorData blogFloor;

    public BlogFeedbackVideoHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_feedback_video);
    }

    public void bind(VideoState videoState, BlogFloorData blogFloor, VideoShowView videoShowView) {
        this.blogFloor = blogFloor;
        // On each of these early returns, videoState keeps whatever value it had from the previous
        // bind.
        if (blogFloor == null) return;
        BlogDetailInfo blogDetailInfo = blogFloor.getBlogDetail();
        if (blogDetailInfo == null) return;
        VideoShow videoShow = blogDetailInfo.getFeedback_video();
        if (videoShow == null) return;
        this.videoState = videoState;
        if (videoState != null) {
            VideoShow stateVideoShow = videoState.videoShow;
            // videoShow is non-null here, so a state holding a null VideoShow also counts as
            // different. Equality depends on VideoShow's own equals.
            if(!Objects.equals(stateVideoShow, videoShow)){
                // At this point release() acts on this.videoState, which was just set to the
                // caller's state. So it is the caller's state that gets reset and its ExoPlayer
                // released.
                release();
                this.videoState = null;
            }
        }
        BlogFloorInfo floorInfo = blogFloor.getHostFloorInfo();
        String subject = floorInfo == null ? null : floorInfo.getSubject();
        //viewvideo 为 1 时才显示视频
        if (videoShow.getViewvideo() != 1) {
            // The state stays attached but is reset, so its player view is hidden and its
            // ExoPlayer is released.
            checkIcon.setVisibility(View.VISIBLE);
            release();
        } else {
            checkIcon.setVisibility(View.GONE);
            // Subtracts 56 dp of horizontal insets from the root width. For example, a 1080 px
            // root at density 3 loses 168 px, giving 912.
            int tabletWidth = getRootViewWidth() - DensityUtils.dpToPx(10 + 6 + 24 + 16);

            getWindowHeight();
            int width = videoShow.getVideowidth();
            int height = videoShow.getVideoheight();
            // Divides the available width by the width/height ratio, in float so the ratio isn't
            // truncated. For a 1920x1080 video and 912 px: 912 / 1.7778 rounds to 513.
            int h = Math.round(tabletWidth / (width * 1.0f / height));

            // Requires the container's layout params to be MarginLayoutParams; any other type
            // makes this cast throw ClassCastException.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = h;
            params.rightMargin = DensityUtils.dpToPx(LayoutConstants.getHorizontalMargin());
            params.leftMargin = DensityUtils.dpToPx(LayoutConstants.getHorizontalMargin());
            // The 16 dp top margin matches the 10 + 6 part of the width inset above.
            params.topMargin = DensityUtils.dpToPx(10 + 6);
            params.bottomMargin = DensityUtils.dpToPx(LayoutConstants.getBottomMargin(true));
            // The player view is inflated only in VideoState's constructor, so a state without one
            // cannot be reused and is rebuilt.
            if (this.videoState == null || this.videoState.player == null) {
                this.videoState = new VideoState(getContext());
            }
            // A width of -1 reaches showPlayer and becomes the player's layout width. -1 is the
            // value of ViewGroup.LayoutParams.MATCH_PARENT.
            this.videoState.bind(subject, getUIContextTag(), videoShow, -1, videoShowView, videoContainer);

            // The callbacks read videoState through the holder when they fire, so they act on
            // whatever state the holder holds then, not necessarily the one bound here.
            Activity activity = getActivityFromView(itemView);
            if (activity != null && activity instanceof BaseLifeActivity) {
                ((BaseLifeActivity) activity).registerLifecycleCallbacks(new ActivityLifecycleAdapter(){

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                        super.onActivityDestroyed(activity);
                        BlogFeedbackVideoHolder.this.release();
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {
                        // Both fields are null-checked because reset() sets exoPlayer to null
                        // while leaving player set.
                        super.onActivityPaused(activity);
                        if (BlogFeedbackVideoHolder.this.videoState != null) {
                            if(BlogFeedbackVideoHolder.this.videoState.player!=null) {
                                BlogFeedbackVideoHolder.this.videoState.player.onPause();
                            }
                            if(BlogFeedbackVideoHolder.this.videoState.exoPlayer!=null) {
                                BlogFeedbackVideoHolder.this.videoState.exoPlayer.pause();
                            }
                        }
                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                        super.onActivityResumed(activity);
                    }
                });
            }
        }
    }

    /**
     * Only leaves full screen. The click goes through clickListener, which flips fullScreen back
     * to false and moves the player view back into its row parent.
     */
    public void performFullScreenClick() {
        if (videoState != null && videoState.fullScreenButton != null) {
            if (videoState.fullScreen) {
                videoState.fullScreenButton.performClick();
            }
        }
    }

    public VideoState getVideoState() {
        return videoState;
    }

    /**
     * Resets but keeps the VideoState and its inflated player view, so a later bind with the same
     * video can reuse them.
     */
    public void release() {
        if (null != videoState) {
            videoState.reset();
        }
    }

    /**
     * Holds one inflated player view and the child views looked up from it for its whole life. It
     * also holds an ExoPlayer that exists only from bindPlayer until reset.
     */
    public static class VideoState {
        public VideoShow videoShow;
        public SmallGSYVideoPlayer player;
        public ExoPlayer exoPlayer;
        public VideoActionButton playButton;
        public View noEditBreak;
        public TextView titleText;
        public ImageView coverImage;
        public View bottomController;
        public View timeInfoContainer;
        public ImageView voiceButton;
        public ImageView fullScreenButton;
        public ViewGroup videoParent;
        public ProgressBinder progressBinder;
        /**
         * Set once the ExoPlayer is seen playing and cleared by reset. bind reads it so a rebind
         * does not show the cover over a video that already played.
         */
        public boolean coverHidden;
        public boolean voiceOn = true;
        public boolean fullScreen = false;
        /**
         * True while the seek bar is being dragged. The play-state callback reads it to keep the
         * bottom controller visible.
         */
        public boolean seeking = false;
        public final TextView playingTimeText;
        public final TextView totalTimeText;
        public ViewGroup actionBar;
        /**
         * Last width given to showPlayer, used when the player view is put back into videoParent
         * on leaving full screen.
         */
        public int width;
        public VideoShowView videoView;
        public View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    updateTouching(false);
                } else {
                    updateTouching(true);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        };

        public final void updateTouching(boolean touching) {
        }

        public View.OnClickListener clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dispatches on which of the three bound views was clicked.
                if (v == voiceButton) {
                    voiceOn = !voiceOn;
                    progressBinder.setVolumeOn(voiceOn);
                    voiceButton.setImageResource(voiceOn ? R.mipmap.ic_open_voice : R.mipmap.ic_off_voice);
                    voiceButton.setContentDescription(voiceOn ? "关闭声音" : "播放声音");
                } else if (v == noEditBreak) {
                    if (fullScreen) {
                        fullScreenButton.performClick();
                    }
                } else if (v == fullScreenButton) {
                    fullScreen = !fullScreen;
                    fullScreenButton.setContentDescription(fullScreen ? "收起全屏按钮" : "打开全屏");
                    actionBar.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
                    updateTouching(false);
                    if (videoView != null) {
                        ViewGroup videoContainer = videoView.getVideoContainer();
                        if (fullScreen) {
                            fullScreenButton.setImageResource(R.mipmap.ic_exist_fullscreen);
                            if (videoContainer != null) {
                                // The same view instance is moved, not copied. It must leave its
                                // old parent first, because addView throws IllegalStateException
                                // for a view that already has one.
                                videoParent.removeView(player);
                                videoContainer.addView(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        } else {
                            fullScreenButton.setImageResource(R.mipmap.ic_open_fullscreen);
                            if (videoContainer != null) {
                                videoContainer.removeView(player);
                                // Restores the width last set by showPlayer instead of
                                // MATCH_PARENT.
                                videoParent.addView(player, width, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        }
                        videoView.bindVideo(videoShow, fullScreen);
                    }
                }
            }
        });
        public VideoActionButton.PlayStateCallback playStateCallback=new VideoActionButton.PlayStateCallback() {
            @Override
            public boolean isPlaying() {
                if (exoPlayer != null && exoPlayer.isPlaying()) {
                    coverImage.setVisibility(View.GONE);
                    coverHidden = true;
                }
                if(exoPlayer != null && !exoPlayer.isPlaying()) {
                    if(seeking) {
                        bottomController.setVisibility(View.VISIBLE);
                        return false;
                    }
                    if (fullScreen) {
                        bottomController.setVisibility(View.VISIBLE);
                    } else {
                        bottomController.setVisibility(View.GONE);
                    }
                    return true;
                } else {
                    bottomController.setVisibility(View.VISIBLE);
                    return false;
                }
            }
        };
        /**
         * Inflated with a null root, so the player view has no layout params until bind adds it to
         * a parent; showPlayer depends on that. The play-state callback is attached in bind, not
         * here.
         */
        public VideoState(Context context) {
            player = (SmallGSYVideoPlayer) LayoutInflater.from(context).inflate(R.layout.item_video, null);
            playButton = player.findViewById(R.id.exo_play_pause);
            playButton.setFocusable(true);
            playButton.setContentDescription("播放");
            actionBar = player.findViewById(R.id.layout_actionbar);
            actionBar.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
            noEditBreak = player.findViewById(R.id.noedit_break);
            noEditBreak.setContentDescription("退出全屏按钮");
            titleText = player.findViewById(R.id.tv_title);
            coverImage = player.findViewById(R.id.iv_video);
            bottomController = player.findViewById(R.id.ly_bottom_controller);
            timeInfoContainer = player.findViewById(R.id.ly_time_info_container);
            timeInfoContainer.setVisibility(View.GONE);
            voiceButton = player.findViewById(R.id.btn_voice);
            voiceButton.setContentDescription(voiceOn ? "关闭声音" : "播放声音");
            fullScreenButton = player.findViewById(R.id.btn_fullScreen);
            fullScreenButton.setContentDescription(fullScreen ? "收起全屏按钮" : "打开全屏");
            playingTimeText = player.findViewById(R.id.tv_playing_time);
            totalTimeText = player.findViewById(R.id.tv_total_time);
            ViewClickBinder.bind(voiceButton, clickListener);
            ViewClickBinder.bind(noEditBreak, clickListener);
            ViewClickBinder.bind(fullScreenButton, clickListener);
        }

        /**
         * The argument becomes the player's layout width and is remembered in width. The params
         * are changed in place, so the player must already have a parent.
         */
        public final void showPlayer(int position) {
            player.setVisibility(View.VISIBLE);
            bindPlayer(player);
            player.getLayoutParams().width=position;
            width=position;
        }

        /**
         * Does nothing without a VideoShow. The ExoPlayer is created only when none exists, so
         * repeated binds reuse it until reset releases it.
         */
        public final void bindPlayer(SmallGSYVideoPlayer player) {
            if (videoShow == null) {
                return;
            }
            String url = videoShow.getVideourl();
            if (this.exoPlayer == null) {
                // Each new ExoPlayer starts with sound on, so the voice button is set to match.
                voiceOn = true;
                voiceButton.setImageResource(R.mipmap.ic_open_voice);
                voiceButton.setContentDescription(voiceOn ? "关闭声音" : "播放声音");
                ExoPlayer exoPlayer = PlayerFactory.create(url);
                // Loops the whole media indefinitely.
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                player.setPlayer(exoPlayer);
                progressBinder = ProgressBinder.bind(this.player, this.player, R.id.seek_bar, new SeekBar.OnSeekBarChangeListener() {
                    // Lives as long as this listener, which is created once per ExoPlayer. So the
                    // near-end notice fires at most once per player, even across repeat loops.
                    public boolean nearEnd = false;
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (exoPlayer != null) {
                            long duration = exoPlayer.getDuration();
                            long position = exoPlayer.getContentPosition();
                            // 接近播放结束时只通知一次
                            if (!nearEnd) {
                                // A short clip counts past 95 percent, and any clip counts within
                                // its last second. Duration 8000 with position 7700 gives 96.25,
                                // so it fires. Duration 60000 needs a position above 59000.
                                nearEnd = (duration < 10000 && position * 100f / (float) duration > 95f) || position > duration - 1000;
                                if (nearEnd) {
                                    onNearEnd();
                                }
                            }
                        }
                        // Treats progress as a percentage of the content duration. Progress 50 of
                        // 120000 ms shows 60000 ms as the playing time.
                        if (fromUser) {
                            long duration = exoPlayer.getContentDuration();
                            totalTimeText.setText(StringUtils.safeText(DateUtil.formatDuration(duration)));
                            long time = Math.round(progress * 1f / 100f * duration);
                            playingTimeText.setText(StringUtils.safeText(DateUtil.formatDuration(time)));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Shows the time readout while dragging. isPlaying checks seeking to keep
                        // the controller visible.
                        seeking = true;
                        timeInfoContainer.setVisibility(View.VISIBLE);
                        updateTouching(false);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        seeking = false;
                        timeInfoContainer.setVisibility(View.GONE);
                        updateTouching(false);
                    }
                });
                // Assigned after the binder is set up. The listener captures the local variable,
                // which refers to this same instance.
                this.exoPlayer = exoPlayer;
            }
        }

        /**
         * Returns the flags to their defaults and releases the progress binder. The player view is
         * hidden and detached from the ExoPlayer before the ExoPlayer is released, and the play
         * button's callback is cleared. The player view itself is kept.
         */
        public void reset() {
            voiceOn = true;
            fullScreen = false;
            seeking = false;
            coverHidden = false;
            if (progressBinder != null) {
                progressBinder.release();
                progressBinder = null;
            }
            if (player != null) {
                player.setVisibility(View.GONE);
                player.setPlayer(null);
            }
            if (exoPlayer != null) {
                exoPlayer.release();
                exoPlayer = null;
            }
            if (playButton != null) {
                playButton.setPlayStateCallback(null);
            }
        }

        /**
         * The view and show are stored even when the show is null, and the method then returns
         * before touching any views. The player is only re-parented when the parent changes.
         */
        public void bind(String title, Context context, VideoShow videoShow, int width, VideoShowView videoView, ViewGroup parent) {
            this.videoView=videoView;
            this.videoShow = videoShow;
            if (videoShow == null) {
                return;
            }
            titleText.setText(title);
            playButton.setPlayStateCallback(playStateCallback);
            ImageLoadUtils.loadCenterCropDefault(context, videoShow.getVideoimg(), coverImage);
            coverImage.setVisibility(coverHidden ? View.GONE : View.VISIBLE);
            actionBar.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
            if (parent != videoParent) {
                videoParent = parent;
                ViewGroup p = ((ViewGroup) player.getParent());
                // If the player view already sits in this parent, it is left as is.
                if (p != parent) {
                    if (p != null) {
                        p.removeView(player);
                    }
                    // Uses the previous width, which is 0 on the first bind; showPlayer sets the
                    // real layout width right after.
                    parent.addView(player, this.width, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
            // Also creates the ExoPlayer through bindPlayer if this state does not have one yet.
            showPlayer(width);
        }

        public final void onNearEnd() {
        }
    }
}
