/*
 * Shared base for the "mine" list adapters. It holds a mode number, a tab type and the last bound
 * item, and offers helpers to show or hide groups of views. Its icon helpers set plain text first,
 * then load a drawable by URL and swap in a spanned version through setTextWithIconSpan. Static
 * parsers read the "result" and "resultmsg" fields of a JSON reply for subclasses that send
 * requests.
 */
package com.dorbebex.club.module.mine.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GlideRequestListener;
import android.text.style.ImageSpan;
import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.Nullable;
import unnamed.UserSession;

public abstract class MineBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public int modeType = 0;
    public String tabType = "";
    /**
     * Set through setItem; the icon loader compares it with its own data argument only in a log
     * line.
     */
    public T item;

    public MineBaseAdapter(@Nullable List<T> data) {
        super(data);
    }

    public MineBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MineBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public void setItem(T entity) {
        Logger2.log("minebaseadapter_setItem");
        item = entity;
    }

    public void setMode(int mode) {
        modeType = mode;
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setTextWithIcon(TextView textView, String text, Drawable icon) {
        textView.setText(text);
        setTextWithIconSpan(textView, text, icon);
    }

    /**
     * 根据 URL 加载图标
     */
    public void setTextWithIconUrl(final TextView textView, final String text, final String iconUrl) {
        // The plain text goes in at once, so the row reads correctly when the URL is empty or the
        // load never succeeds; only a successful load swaps in the icon span.
        textView.setText(text);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadUtils.loadDrawable(getUIContextTag(), iconUrl, new GlideRequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    setTextWithIconSpan(textView, text, resource);
                    return true;
                }
            });
        }
    }

    /**
     * 根据 URL 加载图标
     * 只有第一次加载出错才会重试一次，避免不断空转
     */
    @SuppressWarnings("SameParameterValue")
    public void loadIconThenSetText(final T data, final String url, final TextView textView, final String text, final Boolean retried) {
        // Both callbacks later compare the view's current text with this string. A mismatch means
        // the row was rebound to other text, or already holds its spanned version.
        textView.setText(text);
        ImageLoadUtils.loadDrawable(getUIContextTag(), url, new GlideRequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger2.log("minebaseadapter_onLoadFailed" + !retried);
                // Retries at most once, because the nested call passes retried as true. Example: a
                // first failure with unchanged text starts a second load; if that also fails,
                // nothing more happens.
                if (!retried && TextUtils.equals(textView.getText(), text)) {
                    loadIconThenSetText(data, url, textView, text, true);
                }
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The log records whether another item was bound since. item is the last row bound
                // in the whole list, so a rebound row is told by its text having changed; only
                // then is the span skipped.
                Logger2.log("minebaseadapter_updateIcon" + (data != item));
                if (!TextUtils.equals(textView.getText(), text)) {
                    return true;
                }
                setTextWithIconSpan(textView, text, resource);
                return true;
            }
        });
    }

    public void setTextWithIconSpan(TextView textView, String text, Drawable icon) {
        // Scales the icon to 15 dp high and keeps its aspect ratio with integer math. Example: a
        // 30x20 drawable at 45 px high gives 45*30/20 = 67 px wide. The drawable must report a
        // non-zero intrinsic height, or the division throws ArithmeticException.
        int iconHeight = UserSession.dpToPx(mContext, 15);
        int iconWidth = iconHeight * icon.getIntrinsicWidth() / icon.getIntrinsicHeight();
        icon.setBounds(0, 0, iconWidth, iconHeight);
        // The ImageSpan draws over the leading placeholder character (range 0 to 1), and the space
        // separates the icon from the text. The view then holds this longer string, so the text
        // checks in loadIconThenSetText stop matching.
        SpannableString isOfficialSpan = new SpannableString("p " + text);
        int length = isOfficialSpan.length();
        isOfficialSpan.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(isOfficialSpan);
    }

    public void startActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        if (null != extras)
            intent.putExtras(extras);
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Returns -1 both for unparsable JSON and for a missing "result" field, so a caller cannot
     * tell either case from a real -1.
     */
    public static int parseResultCode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return object.optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * optString gives an empty string when "resultmsg" is absent; a parse failure also yields an
     * empty string.
     */
    public static String parseResultMsg(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return object.optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }
}
