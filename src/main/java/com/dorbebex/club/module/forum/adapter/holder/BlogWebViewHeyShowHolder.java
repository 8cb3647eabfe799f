/*
 * Shows one floor of a blog post whose content is a video page played in a WebView, with the
 * poster's head row, a play or failure icon and a loading spinner. The constructor builds the
 * WebView from the application context, adds the head holder's view, attaches the attach and size
 * listeners and registers the holder with the HeyShowHost. bind chooses between loading the page
 * and the failure state from the post's state value. The other public methods switch the icons and
 * spinner or manage the WebView's pause, resume, release and destroy. Size changes of the item
 * view resize the video container, releasing the host's layout lock during the change.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogHeihaInfo;
import com.dorbebex.club.view.web.HonorWebView;
import com.dorbebex.club.view.web.HonorWebView2;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.HeyShowHost;
import unnamed.LayoutConstants;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class BlogWebViewHeyShowHolder extends AbstractBaseViewHolder {

    public final View rootView;
    public final View numInfoLayout;
    public final LinearLayout userInfoContainer;
    public final ImageView hostHeadImage;
    public final ImageView defaultImage;
    public ImageView stateIcon;
    public final ProgressBar progressBar;
    public ViewGroup webContainer;

    public WebView webView;

    public BlogFloorData pictureHost;//与帖子详情围绕的相关上下文
    public HeyShowHost heyShowHost;
    public BlogHostHeadHolder hostHeadHolder;

    public BlogFloorInfo floorInfo;            //hey show 盖楼信息
    public BlogDetailInfo detailInfo;          //帖子详细信息

    public boolean loaded;
    public boolean playFailed;                 //是否播放失败
    public String currentUrl;                  //视频链接地址
    /**
     * Last positive width seen by widthChangeListener; 0 means none yet, so the first positive
     * layout always counts as a change.
     */
    public int lastWidth = 0;
    /**
     * Kept in step with window attachment by attachListener and read through isDetached.
     */
    public boolean detached = false;
    /**
     * Container height from the inflated layout, captured in the constructor and restored whenever
     * relayoutVideo runs outside landscape.
     */
    private int portraitHeight;

    public View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            detached = false;
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            detached = true;
        }
    };
    /**
     * Only the head image is handled; a tap asks the host to reply to the bound floor, and does
     * nothing before bind or after destroyWebView clears the host.
     */
    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == hostHeadImage) {
                BlogFloorInfo floorInfo = BlogWebViewHeyShowHolder.this.floorInfo;
                if (floorInfo == null) return;
                if (pictureHost == null) return;
                pictureHost.replyToFloor(floorInfo);
            }
        }
    };

    /**
     * Reacts only to a new positive width, e.g. 0 to 1080 or 1080 to 720, never to a height-only
     * change. It rebinds the head row and posts a relayout, so the request runs after the current
     * layout pass instead of during it.
     */
    public View.OnLayoutChangeListener widthChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int newWidth = right - left;

            if (newWidth > 0 && newWidth != lastWidth) {
                lastWidth = newWidth;
                if (floorInfo != null) {
                    updateHostHead(floorInfo);
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            v.requestLayout();
                        }
                    });
                }
            }
        }
    };
    /**
     * Registered on the item view in the constructor; any change of width or height calls
     * relayoutVideo, while a layout at the same size is ignored.
     */
    public View.OnLayoutChangeListener sizeChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int newWidth = right - left;
            int newHeight = bottom - top;
            if (newWidth != oldRight - oldLeft || newHeight != oldBottom - oldTop) {
                relayoutVideo(newWidth, newHeight);
            }
        }
    };

    public BlogWebViewHeyShowHolder(ViewGroup parent, BlogFloorData host, HeyShowHost heyShowHost) {
        super(parent, R.layout.item_blog_floor_webview);
        rootView = itemView;
        numInfoLayout = rootView.findViewById(R.id.ly_num_infos);
        userInfoContainer = rootView.findViewById(R.id.user_info_container);
        // The head holder's view is added with card-style side margins, each being padding plus
        // margin, from the same style 0 used for the background.
        hostHeadHolder = new BlogHostHeadHolder(userInfoContainer, host);
        CardItemProvider.CardStyle mStyle = LayoutConstants.cardStyleFor(0);
        userInfoContainer.setBackgroundColor(mStyle.getBackgroundColor());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mStyle.getPaddingLeft() + mStyle.getMarginLeft();
        params.rightMargin = mStyle.getPaddingRight() + mStyle.getMarginRight();
        userInfoContainer.addView(hostHeadHolder.itemView, params);
        hostHeadImage = rootView.findViewById(R.id.iv_host_head_image);
        defaultImage = rootView.findViewById(R.id.iv_default);
        defaultImage.setVisibility(View.GONE);
        stateIcon = rootView.findViewById(R.id.iv_state);
        webContainer = rootView.findViewById(R.id.web_container);
        portraitHeight = webContainer.getLayoutParams().height;
        // HonorWebView2 is used from API 23 upward and HonorWebView below it; both are built with
        // the application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView = new HonorWebView2(ResourceUtils.getAppContext());
        } else {
            webView = new HonorWebView(ResourceUtils.getAppContext());
        }
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the WebView first in the container, so any siblings already there draw
        // above it.
        webContainer.addView(webView, 0, webParams);
        progressBar = rootView.findViewById(R.id.progressBar);
        this.pictureHost = host;
        this.heyShowHost = heyShowHost;
        rootView.setTag(this);
        rootView.addOnAttachStateChangeListener(attachListener);
        rootView.addOnLayoutChangeListener(sizeChangeListener);
        // Registration comes last, after every view field is set.
        heyShowHost.registerHolder(this);
    }

    /**
     * playFailed is set by showFailedIcon and cleared by showPlayIcon, so only the play icon is
     * faded away here; the fade sets it GONE when done.
     */
    public final void fadeInPlayIcon() {
        if (playFailed) {
            // Don't hide this icon in case of failure
        } else {
            // 对视频播放按钮执行淡出动画
            AlphaAnimation animation = createFadeOut(stateIcon);
            stateIcon.startAnimation(animation);
        }
    }

    public final void showPlayIcon() {
        playFailed = false;
        stateIcon.setImageResource(R.mipmap.icon_to_play);
        stateIcon.setVisibility(View.VISIBLE);
    }

    public final void showFailedIcon() {
        playFailed = true;
        stateIcon.setImageResource(R.mipmap.icon_to_play_failed);
        stateIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Fields are stored before the null checks; without a heyshowlist nothing else changes, not
     * even the head row.
     */
    public void bind(BlogFloorInfo floorInfo, BlogDetailInfo detailInfo) {
        this.floorInfo = floorInfo;
        this.detailInfo = detailInfo;

        if (floorInfo == null || detailInfo == null) return;
        BlogHeihaInfo state = detailInfo.getHeyshowlist();
        if (state == null) return;
        hostHeadImage.setOnClickListener(clickListener);
        String videoUrl = state.getVideourl();
        // State 0 loads the video page; any other state shows the failure icon, hides the WebView
        // and toasts the server message. Clearing currentUrl lets a later bind with state 0 load
        // the same URL instead of skipping it as unchanged.
        if (state.getState() == 0) {
            loadVideo(videoUrl);
        } else {
            showFailedIcon();
            webView.setVisibility(View.GONE);
            currentUrl = null;
            ToastUtils.showToast(state.getStatemsg());
        }
        updateHostHead(floorInfo);
    }

    @Override
    public void justUpdate() {
        // Refreshes only the head row, from the floor stored by bind.
        super.justUpdate();
        updateHostHead(floorInfo);
    }

    public void pauseWebView() {
        if (webView != null) webView.onPause();
    }

    public void resumeWebView() {
        if (webView != null) webView.onResume();
    }

    /**
     * Blanks the page but keeps the WebView for reuse; clearing currentUrl makes the next
     * loadVideo with the old URL load it again.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.onPause();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            currentUrl = null;
        }
    }

    public final void updateHostHead(BlogFloorInfo floorInfo) {
        if (hostHeadHolder != null) hostHeadHolder.bindData(floorInfo);
    }

    /**
     * Fades the view from opaque to transparent over 500 ms. A view animation does not change the
     * view's real alpha, so the end listener sets it GONE to keep it from reappearing.
     */
    public final AlphaAnimation createFadeOut(final View view) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    public final void hideProgress() {
        // 对菊花动画执行淡出动画
        progressBar.startAnimation(createFadeOut(progressBar));
    }

    public void loadVideo(String videoUrl) {

        // An unchanged URL returns at once, leaving icons and visibility as they are. Otherwise
        // the play icon is reset and the page is loaded only if the URL is non-empty and is not
        // already the WebView's current page.
        if (StringUtils.equals(videoUrl, currentUrl)) return;
        showPlayIcon();
        webView.setVisibility(View.VISIBLE);
        currentUrl = videoUrl;
        if (currentUrl != null && !currentUrl.isEmpty() && !currentUrl.equals(webView.getUrl())) {
            webView.loadUrl(currentUrl);
        }
    }

    //隐藏播放图标与加载进度
    public void showVideoPanel() {
        fadeInPlayIcon();
        hideProgress();
    }

    /**
     * 显示加载失败状态
     */
    public void showFailure() {
        // Unlike the failure branch in bind, this keeps currentUrl, so a later loadVideo with the
        // same URL is skipped.
        showFailedIcon();
        webView.setVisibility(View.GONE);
    }

    /**
     * 销毁时
     */
    public void destroyWebView() {
        // Removes the WebView from its parent before destroying it, then nulls it and the host,
        // which makes relayoutVideo, its delayed step and the head-image click return early
        // afterwards.
        if (webView != null) {
            webView.onPause();
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        pictureHost = null;
    }

    @NonNull
    public final void relayoutVideo(int right, int below) {
        if (webView == null) return;
        if(webContainer==null) return;
        if (pictureHost == null) return;
        if (heyShowHost == null) return;
        // The host's layout lock is released while the sizes change and is set again 100 ms later,
        // after the WebView has been asked to lay out.
        heyShowHost.setLayoutLocked(false);
        boolean hasSize = heyShowHost.isLandscape();
        int width = DensityUtils.getScreenWidth();
        DensityUtils.getScreenHeight();
        if (hasSize) {
            webContainer.getLayoutParams().width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            // Landscape uses a 16:9 box across the screen width, e.g. a 1080 px screen gives 1080
            // / (16 / 9) = 607 px high.
            int realHeight = (int) ((width * 1f / (16f / 9f)));
            webContainer.getLayoutParams().height = realHeight;
            webView.getLayoutParams().height = realHeight;
        } else {
            webContainer.getLayoutParams().height = portraitHeight;
            webView.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The WebView may have been destroyed during the delay.
                if (webView == null) return;
                webView.requestLayout();
                if (heyShowHost != null) heyShowHost.setLayoutLocked(true);
            }
        }, 100);
    }


    public BlogFloorInfo getFloorInfo() {
        return floorInfo;
    }

    public boolean isDetached() {
        return detached;
    }

    /**
     * Shows the spinner again after the fade in hideProgress set it GONE.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }


}
