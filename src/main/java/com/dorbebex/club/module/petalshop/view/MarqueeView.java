/*
 * Builds one child per text, each holding an optional avatar and a single line of text, and lets
 * ViewFlipper cycle through them. setAvatar must come before startWithList. startWithList pairs
 * avatar and text by index and starts flipping every FLIP_INTERVAL milliseconds only when there
 * are two or more lines.
 */
package com.dorbebex.club.module.petalshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;

/**
 * Flips through the latest winners of the raffle, one line at a time: an avatar and a text.
 */
public class MarqueeView extends ViewFlipper {

    /** 每条显示的时间 */
    public static final int FLIP_INTERVAL = 3000;

    public List<String> avatars = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    /**
     * The avatars go with the texts of the next startWithList by index; a text without one shows
     * no avatar.
     */
    public void setAvatar(List<String> avatars) {
        // A null list becomes empty, so startWithList can index it without a null check.
        this.avatars = avatars == null ? new ArrayList<String>() : avatars;
    }

    public void startWithList(List<String> texts) {
        // Stopping and clearing first makes a second call replace the lines instead of adding to
        // them. A null list leaves the view empty.
        stopFlipping();
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            addView(createItem(i < avatars.size() ? avatars.get(i) : null, texts.get(i)));
        }
        // A single line stays still rather than flipping back to itself.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    private LinearLayout createItem(String avatar, String text) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        if (!TextUtils.isEmpty(avatar)) {
            ImageView avatarView = new ImageView(context);
            // The avatar is a 20dp square with 6dp before the text. With no avatar, the text
            // starts at the left edge.
            int size = DensityUtils.dp2px(context, 20.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DensityUtils.dp2px(context, 6.0F);
            item.addView(avatarView, params);
            ImageLoadUtils.loadAvatar(context, avatar, avatarView);
        }
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        item.addView(textView);
        return item;
    }
}
