/*
 * Builds the flat item list for a forum thread's detail page in a staggered grid: the host post, a
 * capped run of replies, extras below the host post, and a trailing section of snap image items.
 * onDataUpdata appends items to mDatas and tags each with a card style from LayoutConstants,
 * numbered by groupCounter. refreshSnapItems either replaces the snap list and rebuilds everything
 * through updateData, or appends only the new snap items and announces just that inserted range.
 * updatePraise edits a stored snap item in place and redraws the whole list.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.BlogSnapItem;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.dorbebex.club.widget.card_recycler.CardItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogAdapterItem;
import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PagingListener;
import unnamed.ReplyCallback;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * 帖子详情适配器
 */
public class BlogNormalSnapDetailsAdapter extends BaseBlogDetailsAdapter {

    /**
     * Snap items kept across rebuilds. onDataUpdata renders an item for each of them, and
     * refreshSnapItems checks against them to skip items it already holds.
     */
    public final List<BlogSnapItem> snapItems = new ArrayList<>();

    /**
     * Card style given to each item as it is created. It is set to null for shop-guide and snap
     * items, so those items carry no card style.
     */
    public CardItem.CardStyle currentGroup;

    /**
     * Index of the current card group. It is reset to -1 before each rebuild and raised before
     * each new style is made, so the first group gets index 0.
     */
    public int groupCounter = -1;
    /**
     * Adapter position of the snap section's title item. It keeps its old value when a rebuild
     * finds no snap items.
     */
    public int sectionStart;

    @Override
    public void onViewAttachedToWindow(@NonNull AbstractBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Only staggered grid params have a span setting; under any other layout manager the view
        // is left as it is.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            int itemViewType = holder.getItemViewType();
            // snap image items (31) share columns, everything else spans the full width
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(itemViewType != 31);
        }
    }

    /**
     * Copies praise state and praise count onto the first snap item whose tid matches. It returns
     * early on null info or an empty snap list, and otherwise redraws the whole list even when
     * nothing matched.
     */
    public void updatePraise(BlogPraiseInfo praiseInfo) {
        if (praiseInfo == null) {
            return;
        }
        if (ListUtils.isEmpty(snapItems)) {
            return;
        }
        for (BlogSnapItem snapItem : snapItems) {
            if (snapItem == null) {
                continue;
            }
            if (praiseInfo.getTid() == snapItem.getTid()) {
                snapItem.setPraised(praiseInfo.isPraised());
                snapItem.setPerfect(praiseInfo.getPraiseCount());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true when at least one item was stored. With reset, the list is replaced as given,
     * with no size filter, and everything is rebuilt. Without reset, only unseen items with
     * positive width and height are appended, after the existing rows. A null or empty list
     * without reset does nothing.
     */
    public boolean refreshSnapItems(List<BlogSnapItem> snapItems, boolean reset) {
        boolean hasNew = false;
        if (reset) {
            this.snapItems.clear();
            if (!ListUtils.isEmpty(snapItems)) {
                this.snapItems.addAll(snapItems);
                hasNew = true;
            }
            updateData();
        } else if (!ListUtils.isEmpty(snapItems)) {
            final int adapterCount = mDatas.size();
            // An empty adapter gets the snap title item first, so appended snaps always sit under
            // a header. sectionStart becomes 0 here.
            if (adapterCount == 0) {
                sectionStart = mDatas.size();
                groupCounter++;
                currentGroup = LayoutConstants.titleCard(groupCounter);
                mDatas.add(createItem(32, currentGroup));
            }
            currentGroup = null;
            for (BlogSnapItem item : snapItems) {
                // contains relies on BlogSnapItem equality, so an item equal to a stored one is
                // skipped. An item with zero width or height is dropped because it has no size to
                // lay out.
                if (!this.snapItems.contains(item) && item.getWidth() > 0 && item.getHeight() > 0) {
                    this.snapItems.add(item);
                    BlogDetailsData snapData = new BlogDetailsData(null).withSnapItem(item);
                    BlogAdapterItem adapterItem = createItem(31, currentGroup).setData(snapData);
                    mDatas.add(adapterItem);
                    hasNew = true;
                }
            }
            if (hasNew) {
                // Example: with 20 rows, two new snaps and one duplicate, the range inserted
                // starts at 20 with a count of 2, so only those rows are bound.
                notifyItemRangeInserted(adapterCount, mDatas.size() - adapterCount);
            }
        }
        return hasNew;
    }

    /**
     * Appends rows to mDatas in display order and also fills the image list, the host image count,
     * the first image URL and the client-hide flag as it goes. Snap items and the trailing filler
     * are added only when pagingListener exists and wants a footer.
     */
    @Override
    public void onDataUpdata() {
        // Clears the section marker to position 0 before any rows are added. The host-end branch
        // may move it later.
        markSection(0);
        final List results = new ArrayList<>();
        final BlogDetailInfo blogDetailInfo = floorBase == null ? null : floorBase.getBlogDetailInfo();
        final ReplyCallback reply = floorBase;
        final PagingListener pagingListener = this.pagingListener;
        String firstImage = null;
        int hostImgTotal = 0;
        int imgTotal = 0;
        boolean hasClientHide = false;
        int replyTotal = 0;
        boolean showMore = false;
        // Without a reply callback, replies count as not enabled, so none are cut off and every
        // reply is listed.
        final boolean isReplyEnabled = reply == null ? false : reply.isReplyEnabled();
        boolean isFirstReply = true;
        groupCounter = -1;
        // Placeholder style for the case with no data. A host post replaces it with group 0.
        currentGroup = LayoutConstants.hostCard(groupCounter);
        if (blogDetailInfo != null) {
            List<BlogFloorInfo> postLists = new ArrayList<>();
            if (!ListUtils.isEmpty(blogDetailInfo.getPostlist())) {
                postLists.addAll(blogDetailInfo.getPostlist());
            }
            final int postCount = postLists.size();
            // Each host post opens a new card and clears isFirstReply. The first reply after it
            // opens one reply card, and the following replies share that card.
            for (int index = 0; index < postCount; index++) {
                final BlogFloorInfo info = postLists.get(index);
                final boolean isHost = info.isHostPost();
                if (isHost) {
                    groupCounter++;
                    currentGroup = LayoutConstants.hostCard(groupCounter);
                    mDatas.add(createItem(0, currentGroup)
                            .setData(new BlogDetailsData(info)));
                    //投票
                    if (blogDetailInfo.getDebate() != null) {
                        mDatas.add(createItem(35, currentGroup)
                                .setData(new BlogDetailsData(info)));
                    }
                    isFirstReply = true;
                } else {
                    if (isFirstReply) {
                        isFirstReply = false;
                        groupCounter++;
                        currentGroup = LayoutConstants.replyCard(groupCounter);
                    }
                    // With replies enabled, the fourth reply only raises replyTotal to 4 and sets
                    // showMore, then the loop ends, so no later post is listed. Example: five
                    // replies give three reply rows, replyTotal 4, and a footer with showMore
                    // true. With replies disabled, all five are listed and replyTotal is 5, so the
                    // footer still appears, with showMore false.
                    if (isReplyEnabled && replyTotal >= 3) {
                        replyTotal++;
                        showMore = true;
                        break;
                    }
                    replyTotal++;
                    mDatas.add(createItem(1, currentGroup)
                            .setData(new BlogDetailsData(info)));
                }
                final List<List<ForumBaseElement>> showGroups = info.getShowGroups();
                // A post marked as visible only after replying gets a single placeholder row in
                // place of its content groups.
                if (ViewTextUtils.isNonZero(info.getNeedhiddenreply())) {   //已回复可见  以及无权查看详情
                    final BlogDetailsData data = new BlogDetailsData(info).withGroup(null, true);
                    mDatas.add(createItem(6, currentGroup).setData(data));
                } else if (showGroups != null && !showGroups.isEmpty()) {
                    //编译后的提示
                    if (!isHost && !StringUtils.isEmpty(info.getEditmsg())) {
                        mDatas.add(createItem(23, currentGroup)
                                .setData(new BlogDetailsData(info)));
                    }
                    // Each content group becomes one row, typed by its first element. Empty groups
                    // and groups led by a null element are skipped.
                    final int childCount = showGroups.size();
                    for (int gIndex = 0; gIndex < childCount; gIndex++) {
                        final List<ForumBaseElement> group = showGroups.get(gIndex);
                        if (ListUtils.isEmpty(group)) {
                            continue;
                        }
                        final IForumElement element = group.get(0);
                        if (element == null) {
                            continue;
                        }
                        final BlogDetailsData data = new BlogDetailsData(info).withGroup(group, gIndex == 0);
                        switch (element.getShowType()) {
                            case ELEMENT_EMOJI:
                                mDatas.add(createItem(9, currentGroup).setData(data));
                                break;
                            case ELEMENT_TEXT:
                            case ELEMENT_EMOJI_TEXT:
                                mDatas.add(createItem(7, currentGroup).setData(data));
                                break;
                            case ELEMENT_TAG: {
                                final ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup) element;
                                if (tagGroup.isQuote()) {
                                    mDatas.add(createItem(10, currentGroup).setData(data));
                                } else if (tagGroup.isClientHide()) {
                                    mDatas.add(createItem(11, currentGroup).setData(data));
                                    hasClientHide = true;
                                } else if (tagGroup.isImage()) {
                                    int detailsType;
                                    if (info.isHostPost()) {
                                        // hostImgTotal % 1 is always 0, so every host image is
                                        // type 60, while hostImgTotal still counts host images.
                                        // Reply images are type 8.
                                        detailsType = 60 + (hostImgTotal % 1);
                                        hostImgTotal++;
                                    } else {
                                        detailsType = 8;
                                    }
                                    if (info.isHostPost() && StringUtils.isEmpty(firstImage)) {
                                        firstImage = tagGroup.getImageUrl();
                                    }
                                    // Index into the browsable image list. A link image is not
                                    // added to that list and does not raise imgTotal, so it shares
                                    // its index with the next non-link image. Example: image,
                                    // link, image give indexes 0, 1, 1.
                                    data.imageIndex = imgTotal;
                                    if (!tagGroup.isLink()) {
                                        results.add(createImageItem(tagGroup, imgTotal));
                                        imgTotal++;
                                    }
                                    mDatas.add(createItem(detailsType, currentGroup).setData(data));
                                } else {
                                    mDatas.add(createItem(7, currentGroup).setData(data));
                                }
                                break;
                            }
                        }

                    }
                }
                //回复
                if (!isHost) {
                    // Every reply ends with its own reply-action row, which follows its content
                    // rows.
                    mDatas.add(createItem(2, currentGroup)
                            .setData(new BlogDetailsData(info)));
                }

                if (isHost) {
                    if (ViewTextUtils.isNonZero(blogDetailInfo.getIsfeedback())) {
                        mDatas.add(createItem(18, currentGroup));
                    }
                    if (blogDetailInfo.getLinkItem() != null) {
                        mDatas.add(createItem(26, currentGroup)
                                .setData(new BlogDetailsData(info)));
                    }
                    mDatas.add(createItem(23, currentGroup)
                            .setData(new BlogDetailsData(info)));
                    //互动平台
                    if (ViewTextUtils.isNonZero(blogDetailInfo.getIs_publicbeta())) {
                        mDatas.add(createItem(19, currentGroup)
                                .setData(new BlogDetailsData(info)));
                    }
                    //投票
                    if (blogDetailInfo.getPoll() != null) {
                        //分割线
                        mDatas.add(createItem(3, currentGroup));
                        //投票详情
                        mDatas.add(createItem(4, currentGroup)
                                .setData(new BlogDetailsData(info)));
                    }
                    // Marks the last host row before the reward or share row is added. floorBase
                    // cannot be null here, because blogDetailInfo is only set when floorBase
                    // exists.
                    floorBase.markHostEnd(mDatas.size() - 1);
                    if (ViewTextUtils.isEqualToOne(blogDetailInfo.getIsreward())) {
                        mDatas.add(createItem(20, currentGroup));
                    } else {
                        mDatas.add(createItem(24, currentGroup));
                    }
                    //购物指南
                    if (blogDetailInfo.getShopguide() != null) {
                        // The shop guide row is created outside any card, and currentGroup stays
                        // null until the next title card.
                        currentGroup = null;
                        final BlogAdapterItem guide = createItem(14, null)
                                .setData(new BlogDetailsData(info).withShopGuide(blogDetailInfo.getShopguide()));
                        mDatas.add(guide);
                    }
                    //图片掘金头标
                    if (postCount > 1) {
                        // When replies follow the host post, a new section and a title card begin
                        // at the current end of the list, before the first reply.
                        markSection(mDatas.size());
                        groupCounter++;
                        currentGroup = LayoutConstants.titleCard(groupCounter);
                        mDatas.add(createItem(22, currentGroup));
                    }
                }
            }
        }
        //更新图文详情
        setFirstImageUrl(firstImage);
        //更新总的图片数量
        hostImageCount = hostImgTotal;
        // The image list is rebuilt from this pass only, in reading order, matching the imageIndex
        // values set above.
        imageList.clear();
        imageList.addAll(results);
        //更新客户端隐藏 内容是否存在
        if (floorBase != null) {
            floorBase.setHasClientHide(hasClientHide);
        }

        // Without a listener that wants a footer, the method stops here, so the "more" footer, the
        // snap section and the filler row are all left out.
        if (pagingListener == null) {
            return;
        }
        if (!pagingListener.shouldShowFooter()) {
            return;
        }
        // replyTotal above 3 means either the loop stopped early (showMore true) or more than
        // three replies were all listed (showMore false).
        if (replyTotal > 3) {
            BlogDetailsData data = new BlogDetailsData(null).withMore(showMore);
            BlogAdapterItem item = createItem(34, currentGroup)
                    .setData(data);
            mDatas.add(item);
        }
        int snapTotal = 0;
        //更新精彩评论
        final List<BlogSnapItem> snapItems = new ArrayList<>();
        snapItems.addAll(this.snapItems);
        snapTotal = ListUtils.count(snapItems);

        if (!ListUtils.isEmpty(snapItems)) {
            // sectionStart records the title row's position, which the visibility call at the end
            // uses.
            sectionStart = mDatas.size();
            //图片掘金头标
            groupCounter++;
            currentGroup = LayoutConstants.titleCard(groupCounter);
            mDatas.add(createItem(32, currentGroup));
            currentGroup = null;
            for (BlogSnapItem snapItem : snapItems) {
                mDatas.add(createItem(31, currentGroup)
                        .setData(new BlogDetailsData(null).withSnapItem(snapItem)));
            }
        }
        // The last row is a type 3 item outside any card, added after the snap rows.
        currentGroup = null;
        //用于打赏 和 精彩回复可能会全屏  所以这里需要填充下
        mDatas.add(createItem(3, null));
        //更新按钮显示
        if (floorBase != null) {
            // Example: a title at row 20 with 15 snaps passes true, 30 and 4. With 10 or fewer
            // snaps the first argument is false.
            floorBase.setSnapVisibility(snapTotal > 10, sectionStart + 10, 4);
        }
    }

    public int getSectionStart() {
        return sectionStart;
    }

    @Override
    public void adapterNotify() {
        notifyDataSetChanged();
    }

    @Override
    public CardItem getCardItem(int position) {
        // Each row's data is the item created by createItem, cast here to CardItem so its card
        // style can be read.
        CardItem item = (CardItem) getItemData(position);
        return item;
    }

    /**
     * Returns the live list, not a copy, so callers changing it change what the next rebuild
     * renders.
     */
    public List<BlogSnapItem> getSnapItems() {
        return snapItems;
    }
}
