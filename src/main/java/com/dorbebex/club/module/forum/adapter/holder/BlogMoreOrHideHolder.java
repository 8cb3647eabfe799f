/*
 * Renders the fold control under one reply floor in a blog detail list. When the floor is folded,
 * it shows a "more" row with a one-element preview of the floor. When the floor is expanded, it
 * shows only a "hide" button. bindFloor stores the item, the floor state and the callback, then
 * chooses a preview sub-holder from the first element of the first show group. Clicking either
 * button sets the expanded state on the stored BlogFloorData and asks it to refresh the adapter.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActiveJoinCallback;
import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.ViewTextUtils;

/**
 * 更多隐藏按钮的viewholder
 *
 */
public class BlogMoreOrHideHolder extends AbstractBaseViewHolder {

    /**
     * These fields hold the values from the latest bindFloor call. detailItem supplies floorInfo
     * for the preview, and floorData receives the toggle clicks.
     */
    public BaseBlogDetailsAdapter.BlogDetailsData detailItem;
    public BlogFloorData floorData;
    public ActiveJoinCallback listener;

    //内容显示子view持有者
    public BlogFloorSubRemindHolder remindHolder;
    /**
     * Each sub-holder is created the first time it is needed and then reused across binds.
     * bindFloor calls removeAllViews before adding one again, because a view that already has a
     * parent can't be added a second time.
     */
    public BlogFloorSubInfoHolder infoHolder;
    public BlogFloorSubImageHolder imageHolder;
    public BlogFloorSubEmojiHolder emojiHolder;
    public BlogFloorSubQuoteHolder quoteHolder;

    public View moreLayout, moreButton;
    public View hideButton;
    //内容容器
    public ViewGroup abstractLayout;

    /**
     * Both buttons share this one handler, which tells them apart by identity and is wrapped in
     * SingleClickListener2. A click before any bind, or with a null floorData, does nothing.
     */
    public final View.OnClickListener toggleClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener(){
        @Override
        public void onSingleClick(final View v) {
            if(v == hideButton){
                //隐藏
                if(floorData != null){
                    // The new state is stored before refreshAdapter is called, so the refresh runs
                    // with the updated value.
                    floorData.setExpandedState(false);
                    floorData.refreshAdapter(false);
                }
            } else if(v == moreButton){
                //更多
                if(floorData != null){
                    floorData.setExpandedState(true);
                    floorData.refreshAdapter(false);
                }
            }
        }
    });

    /**
     * Looks up the four views once and attaches the same listener to both buttons, so the layout
     * must contain btn_more and btn_hide.
     */
    public BlogMoreOrHideHolder(@NonNull final ViewGroup parent) {
        super(parent, R.layout.item_more_or_hide);
        moreLayout = itemView.findViewById(R.id.ll_more);
        abstractLayout = itemView.findViewById(R.id.ll_abstract);
        moreButton = itemView.findViewById(R.id.btn_more);
        hideButton = itemView.findViewById(R.id.btn_hide);

        moreButton.setOnClickListener(toggleClickListener);
        hideButton.setOnClickListener(toggleClickListener);
    }

    /**
     * 填充帖子数据
     */
    public void bindFloor(final BaseBlogDetailsAdapter.BlogDetailsData detailItem, final BlogFloorData
            floorData, final ActiveJoinCallback listener){
        // These are stored before any early return, so clicks act on the latest floor even when no
        // preview is built.
        this.detailItem = detailItem;
        this.floorData = floorData;
        this.listener = listener;

        // A null floorData counts as not expanded, so the preview is still built from detailItem.
        final boolean isExpanded = floorData != null && !floorData.isFolded();

        // Expanded shows only the hide button; folded shows the more layout with a preview, so
        // exactly one control is visible.
        moreLayout.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        hideButton.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

        if(!isExpanded){
            // The layout is cleared before the null and empty checks, so a recycled holder never
            // keeps a preview from an earlier floor. When a check below returns, the preview area
            // stays empty.
            abstractLayout.removeAllViews();
            // detailItem must be non-null on this path, while floorData may be null.
            final BlogFloorInfo floorInfo = detailItem.floorInfo;
            if(floorInfo == null) return;

            final List<List<ForumBaseElement>> showGroups = floorInfo.getShowGroups();
            if(ListUtils.isEmpty(showGroups)) return;

            // Only the first show group is previewed, and the first element of that group decides
            // which sub-holder renders it.
            final List<ForumBaseElement> elementList = showGroups.get(0);
            if(ListUtils.isEmpty(elementList)) return;

            IForumElement element = elementList.get(0);

            // This wrapper is built on every folded bind but is read only by the image branch.
            final BaseBlogDetailsAdapter.BlogDetailsData feedItem = new BaseBlogDetailsAdapter.BlogDetailsData(floorInfo)
                    .setElements(elementList, false);

            // A non-zero needhiddenreply takes precedence over the element type, and the remind
            // holder is bound with a null element list.
            if(ViewTextUtils.isNonZero(floorInfo.getNeedhiddenreply())){
                //需要回复 才能查看
                if(remindHolder == null) {
                    remindHolder = new BlogFloorSubRemindHolder(abstractLayout);
                }

                abstractLayout.addView(remindHolder.itemView);
                remindHolder.bindPlain(floorInfo, null, false, floorData);
            } else {
                //根据第一个元素规则来展示
                switch(element.getShowType()) {
                    case ELEMENT_TAG: {

                        // An element reporting ELEMENT_TAG is assumed to be a
                        // ForumBaseElementTagGroup. The flags are checked in the order quote,
                        // client-hide, image, so a tag that matches several flags takes the first
                        // match.
                        final ForumBaseElementTagGroup p = (ForumBaseElementTagGroup) element;
                        if(p.isQuote()){
                            if(quoteHolder == null) quoteHolder = new BlogFloorSubQuoteHolder(abstractLayout);

                            abstractLayout.addView(quoteHolder.itemView);
                            quoteHolder.bindCompact(floorInfo, elementList, false, floorData);
                        } else if(p.isClientHide()){
                            if(remindHolder == null) remindHolder = new BlogFloorSubRemindHolder(abstractLayout);

                            abstractLayout.addView(remindHolder.itemView);
                            remindHolder.bindPlain(floorInfo, elementList, false, floorData);
                        } else if(p.isImage()){
                            if(imageHolder == null) imageHolder = new BlogFloorSubImageHolder(abstractLayout);

                            abstractLayout.addView(imageHolder.itemView);
                            // The preview always shows one picture, so the position is fixed at 0
                            // and the list holds a single BrowserPic built from this tag's image
                            // url.
                            feedItem.position = 0;

                            //第一张图片pic
                            final BasePicBrowserViewPagerAdapter.BrowserPic pic = BasePicBrowserViewPagerAdapter.BrowserPic.createBrowserPic(
                                    p.getImageUrl(), 0);
                            List<BasePicBrowserViewPagerAdapter.BrowserPic> smallPicList = new ArrayList<>();
                            smallPicList.add(pic);
                            imageHolder.bindSimple(feedItem, floorData, smallPicList);
                        } else {
                            if(infoHolder == null) infoHolder = new BlogFloorSubInfoHolder(abstractLayout);

                            abstractLayout.addView(infoHolder.itemView);
                            infoHolder.bindPreview(floorInfo, elementList, false, floorData);
                        }
                    } break;

                    // Plain text and emoji text share the info preview, which is the same
                    // sub-holder the non-special tag case uses.
                    case ELEMENT_TEXT:
                    case ELEMENT_EMOJI_TEXT: {
                        if(infoHolder == null) infoHolder = new BlogFloorSubInfoHolder(abstractLayout);

                        abstractLayout.addView(infoHolder.itemView);
                        infoHolder.bindPreview(floorInfo, elementList, false, floorData);
                    } break;

                    case ELEMENT_EMOJI: {
                        if(emojiHolder == null) emojiHolder = new BlogFloorSubEmojiHolder(abstractLayout);

                        abstractLayout.addView(emojiHolder.itemView);
                        emojiHolder.bindPreview(floorInfo, elementList, false, floorData);
                    } break;

                    // Any other show type adds nothing, leaving abstractLayout empty under the
                    // more button.
                    default: break;
                }
            }
        }
    }
}
