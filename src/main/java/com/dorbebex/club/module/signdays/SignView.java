/*
 * Inflates a panel that shows either a "to sign" or an "already signed" section above a
 * SignDayByDayView row, whose cells come from a RewardDayHelper built from a SignListBean.
 * setSignData stops any fade, rebuilds the helper and items, and sets visibility from a
 * SignHideUtils check keyed by user id and from the login and signed state. The root, the close
 * button and both sections share one click listener that forwards to an optional
 * SignActionCallback. hideWithAnimation fades the panel out and, unless the fade is canceled,
 * records the user id with SignHideUtils so later setSignData calls keep the panel hidden.
 */
package com.dorbebex.club.module.signdays;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.signdays.bean.SignListBean;

import java.util.List;

import unnamed.AnimatorUtils;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ListUtils;
import unnamed.Nullable;
import unnamed.NonNull;
import unnamed.SignActionCallback;
import unnamed.SignHideUtils;
import unnamed.UserSession;
import unnamed.ViewFinder;
import unnamed.ViewTextUtils;

public class SignView extends FrameLayout {

    public ImageView closeButton;
    public View toSignLayout;
    public SignDayByDayView signDayByDayView;
    public View btnToSign;
    public View signedLayout;
    public View btnToLeyuan;

    /**
     * Last data given to setSignData, or null before that; setSigned does nothing while it is
     * null.
     */
    public SignListBean signListBean;
    /**
     * The current fade-out animator; setSignData stops it through AnimatorUtils and
     * hideWithAnimation replaces it.
     */
    public ObjectAnimator animator;

    public void setSignData(SignListBean signListBean) {
        AnimatorUtils.cancelAnimator(this.animator);
        this.signListBean = signListBean;
        // A new helper is created on every call so createItem reads this data; setDayHelper then
        // rebuilds the row's items from it.
        RewardDayHelper rewardDayHelper = new RewardDayHelper();
        this.rewardDayHelper = rewardDayHelper;
        rewardDayHelper.setSignListBean(signListBean);
        signDayByDayView.setDayHelper(rewardDayHelper);
        // If SignHideUtils reports this user id as hidden for today, the whole view goes GONE and
        // the sections and row layout are left as they are.
        if (!SignHideUtils.isHiddenToday(UserSession.getUserId())) {
            setVisibility(VISIBLE);

            boolean isSigned = false;
            // The signed section needs both a logged-in session and non-null data with
            // already_sign set; null data or a logged-out user gets the to-sign section.
            if (UserSession.isLogin() && this.signListBean != null) {
                if (this.signListBean.isAlready_sign()) {
                    isSigned = true;
                }
            }
            if (isSigned) {
                toSignLayout.setVisibility(GONE);
                signedLayout.setVisibility(VISIBLE);
            } else {

                toSignLayout.setVisibility(VISIBLE);
                signedLayout.setVisibility(GONE);
            }
            // Needed because setDayHelper only invalidates, and the new items' centres are
            // computed in the row's onLayout.
            signDayByDayView.requestLayout();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 隐藏签到视图：立即以动画隐藏，或 5 秒后再以动画隐藏
     *
     * @param bFinishInFiveSeconds true 立即隐藏，false 5 秒后隐藏
     */
    public void hideSignView(boolean bFinishInFiveSeconds) {
        if (bFinishInFiveSeconds) {
            hideWithAnimation();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideWithAnimation();
                }
            }, 5 * 1000);
        }
    }

    /**
     * Listeners on the previous animator are removed before it is replaced, so its end callback
     * can't hide the view or mark the user.
     */
    public final void hideWithAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
        }
        animator = AnimatorUtils.createFadeOutAnimator(this);
        animator.addListener(new Animator.AnimatorListener() {

            // Each listener has its own flag; a cancel before the end skips the hiding and
            // marking, but alpha is still restored.
            boolean canceled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On a normal end the user id is marked and the view goes GONE; alpha goes back to
                // 1 in both cases, so a later VISIBLE shows the panel fully opaque.
                if (!canceled) {
                    SignHideUtils.markHiddenToday(UserSession.getUserId());
                    setVisibility(View.GONE);
                }
                setAlpha(1);
                if (animator != null) {
                    animator.removeAllListeners();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorUtils.startAnimator(animator);
    }

    public ViewFinder.Finder viewFinder = new ViewFinder.Finder();

    public final <T extends View> T findView(int id) {
        return viewFinder.find(this, id);
    }

    public SignView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * findView can look them up. The final setSignData(null) gives row items without data and the
     * to-sign section, unless the user is hidden for today.
     */
    public final void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_sign_layout, this, true);

        closeButton = findView(R.id.btn_close);
        toSignLayout = findView(R.id.l_to_sign);
        signDayByDayView = findView(R.id.sign_days);
        btnToSign = findView(R.id.btn_to_sign);
        signedLayout = findView(R.id.l_signed);
        btnToLeyuan = findView(R.id.btn_to_leyuan);

        // Setting a listener on the root makes it clickable, so taps outside the sections are
        // taken here and match no branch in onSingleClick.
        setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        signedLayout.setOnClickListener(clickListener);

        toSignLayout.setOnClickListener(clickListener);
        setSignData(signListBean);
    }

    /**
     * Sets the held data to signed, shows the signed section through setSignData, then starts the
     * fade 5 seconds later.
     */
    public void setSigned() {
        if (this.signListBean == null) {
            return;
        }
        this.signListBean.setAlready_sign(true);
        setSignData(this.signListBean);
        hideSignView(false);
    }

    public SignActionCallback signActionCallback;

    /**
     * Close hides the view at once without a fade, and this view makes no SignHideUtils call
     * there; every branch does nothing more when no callback is set.
     */
    public OnClickListener clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == closeButton) {
                // 关闭
                SignView.this.setVisibility(GONE);
                if (signActionCallback != null) {
                    signActionCallback.close();
                }
            } else if (view == signedLayout) {
                // 已签到
                if (signActionCallback != null) {
                    signActionCallback.onSignedClick();
                }
            } else if (view == toSignLayout) {
                // 去签到
                if (signActionCallback != null) {
                    signActionCallback.onToSignClick();
                }
            }
        }
    });

    public void setSignActionCallback(SignActionCallback signActionCallback) {
        this.signActionCallback = signActionCallback;
    }

    /**
     * The helper last made by setSignData; the row holds the same instance.
     */
    public RewardDayHelper rewardDayHelper;

    /**
     * Each item carries the RewardlistBean at the same index in the bean's reward list, and
     * drawing and measuring follow that entry's signed, gift and reward data rather than
     * BaseDayHelper's position rules.
     */
    public static class RewardDayHelper extends SignDayByDayView.BaseDayHelper<SignListBean.RewardlistBean> {
        public SignListBean signListBean;

        @Override
        public SignDayByDayView.DayItem<SignListBean.RewardlistBean> createItem(Context context, int index) {
            SignDayByDayView.DayItem<SignListBean.RewardlistBean> dayItem = new SignDayByDayView.DayItem<>();
            SignListBean.RewardlistBean item = null;
            // A null bean or an index past the list's size gives an item with null data, which
            // draws only its connecting line and measures as 0.
            if (signListBean != null && ListUtils.getSize(signListBean.getRewardlist()) > index) {
                item = signListBean.getRewardlist().get(index);
            }
            dayItem.setData(item);
            return dayItem;
        }

        public void setSignListBean(SignListBean signListBean) {
            this.signListBean = signListBean;
        }

        @Override
        public void drawItem(Context context, SignDayByDayView.DayItem<SignListBean.RewardlistBean> dayItem, int itemCount,
                             int index, Canvas canvas, Paint paint) {
            if (dayItem == null) {
                return;
            }
            if (context == null) {
                return;
            }
            paint = (paint == null) ? new Paint() : paint;
            // 设置线条样式
            setLineStyle(context, paint);
            int centerX = dayItem.getCenterX();
            int nextCenterX = dayItem.getNextCenterX();
            int centerY = dayItem.getCellHeight() / 2;

            // 连接线
            if (index < itemCount - 1) {
                // Line ends are trimmed by half of 6dp, the size of the unsigned marker, rather
                // than by the icon's width.
                int iconHalfWidth = DensityUtils.dp2px(6f) / 2;
                canvas.drawLine(
                        centerX + iconHalfWidth,
                        centerY,
                        nextCenterX - iconHalfWidth,
                        centerY,
                        paint);
            }
            SignListBean.RewardlistBean rewardlistBean = dayItem.getData();
            if (rewardlistBean == null) {
                return;
            }
            // Bitmaps are drawn with this fresh antialiased Paint instead of the shared line and
            // text paint.
            Paint iconPaint = new Paint();
            iconPaint.setAntiAlias(true);
            // 每日签到按钮
            Drawable icon = context.getResources().getDrawable(rewardlistBean.isSigned() ? ICON_SIGNED :
                    ICON_SIGN, context.getTheme());
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable iconBitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = iconBitmapDrawable.getBitmap();
                int bitmapHalfWidth = bitmap.getWidth() / 2;
                int bitmapHalfHeight = bitmap.getHeight() / 2;
                // Signed days draw the icon at its own size; unsigned days scale the whole bitmap
                // into a 6dp square centred on the same point.
                if (rewardlistBean.isSigned()) {
                    canvas.drawBitmap(bitmap, centerX - bitmapHalfWidth, centerY - bitmapHalfHeight, iconPaint);
                } else {
                    Rect baseRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    int circle = DensityUtils.dp2px(6f);
                    Rect circleRect = new Rect(0, 0, circle, circle);
                    int circleRectHalf = circle / 2;
                    circleRect.offset(centerX - circleRectHalf, centerY - circleRectHalf);
                    canvas.drawBitmap(bitmap, baseRect, circleRect, iconPaint);
                }
            }

            // 签到天数文本
            setDayTextStyle(context, paint);
            String dayText = getDayText(dayItem);

            int textWidth = ViewTextUtils.getTextWidthWithLimit(paint, dayText, dayText.length());
            int textHeight = ViewTextUtils.getTextHeightWithLimit(paint, dayText, dayText.length());
            canvas.drawText(dayText, centerX - textWidth / 2, centerY - DensityUtils.dp2px(8.5f), paint);

            // Gift days draw the gift bitmap 6.5dp below centre instead of text; other days draw
            // the first shown reward's text in red, which can be an empty string.
            if (rewardlistBean.isHavegift()) {
                Drawable rewardImage = context.getResources().getDrawable(ICON_SIGN_GIFT, context.getTheme());
                if (rewardImage instanceof BitmapDrawable) {
                    BitmapDrawable rewardBitmapDrawable = (BitmapDrawable) rewardImage;
                    Bitmap bitmap = rewardBitmapDrawable.getBitmap();
                    int bitmapHalfWidth = bitmap.getWidth() / 2;
                    canvas.drawBitmap(bitmap, centerX - bitmapHalfWidth, centerY + DensityUtils.dp2px(6.5f), iconPaint);
                }
            } else {
                // 签到奖励文本
                setRewardTextStyle(context, paint);
                String rewardText = getRewardText(dayItem);
                textWidth = ViewTextUtils.getTextWidthWithLimit(paint, rewardText, dayText.length());
                textHeight = ViewTextUtils.getTextHeightWithLimit(paint, rewardText, dayText.length());
                canvas.drawText(rewardText, centerX - textWidth / 2, centerY + textHeight + DensityUtils.dp2px(8.5f), paint);
            }

        }

        /**
         * Returns the wider of the day label and the line below it, either the gift drawable's
         * minimum width or the reward text, so layoutItems sees the full width of both lines; a
         * null item or null data gives 0.
         */
        @Override
        public int measureItemWidth(Context context, SignDayByDayView.DayItem<SignListBean.RewardlistBean> dayItem) {
            if (dayItem == null) {
                return 0;
            }
            SignListBean.RewardlistBean rewardlistBean = dayItem.getData();
            if (rewardlistBean == null) {
                return 0;
            }
            Paint paint = new Paint();
            setDayTextStyle(context, paint);
            String dayText = getDayText(dayItem);
            int dayTextWidth = ViewTextUtils.getTextWidth(paint, dayText);
            if (rewardlistBean.isHavegift()) {
                return Math.max(context.getResources().getDrawable(ICON_SIGN_GIFT).getMinimumWidth(), dayTextWidth);
            }
            String rewardText = getRewardText(dayItem);
            int rewardTextWidth = ViewTextUtils.getTextWidth(paint, rewardText);

            return Math.max(dayTextWidth, rewardTextWidth);
        }

        /**
         * Uses the bean's day number when data exists, otherwise the 1-based position, e.g.
         * dayIndex 0 gives "1天".
         */
        public final String getDayText(SignDayByDayView.DayItem<SignListBean.RewardlistBean> dayItem) {
            SignListBean.RewardlistBean rewardlistBean = dayItem.getData();
            int day = rewardlistBean != null ? rewardlistBean.getDay() : dayItem.getDayIndex() + 1;
            return day + "天";
        }

        /**
         * Returns "" for missing data, an empty reward list or no entry with show set; otherwise
         * "+" and the first shown entry's value, e.g. "10" gives "+10", and a null value formats
         * as "+null".
         */
        public final String getRewardText(SignDayByDayView.DayItem<SignListBean.RewardlistBean> dayItem) {

            SignListBean.RewardlistBean rewardlistBean = dayItem.getData();
            String rewardText = "";
            if (rewardlistBean == null) {
                return rewardText;
            }
            List<SignListBean.RewardlistBean.RewardBean> rewardBeans = rewardlistBean.getReward();
            if (ListUtils.isEmpty(rewardBeans)) {
                return rewardText;
            }
            SignListBean.RewardlistBean.RewardBean rewardBean = null;
            // 在奖项列表中找到显示的那一项
            for (SignListBean.RewardlistBean.RewardBean rb : rewardBeans) {
                if (rb != null && rb.isShow()) {
                    rewardBean = rb;
                    break;
                }
            }
            if (rewardBean == null) {
                return rewardText;
            }
            return String.format("+%s", rewardBean.getValue());
        }
    }

}
