/*
 * A WebView that draws a thin horizontal progress bar as its own child and updates it from page
 * load progress through an inner chrome client. Each scroll moves the bar along, keeping it at the
 * visible top edge, and the bar hides once loading reaches 100.
 */
package com.hihonor.honorid.lite.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorbebex.club.R;

/**
 * progressWebView.
 */
public class ProgressWebView extends WebView {

    public ProgressBar progressBar;

    /**
     * Create ProgressWebView.
     *
     * @param context context
     */
    public ProgressWebView(Context context) {
        this(context, null);
    }

    /**
     * Create ProgressWebView.
     *
     * @param context context
     * @param attrs   attrs
     */
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);
        progressBar.setLayoutParams(layoutParams);
        Drawable drawable = context.getResources().getDrawable(R.drawable.web_progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        // The bar is fed only through this chrome client, so setting another chrome client on the
        // view stops the updates.
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // LayoutParams here is the inherited AbsoluteLayout type, which addView gave the bar.
        // Setting x and y to the scroll offsets keeps the bar over the top of what is on screen.
        LayoutParams layoutParams = (LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * get progressBar.
     *
     * @return ProgressBar.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Chrome client that shows the page load progress.
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newprogress) {
            // At 100 the bar is hidden. Any lower value shows it again, so a new load after a
            // finished one makes it reappear.
            if (newprogress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newprogress);
            }
            super.onProgressChanged(view, newprogress);
        }
    }
}
