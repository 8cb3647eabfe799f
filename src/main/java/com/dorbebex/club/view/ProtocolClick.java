/*
 * Holds three span click listeners. Each opens WebActivity from the stored Context with its own
 * marker extra, whose key and value are the same string ("yinsi", "xieyi" or "privacy"). The
 * dialogs create one instance per show() and hand these listeners to TouchableSpan.
 */
package com.dorbebex.club.view;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.mine.spans.TouchableSpan;

public class ProtocolClick {

    private Context mContext;
    /**
     * The context is kept for every later startActivity, so it must stay usable while the spans
     * can be tapped.
     */
    public ProtocolClick(Context context){
        this.mContext = context;
    }

    public TouchableSpan.ClickEventListener privacyPolicy = new TouchableSpan.ClickEventListener() {
        @Override
        public void onClick() {

            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            intent.putExtra("yinsi", "yinsi");
            mContext.startActivity(intent);
        }
    };

    public TouchableSpan.ClickEventListener userAgreement = new TouchableSpan.ClickEventListener() {
        @Override
        public void onClick() {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("xieyi", "xieyi");
            mContext.startActivity(intent);
        }
    };

    public TouchableSpan.ClickEventListener servicePrivacyPolicy = new TouchableSpan.ClickEventListener() {
        @Override
        public void onClick() {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("privacy", "privacy");
            mContext.startActivity(intent);
        }
    };
}
