/*
 * Combines the base details callbacks with the picture-browser, share, user-click, PK, image-size
 * and blog-item callbacks into one listener type that adds no members of its own.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import com.dorbebex.club.module.forum.listeners.OnBlogItemListener;
import com.dorbebex.club.module.forum.listeners.OnImageSizeListener;

public interface OnBlogDetailBaseWholeListener extends
        OnBlogDetailBaseSimpleListener,
        ActionOfPicBrowserListener,
        ActionOfShareListener,
        ActionOfUserClickListener,
        ActionOfPKListener,
        OnImageSizeListener,
        OnBlogItemListener
{
}
