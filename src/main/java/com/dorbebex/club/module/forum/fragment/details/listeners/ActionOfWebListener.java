package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.graphics.Bitmap;

/**
 * 加载Html页面的回调接口
 * @param <T> 初始化WebView时传入的类型
 */
public interface ActionOfWebListener<T> {

    /**
     * 初始化WebView
     * @param type 内部控制
     */
    void initWebView(T type);

    /** 状态栏高度 **/
    int getStatusBarHeight();

    /** 设置无需进行重复渲染布局功能 **/
    void setLayouted(boolean layouted) ;

    /** 图片加载完成 **/
    void setVideoImage(Bitmap bitmap) ;

    /** 状态栏是否是亮色  **/
    void updateStatusBarBackground(boolean isLight);

    /** 是否竖屏 **/
    boolean isProtrait();
}
