/*
 * Builds the detail page of an activity post in a staggered grid: the host floor's content and
 * extras, then a titled section of hand-photo items. onDataUpdata lays out mDatas from floorData,
 * fills mBrowserPics and the host image count, and reports positions back to floorData.
 * refreshSnapItems either replaces the photo list and rebuilds, or appends only new photos with a
 * range insert. Type 43 rows use their own SubTagHolder, which is bound with floorData's activity
 * info.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.HandPhotoItemInfo;
import com.dorbebex.club.module.forum.adapter.holder.SubTagHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.dorbebex.club.widget.card_recycler.CardItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * 帖子详情适配器
 */
public class BlogSnapDetailsAdapter extends BaseBlogDetailsAdapter {

    /**
     * Hand-photo items kept across rebuilds. Each one becomes a type 42 row, and refreshSnapItems
     * checks against them to skip duplicates.
     */
    public final List<HandPhotoItemInfo> snapItems = new ArrayList<>();

    public CardItem.CardStyle currentGroup;

    /**
     * Card group index. Rebuilds reset it to -1 and raise it before each new style.
     */
    public int groupCounter = -1;
    public int sectionStart;

    @Override
    public void onViewAttachedToWindow(@NonNull AbstractBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            int itemViewType = holder.getItemViewType();
            // active snap image items (42) share columns, everything else spans the full width
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(itemViewType != 42);
        }
    }

    /**
     * Finds the first photo whose tid matches, writes the new praise count to it, then redraws the
     * whole list. It returns early on null info or an empty list.
     */
    public void updatePraise(BlogPraiseInfo praiseInfo) {
        if (praiseInfo == null) {
            return;
        }
        if (ListUtils.isEmpty(snapItems)) {
            return;
        }
        for (HandPhotoItemInfo snapItem : snapItems) {
            if (snapItem == null) {
                continue;
            }
            if (praiseInfo.getTid() == snapItem.getTid()) {
                snapItem.setPraised(!praiseInfo.isPraised() ? 1 : 0);
                snapItem.setPerfect(praiseInfo.getPraiseCount());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true when anything was stored. With reset, the list is copied in as given, with no
     * size filter, and everything is rebuilt. Without reset, unseen photos with positive width and
     * height are appended as rows after the current ones, and only that range is notified.
     */
    public boolean refreshSnapItems(List<HandPhotoItemInfo> snapItems, boolean reset) {
        boolean hasNew = false;
        if (reset) {
            this.snapItems.clear();
            if (!ListUtils.isEmpty(snapItems)) {
                for (HandPhotoItemInfo snapItem : snapItems) {
                    this.snapItems.add(snapItem);
                }
                hasNew = true;
            }
            updateData();
        } else if (!ListUtils.isEmpty(snapItems)) {
            final int adapterCount = mDatas.size();
            // An empty adapter first gets the activity title row, and the following photos are
            // created with a null card style.
            if (adapterCount == 0) {
                sectionStart = mDatas.size();
                groupCounter++;
                currentGroup = LayoutConstants.activeTitleCard(groupCounter);
                mDatas.add(createItem(43, currentGroup));
                currentGroup = null;
            }
            for (HandPhotoItemInfo item : snapItems) {
                // Duplicates are detected through HandPhotoItemInfo equality. Photos without a
                // positive size are skipped.
                if (!this.snapItems.contains(item) && item.getWidth() > 0 && item.getHeight() > 0) {
                    this.snapItems.add(item);
                    BlogDetailsData snapData = new BlogDetailsData(null).setHandPhotoItem(item);
                    CardItem<BlogDetailsData> adapterItem = createItem(42, currentGroup).setData(snapData);
                    mDatas.add(adapterItem);
                    hasNew = true;
                }
            }
            if (hasNew) {
                notifyItemRangeInserted(adapterCount, mDatas.size() - adapterCount);
            }
        }
        return hasNew;
    }

    /**
     * Lays out only the host floor and the photo section; replies are not listed. Photo rows are
     * always added here, with no paging check, and no trailing filler row is added.
     */
    @Override
    public void onDataUpdata() {
        // Resets the floor-tip position to 0 before the rows are laid out. It moves to the title
        // row when photos exist.
        setAllFloorTipPosition(0);
        final List results = new ArrayList<>();
        final BlogDetailInfo blogDetailInfo = floorData == null ? null : floorData.getBlogDetail();
        final BlogFloorInfo info = blogDetailInfo == null ? null : blogDetailInfo.getHostFloorInfo();
        String firstImage = null;
        int hostImgTotal = 0;
        int imgTotal = 0;
        groupCounter = -1;
        // The pre-increment raises groupCounter from -1 to 0, so the host card is group 0.
        currentGroup = LayoutConstants.hostCard(++groupCounter);
        // With no detail or no host floor, only the photo section is built.
        if (info != null) {
            final boolean isHost = info.isHostPost();
            if (isHost) {
                mDatas.add(createItem(0, currentGroup)
                        .setData(new BlogDetailsData(info)));
            }
            final List<List<ForumBaseElement>> showGroups = info.getShowGroups();
            // Content rows are built only for a host floor. A group that is a quote, hidden, or
            // image tag gets its own row type, and any other tag group adds no row.
            if (isHost) {
                if (ViewTextUtils.isNonZero(info.getNeedhiddenreply())) {   //已回复可见  以及无权查看详情
                    final BlogDetailsData data = new BlogDetailsData(info).setElements(null, true);
                    mDatas.add(createItem(6, currentGroup).setData(data));
                } else if (showGroups != null && !showGroups.isEmpty()) {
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
                        final BlogDetailsData data = new BlogDetailsData(info).setElements(group, gIndex == 0);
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
                                } else if (tagGroup.isImage()) {
                                    int detailsType;
                                    // Inside this host-only branch, every image is type 60, since
                                    // hostImgTotal % 1 is always 0.
                                    if (info.isHostPost()) {
                                        detailsType = 60 + (hostImgTotal % 1);
                                        hostImgTotal++;
                                    } else {
                                        detailsType = 8;
                                    }
                                    if (info.isHostPost() && StringUtils.isEmpty(firstImage)) {
                                        firstImage = tagGroup.getImageUrl();
                                    }
                                    // imageIndex points into mBrowserPics. A link image shares the
                                    // next image's index because it is not added.
                                    data.position = imgTotal;
                                    // Link images get no browser entry and do not raise imgTotal.
                                    // Example: image, link, image give positions 0, 1, 1 and two
                                    // browser pictures.
                                    if (!tagGroup.isLink()) {
                                        results.add(buildBrowserPic(tagGroup, imgTotal));
                                        imgTotal++;
                                    }
                                    mDatas.add(createItem(detailsType, currentGroup).setData(data));
                                }
                                break;
                            }
                        }

                    }
                }
            }

            // floorData is non-null here, because info can only be set through it.
            if (isHost) {
                if (blogDetailInfo.getLinkItem() != null) {
                    mDatas.add(createItem(26, currentGroup)
                            .setData(new BlogDetailsData(info)));
                }
                mDatas.add(createItem(23, currentGroup)
                        .setData(new BlogDetailsData(info)));
                // The host end is the last row before the reward or share row.
                floorData.setHostEndPosition(mDatas.size() - 1);
                if (ViewTextUtils.isEqualToOne(blogDetailInfo.getIsreward())) {
                    mDatas.add(createItem(20, currentGroup));
                } else {
                    mDatas.add(createItem(24, currentGroup));
                }
                //购物指南
                if (blogDetailInfo.getShopguide() != null) {
                    // The shop guide sits outside any card.
                    currentGroup = null;
                    final CardItem<BlogDetailsData> guide = createItem(14, null)
                            .setData(new BlogDetailsData(info).setShopGuide(blogDetailInfo.getShopguide()));
                    mDatas.add(guide);
                }
            }
        }

        //更新图文详情
        setFirstImageUrl(firstImage);
        //更新总的图片数量
        mHostImageCount = hostImgTotal;
        // Replaced from this pass alone, in the same order as the position values set above.
        mBrowserPics.clear();
        mBrowserPics.addAll(results);

        int snapTotal = 0;
        //更新精彩评论
        final List<HandPhotoItemInfo> snapItems = new ArrayList<>();
        snapItems.addAll(this.snapItems);
        snapTotal = ListUtils.count(snapItems);

        if (!ListUtils.isEmpty(snapItems)) {
            // sectionStart and the floor-tip position both point at the photo title row.
            sectionStart = mDatas.size();
            setAllFloorTipPosition(mDatas.size());
            //图片掘金头标
            groupCounter++;
            currentGroup = LayoutConstants.activeTitleCard(groupCounter);
            mDatas.add(createItem(43, currentGroup));
            currentGroup = null;
            for (HandPhotoItemInfo snapItem : snapItems) {
                mDatas.add(createItem(42, currentGroup)
                        .setData(new BlogDetailsData(null).setHandPhotoItem(snapItem)));
            }
        }
        currentGroup = null;
        //更新按钮显示
        if (floorData != null) {
            // Example: a title at row 8 with 12 photos passes true, 18 and 4.
            floorData.updateLoadMore(snapTotal > 10, sectionStart + 10, 4);
        }
    }


    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        // The tag callback is set on every holder after the base binding.
        super.onBindViewHolder(holder, position);
        final int itemViewType = getItemViewType(position);
        holder.setTagUICallback(getTagUICallback());
        switch (itemViewType) {
            // The activity header binds activity info, or null when the page has none.
            case 43:
                // Type 43 is always created as a SubTagHolder, so this cast holds.
                SubTagHolder subTagHolder = (SubTagHolder) holder;
                subTagHolder.bindActive(floorData == null ? null : floorData.getActiveInfo());
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractBaseViewHolder holder = null;
        switch (viewType) {
            case 43:
                // Only the activity title row needs a holder of its own. Every other type comes
                // from the base adapter.
                holder = new SubTagHolder(parent);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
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
        // The row data is created by createItem and is cast here to expose its card style.
        return (CardItem) getItemData(position);
    }

    /**
     * Returns the live list, so changes made through it show up in the next rebuild.
     */
    public List<HandPhotoItemInfo> getSnapItems() {
        return snapItems;
    }
}
