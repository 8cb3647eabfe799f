/*
 * Shows a feedback-type blog post on top of the normal blog details screen, adding same/not-same
 * voting, a link to the feedback-on-user screen and a full-screen video mode. The fragment
 * registers itself with the presenter and adapter, so their feedback and video events come back
 * here. bindVideo turns full screen on or off, and the two public flags it sets decide how resizes
 * and the back key behave afterwards. Votes go through ForumRequests with a VoteCallback, which
 * updates the loaded detail and refreshes the adapter.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_feedback;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.module.forum.activity.BlogFeedBackOnUserActivity;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogFeedbackDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogFeedbackVideoHolder;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.fragment.details.blog_normal.BlogDetailsNormalFragment;

import unnamed.BaseSnapView;
import unnamed.DelegatingListener;
import unnamed.FeedbackListener;
import unnamed.ForumRequests;
import unnamed.VideoListener;
import unnamed.VideoShowView;

public class BlogDetailsFeedbackFragment extends BlogDetailsNormalFragment
    implements FeedbackListener, VideoShowView, VideoListener {
  public boolean videoFullScreen;
  // Set when leaving full screen, so the blog container is shown again on the next resize.
  public boolean containerPendingShow;

  public static BlogDetailsFeedbackFragment newInstance2(DetailsInitDataAgent agent) {
    BlogDetailsFeedbackFragment fragment = new BlogDetailsFeedbackFragment();
    fragment.setArguments(BaseBlogDetailsFragment.createArgs(agent));
    return fragment;
  }

  @Override
  public int bindingView() {
    return R.layout.fragment_blog_details_feedback;
  }

  @Override
  public DelegatingListener createPresenter() {
    // The same fragment serves as comment, primary, share, reply and secondary listener, so every
    // presenter event is handled by this class or its parents.
    DelegatingListener presenter = new DelegatingListener();
    presenter.setCommentListener(this);
    presenter.setPrimaryListener(this);
    presenter.setShareListener(this);
    presenter.setReplyListener(this);
    presenter.setSecondaryListener(this);
    return presenter;
  }

  @Override
  public BaseBlogDetailsAdapter createAdapter() {
    BlogFeedbackDetailsAdapter adapter = new BlogFeedbackDetailsAdapter();
    adapter.setTagUICallback(getTagForUICallback());
    adapter.setSizeCallback(getSizeCallback());
    // The presenter doubles as snap view, snap callback and vote listener. It is also wired as
    // primary and video listener only when it is a DelegatingListener.
    BaseSnapView presenter = getPresenter();
    adapter.setSnapView(presenter);
    adapter.setSnapCallback(presenter);
    adapter.setVoteListener(presenter);
    adapter.setFeedbackListener(this);
    if (presenter instanceof DelegatingListener) {
      DelegatingListener delegate = (DelegatingListener) presenter;
      adapter.setPrimaryListener(delegate);
      adapter.setVideoListener(delegate);
    }
    return adapter;
  }

  @Override
  public boolean dealCustomKeyBackUp() {
    // In full screen video, back leaves the video first.
    if (videoFullScreen) {
      if (adapter != null && adapter instanceof BlogFeedbackDetailsAdapter) {
        BlogFeedbackDetailsAdapter feedbackAdapter = (BlogFeedbackDetailsAdapter) adapter;
        BlogFeedbackVideoHolder videoHolder = feedbackAdapter.getVideoHolder();
        if (videoHolder != null) {
          // Returning true consumes the back press once the video holder is released. Without a
          // full-screen flag, adapter or holder, the press falls through to the parent handling.
          videoHolder.release();
          return true;
        }
      }
    }
    return super.dealCustomKeyBackUp();
  }

  public static void refreshDetails(BlogDetailsFeedbackFragment fragment) {
    // A null adapter is skipped, so only the detail counts set by the caller change.
    if (fragment.adapter != null) {
      fragment.adapter.refreshFeedback();
    }
  }

  @Override
  public void openFeedbackOnUser(boolean friend) {
    // The screen opens only when the network and login check passes, and friend is passed on to
    // the new intent.
    if (checkNetAndLoginState()) {
      startActivity(BlogFeedBackOnUserActivity.newIntent(getTid(), friend));
    }
  }

  @Override
  public void onRootViewSizeChanged(int wNew, int hNew, int wOld, int hOld) {
    // Resizes during full screen are ignored while the blog container is hidden.
    if (videoFullScreen) {
      return;
    }
    // Example: in full screen, bindVideo(video, false) sets the pending flag. The next resize
    // shows the container once and clears the flag, and later resizes go straight to the parent.
    if (containerPendingShow) {
      containerPendingShow = false;
      $(R.id.ll_blog_container).setVisibility(View.VISIBLE);
      super.onRootViewSizeChanged(wNew, hNew, wOld, hOld);
    } else {
      super.onRootViewSizeChanged(wNew, hNew, wOld, hOld);
    }
  }

  @Override
  public void onWindowSizeChanged(int width, int height) {
    super.onWindowSizeChanged(width, height);
  }

  @Override
  public void voteFeedback(boolean same) {
    if (!checkNetAndLoginState()) {
      return;
    }
    // The callback keeps this fragment and the chosen side, so a success or a login retry acts on
    // the same vote.
    ForumRequests.addFeedbackVote(getActivity(), getTid(), same, new VoteCallback(this, same));
  }

  @Override
  public void bindVideo(VideoShow video, boolean show) {
    // The pending flag is set only on a real exit from full screen, not on a hide call made
    // outside it.
    if (videoFullScreen && !show) {
      containerPendingShow = true;
    }
    videoFullScreen = show;
    View container = $(R.id.ll_blog_container);
    if (show) {
      if (container != null) {
        container.setVisibility(View.GONE);
      }
      int videoW = video.getVideowidth();
      int videoH = video.getVideoheight();
      getRootViewWidth();
      getRootViewHeight();
      // Rotate to landscape only for videos wider than tall.
      boolean landscape = videoW > videoH;
      notifyHost(show);
      if (landscape) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    } else {
      notifyHost(show);
      // Leaving full screen always requests portrait, whatever the shape of the video.
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public ViewGroup getVideoContainer() {
    return (ViewGroup) $(R.id.ll_video_fullscreen_container);
  }

  @Override
  public int getVideoIndex() {
    return 0;
  }

  @Override
  public int getVideoPosition() {
    return 0;
  }

  @Override
  public int getVideoState() {
    return 0;
  }

  @Override
  public void onVideoRelease() {

  }

  @Override
  public void onVisibilityUpdated(boolean isVisible) {
    onVisibilityChanged(isVisible);
  }

  /** The video row left the list: its playback is paused. */
  @Override
  public void onVisibilityChanged(boolean visible) {
    if (!visible) {
      pauseAdapter();
    }
  }

}
