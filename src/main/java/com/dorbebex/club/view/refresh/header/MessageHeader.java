/*
 * ClassicsHeader with two setters under the names the message pages use: setSpinnerStyle forwards
 * to setAnimationStyle and setEnableLastTime to setOptionEnabled, both returning MessageHeader so
 * chains keep the subclass type.
 */
package com.dorbebex.club.view.refresh.header;

import android.content.Context;

import unnamed.AnimationStyle;

/**
 * The pull-down header of the message pages: the classic header with the setters they call.
 */
public class MessageHeader extends ClassicsHeader {

    public MessageHeader(Context context) {
        super(context);
    }

    public MessageHeader setSpinnerStyle(AnimationStyle style) {
        setAnimationStyle(style);
        return this;
    }

    /**
     * Whether the last update time shows under the title.
     */
    public MessageHeader setEnableLastTime(boolean enabled) {
        setOptionEnabled(enabled);
        return this;
    }
}
