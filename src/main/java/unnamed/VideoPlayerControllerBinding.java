/*
 * Holds typed references to the child views of the view_video_player_controller_for_feedback
 * layout, so callers can reach the buttons, seek bar, time texts and title without repeated
 * lookups. inflate creates the layout and delegates to bind. bind finds each required child by ID
 * and builds the binding only when all twelve are present; otherwise it throws, naming the missing
 * ID. Every field is final and set once in the constructor, and getRoot returns the layout's
 * FrameLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player.VideoActionButton;

public final class VideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final ImageView voiceButton;

  /**
   * Looked up under the exo_play_pause ID and typed as the app's VideoActionButton.
   */
  @NonNull
  public final VideoActionButton playPauseButton;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final FrameLayout actionBarLayout;

  @NonNull
  public final LinearLayoutCompat bottomControllerLayout;

  @NonNull
  public final LinearLayoutCompat timeInfoContainer;

  @NonNull
  public final ImageView noEditBreakImage;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView playingTimeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Stores the views exactly as given; bind is the path that confirms each one exists before
   * calling this.
   */
  public VideoPlayerControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fullScreenButton, @NonNull ImageView voiceButton,
      @NonNull VideoActionButton playPauseButton, @NonNull ImageView videoImage,
      @NonNull FrameLayout actionBarLayout, @NonNull LinearLayoutCompat bottomControllerLayout,
      @NonNull LinearLayoutCompat timeInfoContainer, @NonNull ImageView noEditBreakImage,
      @NonNull SeekBar seekBar, @NonNull TextView playingTimeText, @NonNull TextView titleText,
      @NonNull TextView totalTimeText) {
    this.rootView = rootView;
    this.fullScreenButton = fullScreenButton;
    this.voiceButton = voiceButton;
    this.playPauseButton = playPauseButton;
    this.videoImage = videoImage;
    this.actionBarLayout = actionBarLayout;
    this.bottomControllerLayout = bottomControllerLayout;
    this.timeInfoContainer = timeInfoContainer;
    this.noEditBreakImage = noEditBreakImage;
    this.seekBar = seekBar;
    this.playingTimeText = playingTimeText;
    this.titleText = titleText;
    this.totalTimeText = totalTimeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left detached and the root's XML layout parameters
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachment happens afterwards through addView, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_video_player_controller_for_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each lookup, so it still names the missing view when the block is left.
    missingId: {
      id = R.id.btn_fullScreen;
      // findChildViewById searches the views under rootView for the ID; null means the layout
      // lacks this required view.
      ImageView fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      ImageView voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      VideoActionButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      FrameLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.ly_bottom_controller;
      LinearLayoutCompat bottomControllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControllerLayout == null) {
        break missingId;
      }

      id = R.id.ly_time_info_container;
      LinearLayoutCompat timeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoContainer == null) {
        break missingId;
      }

      id = R.id.noedit_break;
      ImageView noEditBreakImage = ViewBindings.findChildViewById(rootView, id);
      if (noEditBreakImage == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_playing_time;
      TextView playingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (playingTimeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; rootView must itself be a FrameLayout or
      // this cast throws ClassCastException.
      return new VideoPlayerControllerBinding((FrameLayout) rootView, fullScreenButton, voiceButton,
          playPauseButton, videoImage, actionBarLayout, bottomControllerLayout, timeInfoContainer,
          noEditBreakImage, seekBar, playingTimeText, titleText, totalTimeText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, for
    // example ending in id/seek_bar when the seek bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
