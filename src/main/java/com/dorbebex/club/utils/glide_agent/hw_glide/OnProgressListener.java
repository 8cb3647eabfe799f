/*
 * Callback contract for download progress per image URL: polled for cancellation before each read,
 * then told of progress or failure.
 */
package com.dorbebex.club.utils.glide_agent.hw_glide;

import com.bumptech.glide.load.engine.GlideException;

public interface OnProgressListener {
    boolean isCancled();
    void onProgress(String imgUrl, long bytesRead, long totalBytes, int percentage, boolean done, GlideException e);
    void onFailed(String imgUrl,long bytesRead, long totalBytes, int percentage, boolean done, GlideException e);
}
