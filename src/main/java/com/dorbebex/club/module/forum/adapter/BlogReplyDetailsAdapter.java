/*
 * Flattens a reply thread into the adapter's row list. The host floor comes first, then hot
 * comments spliced in right after it, then the other replies. Each floor is split into typed rows
 * for its header, hidden notice, edit note, content groups, other-floor images and footer. Rows
 * are grouped into cards whose CardType index rises each time a head, body or foot section opens.
 * On the same pass it collects host-post images into browserPicList for the picture browser,
 * records where the hot and long-list folding points fall, and reports folding and client-hide
 * state back to detailsProvider.
 */
package com.dorbebex.club.module.forum.adapter;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BrowserPic;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogItem;
import unnamed.CardTypeFactory;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.ValueUtils;

/**
 * 回复详情页的适配器。
 */
public class BlogReplyDetailsAdapter extends BaseBlogDetailsAdapter {

    @Override
    public void onDataUpdata() {
        // Resets the folding row before rebuilding; it is set again only when hot comments are
        // folded.
        setFoldingFloor(0);

        int browserPicIndex = 0;
        int albumsPos = 0;
        String rootPicUrl = null;
        boolean patchHideFloor = false;
        List<BrowserPic> browserPics = new ArrayList<>();

        // Without a provider or detail info no rows are added, and only the reset steps after this
        // block run.
        BlogDetailInfo detailsInfo = this.detailsProvider != null ? this.detailsProvider.getBlogDetailInfo() : null;
        if (detailsInfo != null) {
            BlogItem.CardType viewTypeRoot = CardTypeFactory.createRoot(0);

            // A new list, so splicing in hot comments leaves detailsInfo's postlist unchanged.
            List<BlogFloorInfo> commentsAll = new ArrayList();
            if (!CollectionUtils.isEmpty(detailsInfo.getPostlist())) {
                commentsAll.addAll(detailsInfo.getPostlist());
            }
            // Stays -1 when no floor is the host post; hot comments then go in at index 0.
            int hostFloorPos = -1;
            List<BlogFloorInfo> floorInfosOfHotComments = detailsInfo.getHotcommonts();

            // 插入热门评论
            int hotFloorNumber = 3;
            int hotFloorCount = CollectionUtils.size(floorInfosOfHotComments);

            List<BlogFloorInfo> filterFloorInfo = new ArrayList();
            int commentsCount = CollectionUtils.size(commentsAll);
            // 找一下楼主帖在列表中的位置
            for (int i = 0; i < commentsCount; i++) {
                BlogFloorInfo floorInfo = commentsAll.get(i);
                if (floorInfo.isHostPost()) {
                    hostFloorPos = i;
                    break;
                }
            }

            // More than three hot comments adds the show-more row after the hot block.
            boolean isVip = false;
            if (hotFloorCount > hotFloorNumber) {
                isVip = true;
            }
            // Hot comments are folded only when a provider exists and reports them folded; at most
            // three are taken then.
            boolean showAllHot = this.detailsProvider == null || !this.detailsProvider.isHotCommentsFolded();
            // A count, not a position: with 5 hot comments it is 3 when folded and 5 when
            // unfolded.
            int hotFloorPos;
            if (showAllHot) {
                hotFloorPos = hotFloorCount;
            } else {
                hotFloorPos = Math.min(hotFloorCount, hotFloorNumber);
            }
            for (int i = 0; i < hotFloorPos; i++) {
                BlogFloorInfo floor = floorInfosOfHotComments.get(i);
                // Host-post entries are left out of the splice, but hotFloorPos keeps the
                // unfiltered count for the position checks below.
                if (!floor.isHostPost()) {
                    filterFloorInfo.add(floor);
                }
            }
            // Hot comments go right after the host floor: a host at 0 puts them from index 1.
            int hotStartPos = hostFloorPos + 1;
            commentsAll.addAll(hotStartPos, filterFloorInfo);

            int floorCount = commentsAll.size();
            // Ten or more floors turn on folding of the long list, measured from the second-last
            // floor.
            boolean isNeedExpandFolding = 10 <= floorCount;
            int showFloorPosFolding = Integer.MAX_VALUE;
            int cardIndex = 0;
            boolean needNewCard = true;

            for (int i = 0; i < floorCount; i++) {
                // Records the row index where the second-last floor starts; setFoldingInfo later
                // receives the row count from here to the end.
                if (isNeedExpandFolding && i == floorCount - 2) {
                    showFloorPosFolding = mDatas.size();
                }
                BlogFloorInfo floorInfo = commentsAll.get(i);
                if (floorInfo != null) {
                    // Opens the hot-comments card with a type 45 head row before the first spliced
                    // floor, registered as the list head.
                    if (hotFloorPos > 0 && hotStartPos == i) {
                        addListHeadType(mDatas.size());
                        cardIndex++;
                        viewTypeRoot = CardTypeFactory.createHead(cardIndex);
                        mDatas.add(createItem(45, viewTypeRoot));
                        needNewCard = true;
                    }
                    // With hot comments folded, the row index at the floor three past the host
                    // becomes the folding floor: with the host at 0 that is i = 3, the third hot
                    // slot.
                    if (!showAllHot && i == hostFloorPos + 3) {
                        setFoldingFloor(mDatas.size());
                    }
                    // Index of the last hot slot: a host at 0 with 3 hot comments taken gives 3;
                    // with no hot comments it equals the host's index.
                    int hotEndPos = hostFloorPos + hotFloorPos;
                    // The first floor after the hot block closes the hot card with a type 44 foot
                    // row and opens the comments card with a type 22 head row. With no host and no
                    // hot comments this happens at i = 0.
                    if (i == hotEndPos + 1) {
                        // When there is no hot head row, this comments head is registered as the
                        // list head instead.
                        if (hotFloorPos <= 0) {
                            addListHeadType(mDatas.size());
                        }
                        cardIndex++;
                        BlogItem.CardType pageItemHotCommentTitle = CardTypeFactory.createFoot(cardIndex);
                        mDatas.add(createItem(44, pageItemHotCommentTitle));
                        cardIndex++;
                        BlogItem.CardType commentsHeadType = CardTypeFactory.createHead(cardIndex);
                        addCommentsHeadType(mDatas.size());
                        mDatas.add(createItem(22, commentsHeadType));
                        cardIndex++;
                        viewTypeRoot = CardTypeFactory.createBody(cardIndex);
                        needNewCard = true;
                    }
                    // The first floor after any head gets a fresh body card index; the floors
                    // after it reuse that index.
                    if (needNewCard) {
                        cardIndex++;
                        viewTypeRoot = CardTypeFactory.createBody(cardIndex);
                        needNewCard = false;
                    }
                    // Every non-null floor starts with a type 1 row; null floors add nothing but
                    // still count for the index checks.
                    mDatas.add(createItem(1, viewTypeRoot).setData(new BaseBlogDetailsAdapter.FloorBean(floorInfo)));

                    List<List<ForumBaseElement>> showGroups = floorInfo.getShowGroups();
                    // 判断是否需要隐藏楼层
                    if (ValueUtils.isTrue(floorInfo.getNeedhiddenreply())) {
                        // A floor whose reply must be hidden gets one type 6 row in place of its
                        // content groups.
                        BaseBlogDetailsAdapter.FloorBean bean = new BaseBlogDetailsAdapter.FloorBean(floorInfo).setElements(null, true);
                        mDatas.add(createItem(6, viewTypeRoot).setData(bean));
                    } else if (showGroups != null && !showGroups.isEmpty()) {
                        // 如果有编辑提示，显示
                        if (!StringUtils.isEmpty(floorInfo.getEditmsg())) {
                            mDatas.add(createItem(23, viewTypeRoot).setData(new BaseBlogDetailsAdapter.FloorBean(floorInfo)));
                        }

                        List<ForumBaseElementTagGroup> imgEles = new ArrayList<>();
                        int size = showGroups.size();
                        // Each non-empty group becomes one row typed by its first element; i2 == 0
                        // marks the floor's first group.
                        for (int i2 = 0; i2 < size; i2++) {
                            List<ForumBaseElement> mIForumElements = showGroups.get(i2);
                            if (!CollectionUtils.isEmpty(mIForumElements)) {
                                ForumBaseElement avt = mIForumElements.get(0);
                                BaseBlogDetailsAdapter.FloorBean groupBean = new BaseBlogDetailsAdapter.FloorBean(floorInfo).setElements(mIForumElements, i2 == 0);
                                switch (avt.getShowType()) {
                                    case ELEMENT_EMOJI:
                                        mDatas.add(createItem(9, viewTypeRoot).setData(groupBean));
                                        break;
                                    case ELEMENT_TEXT:
                                    case ELEMENT_EMOJI_TEXT:
                                        mDatas.add(createItem(7, viewTypeRoot).setData(groupBean));
                                        break;
                                    case ELEMENT_TAG:
                                        ForumBaseElementTagGroup rootElementTagGroup = (ForumBaseElementTagGroup) avt;
                                        if (rootElementTagGroup.isQuote()) {
                                            mDatas.add(createItem(10, viewTypeRoot).setData(groupBean));
                                        } else if (rootElementTagGroup.isClientHide()) {
                                            mDatas.add(createItem(11, viewTypeRoot).setData(groupBean));
                                            // One client-hidden group anywhere sets the page's
                                            // client-hide flag, reported at the end.
                                            patchHideFloor = true;
                                        } else if (rootElementTagGroup.isImage()) {
                                            // Only host-post images become album rows and browser
                                            // pictures; other floors gather theirs in imgEles for
                                            // one combined row.
                                            if (floorInfo.isHostPost()) {
                                                // albumsPos % 1 is 0 for any albumsPos, so the row
                                                // type here is 50.
                                                int viewItemTypeInner = floorInfo.isHostPost() ? albumsPos % 1 + 50 : 8;
                                                // The first host image URL becomes the root picture
                                                // URL.
                                                if (floorInfo.isHostPost() && StringUtils.isEmpty(rootPicUrl)) {
                                                    rootPicUrl = rootElementTagGroup.getImageUrl();
                                                }
                                                if (floorInfo.isHostPost()) {
                                                    albumsPos++;
                                                }
                                                // picIndex is the browser index the next non-link
                                                // image takes; link images get it without advancing
                                                // it.
                                                groupBean.picIndex = browserPicIndex;
                                                if (!rootElementTagGroup.isLink()) {
                                                    BrowserPic browserPic = BrowserPic.createBrowserPic(rootElementTagGroup.getImageUrl(),
                                                            browserPicIndex);
                                                    IForumElement.AttachInfo tempAttachInfo = rootElementTagGroup.getAttachInfo();
                                                    if (tempAttachInfo != null) {
                                                        browserPic.setExif(tempAttachInfo.getExif());
                                                        // The original URL and file size are set only when
                                                        // an original URL is present.
                                                        if (!StringUtils.isEmpty(tempAttachInfo.getOriginalurl())) {
                                                            browserPic.setOriginalUrl(tempAttachInfo.getOriginalurl());
                                                            browserPic.setImageFileSize(tempAttachInfo.getFilesize());
                                                        }
                                                    }
                                                    browserPics.add(browserPic);
                                                    browserPicIndex++;
                                                }
                                                mDatas.add(createItem(viewItemTypeInner, viewTypeRoot).setData(groupBean));
                                            } else {
                                                imgEles.add(rootElementTagGroup);
                                            }
                                        } else {
                                            mDatas.add(createItem(7, viewTypeRoot).setData(groupBean));
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        BaseBlogDetailsAdapter.FloorBean imagesBean = new BaseBlogDetailsAdapter.FloorBean(floorInfo);
                        imagesBean.setTagGroups(imgEles);
                        // All non-host images of a floor share one type 46 row after the floor's
                        // other content rows.
                        if (!floorInfo.isHostPost() && !imgEles.isEmpty()) {
                            mDatas.add(createItem(46, viewTypeRoot).setData(imagesBean));
                        }
                    }
                    // Every floor ends with a type 2 row, hidden or not.
                    mDatas.add(createItem(2, viewTypeRoot).setData(new BaseBlogDetailsAdapter.FloorBean(floorInfo)));

                    // 添加查看更多操作
                    if (hotEndPos == i && isVip) {
                        // The show-more row follows the footer of the last hot floor and carries
                        // whether all hot comments are shown.
                        mDatas.add(createItem(47, viewTypeRoot).setData(new BaseBlogDetailsAdapter.FloorBean(null)
                                .setShowAllHot(showAllHot)
                                .setHasMoreHot(isVip)));
                    }
                }
            }
            // A type 3 row with no card type closes the list.
            mDatas.add(createItem(3, null));
            if (this.detailsProvider != null) {
                // Row count from the second-last floor to the end, the closing row included. When
                // folding is off, showFloorPosFolding stays Integer.MAX_VALUE and the count is
                // negative.
                this.detailsProvider.setFoldingInfo(isNeedExpandFolding, 10, mDatas.size() - showFloorPosFolding);
            }
        }
        // These run even without detail info, so then the root URL is set to null, the album count
        // to 0, the browser pictures are cleared and client-hide is reported false.
        setRootPicUrl(rootPicUrl);
        rootPicCount = albumsPos;
        browserPicList.clear();
        browserPicList.addAll(browserPics);
        if (this.detailsProvider != null) {
            this.detailsProvider.setHasClientHide(patchHideFloor);
        }
    }

    /**
     * Casts the stored row back to BlogItem.
     */
    @Override
    public BlogItem getItemAt(int position) {
        return (BlogItem) getItemData(position);
    }
}
