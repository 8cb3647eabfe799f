/*
 * Shows a transparent-styled dialog with the sign reminder layout and an image chosen by resource
 * id. setImageResId stores the id and returns the dialog so calls can be chained. The id is
 * applied to the image view when the content is created and again on each show, so an id set
 * before show appears on that show.
 */
package com.dorbebex.club.module.signdays.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.dorbebex.club.R;

public class SignRemendDialog extends Dialog {

    ImageView imageIv;

    String title, positive, negtive, message;

    int imageResId = -1;

    boolean isSingle = false;

    public SignRemendDialog(Context context) {
        super(context, R.style.transparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_remend_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
    }

    private void refreshView() {
        // -1 means no image was set, leaving the layout's own image in place.
        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
        }
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    public int getImageResId() {
        return imageResId;
    }

    public SignRemendDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    private void initView() {
        imageIv = findViewById(R.id.image);
    }
}
