/*
 * Computes a per-image output size for forum pictures from a width target and a height cap, then
 * fits each image into that size. It only ever shrinks an image. transform ignores the size Glide
 * requests. updateImageInfo writes the target size into _outWidth and _outHeight, and
 * transformToShow reads them back to take a pooled bitmap. scale then draws the source into that
 * bitmap, and any pooled bitmap left unused is returned. maxWidth and maxLen, set in the
 * constructor or by the chained setters, drive both the size math and the cache identity.
 */
package com.dorbebex.club.utils.glide_agent.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.security.MessageDigest;

/**
 * 论坛文章的宽高定死，图片充满定宽，图片过高时按最大高度缩放
 */
public class ForumScaleTransform extends BitmapTransformation {
	private int maxLen;
	private int maxWidth;
	private int _outWidth, _outHeight;

	public ForumScaleTransform() {
		// The maximum Canvas bitmap height is divided by 32 before multiplying by 8, so integer
		// truncation happens first and the cap is about a quarter of that limit.
		maxLen = new Canvas().getMaximumBitmapHeight() / 32 * 8;
		maxWidth = DensityUtil.getAppWindowWidth();
		// These are only placeholders until the first transform, which recomputes both fields from
		// the incoming bitmap.
		_outWidth = maxWidth;
		_outHeight = maxLen;
	}

	public ForumScaleTransform setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		return this;
	}

	public ForumScaleTransform setMaxHeight(int maxHeight) {
		this.maxLen = maxHeight;
		return this;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// The size Glide passes in is discarded, so the result's size depends only on the bitmap,
		// maxWidth and maxLen.
		return transformToShow(pool, toTransform, _outWidth, _outHeight);
	}

	@Nullable
	private Bitmap transformToShow(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth,
			int outHeight) {
		// This call must come first, because the next two lines read the fields it writes.
		updateImageInfo(inBitmap);
		outWidth = _outWidth;
		outHeight = _outHeight;
		final Bitmap toReuse = pool.get(outWidth, outHeight, inBitmap.getConfig() != null
				? inBitmap.getConfig() : Bitmap.Config.RGB_565);
		Bitmap transformed = scale(toReuse, inBitmap, outWidth, outHeight);

		// If scale handed back the source instead of the pooled bitmap, that pooled bitmap goes
		// back to the pool unused.
		if (toReuse != null && toReuse != transformed) {
			pool.put(toReuse);
		}
		return transformed;
	}

	private Bitmap scale(@Nullable Bitmap recycled, @NonNull Bitmap toFitCenter, int width, int height) {
		if (toFitCenter == null) {
			return null;
		}
		// A source that is no larger in either dimension is returned as is, so it is never
		// enlarged. For example, a 540x800 source whose computed target is 1080x1600 comes back at
		// 540x800.
		if (toFitCenter.getWidth() == width && toFitCenter.getHeight() == height) {
			return toFitCenter;
		}
		final Bitmap toReuse = recycled;
		Matrix m = new Matrix();
		int widthRatio = maxWidth;
		final boolean widthGtd = toFitCenter.getWidth() > width || toFitCenter.getHeight() > height;
		if (widthGtd) {
			// ScaleToFit.CENTER keeps the aspect ratio and centers the image within the target, so
			// a mismatched ratio leaves unpainted margins.
			m.setRectToRect(new RectF(0, 0, toFitCenter.getWidth(), toFitCenter.getHeight()),
					new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
			Bitmap result = toReuse != null ? toReuse : Bitmap.createBitmap(width, height,
					getSafeConfig(toFitCenter));
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
			canvas.drawBitmap(toFitCenter, m, paint);
			return result;
		} else {
			return toFitCenter;
		}
	}

	private Bitmap.Config getSafeConfig(Bitmap inBitmap) {
		return inBitmap.getConfig() != null
				? inBitmap.getConfig() : Bitmap.Config.RGB_565;
	}

	/**
	 * 计算输出尺寸：窄图保持原高度，其余图片按最大宽度等比放缩；高度超过上限时按上限高度等比缩放宽度
	 */
	private void updateImageInfo(Bitmap bm) {
		// Despite its name, oWidth holds the output height; it starts at the height cap.
		int oWidth = maxLen;
		int width = bm.getWidth();
		int height = bm.getHeight();
		int widthRatio = maxWidth;

		// Images narrower than 20% of maxWidth keep their own height. With maxWidth 1080, a
		// 100x500 image gives 100x500 as long as 500 stays under the cap.
		if (width < widthRatio * .2f) {
			float hwRatio = 1.0f;
			int scaledHeight = Math.round(hwRatio * height);
			if (scaledHeight > oWidth) {
				float tRate = oWidth * 1.0f / height;
				width = Math.round(width * tRate);
			} else {
				oWidth = scaledHeight;
			}
		} else {
			// With maxWidth 1080, a 540x800 image scales to a height of 1600 and an output of
			// 1080x1600, provided 1600 does not exceed maxLen.
			int scaledHeight = Math.round(widthRatio * 1f / width * height);
			if (scaledHeight > oWidth) {
				float tRate = oWidth * 1.0f / height;
				// When capped, the original width is scaled by cap/height. With a cap of 4096, a
				// 540x3000 image gives 737x4096.
				width = Math.round(width * tRate);
			} else {
				oWidth = scaledHeight;
				width = widthRatio;
			}
		}
		_outWidth = width;
		_outHeight = oWidth;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(getId().getBytes(CHARSET));
	}


	@Override
	public boolean equals(Object o) {
		// Two instances compare equal only when their maximum width and height match.
		if (o instanceof ForumScaleTransform) {
			// maxWidth and maxLen fully determine the output size of any given bitmap, so
			// comparing them is enough.
			return ((ForumScaleTransform) o).maxWidth == maxWidth
					&& ((ForumScaleTransform) o).maxLen == maxLen;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	private String getId() {
		return new StringBuffer().append(this.getClass().getName())
				.append("_").append("scale")
				.append("_").append("maxWidth")
				.append("_").append(maxWidth)
				.append("_").append("maxHeight")
				.append("_").append(maxLen)
				.toString();
	}
}
