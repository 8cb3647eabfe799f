/*
 * Uses the same post-to-row mapping as BolgItemsAdapter but has no header or footer rows. Each
 * rebuild starts with one divider row of type 10, followed by one row per post. setItems updates
 * the items list and calls updateData, during which onPrepareUpdateData notifies the callback and
 * onDataUpdata fills mDatas. onBindViewHolder gives the divider a height of 1dp and binds each
 * post holder with the callback; types outside the listed ones are left unbound.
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

import unnamed.DensityUtils;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PostCallback;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/** 他的帖子/帖子 Adapter */
public class HisBlogItemsAdapter extends BaseRecyclerHeaderFooterAdapter<MineHisPostBean> {

    /**
     * Type ids are compared by value, and several names share one: 0 is both TEXT and TEXT_ALT, 3
     * is both UNUSED_3 and IMG_ONE, and 4 is both UNUSED_4 and IMG_THREE.
     */
    public static final int VIEW_TYPE_TEXT = 0; // 纯文本
    public static final int VIEW_TYPE_TEXT_DUMMY = 1;
    public static final int VIEW_TYPE_UNUSED_2 = 2;
    public static final int VIEW_TYPE_UNUSED_3 = 3;
    public static final int VIEW_TYPE_UNUSED_4 = 4;
    /**
     * Id of the thin divider row that opens every rebuild; it is created as an EmptyDividerHolder.
     */
    public static final int VIEW_TYPE_DIVIDER = 10;
    public static final int VIEW_TYPE_IMG_ONE = 3; // 单图+文本
    public static final int VIEW_TYPE_IMG_THREE = 4; // 三图+文本
    public static final int VIEW_TYPE_IMG_SNAP = 5; // 实事图+文本
    public static final int VIEW_TYPE_VIDEO = 6; // 视频 + 文本
    public static final int VIEW_TYPE_PK = 7;// pk图+文本
    public static final int VIEW_TYPE_TEXT_ALT = 0; // 纯文本
    public static final int VIEW_TYPE_DIVIDER_MARGIN = 11;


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
        if (clearOld) {
            this.items.clear();
        }

        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
        }

        updateData();
    }

    /**
     * The divider row is added even when there are no posts, so n posts produce n+1 rows; for
     * example, two posts give 10 followed by the two post types.
     */
    @Override
    public void onDataUpdata() {
        ListItem<MineHisPostBean> temp;

        temp = new ListItem<MineHisPostBean>(VIEW_TYPE_DIVIDER);
        mDatas.add(temp);

        int j = this.items.size();
        for (int i = 0; i < j; i++) {
            MineHisPostBean item = items.get(i);
            int imgsize = ListUtils.getSize(item.getImgurl());

            int type = item.getThreadtype();
            int VIEW_TYPE = 0;

            // The first matching rule wins: isprivacy 1 gives TEXT; type 3 gives VIDEO when there
            // are images, isheyshow is 0 and a video URL is present, and IMG_SNAP otherwise; type
            // 4 gives PK; type 1 with images gives IMG_SNAP.
            if (1 == item.getIsprivacy()) {// 加密帖子
                VIEW_TYPE = VIEW_TYPE_TEXT;
            } else {
                if (type == 3) {
                    if (item.getImgurl().size() > 0 && !ViewTextUtils.isNonZero(item.getIsheyshow())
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
                        // The image count decides the remaining posts: zero images give TEXT, one
                        // or two give IMG_ONE, and three or more give IMG_THREE. For example, type
                        // 0 with two images gives IMG_ONE.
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

    }

    @Override
    public void onPrepareUpdateData() {
        // The callback hears about the rebuild before the base class starts it.
        if (callback != null) {
            this.callback.onPrepareUpdate();
        }
        super.onPrepareUpdateData();
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        final int VIEW_TYPE = getItemViewType(position);
        final ListItem<MineHisPostBean> listItem = getItemData(position);
        final MineHisPostBean data = listItem.getData();
        // Every holder gets the tag UI and size callbacks before the switch. Post holders are then
        // bound with the adapter position and listItem.getIndexInDatas().
        holder.setTagUICallback(getTagUICallback());
        holder.setSizeCallback(getSizeCallback());

        switch (VIEW_TYPE) {
            case VIEW_TYPE_DIVIDER:// --------------------- Empty line divider
                final EmptyDividerHolder divider = (EmptyDividerHolder) holder;
                // dp2px converts 1dp to pixels for the screen density on each bind of the divider.
                divider.setHeight(DensityUtils.dp2px(1.0F));
                break;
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
            // Unlike BolgItemsAdapter, this has no base-class fallback, so any other id leaves the
            // holder unbound.
            default:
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
            case VIEW_TYPE_DIVIDER:// --------------------- Empty line divider
                return new EmptyDividerHolder(parent);
            default:
                return null;
        }

    }

    /**
     * Returns this for chaining. Because holders receive the callback when they are bound, setting
     * it later affects only rows bound afterwards.
     */
    public HisBlogItemsAdapter setCallback(PostCallback callback) {
        this.callback = callback;
        return this;
    }
}
