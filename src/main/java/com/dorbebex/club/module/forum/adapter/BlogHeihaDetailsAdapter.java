/*
 * Rebuilds the adapter's flat card list, mDatas, from floorData's blog detail each time
 * onDataUpdata runs. Post-list floors are merged with the hot comments, which are inserted right
 * after the first host floor. At most three are inserted unless there are more than three and the
 * hot section is unfolded. Each floor then becomes a run of numbered card items whose card style
 * advances through styleIndex. During the walk it records the hot-tip, hot-more, all-floor-tip and
 * host-end positions and collects the host floor's images for the picture browser. It finally
 * reports load-more bounds back to floorData, and getItem reads the same list back by position.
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
 * In this variant the host floor gets no header card. Its body is either collapsed into one item
 * 21, or, when showHostInfo is set, handled like any other floor and followed by product,
 * edit-message and reward items.
 */
public class BlogHeihaDetailsAdapter extends BaseBlogDetailsAdapter{
    @Override
    public void onDataUpdata() {
        // The three marker positions start at 0, so a rebuild without hot comments or tip rows
        // leaves them at 0 instead of values from the previous data.
        setHotTipPosition(0);
        setHotMorePosition(0);
        setAllFloorTipPosition(0);
        String showImageUrl = null;
        int showImageCount = 0;
        // Browser pictures built from host images go here first; they replace mBrowserPics only at
        // the very end.
        List imageInfos = new ArrayList<>();
        BlogDetailInfo mInfo = floorData != null ? floorData.getBlogDetail() : null;
        boolean showHostInfo = floorData != null && floorData.isShowHostInfo();
        if(mInfo != null){
            // Style for items appended before any floor picks its own; index -1 sits before the
            // first styleIndex increment.
            CardItemProvider.CardStyle nextStyle = LayoutConstants.getHostStyle(-1);
            List<BlogFloorInfo> mAllFloorList = new ArrayList<>();
            if (!ListUtils.isEmpty(mInfo.getPostlist())){
                mAllFloorList.addAll(mInfo.getPostlist());
            }
            List<BlogFloorInfo> hotFloorList = mInfo.getHotcommonts();
            int hotFloorSize = ListUtils.getSize(hotFloorList);
            List<BlogFloorInfo> tempFloorList = new ArrayList<>();
            // Index of the first host floor in the post list, or -1 when there is none, in which
            // case addPosition becomes 0 and hot comments go to the front.
            int viewpointIndex= -1;
            int size = ListUtils.getSize(mAllFloorList);
            for(int i = 0; i < size; i++){
                if(mAllFloorList.get(i).isHostPost()){
                    viewpointIndex = i;
                    break;
                }
            }
            // With more than three hot comments a fold row (item 47) is added. When folded, or
            // with three or fewer, only the first three are inserted. Example: 5 hot comments
            // folded gives hotFloorSize 3; unfolded keeps 5.
            final boolean isNeedLoadAllHotFloor = hotFloorSize > 3;
            final boolean isShowHotAll = floorData == null || !floorData.isHotFloorFolded();
            // 判断是否显示全部热评
            if (isNeedLoadAllHotFloor && isShowHotAll){

            } else {
                hotFloorSize = Math.min(hotFloorSize, 3);
            }
            // Host posts found among the hot comments are not inserted, but hotFloorSize still
            // counts them in the index checks below.
            for (int i = 0; i < hotFloorSize; i++){
                BlogFloorInfo info = hotFloorList.get(i);
                if (!info.isHostPost()){
                    tempFloorList.add(info);
                }
            }
            int addPosition = viewpointIndex + 1;
            // Example: host at 0 and three hot comments give host, h1, h2, h3, then the regular
            // replies from index 4.
            mAllFloorList.addAll(addPosition, tempFloorList);
            final int mAllFloorListSize = mAllFloorList.size();
            // Load more applies from 10 merged floors on; otherwise mLoadMoreHeaderIndex stays
            // Integer.MAX_VALUE and the count passed to updateLoadMore comes out negative.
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
                // Host floors take a fresh host style, while non-host floors share one floor style
                // until a tip row forces a new one through isNeedNextStyle.
                if (isPostAuth){
                    styleIndex++;
                    nextStyle = LayoutConstants.getHostStyle(styleIndex);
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
                    // True at start and after each tip row, so the floor style advances once per
                    // section, not once per floor.
                    if (isNeedNextStyle){
                        isNeedNextStyle = false;
                        styleIndex++;
                        nextStyle = LayoutConstants.getFloorStyle(styleIndex);
                    }
                    // 楼层
                    mDatas.add(createItem(1, nextStyle).setData(new BlogDetailsData(post)));
                }
                List<List<ForumBaseElement>> showGroups = post.getShowGroups();
                // With showHostInfo set, the host body falls through to the branches below like
                // any other floor; otherwise it becomes a single item 21 when it has groups.
                if (isPostAuth && !showHostInfo){
                    // 帖子
                    if (!ListUtils.isEmpty(showGroups)){
                        BlogDetailsData detailsData = new BlogDetailsData(post);
                        mDatas.add(createItem(21, nextStyle).setData(detailsData));
                    }
                } else if (ViewTextUtils.isNonZero(post.getNeedhiddenreply())){
                    // 评论可见
                    BlogDetailsData detailsData = new BlogDetailsData(post)
                            .setElements(null, true);
                    mDatas.add(createItem(6, nextStyle).setData(detailsData));
                } else if (showGroups != null && !showGroups.isEmpty()){
                    // 帖子
                    if (!isPostAuth && !StringUtils.isEmpty(post.getEditmsg())) {
                        mDatas.add(createItem(23, nextStyle).setData(new BlogDetailsData(post)));
                    }
                    // Non-host images are gathered here and emitted together as one item 46 after
                    // all groups, rather than one card per image.
                    List<ForumBaseElementTagGroup> mLastImageGroup = new ArrayList<>();
                    int showGroupsSize = showGroups.size();
                    for(int j = 0; j < showGroupsSize; j++){
                        List<ForumBaseElement> group = showGroups.get(j);
                        if(ListUtils.isEmpty(group)){
                            continue;
                        }
                        // The first element of a group decides the card type for the whole group;
                        // empty groups and null first elements produce no card.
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
                                } else if(firstElement.isImage()){
                                    // 帖子图片
                                    if (!post.isHostPost()) {
                                        mLastImageGroup.add(firstElement);
                                    } else {
                                        // showImageUrl keeps the first host image URL seen, while
                                        // showImageCount counts every host image, link images
                                        // included.
                                        if (post.isHostPost() && StringUtils.isEmpty(showImageUrl)) {
                                            showImageUrl = firstElement.getImageUrl();
                                        }

                                        showImageCount += post.isHostPost() ? 1 : 0;

                                        if (!firstElement.isLink()) {
                                            // Only non-link images get a browser index. Example:
                                            // images A (link), B, C give B index 0 and C index 1,
                                            // while showImageCount is 3.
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
                if (!isPostAuth){
                    mDatas.add(createItem(2, nextStyle).setData(new BlogDetailsData(post)));
                }
                // 作者信息
                if (isPostAuth && showHostInfo){
                    // 添加商品信息
                    if(mInfo.getLinkItem() != null){
                        mDatas.add(createItem(26, nextStyle).setData(new BlogDetailsData(post)));
                    }
                    mDatas.add(createItem(23, nextStyle).setData(new BlogDetailsData(post)));
                    // 添加打赏
                    if (ViewTextUtils.isEqualToOne(mInfo.getIsreward())){
                        mDatas.add(createItem(20, nextStyle));
                    } else {
                        mDatas.add(createItem(24, nextStyle));
                    }
                }
                // 记录主楼最后一项的位置
                if (isPostAuth){
                    // Recorded after the reward item in this variant, so the host range ends on
                    // the reward card when host info is shown.
                    floorData.setHostEndPosition(mDatas.size() - 1);
                }
                if(isPostAuth && mInfo.getShopguide() != null){
                    // The shop guide gets no style, and nextStyle is cleared so later items use no
                    // style until a new one is chosen.
                    mDatas.add(createItem(14, null)
                            .setData(new BlogDetailsData(post).setShopGuide(mInfo.getShopguide())));
                    nextStyle = null;
                }
                // guess like
                List<BlogItemInfo> guessLikeData = mInfo.getGuesslike();
                // Appended once, after the host floor: a tip row with its own style, then one item
                // 16 per entry sharing a single guess-like style.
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
                // Passes the threshold 10 and the number of cards from the load-more header to the
                // end.
                floorData.updateLoadMore(isShowLoadMore, 10, (mDatas.size() - mLoadMoreHeaderIndex));
            }
        }
        // Runs even without detail, clearing the first image URL, the host image count and the
        // browser pictures.
        setFirstImageUrl(showImageUrl);
        mHostImageCount = showImageCount;
        mBrowserPics.clear();
        mBrowserPics.addAll(imageInfos);
    }

    @Override
    public CardItemProvider getItem(int pos){
        // Positions index the list built by onDataUpdata; the stored item data is cast back to a
        // provider.
        return (CardItemProvider) getItemData(pos);
    }
}
