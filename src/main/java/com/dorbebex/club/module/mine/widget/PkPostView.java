/*
 * Shows a two-sided PK vote: a left (blue) and a right (red) side, each with a tappable layout, a
 * vote count and an opinion text, plus a proportion line and win or draw markers. Every
 * constructor calls initView first, because all other methods work on the views it looks up.
 * Callers fill in the texts and counts, move the line through setProportion or
 * updateLineProportion, and mark the chosen side with setIsPkType or its animated form. Taps on
 * either side go through a shared time throttle before they reach the caller's listener.
 * showResult and resetResult toggle the voted flag, which decides whether setIsPkTypeAnim offers
 * the push-settings dialog.
 */
package com.dorbebex.club.module.mine.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ViewTextUtils;
import unnamed.ToastUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;
import unnamed.ImageViewTarget;
import unnamed.AppPrefs;
import unnamed.OnPkClickListener;
import unnamed.Logger2;
import unnamed.PushTokenManager;
import unnamed.NonNull;
import unnamed.GlideRequestListener;
import unnamed.DialogUtils;

/**
 * PK投票控件
 */
public class PkPostView extends RelativeLayout {
    public RelativeLayout contentRelativeLayout;
    /**
     * 上下文对象
     */
    public Context context;
    /**
     * 蓝色按钮
     */
    public ImageView tetragonalBtn;
    /**
     * 红色按钮
     */
    public ImageView antithesisBtn;
    /**
     * 左侧胜利图片
     */
    public ImageView leftWinImg;
    /**
     * 右侧胜利图片
     */
    public ImageView rightWinImg;
    /**
     * 中间打平图片
     */
    public ImageView centerDrawImg;
    /**
     * 左侧文本
     */
    public TextView leftContentView;
    /**
     * 右侧文本
     */
    public TextView rightContentView;
    /**
     * 指示线类
     */
    public PkPostLineView pkLineView;
    /**
     * PK内容布局
     */
    public LinearLayout pkContentLayout;

    public ImageView tetragonalBg;
    public ImageView antithesisBg;
    public Bundle extras = new Bundle();

    /**
     * Passed as the request listener to both GIF loads in setIsPkTypeAnim; its callbacks act on
     * nothing, and the ImageViewTarget passed with it does all the display work.
     */
    public GlideRequestListener glideRequestListener = new GlideRequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };


    public PkPostView(Context context) {
        super(context);
        initView(context);
    }

    public PkPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PkPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * RelativeLayout and the lookups below can find them; the lookups must come after the inflate
     * or every field would be null. The tetragonal views form the left (blue) side and the
     * antithesis views form the right (red) side, including the two vote-count text views.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pk_post_layout, this, true);
        tetragonalBtn = (ImageView) findViewById(R.id.tetragonal_bt);
        antithesisBtn = (ImageView) findViewById(R.id.antithesis_bt);
        tetragonalBg = (ImageView) findViewById(R.id.tetragonal_bg);
        antithesisBg = (ImageView) findViewById(R.id.antithesis_bg);
        tetragonalLayout = findViewById(R.id.tetragonal_layout);
        antithesisLayout = findViewById(R.id.antithesis_layout);
        pkLineView = (PkPostLineView) findViewById(R.id.pk_post_line);
        blueVoteView = (TextView) findViewById(R.id.tetragonal_tv);
        redVoteView = (TextView) findViewById(R.id.antithesis_tv);
        leftContentView = (TextView) findViewById(R.id.left_content_view);
        rightContentView = (TextView) findViewById(R.id.right_content_view);
        ViewTextUtils.setBoldOutline(rightContentView);
        ViewTextUtils.setBoldOutline(leftContentView);
        leftWinImg = (ImageView) findViewById(R.id.left_win_img);
        rightWinImg = (ImageView) findViewById(R.id.right_win_img);
        centerDrawImg = (ImageView) findViewById(R.id.center_draw_img);
        pkContentLayout = (LinearLayout) findViewById(R.id.pk_content);
    }

    /**
     * 展示投票结果
     *
     * @param blueVote
     * @param redVote
     */
    public void showResult(long blueVote, long redVote) {
        // voted controls the push-settings dialog in setIsPkTypeAnim. Exactly one marker becomes
        // visible: blue 5 and red 3 shows only the left win image, while 4 and 4, or 0 and 0,
        // shows only the draw image. INVISIBLE rather than GONE keeps each marker's layout space.
        voted = true;
        leftWinImg.setVisibility(blueVote > redVote ? VISIBLE : INVISIBLE);
        rightWinImg.setVisibility(redVote > blueVote ? VISIBLE : INVISIBLE);
        centerDrawImg.setVisibility(blueVote == redVote ? VISIBLE : INVISIBLE);
    }

    /**
     * 重设结果
     */
    public void resetResult() {
        // Clearing voted lets the next animated selection offer the push-settings dialog again;
        // all three markers are hidden but keep their space.
        voted = false;
        leftWinImg.setVisibility(INVISIBLE);
        rightWinImg.setVisibility(INVISIBLE);
        centerDrawImg.setVisibility(INVISIBLE);
    }

    /**
     * 设置比例
     *
     * @param blueProportion
     * @param redProportion
     */
    public void setProportion(float blueProportion, float redProportion) {
        // Passes the values to pkLineView with no animation and, unlike updateLineProportion, with
        // no null check.
        pkLineView.setProportion(blueProportion, redProportion);
    }

    /**
     * 设置比例
     *
     * @param blueProportion
     * @param redProportion
     */
    public void updateLineProportion(float blueProportion, float redProportion) {
        // Skips silently when the layout supplied no pk_post_line view; otherwise the line
        // animates to the new split.
        if (pkLineView != null) {
            pkLineView.animateProportion(blueProportion, redProportion);
        }
    }

    /**
     * 蓝色内容
     *
     * @param blueContent
     */
    public void setBlueContent(String blueContent) {
        // Null or empty text is ignored, so the previous opinion stays; the content description
        // puts a blue-side label in front for screen readers.
        if (!TextUtils.isEmpty(blueContent)) {
            leftContentView.setContentDescription("蓝色方观点：" + blueContent);
            leftContentView.setText(blueContent);
        }
    }

    public void setContentMaxLine(int maxLine) {
        // Applies the same limit to both sides; text beyond maxLine lines is cut with an ellipsis
        // at the end.
        leftContentView.setMaxLines(maxLine);
        leftContentView.setEllipsize(TextUtils.TruncateAt.END);
        rightContentView.setMaxLines(maxLine);
        rightContentView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 红色内容
     *
     * @param redContent
     */
    public void setRedContent(String redContent) {
        // Same rule as setBlueContent: null or empty keeps the old text, and screen readers hear a
        // red-side label first.
        if (!TextUtils.isEmpty(redContent)) {
            rightContentView.setContentDescription("红色方观点：" + redContent);
            rightContentView.setText(redContent);
        }
    }

    /**
     * 设置颜色间隔
     *
     * @param magin
     */
    public void setMagin(int magin) {
        pkLineView.setMagin(magin);
    }

    /**
     * 蓝色投票数
     *
     * @param blueVote
     */
    public void setBlueVote(String blueVote) {
        // Null or empty keeps the old count; the string is shown as given, so any number
        // formatting is the caller's job.
        if (!TextUtils.isEmpty(blueVote)) {
            blueVoteView.setText(blueVote);
            blueVoteView.setContentDescription("蓝色方投票数：" + blueVote);
        }
    }

    /**
     * 红色投票数
     *
     * @param redVote
     */
    public void setRedVote(String redVote) {
        // Same rules as setBlueVote, for the right-side count view.
        if (!TextUtils.isEmpty(redVote)) {
            redVoteView.setText(redVote);
            redVoteView.setContentDescription("红色方投票数：" + redVote);
        }
    }

    /**
     * The last accepted tap time is kept in AppPrefs rather than in this view, so both sides, and
     * anything else reading that same stored value, share one wait.
     */
    public void setLeftClickListener(final OnPkClickListener clickListener) {
        tetragonalLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                clickTime = System.currentTimeMillis();
                // Example with waitTime 3000: the last accepted tap is at 10000 ms. A tap at 12000
                // gives 2000 < 3000 and is rejected with a toast, and the stored time is not
                // updated. A tap at 13000 gives 3000, passes, and becomes the new stored time.
                if (clickTime - AppPrefs.getInstance().getLastTime() < waitTime) {
                    ToastUtils.show("您手速太快啦，请稍后重试");
                    // Exit is reported on this early return too, so every enter is paired with an
                    // exit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Stored before the listener runs, so an accepted tap starts the wait even if the
                // listener throws.
                AppPrefs.getInstance().setLastTime(clickTime);
                clickListener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Same throttle as setLeftClickListener, sharing the stored time and the clickTime field.
     */
    public void setRightClickListener(final OnPkClickListener clickListener) {
        antithesisLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                clickTime = System.currentTimeMillis();
                if (clickTime - AppPrefs.getInstance().getLastTime() < waitTime) {
                    ToastUtils.show("您手速太快啦，请稍后重试");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AppPrefs.getInstance().setLastTime(clickTime);
                clickListener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public View tetragonalLayout;
    public View antithesisLayout;
    /**
     * Time of the latest tap on either side, written by both click listeners before the throttle
     * check.
     */
    public long clickTime;
    public TextView blueVoteView;
    public TextView redVoteView;
    /**
     * Minimum gap in milliseconds between accepted taps; the check uses strict less-than, so a gap
     * exactly equal to it passes.
     */
    public int waitTime = 3000;

    /**
     * With 0, a tap is rejected only when the stored time lies ahead of the current clock.
     */
    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Set by showResult and cleared by resetResult; while it is true, setIsPkTypeAnim does not
     * offer the push-settings dialog.
     */
    public boolean voted = false;

    /**
     * Sets both buttons without animation: 0 shows neither side selected, 1 shows the left as
     * selected and 2 the right; any other value leaves both images unchanged.
     */
    public void setIsPkType(int pkType) {
        switch (pkType) {
            case 0:
                tetragonalBtn.setImageResource(R.mipmap.tetragonal_img);
                antithesisBtn.setImageResource(R.mipmap.antithesis_img);
                break;
            case 1:
                tetragonalBtn.setImageResource(R.mipmap.tetragonal_select);
                antithesisBtn.setImageResource(R.mipmap.antithesis_img);
                break;
            case 2:
                tetragonalBtn.setImageResource(R.mipmap.tetragonal_img);
                antithesisBtn.setImageResource(R.mipmap.antithesis_selsect);
                break;
        }
    }

    /**
     * 动画播放
     *
     * @param pkType
     */
    public void setIsPkTypeAnim(int pkType) {
        // Uses the same three states as setIsPkType. Here the newly chosen side plays a one-shot
        // GIF before it settles on its selected image, while the other side is reset at once.
        switch (pkType) {
            case 0:
                tetragonalBtn.setImageResource(R.mipmap.tetragonal_img);
                antithesisBtn.setImageResource(R.mipmap.antithesis_img);
                break;
            case 1:
                antithesisBtn.setImageResource(R.mipmap.antithesis_img);
                // onResourceReady on this target does the display work: it reveals the left
                // background, plays the GIF and schedules the swap to the selected still image.
                ImageLoadUtils.GifLoader.loadGif(R.mipmap.tetragonal_anim, glideRequestListener, new ImageViewTarget<ImageView, GifDrawable>(tetragonalBtn) {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable drawable, @Nullable Transition<? super GifDrawable> transition) {
                        tetragonalBg.setVisibility(View.VISIBLE);
                        // With one loop the animation ends by itself; the delayed task below still
                        // stops it if it is running when the timer fires.
                        drawable.setLoopCount(1);
                        tetragonalBtn.setImageDrawable(drawable);
                        drawable.start();
                        // After 2500 ms the selected still image replaces the GIF; the right side
                        // waits 2000 ms instead.
                        tetragonalBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If something else has replaced the GIF on the button in the
                                // meantime, the delayed swap leaves that image alone; the
                                // background is hidden either way.
                                if (tetragonalBtn.getDrawable() != null && tetragonalBtn.getDrawable() instanceof GifDrawable) {
                                    GifDrawable drawable = (GifDrawable) tetragonalBtn.getDrawable();
                                    Logger2.logError("btnBlue.getDrawable.isrunning = " + ((GifDrawable) tetragonalBtn.getDrawable()).isRunning());
                                    if (drawable.isRunning()) {
                                        drawable.stop();
                                    }
                                    tetragonalBtn.setImageResource(R.mipmap.tetragonal_select);
                                }
                                tetragonalBg.setVisibility(View.GONE);
                            }
                        }, 2500);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The selected still image and the background are applied only in
                        // onResourceReady, so a failed load sets neither of them.
                        super.onLoadFailed(errorDrawable);
                    }
                });
                break;
            case 2:
                tetragonalBtn.setImageResource(R.mipmap.tetragonal_img);
                // Mirrors case 1 for the right button, except that the loop count is set after the
                // drawable is attached.
                ImageLoadUtils.GifLoader.loadGif(R.mipmap.antithesis_anim, glideRequestListener, new ImageViewTarget<ImageView, GifDrawable>(antithesisBtn) {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable drawable, @Nullable Transition<? super GifDrawable> transition) {
                        antithesisBg.setVisibility(View.VISIBLE);
                        antithesisBtn.setImageDrawable(drawable);
                        drawable.setLoopCount(1);
                        drawable.start();
                        antithesisBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same guard as on the left: only a GIF still on the button is
                                // stopped and replaced, and the background is hidden in every
                                // case.
                                if (antithesisBtn.getDrawable() != null && antithesisBtn.getDrawable() instanceof GifDrawable) {
                                    GifDrawable drawable = (GifDrawable) antithesisBtn.getDrawable();
                                    Logger2.logError("btnRed.getDrawable.isrunning = " + drawable.isRunning());
                                    if (drawable.isRunning()) {
                                        drawable.stop();
                                    }
                                    antithesisBtn.setImageResource(R.mipmap.antithesis_selsect);
                                }
                                antithesisBg.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // As on the left, a failed load leaves the button without its selected
                        // image and the background never shown.
                        super.onLoadFailed(errorDrawable);
                    }
                });
                break;
        }
        // Runs right after the load is requested, not when the animation ends. Any non-zero pkType
        // counts, including values the switch ignores. The dialog appears when push is off and the
        // view has not been marked voted since it was created or since the last resetResult.
        if (pkType != 0 && !PushTokenManager.isPushOn() && !voted) {
            DialogUtils.showCurrentDialog(FocusUserSettingDialog.createWithoutCallback(context, "pk_message_setting"));
        }
    }
}
