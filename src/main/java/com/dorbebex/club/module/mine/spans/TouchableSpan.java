/*
 * Clickable text span that colours itself by its pressed flag and passes clicks to an optional
 * listener; LinkTouchMovementMethod sets the flag during touches.
 */
package com.dorbebex.club.module.mine.spans;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorbebex.club.R;

/**
 * 自定义TextView点击效果
 */
public class TouchableSpan extends ClickableSpan {
    /**
     * Read only in updateDrawState, so a new colour appears only when the text is next redrawn.
     */
    private boolean mIsPressed;
    private Context mContext = null;
    private ClickEventListener mListener = null;

    public interface ClickEventListener{
        void onClick();
    }

    public TouchableSpan(Context context, ClickEventListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setPressed(boolean isSelect){
        mIsPressed = isSelect;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文字颜色 按下和释放时，修改背景颜色
        if(mIsPressed){
            ds.setColor(mContext.getResources().getColor(R.color.sub_blue5));
        }else{
            ds.setColor(mContext.getResources().getColor(R.color.tab_select_text_color));
        }
        // Underline is always turned off, overriding ClickableSpan's default link underline.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With a null listener, clicks do nothing.
        if(mListener != null){
            mListener.onClick();
        }
    }
}
