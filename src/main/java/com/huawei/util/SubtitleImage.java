/*
 * Renders one PESubtitle entry into a white, sans-serif Bitmap by configuring an off-screen
 * TextView, measuring and laying it out by hand, and copying its drawing cache.
 * generateSubtitleImg is the entry point and checks the stored context first. generateBitmap then
 * applies underline, size, alignment and style, and scaleBitmap pads odd dimensions to even ones.
 * The font size depends on getScale, which lazily caches the display density in the scale field,
 * so setContext must run before the first render.
 */
package com.huawei.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.huawei.PEPlayerInterface.PESubtitle;
import com.huawei.dmpbase.DmpLog;

/**
 * 字幕处理工具类
 *
 */

public class SubtitleImage
{
    public static final String TAG = "SubtitleImage";

    /**
     * Must be set before rendering: getScale reads the density from this field, even when
     * generateBitmap is given its own context, unless scale is already positive.
     */
    public Context context = null;

    /**
     * Cached display density; a value of zero or below means it has not been read yet, and
     * getScale loads it on demand.
     */
    public float scale = 0.0f;

    private int getFontSize(float input_fontsize, int width, int height)
    {
        int font_size = 0;

        float scale = getScale();
        // The font scales with frame height against a 480-line reference. It is divided by density
        // because setTextSize later takes DIP units, which Android multiplies by density again.
        // Example: height 1080, density 3 and input 20 give rate 0.75 and size
        // (int)(0.75*20*1.3+0.5) = 20 dip, which is 60 px.
        float rate = ((height / 480.0f)) / scale;

        font_size = (int) (rate * input_fontsize * 1.3f + 0.5f);

        DmpLog.dLogcat(TAG, "getFontSize : " + font_size + " input:" +
        input_fontsize + "  rate :" + rate + " scale:" + scale);

        return font_size;
    }

    /**
     * 下划线处理
     */
    private SpannableString getUnderlineString(String subtitleText)
    {
        SpannableString spannableString = new SpannableString(subtitleText);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public Bitmap generateBitmap(Context context, PESubtitle rc, int width, int height)
    {
        TextView textView = new TextView(context);

        // A positive start flag or empty text yields null, so the caller gets no image for this
        // entry.
        if (rc.getStartFlag() > 0)
        {
            DmpLog.d(TAG, "start flag:" + rc.getStartFlag());
            return null;
        }

        if (0 == rc.getSubtitle().length())
        {
            DmpLog.d(TAG, "subtitleText is empty");
            return null;
        }

        // Only an underline value of exactly 1 applies the span, and it covers the whole text.
        if (1 == rc.getUnderline())
        {
            textView.setText(getUnderlineString(rc.getSubtitle()));
        }
        else
        {
            textView.setText(rc.getSubtitle());
        }

        textView.setMaxWidth(width);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getFontSize(rc.getFontSize(), width, height));

        textView.setTextColor(Color.parseColor("white"));

        // 1 centers the text, 2 right-aligns it, and 0 or any other value left-aligns it.
        switch (rc.getHorAlign())
        {
            case 1:
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;

            case 2:
                textView.setGravity(Gravity.RIGHT);
                break;

            case 0:
            default:
                textView.setGravity(Gravity.LEFT);
                break;
        }

        // Typeface.ITALIC (2) and Typeface.BOLD (1) add up to BOLD_ITALIC (3) when both flags are
        // positive.
        int mTypeface = ((rc.getItalic() > 0) ? Typeface.ITALIC : 0);
        mTypeface += ((rc.getBold() > 0) ? Typeface.BOLD : 0);

        textView.setTypeface(Typeface.SANS_SERIF, mTypeface);

        textView.getPaint().setAntiAlias(true);
        textView.setDrawingCacheEnabled(true);

        // 指定TextView大小来进行居中
        textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        // The view has no parent, so it is measured with UNSPECIFIED specs (setMaxWidth still caps
        // wrapping) and laid out at its measured size; this gives the drawing cache a real size.
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        DmpLog.d(TAG,"generateBitmap:Measured WxH="+textView.getMeasuredWidth()+"x"+textView.getMeasuredHeight());

        // A zero width or height leaves nothing to draw, so the cache is released and null is
        // returned.
        if((textView.getMeasuredWidth() * textView.getMeasuredHeight()) == 0)
        {
            textView.destroyDrawingCache();
            return null;
        }

        // The bitmap is created from the cache before destroyDrawingCache releases it.
        Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());

        textView.destroyDrawingCache();

        bitmap = scaleBitmap(bitmap);

        return bitmap;
    }

    public Bitmap generateSubtitleImg(PESubtitle rc, int width, int height)
    {
        Bitmap subtitleBitmap = null;

        if (this.context == null)
        {
            DmpLog.d(TAG, "generateBitmap: context is null");
            return subtitleBitmap;
        }

        subtitleBitmap = generateBitmap(this.context, rc, width, height);

        return subtitleBitmap;
    }

    public float getScale()
    {
        // Density is read from the context when scale is negative or compares equal to zero
        // through MathUtils.floatCompare.
        if ((this.scale < 0) || MathUtils.floatCompare(this.scale, 0.0f))
        {
            this.scale = this.context.getResources().getDisplayMetrics().density;
        }

        return this.scale;
    }

    public Bitmap scaleBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        }

        // Each odd dimension is stretched up to the next even value. For example, 301x55 becomes
        // 302x56 with scale factors of about 1.0033 and 1.018. A bitmap that is already even is
        // returned as the same instance, and null maps to null.
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        int dstWidth = srcWidth;
        if (srcWidth % 2 != 0)
        {
            dstWidth += 1;
        }

        int dstHeight = srcHeight;
        if (srcHeight % 2 != 0)
        {
            dstHeight += 1;
        }

        if ((srcWidth == dstWidth) && (srcHeight == dstHeight))
        {
            return bitmap;
        }

        float scaleWidth = ((float) dstWidth) / ((float) srcWidth);
        float scaleHeight = ((float) dstHeight) / ((float) srcHeight);

        DmpLog.d(TAG,
                "srcWidth: " + srcWidth + " srcHeight: " + srcHeight + " dstWidth:" + dstWidth + " dstHeight:"
                        + dstHeight + " scaleWidth:" + scaleWidth + " scaleHeight:" + scaleHeight);

        Matrix matrix = new Matrix();

        // 缩放图像
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, false);

        DmpLog.d(TAG, "resizeBitmap width: " + resizeBitmap.getWidth() + " ,height: " + resizeBitmap.getHeight());

        return resizeBitmap;
    }

    public void setContext(Context context)
    {
        DmpLog.d(TAG, "setContext: " + context);
        this.context = context;
    }
}
