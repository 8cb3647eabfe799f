/*
 * Glide configuration module that routes image downloads through an instrumented OkHttp client and
 * adds GIF decoders ahead of the default ones. registerComponents swaps the URL-to-stream loader
 * for an OkHttp-based one with a network interceptor, then prepends a ByteBuffer GIF decoder and a
 * stream decoder built on top of it. Manifest scanning is turned off, so only this annotated
 * module configures Glide.
 */
package com.dorbebex.club;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.StreamGifDecoder;
import com.bumptech.glide.module.AppGlideModule;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import okhttp3.OkHttpClient;

import unnamed.ByteBufferGifDecoder;
import unnamed.Logger2;
import unnamed.NetworkInterceptor;
import unnamed.NonNull;
import unnamed.OkHttpLoaderFactory;

@GlideModule
@NBSInstrumented
public class HwGlideModule extends AppGlideModule {
    /**
     * Left empty, so Glide keeps its default cache and decode options.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // A separate client for images only, built with the network interceptor and passed through
        // the instrumentation agent.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new NetworkInterceptor());
        OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
        // replace drops every existing loader for GlideUrl to InputStream, so all URL image loads
        // go through this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpLoaderFactory.Factory(okHttpClient));
        Logger2.Companion.logDebug("HwGlideModule-----------------------------------------------------------------------------------------------");
        Class<ByteBuffer> byteBufferClass = ByteBuffer.class;
        Class<GifDrawable> gifDrawableClass = GifDrawable.class;
        List<ImageHeaderParser> imageHeaderParsers = registry.getImageHeaderParsers();
        ByteBufferGifDecoder gifDecoder =
            new ByteBufferGifDecoder(context, imageHeaderParsers, glide.getBitmapPool(), glide.getArrayPool());
        // prepend places this decoder before the existing ones in the Animation bucket, so GIF
        // data is tried here first.
        registry.prepend("Animation", byteBufferClass, gifDrawableClass, gifDecoder);
        // The stream decoder reuses the ByteBuffer decoder and shares the array pool, so GIF
        // streams end up decoded the same way.
        registry.prepend("Animation", InputStream.class, GifDrawable.class,
            new StreamGifDecoder(imageHeaderParsers, gifDecoder, glide.getArrayPool()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        Logger2.Companion.logDebug("isManifestParsingEnabled-----------------------------------------------------------------------------------------------");
        // Returning false stops Glide from scanning the manifest for older-style modules.
        return false;
    }

}
