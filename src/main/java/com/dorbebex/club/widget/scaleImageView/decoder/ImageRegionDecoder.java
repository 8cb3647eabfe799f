/*
 * Contract for decoding an image by regions. init opens the Uri and returns the image size as a
 * Point, decodeRegion then returns sampled bitmaps for source rectangles, and recycle releases the
 * decoder.
 */
package com.dorbebex.club.widget.scaleImageView.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

public interface ImageRegionDecoder {
    @NonNull
    Point init(Context context, @NonNull Uri uri) throws Exception;

    @NonNull
    Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();
}
