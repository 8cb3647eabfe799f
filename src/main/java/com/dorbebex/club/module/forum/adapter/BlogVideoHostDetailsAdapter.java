/*
 * Turns a post's host floor into the flat item list of a video-style detail page, choosing an item
 * view type for each content group, and creates and binds the holders for the video head and the
 * collapse button. buildItems reads the detail info from the callback and appends items to mDatas.
 * It then publishes the cover URL, the image count and the browsable picture list, and reports
 * whether a client-hidden block was seen. The shared MediaHelper receives the listener, the panel
 * callback and the scroll position. The head holder bound for type 25 is kept so later position
 * updates reach it, and setVideoListener should run before that bind because onBindViewHolder
 * passes the field as it stands.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.ViewGroup;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BrowserPic;
import com.dorbebex.club.module.forum.adapter.holder.BlogVideoGatherupHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogVideoHostHeadHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.DetailItem;
import unnamed.MediaHelper;
import unnamed.MediaStateListener;
import unnamed.HostPanelListener;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import unnamed.CollectionUtils;

/**
 * 视频版帖子详情Adapter
 */
public class BlogVideoHostDetailsAdapter extends BaseBlogDetailsAdapter {
    /**
     * Created with the adapter and fed the listener, panel callback and scroll position through
     * the setters below.
     */
    public MediaHelper videoManager = new MediaHelper();

    /**
     * Last holder bound for view type 25; it stays null until such an item is bound, and
     * updateHeadPosition does nothing until then.
     */
    public BlogVideoHostHeadHolder hostHeadHolder;

    /**
     * Last position from updatePosition, applied again each time the head holder is bound.
     */
    public int mPosition;

    public MediaStateListener videoListener;

    @Override
    public void buildItems() {
        setHeaderCount(0);
        // Results are gathered in these locals and written to the adapter's fields only at the
        // end; if the host floor is null the early return keeps the previous cover, image count
        // and pictures and skips notifyHidden.
        List<BrowserPic> browserPicList = new ArrayList<>();
        int currentImageIndex = 0;
        int BlogCount = 0;
        String mCoverUrl = null;
        boolean needHidden = false;

        BlogDetailInfo info = mCallback.getDetailInfo();
        // Video mode decides whether the floor content is expanded into items or only the head
        // item is added.
        boolean isVideoMode = videoManager.isVideoMode();
        if (info != null) {
            // 主贴楼层
            BlogFloorInfo floorInfo = info.getHostFloorInfo();
            if (floorInfo == null) {
                return;
            }
            if (isVideoMode) {
                mDatas.add(new DetailItem(25).setData(new ItemData(floorInfo)));
                List<List<ForumBaseElement>> showGroups = floorInfo.getShowGroups();

                // With the hidden-reply flag set, the whole content becomes one type-6 item with a
                // null group, and no images or cover are collected.
                if (ViewUtils.isFlagSet(floorInfo.getNeedhiddenreply())) {
                    // 隐藏回复
                    ItemData itemData = new ItemData(floorInfo).setGroup(null, true);
                    mDatas.add(new DetailItem(6).setData(itemData));
                    needHidden = false;
                } else if (showGroups != null && !showGroups.isEmpty()) {
                    // isFirst is true only for the first group in the list, even when that group
                    // is empty and skipped; with groups [empty, text], the text item gets false.
                    boolean first = true;
                    for (List<ForumBaseElement> group : showGroups) {
                        boolean isFirst = first;
                        first = false;
                        if (CollectionUtils.isEmpty(group)) {
                            continue;
                        }
                        // The show type of a group's first element decides the view type for the
                        // whole group.
                        IForumElement item = group.get(0);
                        ItemData itemData = new ItemData(floorInfo).setGroup(group, isFirst);
                        switch (item.getShowType()) {
                            case ELEMENT_EMOJI:
                                mDatas.add(new DetailItem(9).setData(itemData));
                                break;
                            case ELEMENT_TEXT:
                            case ELEMENT_EMOJI_TEXT:
                                mDatas.add(new DetailItem(7).setData(itemData));
                                break;
                            case ELEMENT_TAG:
                                ForumBaseElementTagGroup tagGroup = (ForumBaseElementTagGroup)item;
                                if (tagGroup.isQuote()) { // 引用
                                    mDatas.add(new DetailItem(10).setData(itemData));
                                } else if (tagGroup.isClientHide()) { // 客户端隐藏
                                    mDatas.add(new DetailItem(11).setData(itemData));
                                    needHidden = true;
                                } else if (tagGroup.isImage()) { // 图片
                                    // Non-host floors use type 8; for the host post BlogCount % 1
                                    // is 0 at any count, so the type is 50.
                                    int type = 8;
                                    if (floorInfo.isHostPost()) {
                                        type = BlogCount % 1 + 50;
                                    }
                                    // The cover is the first host-post image, link images
                                    // included.
                                    if (floorInfo.isHostPost() && StringUtils.isEmpty(mCoverUrl)) {
                                        mCoverUrl = tagGroup.getImageUrl();
                                    }
                                    if (floorInfo.isHostPost()) {
                                        BlogCount++;
                                    }
                                    // A link image is not added to the browser list and does not
                                    // advance the index, so it shares the index of the next plain
                                    // image: a link image followed by a plain one both get index
                                    // 0.
                                    itemData.imageIndex = currentImageIndex;
                                    if (!tagGroup.isLink()) {
                                        BrowserPic browserPic = BrowserPic
                                            .createBrowserPic(tagGroup.getImageUrl(), currentImageIndex);
                                        IForumElement.AttachInfo attachInfo = tagGroup.getAttachInfo();
                                        // Exif is copied whenever attach info exists, while
                                        // original URL and file size are set only when the
                                        // original URL is non-empty.
                                        if (attachInfo != null) {
                                            browserPic.setExif(attachInfo.getExif());
                                            if (!StringUtils.isEmpty(attachInfo.getOriginalurl())) {
                                                browserPic.setOriginalUrl(attachInfo.getOriginalurl());
                                                browserPic.setImageFileSize(attachInfo.getFilesize());
                                            }
                                        }
                                        browserPicList.add(browserPic);
                                        currentImageIndex++;
                                    }
                                    // The image item is added whether or not it is a link.
                                    mDatas.add(new DetailItem(type).setData(itemData));
                                } else { // 其他元素统一以富文本显示
                                    mDatas.add(new DetailItem(7).setData(itemData));
                                }
                                break;
                            // Other show types produce no item.
                            default:
                                break;
                        }
                    }
                }
                // Edit message and public-beta items always follow the content items.
                if (!StringUtils.isEmpty(floorInfo.getEditmsg())) {
                    mDatas.add(new DetailItem(23).setData(new ItemData(floorInfo)));
                }
                if (ViewUtils.isFlagSet(info.getIs_publicbeta())) {
                    mDatas.add(new DetailItem(19).setData(new ItemData(floorInfo)));
                }
            } else {
                mDatas.add(new DetailItem(25).setData(new ItemData(floorInfo)));
            }
        } else { // 避免跟帖没数据之前头部不显示
            // With no detail info yet, a head item with a null floor is still added when a video
            // slide exists, so the header shows before the post data arrives.
            if (videoManager != null && videoManager.getVideoslide() != null) {
                mDatas.add(new DetailItem(25).setData(new ItemData(null)));
            }
        }
        setCoverUrl(mCoverUrl);
        // imageCount counts host-post images including links, while browserPics holds only the
        // non-link ones.
        imageCount = BlogCount;
        browserPics.clear();
        browserPics.addAll(browserPicList);
        if (mCallback != null) {
            // needHidden is true only if a client-hidden tag group was found; the hidden-reply
            // path leaves it false.
            mCallback.notifyHidden(needHidden);
        }
    }

    public void setVideoListener(MediaStateListener listener) {
        videoListener = listener;
        // Head holders bound after this call receive the same listener through the field.
        videoManager.setListener(videoListener);
    }

    @Override
    public void bindCallback(HostPanelListener callback) {
        super.bindCallback(callback);
        // The panel callback goes to the base adapter and also to the video helper.
        videoManager.bindPanel(callback);
    }

    /**
     * adapter更新滚动位置
     *
     * @param position 位置
     */
    public void updatePosition(int position) {
        mPosition = position;
        // Kept in the field so a head holder bound later starts at this position.
        videoManager.setPosition(mPosition);
    }

    @Override
    public void updateHeadPosition() {
        if (hostHeadHolder != null && mCallback != null) {
            hostHeadHolder.updatePosition(mPosition);
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 25 and 26 are built here; every other type comes from the base adapter.
        switch (viewType) {
            case 25:
                return new BlogVideoHostHeadHolder(parent);
            case 26:
                return new BlogVideoGatherupHolder(parent, mCallback);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ItemData itemData = (ItemData) getItem(position).getData();
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 25:
                // Kept so updateHeadPosition can reach the head after binding.
                hostHeadHolder = (BlogVideoHostHeadHolder)holder;
                hostHeadHolder.bind(mCallback, videoListener);
                hostHeadHolder.updatePosition(mPosition);
                break;
            // The collapse holder received its callback in the constructor, so there is nothing to
            // bind.
            case 26:
                // 视频贴帖子详情元素收起按钮
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }
}
