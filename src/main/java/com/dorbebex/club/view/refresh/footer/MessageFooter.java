/*
 * ClassicsFooter with setSpinnerStyle, which forwards to setAnimationStyle but returns
 * MessageFooter, so a chain of setters keeps the subclass type.
 */
package com.dorbebex.club.view.refresh.footer;

import android.content.Context;

import unnamed.AnimationStyle;

/**
 * The load-more footer of the message pages: the classic footer with the setter they call.
 */
public class MessageFooter extends ClassicsFooter {

    public MessageFooter(Context context) {
        super(context);
    }

    public MessageFooter setSpinnerStyle(AnimationStyle style) {
        setAnimationStyle(style);
        return this;
    }
}
