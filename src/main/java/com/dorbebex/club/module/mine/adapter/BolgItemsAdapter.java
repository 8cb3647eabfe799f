/*
 * Turns MineHisPostBean posts into typed rows for a RecyclerView and binds each row to a
 * layout-specific holder. setItems updates the items list and calls updateData. During the update,
 * onPrepareUpdateData notifies the callback, and onDataUpdata appends rows to mDatas in this
 * order: a header row and a divider when a header holder exists, one row per post with a layout
 * chosen from privacy, thread type, image count and video data, and then a footer row when a
 * footer holder exists. onCreateViewHolder and onBindViewHolder dispatch on the same type ids and
 * pass header, footer and unknown types to the base adapter.
 */
package com.dorbebex.club.module.mine.adapter;

import android.view.ViewGroup;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgOneWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgSnapWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgThreeWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemPkWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemTextWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemVideoWithBottomAvatarListHolder;
import com.dorbebex.club.module.forum.adapter.holder.EmptyDividerHolder;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PostCallback;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/** 他的帖子/帖子 Adapter */
public class BolgItemsAdapter extends BaseRecyclerHeaderFooterAdapter<MineHisPostBean> {

    public static final int VIEW_TYPE_TEXT = 0; // 纯文本
    public static final int VIEW_TYPE_TEXT_DUMMY = 1;
    /**
     * Type ids are compared by value, and several names share one: 0 is both TEXT and TEXT_ALT, 3
     * is both UNUSED_3 and IMG_ONE, and 4 is both UNUSED_4 and IMG_THREE. A switch case on either
     * name matches the same rows.
     */
    public static final int VIEW_TYPE_UNUSED_2 = 2;
    public static final int VIEW_TYPE_UNUSED_3 = 3;
    public static final int VIEW_TYPE_UNUSED_4 = 4;
    public static final int VIEW_TYPE_TEXT_ALT = 0; // 纯文本
    public static final int VIEW_TYPE_IMG_ONE = 3; // 单图+文本
    public static final int VIEW_TYPE_IMG_THREE = 4; // 三图+文本
    public static final int VIEW_TYPE_IMG_SNAP = 5; // 实事图+文本
    public static final int VIEW_TYPE_VIDEO = 6; // 视频 + 文本
    public static final int VIEW_TYPE_PK = 7;// pk图+文本
    public static final int VIEW_TYPE_DIVIDER_MARGIN = 11;
    /**
     * Despite its name, this id marks the empty divider row placed right after the header row; the
     * actual footer row uses 2147483646.
     */
    public static final int VIEW_TYPE_FOOTER = 1000;


    /**
     * The source posts, from which mDatas is rebuilt on each update.
     */
    public final List<MineHisPostBean> items = new ArrayList<>();
    /**
     * Handed to every post holder at bind time and notified before each rebuild; it may be null.
     */
    public PostCallback callback;

    /**
     * clearOld true replaces the posts and false appends to them. A null or empty list leaves
     * items unchanged but still triggers a rebuild.
     */
    public void setItems(List<MineHisPostBean> items, boolean clearOld) {
        if(clearOld) {
            this.items.clear();
        }

        if(!ListUtils.isEmpty(items)) this.items.addAll(items);
        updateData();
    }

    /**
     * For example, with a header holder, two posts and no footer holder, the rows are
     * Integer.MAX_VALUE, 1000, and then the two post types.
     */
    @Override
    public void onDataUpdata() {
        ListItem<MineHisPostBean> temp;
        if(getHeaderHolder() != null) {
            // 头部条目及其下方的分隔条
            temp = new ListItem<MineHisPostBean>(Integer.MAX_VALUE);
            mDatas.add(temp);
            temp = new ListItem<MineHisPostBean>(VIEW_TYPE_FOOTER);
            mDatas.add(temp);
        }
        int j = this.items.size();
        for (int i = 0; i < j; i++) {
            MineHisPostBean item = items.get(i);
            int imgsize = ListUtils.getSize(item.getImgurl());

            // The first matching rule wins: isprivacy 1 gives TEXT; thread type 3 gives VIDEO or
            // IMG_SNAP; type 4 gives PK; type 1 with images gives IMG_SNAP; otherwise the image
            // count decides. For example, type 2 with four images gives IMG_THREE, and type 1 with
            // no images gives TEXT.
            int type = item.getThreadtype();
            int VIEW_TYPE = 0;
            if (1 == item.getIsprivacy()) {// 加密帖子
                VIEW_TYPE = VIEW_TYPE_TEXT;
            } else {
                if (type == 3) {
                    // A null image list counts as empty here. A video layout needs at least one
                    // image, isheyshow equal to 0, and a non-empty video URL; otherwise the row
                    // falls back to the snapshot layout.
                    if (imgsize > 0 && !ViewTextUtils.isNonZero(item.getIsheyshow())
                            && !StringUtils.isEmpty(item.getVideourl())) {
                        VIEW_TYPE = VIEW_TYPE_VIDEO;
                    } else {
                        VIEW_TYPE = VIEW_TYPE_IMG_SNAP;
                    }
                } else if (type == 4) {
                    VIEW_TYPE = VIEW_TYPE_PK;
                } else {
                    if (type == 1 && !ListUtils.isEmpty(item.getImgurl())) {
                        VIEW_TYPE = VIEW_TYPE_IMG_SNAP;
                    } else {
                        // Zero images give TEXT, one or two give IMG_ONE, and three or more give
                        // IMG_THREE.
                        if (imgsize == 0) {
                            VIEW_TYPE = VIEW_TYPE_TEXT;
                        } else if (imgsize == 1 || imgsize == 2) {
                            VIEW_TYPE = VIEW_TYPE_IMG_ONE;
                        } else {
                            VIEW_TYPE = VIEW_TYPE_IMG_THREE;
                        }
                    }
                }
            }
            temp = new ListItem<MineHisPostBean>(VIEW_TYPE);
            temp.setData(item);
            mDatas.add(temp);
        }
        if (getFooterHolder() != null) {
            // 底部条目
            temp = new ListItem<MineHisPostBean>(2147483646);
            mDatas.add(temp);
        }

    }

    /**
     * The callback hears about the rebuild before the base class starts it.
     */
    @Override
    public void onPrepareUpdateData() {
        if (callback != null) {
            this.callback.onPrepareUpdate();
        }
        super.onPrepareUpdateData();
    }

    /**
     * Every holder, header and footer ones included, gets the tag UI and size callbacks first.
     * Post holders then receive the callback and are bound with the adapter position and
     * listItem.getIndexInDatas().
     */
    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        final int VIEW_TYPE = getItemViewType(position);
        final ListItem<MineHisPostBean> listItem = getItemData(position);
        final MineHisPostBean data = listItem.getData();
        holder.setTagUICallback(getTagUICallback());
        holder.setSizeCallback(getSizeCallback());

        switch (VIEW_TYPE) {
            case VIEW_TYPE_TEXT:
                BlogItemTextWithBottomAvatarListHolder textItem = (BlogItemTextWithBottomAvatarListHolder) holder;
                textItem.setListener(callback);
                textItem.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case VIEW_TYPE_IMG_SNAP:
                BlogItemImgSnapWithBottomAvatarListHolder ImgSnapItem = (BlogItemImgSnapWithBottomAvatarListHolder) holder;
                ImgSnapItem.setListener(callback);
                ImgSnapItem.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case VIEW_TYPE_VIDEO:
                BlogItemVideoWithBottomAvatarListHolder videoItem = (BlogItemVideoWithBottomAvatarListHolder) holder;
                videoItem.setListener(callback);
                videoItem.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case VIEW_TYPE_IMG_ONE:
                BlogItemImgOneWithBottomAvatarListHolder ImgOneItem = (BlogItemImgOneWithBottomAvatarListHolder) holder;
                ImgOneItem.setListener(callback);
                ImgOneItem.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case VIEW_TYPE_IMG_THREE:
                BlogItemImgThreeWithBottomAvatarListHolder ImgThreeItem = (BlogItemImgThreeWithBottomAvatarListHolder) holder;
                ImgThreeItem.setListener(callback);
                ImgThreeItem.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case VIEW_TYPE_PK:
                BlogItemPkWithBottomAvatarListHolder pkItem = (BlogItemPkWithBottomAvatarListHolder) holder;
                pkItem.setListener(callback);
                pkItem.bindItem(data, position, listItem.getIndexInDatas(), getSizeCallback());
                break;
            case VIEW_TYPE_FOOTER:// --------------------- Empty line divider
                ((EmptyDividerHolder) holder).applyDefaultHeight();
                break;
            // Header and footer rows, and any id not listed above, fall through to the base
            // adapter.
            default:
                super.onBindViewHolder(holder, position);
                break;
        }

    }

    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each id must map to the same holder class that onBindViewHolder casts to, or the cast
        // fails at bind time.
        switch (viewType) {
            case VIEW_TYPE_TEXT:
                return new BlogItemTextWithBottomAvatarListHolder(parent);
            case VIEW_TYPE_IMG_SNAP:
                return new BlogItemImgSnapWithBottomAvatarListHolder(parent);
            case VIEW_TYPE_VIDEO:
                return new BlogItemVideoWithBottomAvatarListHolder(parent);
            case VIEW_TYPE_IMG_ONE:
                return new BlogItemImgOneWithBottomAvatarListHolder(parent);
            case VIEW_TYPE_IMG_THREE:
                return new BlogItemImgThreeWithBottomAvatarListHolder(parent);
            case VIEW_TYPE_PK:
                return new BlogItemPkWithBottomAvatarListHolder(parent);
            case VIEW_TYPE_FOOTER:// --------------------- Empty line divider
                return new EmptyDividerHolder(parent);
            default:// --------------------- Fallback / Wrong view type
                return super.onCreateViewHolder(parent, viewType);
        }

    }

    /**
     * Returns this for chaining. Because holders receive the callback when they are bound, setting
     * it later affects only rows bound afterwards.
     */
    public BolgItemsAdapter setCallback(PostCallback callback) {
        this.callback = callback;
        return this;
    }
}
