/*
 * Turns an HTTP response body into a Bitmap bounded by a maximum width and height. convertResponse
 * reads the whole body into memory and passes the bytes to decodeBitmap. decodeBitmap first reads
 * only the image bounds, then derives target dimensions with calculateTargetSize for the chosen
 * scale type. It then picks a power-of-two subsample with calculateSampleSize and scales the
 * decoded image down again if it is still too large. When both limits are zero, no resizing is
 * done at all.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class BitmapResponseConverter implements Converter<Bitmap> {
    /**
     * A limit of 0 leaves that side unconstrained; when both limits are 0 the image is decoded at
     * full size.
     */
    public int maxWidth;
    public int maxHeight;
    public Bitmap.Config config;
    public ImageView.ScaleType scaleType;
    /**
     * Defaults to at most 1000×1000, 16-bit RGB_565 pixels and fitting inside the box.
     */
    public BitmapResponseConverter(){
        this(1000, 1000, Bitmap.Config.RGB_565, ImageView.ScaleType.CENTER_INSIDE);
    }

    public BitmapResponseConverter(int maxWidth, int maxHeight) {
        this(maxWidth, maxHeight, Bitmap.Config.RGB_565, ImageView.ScaleType.CENTER_INSIDE);
    }

    public BitmapResponseConverter(int maxWidth, int maxHeight,
                                   Bitmap.Config config, ImageView.ScaleType scaleType) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
        this.scaleType = scaleType;
    }

    @Override
    public Bitmap convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A response without a body yields a null bitmap rather than an exception.
        if (body == null) {
            return null;
        }
        return decodeBitmap(body.bytes());
    }

    public final Bitmap decodeBitmap(byte[] data) throws OutOfMemoryError {
        Bitmap bitmap = null;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = config;
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, decodeOptions);
        } else {
            // This bounds-only pass fills outWidth and outHeight without allocating any pixels.
            decodeOptions.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            // The height call swaps the axis arguments so one routine serves both axes. For
            // example, a 4000×3000 source with 1000×1000 limits and CENTER_INSIDE gives a width of
            // 1000 and a height of 750.
            int desiredWidth = calculateTargetSize(maxWidth, maxHeight, actualWidth, actualHeight, scaleType);
            int desiredHeight = calculateTargetSize(maxHeight, maxWidth, actualHeight, actualWidth, scaleType);

            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inPreferredConfig = config;
            // Subsampling shrinks only by powers of two, so the decoded image may still exceed the
            // desired size; the branch below scales down the remainder.
            decodeOptions.inSampleSize =
                    calculateSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, decodeOptions);

            // A null result from an undecodable image falls through to the else branch and is
            // returned as null.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                    tempBitmap.getHeight() > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                // The intermediate bitmap is recycled because only the scaled copy is returned.
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }

        return bitmap;
    }

    /**
     * Returns the largest power of two not above the smaller shrink ratio, so the subsampled image
     * stays at least as large as the target on both axes. For 4000×3000 to 1000×750, both ratios
     * are 4, n goes 1, 2, 4 and stops, giving 4. Any ratio below 2 returns 1.
     */
    public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        double ratioWidth = (double) srcWidth / dstWidth;
        double ratioHeight = (double) srcHeight / dstHeight;
        double ratio = Math.min(ratioWidth, ratioHeight);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }

    /**
     * Computes the target length along the first axis; the caller swaps the arguments to get the
     * other axis. FIT_XY takes the limit as is, a zero limit on this axis scales the source by the
     * other axis's ratio, and a zero limit on the other axis returns this limit unchanged.
     */
    public static int calculateTargetSize(int dstWidth, int dstHeight, int srcWidth, int srcHeight,
                                           ImageView.ScaleType scaleType) {
        int dstSize;
        if (dstWidth == 0 && dstHeight == 0) {
            return srcWidth;
        }

        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (dstWidth == 0) {
                return srcWidth;
            }
            return dstWidth;
        }

        if (dstWidth == 0) {
            double ratio = (double) dstHeight / srcHeight;
            return (int) (srcWidth * ratio);
        }

        if (dstHeight == 0) {
            return dstWidth;
        }

        double ratioSrc = (double) srcHeight / srcWidth;

        // CENTER_CROP enlarges the result so the box is covered, while other types shrink it to
        // fit. For 4000×3000 into 1000×1000 with CENTER_CROP, ratioSrc is 0.75, and 750 < 1000
        // gives a width of 1000 / 0.75 = 1333.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if (dstWidth * ratioSrc < dstHeight) {
                dstSize = (int) (dstHeight / ratioSrc);
            } else {
                dstSize = dstWidth;
            }
        } else {
            if (dstWidth * ratioSrc > dstHeight) {
                dstSize = (int) (dstHeight / ratioSrc);
            } else {
                dstSize = dstWidth;
            }
        }

        return dstSize;
    }
}
