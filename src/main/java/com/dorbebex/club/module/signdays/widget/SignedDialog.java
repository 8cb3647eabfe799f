/*
 * Shows a sign-in result dialog with a gift count, a day count and one acknowledgement button.
 * Values stored through the setters are pushed into the views when the content is created and
 * again on each show. Both the button and the back key report to the single OnButtonClick
 * callback, which must be set before the user can tap or press back.
 */
package com.dorbebex.club.module.signdays.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbebex.club.R;

public class SignedDialog extends Dialog {

    Context mContext;

    TextView signed_days, signed_gift_num;

    Button signed_know_button;

    OnButtonClick onButtonClick;

    String gift_num, sign_days;

    public SignedDialog(Context context) {
        super(context, R.style.transparentDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signed_dialog);
        setOnKeyListener(new DialogOnKeyListener());//键盘监听
        // Outside touches do nothing, so the button and the back key are the only paths that reach
        // the callback.
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
    }

    private void refreshView() {
        // Null or empty values leave the layout's existing text in place.
        if (!TextUtils.isEmpty(gift_num)) {
            signed_gift_num.setText(gift_num);
        }

        if (!TextUtils.isEmpty(sign_days)) {
            // sign_days must hold a decimal integer, since it is parsed without a guard. The
            // number both selects the plural form and fills its format argument, and the result is
            // parsed as HTML so markup in the resource is rendered. For "3", the quantity is 3 and
            // the text shows 3.
            Spanned spanned = Html.fromHtml(mContext.getResources().getQuantityString(R.plurals.text_sign_days, Integer.parseInt(sign_days), Integer.parseInt(sign_days)));
            signed_days.setText(spanned);
        }

    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getSign_days() {
        return sign_days;
    }

    public void setSign_days(String sign_days) {
        this.sign_days = sign_days;
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    private void initView() {
        signed_know_button = findViewById(R.id.signed_button);
        signed_gift_num = findViewById(R.id.signed_gift_num);
        signed_days = findViewById(R.id.signed_days);

        signed_know_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick.OnClick();
            }
        });
    }

    //拦截键盘事件
    public class DialogOnKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // Only the first down event of a back press calls the callback, so key repeats and the
            // matching up event do not call it again.
            if (keyCode == KeyEvent.KEYCODE_BACK //判断的事件的按键
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {//判断是否为首次按下
                onButtonClick.OnClick();
            }
            // Returning false leaves the event unconsumed, so the dialog's default back handling
            // still runs after the callback.
            return false;
        }
    }

    public interface OnButtonClick {
        void OnClick();
    }

}
