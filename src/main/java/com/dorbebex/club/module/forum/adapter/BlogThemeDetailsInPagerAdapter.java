/*
 * Builds the card list for a thread page that may carry a theme: onDataUpdata copies the post list
 * from floorData's BlogDetailInfo, inserts the first hot comments after the host post and appends
 * typed, card-styled items to mDatas floor by floor. Beyond the plain layout, the host floor can
 * get a theme item, a guess-like section, and one image item per host image, each numbered so it
 * lines up with the browser picture list built in the same pass. The first host image URL becomes
 * the first image URL, and hot-tip, hot-more and all-floor positions plus a load-more count and
 * client-hide flag are handed to the base class and floorData.
 */
package com.dorbebex.club.module.forum.adapter;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class BlogThemeDetailsInPagerAdapter extends BaseBlogDetailsAdapter {
    @Override
    public CardItemProvider getCardItem(int index) {
        // Casts whatever getItemData returns for index, so an item of another type would fail here
        // with a ClassCastException.
        return (CardItemProvider) getItemData(index);
    }

    @Override
    public void onDataUpdata() {
        // Reset before every rebuild, so pages without hot comments keep 0 unless the
        // no-hot-comment branch sets the tip.
        setHotMorePosition(0);
        setHotTipPosition(0);
        // Collects preview info for non-link host images, in display order. It replaces mBrowserPics
        // when the build ends.
        List imgList = new ArrayList<>();
        BlogDetailInfo blogDetailInfo;
        if (this.floorData != null) {
            blogDetailInfo = this.floorData.getBlogDetail();
        } else {
            blogDetailInfo = null;
        }
        // Only kept when there is no blog detail, where it styles the trailing type 27 item.
        CardItemProvider.CardStyle style = LayoutConstants.createTopStyle(-1);
        boolean needNewStyle = true;
        boolean hasClientHide = false;
        // Holds the first non-empty host image URL found while walking groups; it stays null when
        // the host post has no image with a URL.
        String str = null;
        if (blogDetailInfo != null) {
            List<BlogFloorInfo> floors = new ArrayList<>();
            if (!ListUtils.isEmpty(blogDetailInfo.getPostlist())) {
                floors.addAll(blogDetailInfo.getPostlist());
            }
            List<BlogFloorInfo> hotComments = blogDetailInfo.getHotcommonts();
            int hotCount = ListUtils.getSize(hotComments);
            List<BlogFloorInfo> hotFloors = new ArrayList<>();
            int floorCount = ListUtils.getSize(floors);
            // Index of the first host post, or -1 when none exists, which puts hot comments at the
            // front.
            int hostIndex = 0;
            while (true) {
                if (hostIndex >= floorCount) {
                    hostIndex = -1;
                    break;
                }
                if (floors.get(hostIndex).isHostPost()) {
                    break;
                }
                hostIndex++;
            }
            // Example: 6 hot comments folded gives hasMoreHotComments true and hotCount 3;
            // unfolded keeps 6; a null floorData counts as unfolded.
            boolean hasMoreHotComments = hotCount > 3;
            boolean hotCommentsExpanded = this.floorData == null || !this.floorData.isHotFloorFolded();
            // only an unfolded list shows more than three hot comments
            if (!hasMoreHotComments || !hotCommentsExpanded) {
                hotCount = Math.min(hotCount, 3);
            }
            // Skipped host posts still count in hotCount, which the index checks below rely on
            // instead of hotFloors.size().
            for (int hotIndex = 0; hotIndex < hotCount; hotIndex++) {
                BlogFloorInfo hotFloor = hotComments.get(hotIndex);
                if (!hotFloor.isHostPost()) {
                    hotFloors.add(hotFloor);
                }
            }
            // hot comments are placed right after the host post
            int firstHotIndex = hostIndex + 1;
            floors.addAll(firstHotIndex, hotFloors);
            int size = floors.size();
            // For 10 or more floors, anchorPosition marks the mDatas size at the second-to-last
            // floor; with fewer it stays Integer.MAX_VALUE and the load-more count comes out
            // negative.
            boolean manyFloors = 10 <= size;
            int anchorPosition = Integer.MAX_VALUE;
            int cardIndex = -1;
            // Counts host non-link images from 0 so each image item's position matches its entry
            // in imgList.
            int imagePosition = 0;
            for (int index = 0; index < size; index++) {
                if (manyFloors && index == size - 2) {
                    anchorPosition = this.mDatas.size();
                }
                BlogFloorInfo blogFloorInfo = floors.get(index);
                boolean isHostPost = blogFloorInfo.isHostPost();
                // Each host floor opens a borderless top card; a theme item (type 50) comes first
                // when istheme is nonzero and a theme thread exists, then the debate item when
                // present.
                if (isHostPost) {
                    cardIndex++;
                    style = LayoutConstants.createTopStyle(cardIndex);
                    style.setMargins(0, DensityUtils.dp2px(0.0f), 0, DensityUtils.dp2px(0.0f));
                    style.setCornerRadius(0);
                    if (ViewTextUtils.isNonZero(blogDetailInfo.getIstheme()) && blogDetailInfo.getTheme_thread() != null) {
                        this.mDatas.add(createItem(50, style).setData(new BlogDetailsData(blogFloorInfo)));
                    }
                    if (blogDetailInfo.getDebate() != null) {
                        this.mDatas.add(createItem(35, style).setData(new BlogDetailsData(blogFloorInfo)));
                    }
                    needNewStyle = true;
                } else {
                    // The first hot comment gets a type 45 header whose mDatas index becomes the
                    // hot tip position.
                    if (hotCount > 0 && firstHotIndex == index) {
                        setHotTipPosition(this.mDatas.size());
                        cardIndex++;
                        style = LayoutConstants.createHeaderStyle(cardIndex);
                        this.mDatas.add(createItem(45, style));
                        needNewStyle = true;
                    }
                    // While folded, the hot-more position is where the third hot comment's items
                    // start.
                    if (!hotCommentsExpanded && index == hostIndex + 3) {
                        setHotMorePosition(this.mDatas.size());
                    }
                    // The floor right after the hot block, e.g. index 4 with the host at 0 and 3
                    // hot comments, gets the all-floors header (type 22); with no hot comments a
                    // type 44 spacer card precedes it and the hot tip is set just past the spacer.
                    if (index == hostIndex + hotCount + 1 && size > 0) {
                        if (hotCount <= 0) {
                            cardIndex++;
                            CardItemProvider.CardStyle emptyStyle = LayoutConstants.createEmptyStyle(cardIndex);
                            this.mDatas.add(createItem(44, emptyStyle));
                            setHotTipPosition(this.mDatas.size());
                        }
                        setAllFloorTipPosition(this.mDatas.size());
                        cardIndex++;
                        style = LayoutConstants.createHeaderStyle(cardIndex);
                        this.mDatas.add(createItem(22, style));
                        needNewStyle = true;
                    }
                    // Replies keep sharing one item style until a host floor or header forces a
                    // new card.
                    if (needNewStyle) {
                        cardIndex++;
                        style = LayoutConstants.createItemStyle(cardIndex);
                        needNewStyle = false;
                    }
                    this.mDatas.add(createItem(1, style).setData(new BlogDetailsData(blogFloorInfo)));
                }
                List<List<ForumBaseElement>> groupsList = blogFloorInfo.getShowGroups();
                // A hidden-reply floor shows only a type 6 item; otherwise each non-empty show
                // group becomes an item chosen by its first element's type.
                if (ViewTextUtils.isNonZero(blogFloorInfo.getNeedhiddenreply())) {
                    BlogDetailsData blogDetailsData = new BlogDetailsData(blogFloorInfo).setElements(null, true);
                    this.mDatas.add(createItem(6, style).setData(blogDetailsData));
                } else if (groupsList != null && !groupsList.isEmpty()) {
                    if (!isHostPost && !StringUtils.isEmpty(blogFloorInfo.getEditmsg())) {
                        this.mDatas.add(createItem(23, style).setData(new BlogDetailsData(blogFloorInfo)));
                    }
                    List<ForumBaseElementTagGroup> imageGroups = new ArrayList<>();
                    int groupCount = groupsList.size();
                    for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                        List<ForumBaseElement> list = groupsList.get(groupIndex);
                        if (!ListUtils.isEmpty(list)) {
                            ForumBaseElement forumBaseElement = list.get(0);
                            if (forumBaseElement != null) {
                                // Only group 0 is flagged as first, so an empty or null-led group
                                // 0 leaves no item flagged.
                                BlogDetailsData elementData = new BlogDetailsData(blogFloorInfo).setElements(list, groupIndex == 0);
                                switch (forumBaseElement.getShowType()) {
                                    case ELEMENT_EMOJI:
                                        this.mDatas.add(createItem(9, style).setData(elementData));
                                        break;
                                    case ELEMENT_TEXT:
                                    case ELEMENT_EMOJI_TEXT:
                                        this.mDatas.add(createItem(7, style).setData(elementData));
                                        break;
                                    case ELEMENT_TAG:
                                        ForumBaseElementTagGroup forumBaseElementTagGroup = (ForumBaseElementTagGroup) forumBaseElement;
                                        if (forumBaseElementTagGroup.isQuote()) {
                                            this.mDatas.add(createItem(10, style).setData(elementData));
                                            break;
                                        }
                                        if (forumBaseElementTagGroup.isClientHide()) {
                                            this.mDatas.add(createItem(11, style).setData(elementData));
                                            hasClientHide = true;
                                            break;
                                        }
                                        // Reply images are pooled for one combined item after the
                                        // loop, while each host image gets its own type 8 item.
                                        if (forumBaseElementTagGroup.isImage()) {
                                            if (!blogFloorInfo.isHostPost()) {
                                                imageGroups.add(forumBaseElementTagGroup);
                                                break;
                                            }
                                            // the first image of the host post is kept as the share image
                                            if (blogFloorInfo.isHostPost() && StringUtils.isEmpty(str)) {
                                                str = forumBaseElementTagGroup.getImageUrl();
                                            }
                                            blogFloorInfo.isHostPost();
                                            // A link image takes the current position without
                                            // advancing it, so it shares a number with the next
                                            // non-link image; e.g. image, link, image gives
                                            // positions 0, 1, 1 and imgList entries 0 and 1.
                                            elementData.position = imagePosition;
                                            if (!forumBaseElementTagGroup.isLink()) {
                                                imgList.add(buildBrowserPic(forumBaseElementTagGroup, imagePosition));
                                                imagePosition++;
                                            }
                                            this.mDatas.add(createItem(8, style).setData(elementData));
                                            break;
                                        }
                                        this.mDatas.add(createItem(7, style).setData(elementData));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    BlogDetailsData imagesData = new BlogDetailsData(blogFloorInfo);
                    imagesData.setTagGroups(imageGroups);
                    // A reply with at least one image group gets one type 46 item holding them
                    // all, after its text items.
                    if (!blogFloorInfo.isHostPost() && !imageGroups.isEmpty()) {
                        this.mDatas.add(createItem(46, style).setData(imagesData));
                    }
                }
                // Replies end with a type 2 item; the host floor gets its trailing items in fixed
                // order: feedback, 26, 23, public beta, poll, 24, guess-like, shop guide.
                if (!isHostPost) {
                    this.mDatas.add(createItem(2, style).setData(new BlogDetailsData(blogFloorInfo)));
                }
                if (isHostPost && ViewTextUtils.isNonZero(blogDetailInfo.getIsfeedback())) {
                    this.mDatas.add(createItem(18, style));
                }
                if (isHostPost) {
                    this.mDatas.add(createItem(26, style).setData(new BlogDetailsData(blogFloorInfo)));
                }
                if (isHostPost) {
                    this.mDatas.add(createItem(23, style).setData(new BlogDetailsData(blogFloorInfo)));
                }
                if (isHostPost && ViewTextUtils.isNonZero(blogDetailInfo.getIs_publicbeta())) {
                    this.mDatas.add(createItem(19, style).setData(new BlogDetailsData(blogFloorInfo)));
                }
                if (isHostPost && blogDetailInfo.getPoll() != null) {
                    this.mDatas.add(createItem(3, style));
                    this.mDatas.add(createItem(4, style).setData(new BlogDetailsData(blogFloorInfo)));
                }
                if (isHostPost) {
                    this.mDatas.add(createItem(24, style));
                }
                if (isHostPost) {
                    List<BlogItemInfo> guesslike = blogDetailInfo.getGuesslike();
                    // A non-empty guess-like list opens a new header card with a type 51 item and
                    // a type 52 item carrying the list; needNewStyle is already true from the
                    // host, so the next reply still starts its own card.
                    if (isHostPost && guesslike != null && !guesslike.isEmpty()) {
                        cardIndex++;
                        style = LayoutConstants.createHeaderStyle(cardIndex);
                        this.mDatas.add(createItem(51, style));
                        this.mDatas.add(createItem(52, style).setData(new BlogDetailsData(blogFloorInfo).setBlogItems(guesslike)));
                    }
                }
                if (isHostPost && blogDetailInfo.getShopguide() != null) {
                    // The shop guide item has no card style, and style is nulled so a following
                    // type 47 on this floor carries none either.
                    this.mDatas.add(createItem(14, null).setData(new BlogDetailsData(blogFloorInfo).setShopGuide(blogDetailInfo.getShopguide())));
                    style = null;
                }
                // After the last counted hot comment, e.g. index 3 with the host at 0 and 3 shown,
                // a type 47 toggle carrying the expanded state is added only when there are more
                // than three hot comments.
                if (hostIndex + hotCount == index && hasMoreHotComments) {
                    this.mDatas.add(createItem(47, style).setData(new BlogDetailsData(null).setShowHotAll(hotCommentsExpanded).setNeedLoadAllHot(hasMoreHotComments)));
                }
            }
            style = null;
            // A type 3 item without style follows all floors; updateLoadMore then receives how
            // many items were built from the anchor onward.
            this.mDatas.add(createItem(3, null));
            if (this.floorData != null) {
                this.floorData.updateLoadMore(manyFloors, 10, this.mDatas.size() - anchorPosition);
            }
        }
        // Still true only when the last floor built was the host or nothing was built; item 27
        // then appears on the first page or when floorData is null.
        if (needNewStyle) {
            if (this.floorData == null || this.floorData.getPageParams().getStartPage() <= 1) {
                this.mDatas.add(createItem(27, style));
            }
        }
        // The host image URL found above, or null, becomes the first image URL, and mBrowserPics
        // is replaced by the previews collected in this pass.
        setFirstImageUrl(str);
        mBrowserPics.clear();
        mBrowserPics.addAll(imgList);
        if (this.floorData != null) {
            // True when any client-hidden tag group (type 11) was added on this page.
            this.floorData.setHasClientHide(hasClientHide);
        }
    }

    @Override
    public void adapterNotify() {
        // Each rebuild refreshes the whole list rather than a changed range.
        notifyDataSetChanged();
    }
}
