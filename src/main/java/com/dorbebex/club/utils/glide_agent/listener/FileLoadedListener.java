/*
 * Single callback taking a success flag and the resulting local File.
 */
package com.dorbebex.club.utils.glide_agent.listener;

import java.io.File;

/**
 * <pre>
 *     desc   : 图片文件下载后使用的回调
 * </pre>
 */
public interface FileLoadedListener {
    void isUrlLoaded(boolean isLoaded, File localFile);
}
