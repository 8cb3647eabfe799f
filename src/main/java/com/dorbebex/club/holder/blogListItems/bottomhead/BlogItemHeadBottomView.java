/*
 * Compound list-item view that inflates one layout into itself and keeps direct references to its
 * children. Each constructor calls initView, which stacks the layout vertically, inflates it with
 * this view as parent, caches every child by id in a public field and turns off clipping. Holders
 * then fill the children either through the public fields or through the getters, which return the
 * same references.
 */
package com.dorbebex.club.holder.blogListItems.bottomhead;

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

/**
 * Compound view below a post in a list: the author (avatar, VIP badge, name, medal, user group),
 * then the plate, topic, read, reply, like and share counts. Every child is looked up once when
 * the view is made.
 */
public class BlogItemHeadBottomView extends LinearLayout {
    /**
     * Set once by initView from the inflated layout; nothing in this class reassigns them later.
     */
    public ImageView hostHeadImage;
    /**
     * Typed as a plain View, so callers can work with it without knowing its concrete widget
     * class.
     */
    public View isVip;
    public TextView authorTV;
    public ImageView subjectXunzhang;
    public TextView group;
    public TextView topicName;
    public TextView plateName;
    public ViewGroup readLayout;
    public TextView readingNumberTextView;
    public ViewGroup replyLayout;
    public TextView repliesNum;
    public ViewGroup zanLayout;
    public ImageView zanIcon;
    public ImageView picturePraise2;
    public TextView zanNum;
    public ViewGroup shareLayout;
    public TextView shareNum;

    /**
     * All three constructors run initView, so the children exist whether the view is created in
     * code or inflated from XML.
     */
    public BlogItemHeadBottomView(Context context) {
        super(context);
        initView(context);
    }

    public BlogItemHeadBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BlogItemHeadBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Final because the constructors call it: a subclass override would run before the subclass's
     * own fields are initialised.
     */
    public final void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's content as children of this
        // LinearLayout, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.view_of_blog_item_bottom_head_extra, this);
        hostHeadImage = findViewById(R.id.iv_blog_host_head_image);
        isVip = findViewById(R.id.ic_vip);
        authorTV = findViewById(R.id.subject_author);
        subjectXunzhang = findViewById(R.id.subject_xunzhang);
        group = findViewById(R.id.tv_group);
        topicName = findViewById(R.id.topic_name);
        plateName = findViewById(R.id.plate_name);
        readLayout = findViewById(R.id.ll_read_num);
        readingNumberTextView = findViewById(R.id.reading_number_textview);
        replyLayout = findViewById(R.id.ll_reply_num);
        repliesNum = findViewById(R.id.replies_num);
        zanLayout = findViewById(R.id.zan_layout);
        zanIcon = findViewById(R.id.zan_icon);
        picturePraise2 = findViewById(R.id.picture_praise2);
        zanNum = findViewById(R.id.zan_num);
        shareLayout = findViewById(R.id.share_linearlayout);
        shareNum = findViewById(R.id.share_num);
        //允许超出
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * The getters return the same objects as the public fields; their underscore names follow the
     * layout ids.
     */
    public ImageView getHostHeadImage() {
        return hostHeadImage;
    }

    public View getIsVip() {
        return isVip;
    }

    public TextView getAuthorTV() {
        return authorTV;
    }

    public ImageView getSubject_xunzhang() {
        return subjectXunzhang;
    }

    public TextView getGroup() {
        return group;
    }

    public TextView getTopic_name() {
        return topicName;
    }

    public TextView getPlate_name() {
        return plateName;
    }

    public ViewGroup getRead_layout() {
        return readLayout;
    }

    public TextView getReading_number_textview() {
        return readingNumberTextView;
    }

    public ViewGroup getReply_layout() {
        return replyLayout;
    }

    public TextView getReplies_num() {
        return repliesNum;
    }

    public ViewGroup getZan_layout() {
        return zanLayout;
    }

    public ImageView getZan_icon() {
        return zanIcon;
    }

    public ImageView getPicture_praise2() {
        return picturePraise2;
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
}
