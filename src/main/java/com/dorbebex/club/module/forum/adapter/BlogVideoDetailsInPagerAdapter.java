/*
 * Flattens a post's floors into the adapter's list of typed items for a paged detail view.
 * onDataUpdata reads the detail from floorData and splices non-host hot comments in right after
 * the host floor. It then walks every floor once, appending section titles, content items and
 * footers to mDatas, and assigns card styles that group consecutive items into cards. Along the
 * way it records the hot-tip, hot-more and all-floors positions, gathers the host's image pictures
 * into mBrowserPics and picks the first host image URL. At the end it reports load-more and
 * client-hide state back to floorData.
 */
package com.dorbebex.club.module.forum.adapter;

import android.graphics.Color;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogFloorData;
import unnamed.DensityUtils;
import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class BlogVideoDetailsInPagerAdapter extends BaseBlogDetailsAdapter {
    @Override
    public CardItemProvider getCardItem(int position) {
        return (CardItemProvider) getItemData(position);
    }

    @Override
    public void onDataUpdata() {
        // The hot-more and hot-tip marks are reset to 0 first, so a pass that builds no hot
        // section keeps no marks from the previous pass.
        setHotMorePosition(0);
        setHotTipPosition(0);
        // Collects browser pictures for the host floor's non-link images in gallery order; it is
        // swapped into mBrowserPics at the end.
        List imgList = new ArrayList<>();
        BlogFloorData blogsFloorBase = this.floorData;
        BlogDetailInfo blogDetailInfo = blogsFloorBase != null ? blogsFloorBase.getBlogDetail() : null;
        CardItemProvider.CardStyle cardStyle = LayoutConstants.createHostStyle(-1);
        // 1 while the next reply floor has to start a new card
        int hasSingleFloor;
        String authorUrl;
        boolean hasAddFolder;
        if (blogDetailInfo != null) {
            ArrayList<BlogFloorInfo> floors = new ArrayList<>();
            if (!ListUtils.isEmpty(blogDetailInfo.getPostlist())) {
                floors.addAll(blogDetailInfo.getPostlist());
            }
            List<BlogFloorInfo> hotComments = blogDetailInfo.getHotcommonts();
            int hotCommentsCount = ListUtils.size(hotComments);
            ArrayList<BlogFloorInfo> insertHotFloors = new ArrayList<>();
            int blogFloorLen = ListUtils.size(floors);
            // Index of the first host floor, or -1 when there is none, in which case the hot
            // floors are inserted at index 0.
            int hostFloorIndex = -1;
            for (int index = 0; index < blogFloorLen; index++) {
                if (floors.get(index).isHostPost()) {
                    hostFloorIndex = index;
                    break;
                }
            }
            boolean hasHotComments = hotCommentsCount > 3;
            BlogFloorData replyCallback = blogsFloorBase;
            // True when there is no floor data or the hot section is not folded.
            boolean showMoreReplies = replyCallback == null || !replyCallback.isHotFloorFolded();
            // Every hot comment is shown only when there are more than 3 and the section is
            // expanded; otherwise the count is capped at 3. For example, 5 hot comments give 3
            // when folded and 5 when expanded, and 2 give 2 either way.
            if (!hasHotComments || !showMoreReplies) {
                hotCommentsCount = Math.min(hotCommentsCount, 3);
            }
            // Host posts among the hot comments are skipped, so insertHotFloors can be shorter
            // than hotCommentsCount, while the later index checks still use hotCommentsCount.
            for (int i = 0; i < hotCommentsCount; i++) {
                BlogFloorInfo floor = hotComments.get(i);
                if (!floor.isHostPost()) {
                    insertHotFloors.add(floor);
                }
            }
            int insertHotFloorsPos = hostFloorIndex + 1;
            floors.addAll(insertHotFloorsPos, insertHotFloors);
            blogFloorLen = floors.size();
            // Folding applies once there are at least 10 floors, counting the inserted hot ones.
            boolean hasFolder = 10 <= blogFloorLen;
            int bodyFloorIndex = Integer.MAX_VALUE;
            int cardIndex = -1;
            authorUrl = null;
            hasAddFolder = false;
            hasSingleFloor = 1;
            int imageIndex = 0;
            for (int index = 0; index < blogFloorLen; index++) {
                // Marks where the second-to-last floor's items start; load-more later counts the
                // items from here to the end. Without folding it stays Integer.MAX_VALUE.
                if (hasFolder && index == blogFloorLen - 2) {
                    bodyFloorIndex = this.mDatas.size();
                }
                BlogFloorInfo floor = floors.get(index);
                boolean isBlogAuthor = floor.isHostPost();
                // A host floor opens its own card with zero vertical padding and a transparent
                // background, and resets hasSingleFloor so the next reply opens a fresh card.
                if (isBlogAuthor) {
                    cardIndex++;
                    cardStyle = LayoutConstants.createHostStyle(cardIndex);
                    cardStyle.setPadding(0, DensityUtils.dp2px(0.0f), 0, DensityUtils.dp2px(0.0f));
                    cardStyle.setBackgroundColor(Color.TRANSPARENT);
                    if (blogDetailInfo.getDebate() != null) {
                        this.mDatas.add(createItem(35, cardStyle).setData(new BlogDetailsData(floor)));
                    }
                    hasSingleFloor = 1;
                } else {
                    // At the first inserted hot floor, a hot title item opens a new card and the
                    // hot-tip mark points at that title.
                    if (hotCommentsCount > 0 && insertHotFloorsPos == index) {
                        setHotTipPosition(this.mDatas.size());
                        cardIndex++;
                        cardStyle = LayoutConstants.createTitleStyle(cardIndex);
                        this.mDatas.add(createItem(45, cardStyle));
                        hasSingleFloor = 1;
                    }
                    // When folded, the hot-more mark is the slot where the third hot floor's items
                    // start; with the host at 0 that is index 3.
                    if (!showMoreReplies && index == hostFloorIndex + 3) {
                        setHotMorePosition(this.mDatas.size());
                    }
                    // This is the first floor after the hot block: with the host at 0 and 3 hot
                    // comments it is index 4. Without hot comments a separator is added first and
                    // the hot-tip mark moves past it; then the all-floors title starts a new card.
                    if (index == hostFloorIndex + hotCommentsCount + 1 && blogFloorLen > 0) {
                        if (hotCommentsCount <= 0) {
                            cardIndex++;
                            CardItemProvider.CardStyle commentCardStyle = LayoutConstants.createSeparatorStyle(cardIndex);
                            this.mDatas.add(createItem(44, commentCardStyle));
                            setHotTipPosition(this.mDatas.size());
                        }
                        setAllFloorTipPosition(this.mDatas.size());
                        cardIndex++;
                        cardStyle = LayoutConstants.createTitleStyle(cardIndex);
                        this.mDatas.add(createItem(22, cardStyle));
                        hasSingleFloor = 1;
                    }
                    // Only the first reply after a host floor or title opens a floor card; later
                    // replies reuse cardStyle, so they share that card.
                    if (hasSingleFloor != 0) {
                        cardIndex++;
                        cardStyle = LayoutConstants.createFloorStyle(cardIndex);
                        hasSingleFloor = 0;
                    }
                    this.mDatas.add(createItem(1, cardStyle).setData(new BlogDetailsData(floor)));
                }
                List<List<ForumBaseElement>> showGroups = floor.getShowGroups();
                // A floor flagged with needhiddenreply gets only a hidden-reply item in place of
                // its content groups.
                if (ViewTextUtils.isNonZero(floor.getNeedhiddenreply())) {
                    this.mDatas.add(createItem(6, cardStyle).setData(new BlogDetailsData(floor).setElements(null, true)));
                } else if (showGroups != null && !showGroups.isEmpty()) {
                    // Here the edit-message item is added only for replies; the host floor gets it
                    // among its footer items below.
                    if (!(isBlogAuthor || StringUtils.isEmpty(floor.getEditmsg()))) {
                        this.mDatas.add(createItem(23, cardStyle).setData(new BlogDetailsData(floor)));
                    }
                    List<ForumBaseElementTagGroup> attachImages = new ArrayList<>();
                    int groupCount = showGroups.size();
                    for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                        List<ForumBaseElement> showGroup = showGroups.get(groupIndex);
                        if (!ListUtils.isEmpty(showGroup)) {
                            // Each group is routed by its first element's show type, and only the
                            // first group is flagged as such; an empty group or a null first
                            // element adds nothing.
                            IForumElement firstElement = showGroup.get(0);
                            if (firstElement != null) {
                                BlogDetailsData blogsDetailsData = new BlogDetailsData(floor).setElements(showGroup, groupIndex == 0);
                                switch (firstElement.getShowType()) {
                                    case ELEMENT_TEXT:
                                    case ELEMENT_EMOJI_TEXT:
                                        this.mDatas.add(createItem(7, cardStyle).setData(blogsDetailsData));
                                        break;
                                    case ELEMENT_EMOJI:
                                        this.mDatas.add(createItem(9, cardStyle).setData(blogsDetailsData));
                                        break;
                                    case ELEMENT_TAG:
                                        ForumBaseElementTagGroup group = (ForumBaseElementTagGroup) firstElement;
                                        if (group.isQuote()) {
                                            this.mDatas.add(createItem(10, cardStyle).setData(blogsDetailsData));
                                            break;
                                        } else if (group.isClientHide()) {
                                            this.mDatas.add(createItem(11, cardStyle).setData(blogsDetailsData));
                                            hasAddFolder = true;
                                            break;
                                        } else if (group.isImage()) {
                                            // Reply images are not placed inline; they are
                                            // collected and shown together in one item after the
                                            // floor's groups.
                                            if (!floor.isHostPost()) {
                                                attachImages.add(group);
                                                break;
                                            }
                                            // authorUrl keeps the first host image even when it is
                                            // a link, while only non-link images take a gallery
                                            // slot; position is the index the next gallery picture
                                            // would get.
                                            if (floor.isHostPost() && StringUtils.isEmpty(authorUrl)) {
                                                authorUrl = group.getImageUrl();
                                            }
                                            floor.isHostPost();
                                            blogsDetailsData.position = imageIndex;
                                            if (!group.isLink()) {
                                                imgList.add(buildBrowserPic(group, imageIndex));
                                                imageIndex++;
                                            }
                                            this.mDatas.add(createItem(8, cardStyle).setData(blogsDetailsData));
                                            break;
                                        } else {
                                            this.mDatas.add(createItem(7, cardStyle).setData(blogsDetailsData));
                                            break;
                                        }
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    BlogDetailsData data = new BlogDetailsData(floor);
                    data.setTagGroups(attachImages);
                    if (!floor.isHostPost() && !attachImages.isEmpty()) {
                        this.mDatas.add(createItem(46, cardStyle).setData(data));
                    }
                }
                // Every reply ends with a footer item; the host floor instead gets the optional
                // items below, in this fixed order.
                if (!isBlogAuthor) {
                    this.mDatas.add(createItem(2, cardStyle).setData(new BlogDetailsData(floor)));
                }
                if (isBlogAuthor && ViewTextUtils.isNonZero(blogDetailInfo.getIsfeedback())) {
                    this.mDatas.add(createItem(18, cardStyle));
                }
                if (isBlogAuthor) {
                    this.mDatas.add(createItem(26, cardStyle).setData(new BlogDetailsData(floor)));
                }
                if (isBlogAuthor) {
                    this.mDatas.add(createItem(23, cardStyle).setData(new BlogDetailsData(floor)));
                }
                if (isBlogAuthor && ViewTextUtils.isNonZero(blogDetailInfo.getIs_publicbeta())) {
                    this.mDatas.add(createItem(19, cardStyle).setData(new BlogDetailsData(floor)));
                }
                if (isBlogAuthor && blogDetailInfo.getPoll() != null) {
                    this.mDatas.add(createItem(3, cardStyle));
                    this.mDatas.add(createItem(4, cardStyle).setData(new BlogDetailsData(floor)));
                }
                if (isBlogAuthor) {
                    this.mDatas.add(createItem(24, cardStyle));
                }
                // Recommended shop items appear only when the post has no thread feedback, no pk
                // flag and no poll; they open two new cards and leave cardStyle on the bottom
                // style.
                if (isBlogAuthor && blogDetailInfo.getThread_feedback() == null && !ViewTextUtils.isNonZero(blogDetailInfo.getIspk()) && blogDetailInfo.getPoll() == null && !ListUtils.isEmpty(blogDetailInfo.getRecommendshopdetail())) {
                    cardIndex++;
                    CardItemProvider.CardStyle commentCardStyle = LayoutConstants.createTitleStyle(cardIndex);
                    this.mDatas.add(createItem(48, commentCardStyle));
                    cardIndex++;
                    cardStyle = LayoutConstants.createBottomStyle(cardIndex, true);
                    this.mDatas.add(createItem(49, cardStyle).setData(new BlogDetailsData(floor)));
                }
                // The shop guide item has no card style and clears cardStyle, so any item added
                // after it in this floor also gets a null style.
                if (isBlogAuthor && blogDetailInfo.getShopguide() != null) {
                    this.mDatas.add(createItem(14, null).setData(new BlogDetailsData(floor).setShopGuide(blogDetailInfo.getShopguide())));
                    cardStyle = null;
                }
                // After the last hot floor, at host index plus hotCommentsCount, a show-all item
                // is added only when more than 3 hot comments exist; it carries whether the list
                // is expanded.
                if (hotCommentsCount + hostFloorIndex == index && hasHotComments) {
                    this.mDatas.add(createItem(47, cardStyle).setData(new BlogDetailsData(null).setShowHotAll(showMoreReplies).setNeedLoadAllHot(hasHotComments)));
                }
            }
            cardStyle = null;
            // Closing item with no card style, added after all floors.
            this.mDatas.add(createItem(3, null));
            if (blogsFloorBase != null) {
                // Passes the fold flag, the threshold 10 and the item count from the
                // second-to-last floor onward: for example, 40 items when that floor began and 52
                // now gives 12.
                blogsFloorBase.updateLoadMore(hasFolder, 10, this.mDatas.size() - bodyFloorIndex);
            }
        } else {
            authorUrl = null;
            hasAddFolder = false;
            hasSingleFloor = 1;
        }
        // hasSingleFloor is still 1 only when the last floor is the host floor, there are no
        // floors, or there is no detail; item 27 is then added, but only on the first page or when
        // there is no floor data.
        if (hasSingleFloor != 0 && (blogsFloorBase == null || blogsFloorBase.getPageParams().getPage() <= 1)) {
            this.mDatas.add(createItem(27, cardStyle));
        }
        // Null when the host floor has no image group.
        setFirstImageUrl(authorUrl);
        // The image list is replaced in full, so gallery positions match the position values set
        // in this pass.
        this.mBrowserPics.clear();
        this.mBrowserPics.addAll(imgList);
        if (blogsFloorBase != null) {
            // Reports whether any client-hide group was added in this pass.
            blogsFloorBase.setHasClientHide(hasAddFolder);
        }
    }

    @Override
    public void adapterNotify() {
        notifyDataSetChanged();
    }
}
