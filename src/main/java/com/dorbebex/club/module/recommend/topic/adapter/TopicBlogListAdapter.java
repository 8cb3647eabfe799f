/*
 * Builds a feed of forum posts for a recycler list. addBlogs merges incoming posts into blogList
 * without duplicates and then calls updateData. onDataUpdata turns blogList into rows: a leading
 * row left to the base class, a divider, then one row per post with a view type picked from its
 * fields. onCreateViewHolder and onBindViewHolder map each type to a matching holder, handing
 * every post holder the shared PostCallback, which also hears of each refresh in
 * onPrepareUpdateData.
 */
package com.dorbebex.club.module.recommend.topic.adapter;

import android.view.ViewGroup;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.holder.blogListItems.BaseBlogItemInListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgOneWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgSnapWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgThreeWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemPkWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemTextWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemVideoWithBottomAvatarListHolder;
import com.dorbebex.club.module.forum.adapter.holder.EmptyDividerHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PostCallback;
import unnamed.PrefsCache;
import unnamed.ViewTextUtils;

public class TopicBlogListAdapter extends BaseRecyclerHeaderFooterAdapter<BlogItemInfo> {


    /**
     * View type ids shared by onDataUpdata and both switches below; each must stay unique and
     * differ from Integer.MAX_VALUE, which the leading row uses.
     */
    public static final int TYPE_TEXT = 0;                         // 文本信息流
    public static final int TYPE_IMG_SNAP = 1;
    public static final int TYPE_VIDEO = 3;                        // 视频信息流
    public static final int TYPE_PK = 4;
    public static final int TYPE_IMG_ONE = 6;                      // 一到两张图
    public static final int TYPE_IMG_THREE = 7;                    // 三张及以上
    public static final int TYPE_DIVIDER = 8;                      // 分割线


    /**
     * Handed to every post holder on bind and told of each refresh; may be null, in which case
     * holders receive null.
     */
    public PostCallback<BlogItemInfo> listener;


    /**
     * Final list changed in place by addBlogs; rows point back into it through setIndexInDatas.
     */
    public final List<BlogItemInfo> blogList = new ArrayList<>();

    /**
     * Appends only posts that contains does not find, so duplicates inside forumList are dropped
     * too because the list grows during the loop; with clearOld true the old posts go first,
     * making this a replacement.
     */
    public void addBlogs(List<BlogItemInfo> forumList, boolean clearOld) {
        if (clearOld) {
            blogList.clear();
        }
        if (!ListUtils.isEmpty(forumList))
        {
            for (int i = 0, size = forumList.size(); i < size; i++) {
                BlogItemInfo blog = forumList.get(i);
                if (blogList != null && !blogList.contains(blog)) {
                    blogList.add(blog);
                }
            }
        }
        // Reached on every path, including a null or empty forumList, so clearing with no new
        // posts still calls it.
        updateData();
    }


    @Override
    public void onDataUpdata() {
        // This row's type matches no constant, so creating and binding it fall to the base class;
        // the divider follows, so the first post is the third row added here.
        mDatas.add(new ListItem(Integer.MAX_VALUE));
        mDatas.add(new ListItem(TYPE_DIVIDER));
        int i = 0;
        int position = 0;
        int count = ListUtils.size(blogList);
        while (i < count) {
            BlogItemInfo blog = blogList.get(i);
            int imgCount = ListUtils.size(blog.getImgurl());
            // Read from preferences for each post; when true, special 4 and 10 lose their picture
            // layout and image counts count as zero.
            boolean isNonPictureMode = PrefsCache.getBooleanSafe(PrefsCache.getFansSettingsPrefs(), "no_picture_module", false);
            // 数据处理，处理数据类型
            int blogType = TYPE_TEXT;
            int specail = blog.getSpecial();
            // A nonzero isheyshow wins over special, giving an image-snap row whatever special
            // holds.
            if (ViewTextUtils.isNonZero(blog.getIsheyshow())) {
                // 接口返回的特殊字段
                blogType = TYPE_IMG_SNAP;
            } else {
                // 按 special 字段和图片数量决定类型
                if (specail == 11) {
                    blogType = TYPE_VIDEO;
                } else if (specail == 4 && !isNonPictureMode && blog.getCoverimg() != null
                        || specail == 10 && !isNonPictureMode && (!ListUtils.isEmpty(blog.getImgurl()) || blog.getCoverimg() != null)) {
                    // Special 4 needs a cover image, special 10 needs images or a cover, and both
                    // need picture mode on; failing that they use the image-count rule, where
                    // no-picture mode gives a text row.
                    blogType = TYPE_IMG_SNAP;
                } else if (specail == 5) {
                    blogType = TYPE_PK;
                }

                else {
                    if (isNonPictureMode) {
                        imgCount = 0;
                    }

                    // 0 images give text, 1 or 2 give one-image, 3 or more give three-image; e.g.
                    // 5 images with pictures on give TYPE_IMG_THREE.
                    blogType = imgCount == 1 || imgCount == 2 ?  TYPE_IMG_ONE : (imgCount == 0 ?  TYPE_TEXT : TYPE_IMG_THREE);
                }
            }
            // position counts posts only, so it equals i and skips the two leading rows.
            blog.setCs_position_infeeds(position++);
            ListItem<BlogItemInfo> listItem = new ListItem<BlogItemInfo>(blogType)
                    .setData(blog)
                    .setIndexInDatas(i);
            mDatas.add(listItem);
            i++;
        }
    }


    @Override
    public void onPrepareUpdateData() {
        // The listener hears of the refresh before the base class prepares it.
        if (listener != null) {
            listener.onPrepareUpdate();
        }
        super.onPrepareUpdateData();
    }


    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        // Each post type casts to the class onCreateViewHolder made for the same type, so the two
        // switches must stay in step or the cast fails.
        int itemType = getItemViewType(position);
        ListItem<BlogItemInfo> listItem = getItemData(position);
        BlogItemInfo data = listItem.getData();
        holder.setTagUICallback(getTagUICallback());
        switch (itemType) {
            case TYPE_TEXT:
                BaseBlogItemInListHolder holderText = (BlogItemTextWithBottomAvatarListHolder) holder;
                holderText.setListener(listener);
                holderText.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_IMG_SNAP:
                holderText = (BlogItemImgSnapWithBottomAvatarListHolder) holder;
                holderText.setListener(listener);
                holderText.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_VIDEO:
                holderText = (BlogItemVideoWithBottomAvatarListHolder) holder;
                holderText.setListener(listener);
                holderText.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_PK:
                holderText = (BlogItemPkWithBottomAvatarListHolder) holder;
                holderText.setListener(listener);
                holderText.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_IMG_ONE:
                holderText = (BlogItemImgOneWithBottomAvatarListHolder) holder;
                holderText.setListener(listener);
                holderText.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_IMG_THREE:
                holderText = (BlogItemImgThreeWithBottomAvatarListHolder) holder;
                holderText.setListener(listener);
                holderText.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_DIVIDER:
                EmptyDividerHolder emptyDividerHolder = ((EmptyDividerHolder) holder);
                // Divider rows get a fixed 12dp height on every bind.
                emptyDividerHolder.setHeight(DensityUtils.dp(12));
                break;
            default:
                // Rows of any other type, such as the leading Integer.MAX_VALUE row, are bound by
                // the base class.
                super.onBindViewHolder(holder, position);
                break;

        }
    }

    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        switch (viewType) {
            case TYPE_TEXT:
                return new BlogItemTextWithBottomAvatarListHolder(parent);
            case TYPE_IMG_SNAP:
                return new BlogItemImgSnapWithBottomAvatarListHolder(parent);
            case TYPE_VIDEO:
                return new BlogItemVideoWithBottomAvatarListHolder(parent);
            case TYPE_PK:
                return new BlogItemPkWithBottomAvatarListHolder(parent);
            case TYPE_IMG_ONE:
                return new BlogItemImgOneWithBottomAvatarListHolder(parent);
            case TYPE_IMG_THREE:
                return new BlogItemImgThreeWithBottomAvatarListHolder(parent);
            case TYPE_DIVIDER:
                return new EmptyDividerHolder(parent);
            default:
                return super.onCreateViewHolder(parent, viewType);

        }
    }

    /**
     * Holders already bound keep the old callback until their next bind.
     */
    public void setListener(PostCallback<BlogItemInfo> listener) {
        this.listener = listener;
    }
}
