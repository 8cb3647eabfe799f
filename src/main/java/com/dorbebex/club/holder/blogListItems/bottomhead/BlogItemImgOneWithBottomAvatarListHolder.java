/*
 * List holder that reuses the three-picture post layout but shows a single wide picture. The
 * constructor hides the three thumbnails once. bindContent fills the description, author row and
 * counts before bindSingleImage sizes and loads the first picture.
 */
package com.dorbebex.club.holder.blogListItems.bottomhead;

import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.BlogItemData;
import unnamed.ListUtils;
import unnamed.NonNull;

/**
 * List item holder for a post shown with one wide picture and the author row at the bottom: the
 * three-picture item with its single picture in place of the three thumbnails.
 */
public class BlogItemImgOneWithBottomAvatarListHolder<D extends BlogItemData> extends BlogItemImgThreeWithBottomAvatarListHolder<D> {

    public BlogItemImgOneWithBottomAvatarListHolder(@NonNull ViewGroup parent) {
        super(parent);
        // bindContent here never touches these three, so they stay hidden across rebinds.
        leftImage.setVisibility(View.GONE);
        middleImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    @Override
    public void bindContent(BlogItemInfo blogItemInfo, D model) {
        setDescription(subjectItem);
        bindHeadBottomView(bottomHead, blogItemInfo);
        bindBottomInfo(blogItemInfo);
        bindSingleImage(blogItemInfo);
    }

    /**
     * The first picture across the window width minus 32dp, at 16:9; a post without pictures hides
     * it.
     */
    public final void bindSingleImage(BlogItemInfo info) {
        List<ImgurlBean> images = info.getImgurl();
        if (ListUtils.isEmpty(images)) {
            singleImage.setVisibility(View.GONE);
            return;
        }
        singleImage.setVisibility(View.VISIBLE);
        // Example: a 1080px window with dp2px(32) giving 96px yields width 984 and height 984*9/16
        // = 553 after integer division.
        int width = getWindowWidth() - DensityUtils.dp2px(32);
        loadImage(singleImage, images.get(0).getThumb(), width, width * 9 / 16);
    }
}
