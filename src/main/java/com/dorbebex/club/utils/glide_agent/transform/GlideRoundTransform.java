/*
 * Center-crops an image to the size Glide requests and redraws it with rounded corners of a fixed
 * pixel radius. transform crops with TransformationUtils and passes the crop to roundCrop.
 * roundCrop paints the crop through a BitmapShader as a rounded rectangle onto an ARGB_8888
 * bitmap. The intermediate crop then goes back to the pool. Equality, hash and disk cache key all
 * come from the radius.
 */
package com.dorbebex.club.utils.glide_agent.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.dorbebex.club.FansCommon;

import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {
	/**
	 * Per instance, so each transform keeps the radius passed to its constructor, and the
	 * cache key follows that.
	 */
	private final float radius;

	public GlideRoundTransform(Context context, int dp) {
		// The dp value is converted to pixels once, so the radius stays fixed for the life of the
		// instance.
		radius = FansCommon.dip2px(context, dp);
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		Bitmap transformed = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
		final Bitmap toRound = roundCrop(pool, transformed);
		// Only a crop that differs from the input goes back to the pool; when no crop was made,
		// the input is left alone.
		if (transformed != null && transformed != toTransform) {
			pool.put(transformed);
		}
		return toRound;
	}

	private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
		if (source == null) {
			return null;
		}
		// ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle can stay
		// transparent.
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The shader and the rectangle are the same size as the source, so the image maps
		// one-to-one and CLAMP only governs the edges.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rectF, radius, radius, paint);
		return result;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(getId().getBytes(CHARSET));
	}

	@Override
	public boolean equals(Object o) {
		// Two instances compare equal when their radii match.
		if (o instanceof GlideRoundTransform) {
			return ((GlideRoundTransform) o).radius == radius;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	private String getId() {
		// A radius of 24 pixels yields the class name followed by "_radius_24.0", so each radius
		// gets its own cache entries.
		return new StringBuffer().append(this.getClass().getName())
				.append("_").append("radius")
				.append("_").append(radius)
				.toString();
	}
}
