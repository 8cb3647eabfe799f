/*
 * Builds the row list for a feedback post page. Hot comments are merged into the floor list right
 * after the host floor, then every floor is walked and header, video, element, image and footer
 * rows are appended to mDatas. Along the way the method tracks card styles and records the
 * positions the hot-comment fold, the end of the host part and segmented loading rely on, through
 * the base class and floorData. Picture data is gathered locally and written to the shared fields
 * at the end. onBindViewHolder routes the video row to a BlogFeedbackVideoHolder and keeps that
 * holder and its state across binds, and onViewRecycled tells primaryListener when that holder is
 * recycled.
 */
package com.dorbebex.club.module.forum.adapter;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogFeedbackVideoHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.StringUtils;
import unnamed.VideoListener;
import unnamed.VideoShowView;
import unnamed.ViewTextUtils;

/**
 * 帮客详情页面 adapter
 */
public class BlogFeedbackDetailsAdapter extends BaseBlogDetailsAdapter {

    /**
     * Passed to the video holder on every bind of the video row; set through setVideoListener.
     */
    public VideoShowView videoListener;
    public BlogFeedbackVideoHolder videoHolder;//用于管理帮客视频的播放
    /**
     * Starts null; after each bind it holds the state read back from the holder, and the next bind
     * receives it, so playback state carries over when the row is rebound.
     */
    public BlogFeedbackVideoHolder.VideoState videoState = null; //记录video的state

    @Override
    public void onDataUpdata() {
        // All three positions go back to 0 before rebuilding and are set again only when the
        // matching title row is reached in the loop below.
        setHotMorePosition(0);
        setHotTipPosition(0);
        setAllFloorTipPosition(0);

        int targetImageIndex = 0;
        int hostImageCount = 0;
        String qrcodeUrl = null;
        boolean isQuoteAbnormal = false;
        List<BasePicBrowserViewPagerAdapter.BrowserPic> browserPics = new ArrayList<>();
        BlogDetailInfo blogDetailInfo = floorData != null ? floorData.getBlogDetail() : null;
        if (blogDetailInfo != null) {
            CardItemProvider.CardStyle followCS;
            // Pre-incremented for every new card, so the host card gets index 0 and each later
            // title or content card the next number.
            int cardIndex = -1;

            followCS = LayoutConstants.topStyle(cardIndex);

            // 显示帖子主楼回复
            List<BlogFloorInfo> blogFloorInfoList = new ArrayList<>();
            if (!ListUtils.isEmpty(blogDetailInfo.getPostlist())) {
                blogFloorInfoList.addAll(blogDetailInfo.getPostlist());
            }

            // 查找原评论
            List<BlogFloorInfo> hotcomments = blogDetailInfo.getHotcommonts();
            int showHotSize = 3;

            int hotIndex = -1, hotSize = ListUtils.getSize(hotcomments);
            List<BlogFloorInfo> hotFloors = new ArrayList<>();
            int size = ListUtils.getSize(blogFloorInfoList);
            // 这里要记录主楼具体位置
            int i = 0;
            // i ends at the first host floor; when no floor is a host post it becomes -1, and the
            // hot comments are then inserted at index 0.
            for (; i < size; i++) {
                if (blogFloorInfoList.get(i).isHostPost()) {
                    break;
                }
            }

            if (i >= size) {
                i = -1;
            }

            hotIndex = i;

            // Example: with 5 hot comments, folding keeps hotSize at 3 while expanding keeps 5;
            // with 2 comments hotSize stays 2 either way, and hadHotItems is false.
            boolean hadHotItems = hotSize > showHotSize;
            boolean isFoldHot = floorData == null || floorData.isHotFloorFolded();
            // The list is capped to three when it is short or folded. An expanded list with
            // more than three keeps its full size here.
            if (!hadHotItems || isFoldHot) {
                hotSize = Math.min(hotSize, 3);
            }
            // hotFloors keeps only the non-host entries among the first hotSize hot comments.
            for (int j = 0; j < hotSize; j++) {
                BlogFloorInfo sFloor = hotcomments.get(j);
                if (!sFloor.isHostPost()) {
                    hotFloors.add(sFloor);
                }
            }
            // With no host entries dropped, the hot floors occupy indexes hotIndex+1 through
            // hotIndex+hotSize, which the index checks in the loop below depend on.
            blogFloorInfoList.addAll(i + 1, hotFloors);
            List<BlogFloorInfo> showBlogFloorInfoList = blogFloorInfoList;

            size = showBlogFloorInfoList.size();
            // With 10 or more floors, segmentCardStart records the row count when the
            // second-to-last floor is reached; otherwise it stays Integer.MAX_VALUE.
            boolean needCsegmentTitle = 10 <= size;
            int segmentCardStart = Integer.MAX_VALUE;
            boolean newCard = true;
            // True only for the first element rows built on the page; adding a video row, a
            // hidden-reply row or finishing any element group clears it.
            boolean showPreloadToastData = true;
            for (i = 0; i < size; i++) {
                if (needCsegmentTitle
                        && i == size - 2) {
                    // 当前已添加的数据
                    segmentCardStart = mDatas.size();
                }
                BlogFloorInfo subFloorInfo = showBlogFloorInfoList.get(i);
                boolean hostPost = subFloorInfo.isHostPost();

                if (hostPost) {
                    followCS = LayoutConstants.topStyle(++cardIndex);
                    // The host floor opens a new top card, followed by its video and debate rows
                    // when present.
                    mDatas.add(createItem(0, followCS).setData(new BlogDetailsData(subFloorInfo)));
                    VideoShow videoShow = blogDetailInfo.getFeedback_video();
                    boolean showNormalVideo = videoShow != null && videoShow.getViewvideo() != 2; //viewvideo为2时不在这里播放
                    if (showNormalVideo) {
                        mDatas.add(createItem(53, followCS).setData(new BlogDetailsData(subFloorInfo)));
                        showPreloadToastData = false;
                    }
                    //设置辩论赛数据
                    if (blogDetailInfo.getDebate() != null) {
                        mDatas.add(createItem(35, followCS).setData(new BlogDetailsData(subFloorInfo)));
                    }

                } else {
                    // With the host at 0 and hotSize 3, the hot title comes before floor 1, the
                    // more-position is recorded at floor 3 when expanded, and the all-floors title
                    // comes before floor 4; with no hot comments the all-floors title comes right
                    // after the host and also takes the hot tip position.
                    if (hotSize > 0 && i == hotIndex + 1) {
                        setHotTipPosition(mDatas.size());
                        followCS = LayoutConstants.titleStyle(++cardIndex);
                        mDatas.add(createItem(45, followCS)); // 显示热门评论标题
                        newCard = true;
                    }

                    if (!isFoldHot
                            && i == hotIndex + showHotSize) {
                        setHotMorePosition(mDatas.size());
                    }

                    if (i == hotIndex + hotSize + 1) {
                        if (hotSize <= 0) {
                            setHotTipPosition(mDatas.size());
                        }
                        setAllFloorTipPosition(mDatas.size());
                        followCS = LayoutConstants.titleStyle(++cardIndex);
                        mDatas.add(createItem(22, followCS));
                        newCard = true;
                    }

                    // A fresh content card starts only after a title row, so replies between two
                    // titles share one content style.
                    if (newCard) {
                        followCS = LayoutConstants.contentStyle(++cardIndex);
                        newCard = false;
                    }

                    mDatas.add(createItem(1, followCS).setData(new BlogDetailsData(subFloorInfo)));
                }

                // 设置每条帖子的数据
                List<List<ForumBaseElement>> elmentList = subFloorInfo.getShowGroups();
                if (ViewTextUtils.isNonZero(subFloorInfo.getNeedhiddenreply())) {
                    // A non-zero needhiddenreply shows one hidden-content row with null elements
                    // instead of the floor's groups.
                    BlogDetailsData subData = new BlogDetailsData(subFloorInfo).setElements(null, showPreloadToastData);
                    mDatas.add(createItem(6, followCS).setData(subData));
                    showPreloadToastData = false;
                } else if (elmentList != null && !elmentList.isEmpty()) {

                    if (!hostPost
                            && !StringUtils.isEmpty(subFloorInfo.getEditmsg())) {
                        // A reply's edit-message row comes before its content rows.
                        mDatas.add(createItem(23, followCS).setData(new BlogDetailsData(subFloorInfo)));
                    }
                    List<ForumBaseElementTagGroup> showImageTagGroups = new ArrayList<>();
                    int len = elmentList.size();
                    for (int j = 0; j < len; j++) {
                        List<ForumBaseElement> elements = elmentList.get(j);
                        if (!ListUtils.isEmpty(elements)) {
                            IForumElement e = elements.get(0);
                            if (e != null) {
                                BlogDetailsData subData = new BlogDetailsData(subFloorInfo).setElements(elements, showPreloadToastData);
                                switch (e.getShowType()) {
                                    case ELEMENT_TEXT:
                                    case ELEMENT_EMOJI_TEXT:
                                        mDatas.add(createItem(7, followCS).setData(subData));
                                        break;
                                    case ELEMENT_EMOJI:
                                        mDatas.add(createItem(9, followCS).setData(subData));
                                        break;
                                    case ELEMENT_TAG:
                                        ForumBaseElementTagGroup tagModel = (ForumBaseElementTagGroup) e;
                                        if (tagModel.isQuote()) {
                                            mDatas.add(createItem(10, followCS).setData(subData));
                                        } else if (tagModel.isClientHide()) {
                                            mDatas.add(createItem(11, followCS).setData(subData));
                                            isQuoteAbnormal = true;
                                        } else {
                                            if (tagModel.isImage()) {
                                                // Reply images get no row of their own: the break
                                                // leaves the switch and the tag is collected for one
                                                // type 46 row after all of the floor's groups, so
                                                // only host images enter browserPics, count toward
                                                // hostImageCount and can become the first image URL.
                                                if (!subFloorInfo.isHostPost()) {
                                                    showImageTagGroups.add(tagModel);
                                                    break;
                                                }
                                                if (subFloorInfo.isHostPost()
                                                        && StringUtils.isEmpty(qrcodeUrl)) {
                                                    qrcodeUrl = tagModel.getImageUrl();
                                                }
                                                hostImageCount += subFloorInfo.isHostPost() ? 1 : 0;

                                                // A link image keeps this index without taking a
                                                // browser entry, so it shares the index with the
                                                // next picture.
                                                subData.position = targetImageIndex;
                                                if (!tagModel.isLink()) {
                                                    browserPics.add(buildBrowserPic(tagModel, targetImageIndex));
                                                    targetImageIndex++;
                                                }
                                                mDatas.add(createItem(8, followCS).setData(subData));
                                            } else {
                                                mDatas.add(createItem(7, followCS).setData(subData));
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Cleared after every group, empty ones included, so only the first group
                        // on the page can carry true.
                        showPreloadToastData = false;
                    }
                    BlogDetailsData imgTagData = new BlogDetailsData(subFloorInfo);
                    imgTagData.setTagGroups(showImageTagGroups);
                    if (!subFloorInfo.isHostPost()
                            && !showImageTagGroups.isEmpty()) {
                        mDatas.add(createItem(46, followCS).setData(imgTagData));
                    }
                }

                if(!hostPost) {
                    // Each reply ends with a footer row in the current card style.
                    mDatas.add(createItem(2, followCS).setData(new BlogDetailsData(subFloorInfo)));

                }

                if (hostPost
                        && ViewTextUtils.isNonZero(blogDetailInfo.getIsfeedback())) {
                    mDatas.add(createItem(18, followCS));
                }

                // 添加相关链接信息
                if (hostPost
                        && blogDetailInfo.getLinkItem() != null) {
                    mDatas.add(createItem(26, followCS).setData(new BlogDetailsData(subFloorInfo)));
                }

                if (hostPost) {
                    mDatas.add(createItem(23, followCS).setData(new BlogDetailsData(subFloorInfo)));
                }

                if (hostPost
                        && ViewTextUtils.isNonZero(blogDetailInfo.getIs_publicbeta())) {
                    mDatas.add(createItem(19, followCS).setData(new BlogDetailsData(subFloorInfo)));
                }

                // 显示投票信息
                if (hostPost
                        && blogDetailInfo.getPoll() != null) {
                    mDatas.add(createItem(3, followCS));
                    mDatas.add(createItem(4, followCS).setData(new BlogDetailsData(subFloorInfo)));
                }

                if (hostPost) {
                    // Recorded after the poll rows but before the reward, recommended-shop,
                    // shop-guide and guess-like rows, so those rows lie outside the host part.
                    floorData.setHostEndPosition(mDatas.size() - 1);
                }

                // 显示悬赏标题
                if (hostPost) {
                    // Exactly one of the two reward-title rows follows every host floor, chosen by
                    // whether isreward equals one.
                    if (ViewTextUtils.isEqualToOne(blogDetailInfo.getIsreward())) {
                        mDatas.add(createItem(20, followCS));
                    } else {
                        mDatas.add(createItem(24, followCS));
                    }
                }

                //显示活动标题
                if (hostPost
                        && blogDetailInfo.getThread_feedback() == null
                        && !ViewTextUtils.isNonZero(blogDetailInfo.getIspk())
                        && blogDetailInfo.getPoll() == null
                        && !ListUtils.isEmpty(blogDetailInfo.getRecommendshopdetail())) {
                    // The recommended-shop title and card appear only when the post has no thread
                    // feedback, a zero pk flag and no poll.
                    followCS = LayoutConstants.titleStyle(++cardIndex);
                    mDatas.add(createItem(48, followCS));
                    followCS = LayoutConstants.cardStyle(++cardIndex, false);
                    mDatas.add(createItem(49, followCS).setData(new BlogDetailsData(subFloorInfo)));

                }

                // 显示店铺导购信息
                if (hostPost
                        && blogDetailInfo.getShopguide() != null) {
                    // The shop guide row has no card style, and followCS is cleared so rows added
                    // with it before the next title also get none.
                    mDatas.add(createItem(14, null).setData(new BlogDetailsData(null).setShopGuide(blogDetailInfo.getShopguide())));
                    followCS = null;
                }

                // 显示猜你喜欢标题
                if (hostPost) {
                    List<BlogItemInfo> guessInfoList = blogDetailInfo.getGuesslike();
                    if (hostPost
                            && guessInfoList != null
                            && !guessInfoList.isEmpty()) {
                        // Guess-like entries form a title card followed by one list-style row per
                        // item, all sharing a single card index.
                        followCS = LayoutConstants.titleStyle(++cardIndex);
                        mDatas.add(createItem(15, followCS));
                        followCS = LayoutConstants.listStyle(++cardIndex);
                        int gl = guessInfoList.size();
                        for (int gi = 0; gi < gl; gi++) {
                            mDatas.add(createItem(16, followCS).setData(new BlogDetailsData(subFloorInfo).setBlogItem(guessInfoList.get(gi))));
                        }
                    }
                }


                if (hotIndex + hotSize == i // 恰好到结束位置
                        && hadHotItems) { // 热门评论超过3条
                    // Added only with more than three hot comments, on the floor that ends the hot
                    // block; showHotAll is true when the list is expanded.
                    mDatas.add(createItem(47, followCS).setData(new BlogDetailsData(null).setShowHotAll(!isFoldHot).setNeedLoadAllHot(hadHotItems)));
                }

            }

            mDatas.add(createItem(3, null));

            if (floorData != null) {
                // The third argument counts rows from the second-to-last floor through the closing
                // spacer, e.g. start 40 and 46 rows give 6; with fewer than 10 floors it is
                // negative because segmentCardStart stayed Integer.MAX_VALUE, while
                // needCsegmentTitle is false.
                floorData.updateLoadMore(needCsegmentTitle, 10, mDatas.size() - segmentCardStart);
            }
        }

        // These fields change only after a complete build; when there is no blog detail they are
        // reset to null, 0 and an empty list.
        setFirstImageUrl(qrcodeUrl);
        mHostImageCount = hostImageCount;
        mBrowserPics.clear();
        mBrowserPics.addAll(browserPics);

        if (floorData != null) {
            floorData.setHasClientHide(isQuoteAbnormal);
        }
    }


    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int pos) {
        // Callbacks are set on every holder, including the video holder that skips the base bind.
        holder.setTagUICallback(getTagUICallback());
        holder.setSizeCallback(getSizeCallback());
        // The video row is bound here instead of by the base adapter; the holder is kept so
        // getVideoHolder and onViewRecycled can find it, and the state it returns is handed to the
        // next bind.
        if(getItemViewType(pos) != 53) {
            super.onBindViewHolder(holder, pos);
        } else {
            BlogFeedbackVideoHolder blogFeedbackVideoHolder = (BlogFeedbackVideoHolder) holder;
            if (videoHolder != blogFeedbackVideoHolder) {
                videoHolder = blogFeedbackVideoHolder;
            }
            videoHolder.bind(videoState, floorData, videoListener);
            videoState = videoHolder.getVideoState();
        }
    }

    public void setVideoListener(VideoShowView videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public CardItemProvider getItem(int position) {
        return (CardItemProvider) getItemData(position);
    }

    @Override
    public BlogFeedbackVideoHolder getVideoHolder() {
        return videoHolder;
    }

    /** Told when the video row leaves the list, so that its page can pause the video. */
    public VideoListener primaryListener;

    public void setPrimaryListener(VideoListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    @Override
    public void onViewRecycled(@NonNull AbstractBaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Only recycling the tracked video holder reports invisibility; every other holder only
        // goes through the base class.
        if (holder == videoHolder && primaryListener != null) {
            primaryListener.onVisibilityChanged(false);
        }
    }
}
