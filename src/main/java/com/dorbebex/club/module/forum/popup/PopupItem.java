/*
 * Base for clickable popup menu items, holding either a literal title or a string resource id; the
 * unused one is 0 or an empty string.
 */
package com.dorbebex.club.module.forum.popup;

/**
 * 每一个具备点击事件的child菜单将需要继承该对象
 *
 */
public abstract class PopupItem {

    private final int titleRes;
    private final String title;

    public PopupItem(String title) {
        this.titleRes = 0;
        this.title = title;
    }

    public PopupItem(int titleRes) {
        this.titleRes = titleRes;
        this.title = "";
    }

    public int getItemTitleRes() {
        return titleRes;
    }

    public String getItemTitle() {
        return title;
    }
}
