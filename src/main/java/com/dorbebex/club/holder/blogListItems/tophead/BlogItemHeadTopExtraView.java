/*
 * Inflates the bottom bar of a top-head blog list item into this LinearLayout and keeps a
 * reference to each child view it needs: the topic and plate labels and the read, reply, like and
 * share counters, icons and groups. Holders fill and wire these views through the fields or the
 * matching getters. Every constructor calls initView, so all references are set once construction
 * returns. Each lookup goes through a single ViewHelper.Finder rooted at this view. Child and
 * padding clipping are switched off after lookup so children can draw past their bounds.
 */
package com.dorbebex.club.holder.blogListItems.tophead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

import unnamed.Nullable;
import unnamed.ViewHelper;

public class BlogItemHeadTopExtraView extends LinearLayout {
    //顶部帖子列表子item底部右侧
    public TextView topicName, plateName;
    public ViewGroup bottomLayout;
    public TextView readingNumberTextView;
    public ImageView readingNumberImage;
    public TextView repliesNum;
    public ImageView repliesImg;
    public ViewGroup zanLayout;
    public ViewGroup replyLayout;
    public ViewGroup readLayout;
    public ImageView picturePraise2;
    public ImageView zanIcon;
    public TextView zanNum;
    public ViewGroup shareLayout;
    public TextView shareNum;
    public ImageView shareIcon;
    /**
     * Field initializers run right after the super constructor call and before initView, so this
     * finder already exists when initView resolves ids through findView.
     */
    public ViewHelper.Finder viewFinder = new ViewHelper.Finder();
    public BlogItemHeadTopExtraView(Context context) {
        super(context);
        initView(context);
    }

    public BlogItemHeadTopExtraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BlogItemHeadTopExtraView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BlogItemHeadTopExtraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The layout is inflated with this view as the root, so its children become direct children of
     * this LinearLayout. Every findView call must come after the inflate. Calling the method a
     * second time would attach a second copy of the layout.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_of_blog_item_top_head_extra, this);
        topicName = findView(R.id.topic_name);
        plateName = findView(R.id.plate_name);
        bottomLayout = findView(R.id.bottom_layout);
        readingNumberTextView = findView(R.id.reading_number_textview);
        readingNumberImage = findView(R.id.reading_number_image);
        repliesNum = findView(R.id.replies_num);
        repliesImg = findView(R.id.replies_img);
        zanLayout = findView(R.id.zan_layout);
        replyLayout = findView(R.id.ll_reply_num);
        readLayout = findView(R.id.ll_read_num);
        picturePraise2 = findView(R.id.picture_praise2);
        zanIcon = findView(R.id.zan_icon);
        zanNum = findView(R.id.zan_num);
        shareLayout = findView(R.id.share_linearlayout);
        shareNum = findView(R.id.share_num);
        shareIcon = findView(R.id.share_icon);
        //允许超出
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Resolves an id against this view through viewFinder. The return type is inferred from the
     * assignment target, so callers in initView and in holders need no explicit cast.
     */
    public <T extends View> T findView(int viewId) {
        return viewFinder.find(this, viewId);
    }

    /**
     * Each getter returns the same reference as the public field that initView set. The getter
     * names follow the layout ids rather than the field names.
     */
    public TextView getTopic_name() {
        return topicName;
    }

    public TextView getPlate_name() {
        return plateName;
    }

    public ViewGroup getBottom_layout() {
        return bottomLayout;
    }

    public TextView getReading_number_textview() {
        return readingNumberTextView;
    }

    public ImageView getReading_number_image() {
        return readingNumberImage;
    }

    public TextView getReplies_num() {
        return repliesNum;
    }

    public ImageView getReplies_img() {
        return repliesImg;
    }

    public ViewGroup getZan_layout() {
        return zanLayout;
    }

    public ViewGroup getReply_layout() {
        return replyLayout;
    }

    public ViewGroup getRead_layout() {
        return readLayout;
    }

    public ImageView getPicture_praise2() {
        return picturePraise2;
    }

    public ImageView getZan_icon() {
        return zanIcon;
    }

    public TextView getZan_num() {
        return zanNum;
    }

    public ViewGroup getShare_linearlayout() {
        return shareLayout;
    }

    public TextView getShare_num() {
        return shareNum;
    }

    public ImageView getShare_icon() {
        return shareIcon;
    }

}
