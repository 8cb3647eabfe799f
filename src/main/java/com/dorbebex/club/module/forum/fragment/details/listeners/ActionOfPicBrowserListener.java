package com.dorbebex.club.module.forum.fragment.details.listeners;

import com.dorbebex.club.bean.forum.BrowserPic;

import java.util.List;

/**
 * Passes the clicked picture together with its full list so a browser can start at that picture.
 */
public interface ActionOfPicBrowserListener {

    /**
     * 点击了图片，将图片列表和当前图片传递给外部
     * @param pics 列表
     * @param current 当前图片
     */
    void onPicsClick(List<BrowserPic> pics, BrowserPic current);
}
