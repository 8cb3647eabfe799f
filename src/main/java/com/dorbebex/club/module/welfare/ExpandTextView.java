/*
 * Shows a string on one line, cutting it with a trailing ellipsis when it wraps, or showing it in
 * full once the expanded flag is set. Callers pass the text, flag and callback through the
 * three-argument setText. Each measure pass then re-measures the stored full text, sets the
 * displayed text and reports which case applied.
 */
package com.dorbebex.club.module.welfare;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ExpandTextView extends AppCompatTextView {


    public final String ellipsis = "...";   // 省略

    public final int maxLines = 1;   // 最大行数

    public String text;    // 全文

    public boolean changed;    // 原文或省略

    public ExpandCallback listener;

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Empty or null text hides the view and fires no callback; only the three-argument setText
        // makes it visible again.
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            // 测量是否超过最大行数
            StaticLayout staticLayout = new StaticLayout(
                    text, getPaint(),
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_CENTER, 1, 0, true);
            // The layout wraps the full text at the content width, so a count above maxLines means
            // the text does not fit on one line.
            int count = staticLayout.getLineCount();
            if (count > maxLines) {
                // The listener is called without a null check, so it must be set before any pass
                // measures non-empty text.
                if (changed) {
                    setText(text);
                    // 回调
                    listener.onExpanded();
                } else {
                    // 计算省略号的长度
                    float ellipsisLen = getPaint().measureText(ellipsis);
                    // 第一行的起始字符下标
                    int firstLineStart = staticLayout.getLineStart(0);
                    // 第一行的终止字符下标
                    int firstLineEnd = staticLayout.getLineEnd(0);
                    // 第一行的内容
                    String firstLineText = text.substring(firstLineStart, firstLineEnd);
                    int firstLineEndIndex = 0;
                    // Walks back from the end of the first line until the cut tail is at least as
                    // wide as the ellipsis; if "..." measures 12px and the last two characters
                    // measure 14px, those two are dropped.
                    for (int i = firstLineText.length() - 1; i >= 0; i--) {
                        String substring = firstLineText.substring(i, firstLineText.length());
                        float ellipsisLen2 = getPaint().measureText(substring);
                        if (ellipsisLen2 >= ellipsisLen) {
                            firstLineEndIndex = i;
                            break;
                        }
                    }
                    // If no tail is wide enough, firstLineEndIndex stays 0 and only the ellipsis
                    // is shown.
                    firstLineText = firstLineText.substring(0, firstLineEndIndex) + ellipsis;
                    setText(text.substring(0, firstLineStart) + firstLineText);
                    // 回调
                    listener.onTruncated();
                }
            } else {
                setText(text);
                // 回调
                listener.onSingleLine();
            }
        }
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
        // Re-runs onMeasure so the new flag picks the full or the cut text.
        requestLayout();
    }

    public void setText(String text, boolean changed, ExpandCallback listener) {
        this.text = text;
        this.changed = changed;
        this.listener = listener;
        if (!TextUtils.isEmpty(text)) {
            setVisibility(VISIBLE);
        }
        setText(text);
    }


    /**
     * Reports which of the three display cases the latest measure pass chose.
     */
    public interface ExpandCallback {

        void onTruncated();  // 截断

        void onSingleLine();    // 单行

        void onExpanded();  // 展开

    }

}
