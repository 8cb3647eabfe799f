package com.dorbebex.club.module.forum.listeners;

/**
 * 类描述：搜索监听
 */
public interface OnSearchListener {
    /**
     * 搜索
     * @param searchKey  搜索内容
     */
    void onSearch(String searchKey);
}
