/*
 * Contract that turns a Uri into one whole non-null Bitmap and reports any failure by throwing.
 */
package com.dorbebex.club.widget.scaleImageView.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

public interface ImageDecoder {
    @NonNull
    Bitmap decode(Context context, @NonNull Uri uri) throws Exception;
}
