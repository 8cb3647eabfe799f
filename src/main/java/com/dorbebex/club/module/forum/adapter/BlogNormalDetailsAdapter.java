/*
 * Rebuilds the adapter's card list, mDatas, from floorData's blog detail on each onDataUpdata
 * call. Hot comments are inserted after the first host floor and capped at three unless unfolded.
 * Every floor is then expanded into header, body, footer and extra cards whose style advances via
 * styleIndex. The walk records the tip, hot-more and host-end positions and collects host images
 * for the picture browser. After the walk it reports load-more bounds and whether any client-hide
 * group appeared back to floorData. getItem returns entries of that list by position.
 */
package com.dorbebex.club.module.forum.adapter;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * In this variant the host floor always opens with a header card and runs its body through the
 * general element branches. It then adds feedback, product, public-beta, poll, reward and
 * recommendation items as the detail allows.
 */
public class BlogNormalDetailsAdapter extends BaseBlogDetailsAdapter{
    @Override
    public void onDataUpdata() {
        // Reset first, so positions never set during this rebuild read 0 instead of the previous
        // data's values.
        setHotMorePosition(0);
        setHotTipPosition(0);
        setAllFloorTipPosition(0);
        String showImageUrl = null;
        int showImageCount = 0;
        // Becomes true as soon as any floor contains a client-hide tag group; written to floorData
        // after the walk.
        boolean hasPropagandafloor = false;
        List imageInfos = new ArrayList<>();
        BlogDetailInfo mInfo = floorData != null ? floorData.getBlogDetail() : null;
        if(mInfo != null){
            // Style used until the first floor sets its own; -1 precedes the first styleIndex
            // increment.
            CardItemProvider.CardStyle nextStyle = LayoutConstants.getHostStyle(-1);
            List<BlogFloorInfo> mAllFloorList = new ArrayList<>();
            if (!ListUtils.isEmpty(mInfo.getPostlist())){
                mAllFloorList.addAll(mInfo.getPostlist());
            }
            List<BlogFloorInfo> hotFloorList = mInfo.getHotcommonts();
            int hotFloorSize = ListUtils.getSize(hotFloorList);
            List<BlogFloorInfo> tempFloorList = new ArrayList<>();
            // Stays -1 when no host floor exists; hot comments then go to the front, because
            // addPosition is 0.
            int viewpointIndex= -1;
            int size = ListUtils.getSize(mAllFloorList);
            for(int i = 0; i < size; i++){
                if(mAllFloorList.get(i).isHostPost()){
                    viewpointIndex = i;
                    break;
                }
            }
            // Example: 5 hot comments folded insert 3 and add a fold row; 5 unfolded insert all 5
            // and still add the row; 2 insert 2 and add none.
            final boolean isNeedLoadAllHotFloor = hotFloorSize > 3;
            final boolean isShowHotAll = floorData == null || !floorData.isHotFloorFolded();
            // 判断是否显示全部热评
            if (isNeedLoadAllHotFloor && isShowHotAll){

            } else {
                hotFloorSize = Math.min(hotFloorSize, 3);
            }
            // Skipped host entries still count in hotFloorSize for the index checks below.
            for (int i = 0; i < hotFloorSize; i++){
                BlogFloorInfo info = hotFloorList.get(i);
                if (!info.isHostPost()){
                    tempFloorList.add(info);
                }
            }
            int addPosition = viewpointIndex + 1;
            // Example: host at 0 plus three hot comments gives host, h1, h2, h3, then regular
            // replies from index 4.
            mAllFloorList.addAll(addPosition, tempFloorList);
            final int mAllFloorListSize = mAllFloorList.size();
            // Below 10 merged floors the header index stays Integer.MAX_VALUE and the reported
            // count is negative.
            final boolean isShowLoadMore = 10 <= mAllFloorListSize;
            int mLoadMoreHeaderIndex = Integer.MAX_VALUE;
            boolean isNeedNextStyle = true;
            int styleIndex = -1;
            // 主楼图片序号
            int imageIndex = 0;
            for (int i = 0; i < mAllFloorListSize; i++){
                // 显示太多 添加查看全部按钮
                if(isShowLoadMore && (i == (mAllFloorListSize - 2))){
                    mLoadMoreHeaderIndex = mDatas.size();
                }

                BlogFloorInfo post = mAllFloorList.get(i);
                boolean isPostAuth = post.isHostPost();
                if (isPostAuth){
                    styleIndex++;
                    nextStyle = LayoutConstants.getHostStyle(styleIndex);
                    // detail_header
                    mDatas.add(createItem(0, nextStyle).setData(new BlogDetailsData(post)));
                    // 辩论
                    if (mInfo.getDebate() != null) {
                        mDatas.add(createItem(35, nextStyle).setData(new BlogDetailsData(post)));
                    }
                } else {
                    // 添加热评
                    if (i == addPosition && hotFloorSize > 0){
                        setHotTipPosition(mDatas.size());
                        isNeedNextStyle = true;
                        styleIndex++;
                        nextStyle = LayoutConstants.getTipStyle(styleIndex);
                        mDatas.add(createItem(45, nextStyle));
                    }
                    // 更多热评入口
                    if (!isShowHotAll && (i == viewpointIndex + 3)) {
                        setHotMorePosition(mDatas.size());
                    }
                    // 添加全部楼层
                    if ((i == (viewpointIndex + hotFloorSize + 1))) {
                        if (hotFloorSize <= 0){
                            setHotTipPosition(mDatas.size());
                        }
                        setAllFloorTipPosition(mDatas.size());
                        isNeedNextStyle = true;
                        styleIndex++;
                        nextStyle = LayoutConstants.getTipStyle(styleIndex);
                        mDatas.add(createItem(22, nextStyle));
                    }
                    // Keeps a single floor style per section; only tip rows reset it.
                    if (isNeedNextStyle){
                        isNeedNextStyle = false;
                        styleIndex++;
                        nextStyle = LayoutConstants.getFloorStyle(styleIndex);
                    }
                    // 楼层
                    mDatas.add(createItem(1, nextStyle).setData(new BlogDetailsData(post)));
                }
                List<List<ForumBaseElement>> showGroups = post.getShowGroups();
                // Unlike the other variant, the host body is never collapsed, so its text, quote
                // and image groups each get their own card.
                if (ViewTextUtils.isNonZero(post.getNeedhiddenreply())){
                    // 评论可见
                    BlogDetailsData detailsData = new BlogDetailsData(post)
                            .setElements(null, true);
                    mDatas.add(createItem(6, nextStyle).setData(detailsData));
                } else if (showGroups != null && !showGroups.isEmpty()){
                    // 帖子
                    if (!isPostAuth && !StringUtils.isEmpty(post.getEditmsg())) {
                        mDatas.add(createItem(23, nextStyle).setData(new BlogDetailsData(post)));
                    }
                    // Non-host images collect here and become one item 46 after the groups.
                    List<ForumBaseElementTagGroup> mLastImageGroup = new ArrayList<>();
                    int showGroupsSize = showGroups.size();
                    for(int j = 0; j < showGroupsSize; j++){
                        List<ForumBaseElement> group = showGroups.get(j);
                        if(ListUtils.isEmpty(group)){
                            continue;
                        }
                        // The first element of a group picks the card for the whole group; empty
                        // groups and null first elements are skipped.
                        IForumElement groupFirstElement = group.get(0);
                        if(groupFirstElement == null){
                            continue;
                        }
                        BlogDetailsData detailsData = new BlogDetailsData(post)
                                .setElements(group, (j == 0));
                        switch (groupFirstElement.getShowType() ){
                            case ELEMENT_EMOJI:
                                mDatas.add(createItem(9, nextStyle).setData(detailsData));
                                break;
                            case ELEMENT_TEXT:
                            case ELEMENT_EMOJI_TEXT:
                                mDatas.add(createItem(7, nextStyle).setData(detailsData));
                                break;
                            case ELEMENT_TAG:
                                ForumBaseElementTagGroup firstElement = ((ForumBaseElementTagGroup) groupFirstElement);
                                if (firstElement.isQuote()) {
                                    mDatas.add(createItem(10, nextStyle).setData(detailsData));
                                } else if(firstElement.isClientHide()){
                                    mDatas.add(createItem(11, nextStyle).setData(detailsData));
                                    // Any floor, host or not, with a client-hide group sets the
                                    // flag.
                                    hasPropagandafloor = true;
                                } else if(firstElement.isImage()){
                                    // 帖子图片
                                    if (!post.isHostPost()) {
                                        mLastImageGroup.add(firstElement);
                                    } else {
                                        // showImageUrl keeps the first host image URL;
                                        // showImageCount counts every host image, link ones
                                        // included.
                                        if (post.isHostPost() && StringUtils.isEmpty(showImageUrl)) {
                                            showImageUrl = firstElement.getImageUrl();
                                        }

                                        showImageCount += post.isHostPost() ? 1 : 0;

                                        // The position is read before the increment, so a link
                                        // image shares the index of the next non-link image.
                                        // Example: A (link), B gives both position 0, but only B
                                        // gets a browser picture.
                                        detailsData.position = imageIndex;
                                        if (!firstElement.isLink()) {
                                            imageInfos.add(buildBrowserPic(firstElement, imageIndex));
                                            imageIndex++;
                                        }
                                        mDatas.add(createItem(8, nextStyle).setData(detailsData));
                                    }
                                } else {
                                    mDatas.add(createItem(7, nextStyle).setData(detailsData));
                                }
                                break;
                        }
                    }
                    BlogDetailsData detailsData = new BlogDetailsData(post);
                    detailsData.setTagGroups(mLastImageGroup);
                    if (!post.isHostPost() && !mLastImageGroup.isEmpty()){
                        mDatas.add(createItem(46, nextStyle).setData(detailsData));
                    }
                }
                // Each non-host floor ends with an item 2 after its body.
                if (!isPostAuth){
                    mDatas.add(createItem(2, nextStyle).setData(new BlogDetailsData(post)));
                }
                // 反馈列表
                if (isPostAuth && ViewTextUtils.isNonZero(mInfo.getIsfeedback())){
                    mDatas.add(createItem(18, nextStyle));
                }
                // 添加商品信息
                if(isPostAuth && mInfo.getLinkItem() != null){
                    mDatas.add(createItem(26, nextStyle).setData(new BlogDetailsData(post)));
                }
                if (isPostAuth){
                    mDatas.add(createItem(23, nextStyle).setData(new BlogDetailsData(post)));
                }
                if (isPostAuth && ViewTextUtils.isNonZero(mInfo.getIs_publicbeta())){
                    mDatas.add(createItem(19, nextStyle).setData(new BlogDetailsData(post)));
                }
                // 计算投票
                if (isPostAuth && mInfo.getPoll() != null){
                    mDatas.add(createItem(3, nextStyle));
                    mDatas.add(createItem(4, nextStyle).setData(new BlogDetailsData(post)));
                }
                // 记录主楼最后一项的位置
                if (isPostAuth){
                    // Recorded before the reward row here, so reward, recommendation, shop-guide
                    // and guess-like cards fall after the host range.
                    floorData.setHostEndPosition(mDatas.size() - 1);
                }
                // 添加打赏
                if (isPostAuth){
                    // Exactly one of items 20 and 24 is added, chosen by whether isreward equals
                    // one.
                    if (ViewTextUtils.isEqualToOne(mInfo.getIsreward())){
                        mDatas.add(createItem(20, nextStyle));
                    } else {
                        mDatas.add(createItem(24, nextStyle));
                    }
                }
                // 推荐商品
                if (isPostAuth && (mInfo.getThread_feedback() == null) && !ViewTextUtils.isNonZero(mInfo.getIspk()) && (mInfo.getPoll() == null) && !ListUtils.isEmpty(mInfo.getRecommendshopdetail())){
                    styleIndex++;
                    CardItemProvider.CardStyle currentStyle = LayoutConstants.getTipStyle(styleIndex);
                    mDatas.add(createItem(48, currentStyle));
                    styleIndex++;
                    nextStyle = LayoutConstants.getShopStyle(styleIndex, false);
                    mDatas.add(createItem(49, nextStyle).setData(new BlogDetailsData(post)));
                }
                if(isPostAuth && mInfo.getShopguide() != null){
                    // Unlike the other variant, the shop-guide data carries no post; its null
                    // style is also cleared from nextStyle.
                    mDatas.add(createItem(14, null)
                            .setData(new BlogDetailsData(null).setShopGuide(mInfo.getShopguide())));
                    nextStyle = null;
                }
                // guess like
                List<BlogItemInfo> guessLikeData = mInfo.getGuesslike();
                // Only after the host floor: a tip row, then one item 16 per entry sharing a
                // single guess-like style.
                if (isPostAuth && (guessLikeData != null) && !guessLikeData.isEmpty()){
                    styleIndex++;
                    CardItemProvider.CardStyle currentStyle = LayoutConstants.getTipStyle(styleIndex);
                    mDatas.add(createItem(15, currentStyle));
                    styleIndex++;
                    nextStyle = LayoutConstants.getGuessLikeStyle(styleIndex);
                    int itemcount = guessLikeData.size();
                    for (int j = 0; j < itemcount; j++){
                        BlogDetailsData detailsData = new BlogDetailsData(post)
                                .setBlogItem(guessLikeData.get(j));
                        mDatas.add(createItem(16, nextStyle).setData(detailsData));
                    }
                }
                // 热评更多
                if (isNeedLoadAllHotFloor && (viewpointIndex + hotFloorSize == i)){
                    BlogDetailsData detailsData = new BlogDetailsData(null)
                            .setShowHotAll(isShowHotAll)
                            .setNeedLoadAllHot(isNeedLoadAllHotFloor);
                    mDatas.add(createItem(47, nextStyle).setData(detailsData));
                }
            }
            // 没有更多
            mDatas.add(createItem(3, null));
            // 是否显示加载更多
            if (floorData != null){
                // Count equals cards from the second-to-last floor's start through this final
                // item.
                floorData.updateLoadMore(isShowLoadMore, 10, (mDatas.size() - mLoadMoreHeaderIndex));
            }
        }
        // Also runs without detail, resetting the image URL, count and browser list to empty.
        setFirstImageUrl(showImageUrl);
        mHostImageCount = showImageCount;
        mBrowserPics.clear();
        mBrowserPics.addAll(imageInfos);
        // Without detail the flag is written as false, clearing any earlier client-hide state.
        if (floorData != null){
            floorData.setHasClientHide(hasPropagandafloor);
        }
    }

    @Override
    public CardItemProvider getItem(int pos){
        // Positions refer to the list built by onDataUpdata.
        return (CardItemProvider) getItemData(pos);
    }
}
