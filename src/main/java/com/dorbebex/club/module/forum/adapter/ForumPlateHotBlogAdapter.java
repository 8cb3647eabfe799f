/*
 * Builds the flat row list for the forum hot-blog page: a search row, a sub-tag row, plate rows
 * packed pageSize to a row, a fixed-height divider, then one row per blog typed by its image
 * count. setPlateItems and addBlogItems store their input in plateItems and blogItems and then
 * call updateData, while onDataUpdata rebuilds mDatas from both lists and notifies the view.
 * onCreateViewHolder and onBindViewHolder map each type id to a holder class and pass holders the
 * listener from setForumListener, so set the listener before rows are bound.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.ViewGroup;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.adapter.holder.EmptyDividerHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateColumnHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogNormalItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.SearchHolder;
import com.dorbebex.club.module.forum.adapter.holder.SubTagHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;
import unnamed.ViewTextUtils;
import unnamed.DensityUtil;
import unnamed.ForumFragmentListener;
import unnamed.ListUtils;

/**
 * @Desc hotblog适配器
 */
public class ForumPlateHotBlogAdapter extends BaseRecyclerAdapter<ForumPlateHotBlogAdapter.HotBlogItemData> {

    /**
     * View-type ids stored in each ListItem; onCreateViewHolder and onBindViewHolder switch on
     * them, so a new id needs a case in both.
     */
    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_SUB_TAG = 1;
    private static final int TYPE_PLATE_COLUMN = 2;
    private static final int TYPE_BLOG_SINGLE_IMAGE = 3;
    private static final int TYPE_BLOG_NO_IMAGE = 4;
    private static final int TYPE_BLOG_TWO_IMAGE = 5;
    private static final int TYPE_BLOG_MULTI_IMAGE = 6;
    private static final int TYPE_EMPTY_DIVIDER = 7;

    /**
     * Plate entries; after setPlateItems runs it always ends with the all-plates entry, so it then
     * holds at least one item.
     */
    private final List<PlateItemInfo> plateItems = new ArrayList();
    /**
     * Blog entries in arrival order, kept free of duplicates as judged by contains, that is by
     * BlogItemInfo equality.
     */
    private final List<BlogItemInfo> blogItems = new ArrayList();

    /**
     * Number of plates per column row; onDataUpdata advances by it, so it must stay above zero. It
     * is also passed to each column holder at bind time.
     */
    private int pageSize = 4;

    private ForumFragmentListener listener;

    public void setForumListener(ForumFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the plate list and appends the all-plates entry last, so a null or empty input
     * still leaves one entry and one column row.
     */
    public void setPlateItems(List<PlateItemInfo> plateItems) {
        this.plateItems.clear();
        if (plateItems != null) {
            this.plateItems.addAll(plateItems);
        }
        this.plateItems.add(PlateItemInfo.createAllPlateSimpleInfo());
        updateData();
    }

    /**
     * Appends blogs, or replaces them when clear is true, skipping any already present; duplicates
     * inside the input are dropped too, since each add is seen by later contains checks.
     */
    public void addBlogItems(List<BlogItemInfo> blogItems, boolean clear) {
        if (clear) {
            this.blogItems.clear();
        }
        int len = ListUtils.getSize(blogItems);
        for (int i = 0; i < len; i++) {
            BlogItemInfo info = blogItems.get(i);
            if (!this.blogItems.contains(info)) {
                this.blogItems.add(info);
            }
        }

        updateData();
    }

    @Override
    public void onDataUpdata() {
        //搜索
        mDatas.clear();
        mDatas.add(new ListItem(TYPE_SEARCH));

        // 子标签
        mDatas.add(new ListItem(TYPE_SUB_TAG));

        // 数据细化，按一行放置几个数据
        int itemPageSize = this.pageSize;
        // Chunks plates into rows: with 6 plates and pageSize 4, rows hold indices 0–3 and 4–5,
        // because i and sub advance together and Math.min trims the last row. subList gives a view
        // over plateItems, not a copy.
        int size = plateItems.size();
        for (int i = 0, sub = 0; i < size; i += itemPageSize) {
            int next = Math.min(size, sub + itemPageSize);
            List<PlateItemInfo> subList = plateItems.subList(sub, next);
            ListItem<HotBlogItemData> item = new ListItem<>(TYPE_PLATE_COLUMN);
            item.setData(new HotBlogItemData().setPlates(subList));
            mDatas.add(item);
            sub = next;
        }

        mDatas.add(new ListItem(TYPE_EMPTY_DIVIDER));

        // In no-picture mode every blog is typed as no-image, whatever its attachments.
        boolean isNoImage = ViewTextUtils.isNoPictureMode();

        for (int i = 0; i < blogItems.size(); i++) {

            int count = 0;

            if (!isNoImage) {
                count = blogItems.get(i).getAttachimg() == null ? 0 : blogItems.get(i).getAttachimg().size();
            }

            // Attachment count picks the type: 0 gives no-image, 1 single, 2 two, 3 or more multi;
            // for example, 5 images gives TYPE_BLOG_MULTI_IMAGE.
            int type = (count == 0 ? TYPE_BLOG_NO_IMAGE :
                    (count == 1 ? TYPE_BLOG_SINGLE_IMAGE : (count == 2 ? TYPE_BLOG_TWO_IMAGE : TYPE_BLOG_MULTI_IMAGE)));
            ListItem<HotBlogItemData> item = new ListItem<>(type);
            item.setData(new HotBlogItemData().setBlog(blogItems.get(i)));
            mDatas.add(item);
        }

        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        // Only plate-column and blog rows carry HotBlogItemData, so data.getData() is read only in
        // those cases.
        int type = getItemViewType(position);
        ListItem<HotBlogItemData> data = getItemData(position);

        switch (type) {
            // The search case falls through to default and ends there; the divider needs no
            // binding, since its height is set at creation.
            case TYPE_SEARCH:
               ((SearchHolder) holder).setListener(listener);
            default:
                break;
            case TYPE_SUB_TAG:
                ((SubTagHolder) holder).bindJingxuan();
                break;
            case TYPE_PLATE_COLUMN:
                ((ForumPlateColumnHolder) holder).bindPlates(data.getData().getPlates(), pageSize, listener);
                break;
            case TYPE_BLOG_SINGLE_IMAGE:
                ((PlateBlogSingleImageItemHolder) holder).bind(data.getData().getBlog(), listener);
                break;
            // No-image, two-image and multi-image blogs share one holder class, matching
            // onCreateViewHolder.
            case TYPE_BLOG_NO_IMAGE:
            case TYPE_BLOG_TWO_IMAGE:
            case TYPE_BLOG_MULTI_IMAGE:
                ((PlateBlogNormalItemHolder) holder).bind(data.getData().getBlog(), listener);
                break;
        }

    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown type id.
        AbstractBaseViewHolder holder = null;

        switch (viewType) {
            case TYPE_SEARCH:
                holder = new SearchHolder(parent);
                break;
            case TYPE_SUB_TAG:
                holder = new SubTagHolder(parent);
                break;
            case TYPE_PLATE_COLUMN:
                holder = new ForumPlateColumnHolder(parent);
                break;

            case TYPE_BLOG_SINGLE_IMAGE:
                holder = new PlateBlogSingleImageItemHolder(parent);
                break;
            case TYPE_BLOG_NO_IMAGE:
            case TYPE_BLOG_TWO_IMAGE:
            case TYPE_BLOG_MULTI_IMAGE:
                holder = new PlateBlogNormalItemHolder(parent);
                break;

            // The divider height, 13dp converted to pixels, is set once when the holder is made,
            // not on each bind.
            case TYPE_EMPTY_DIVIDER:
                holder = new EmptyDividerHolder(parent);
                ((EmptyDividerHolder) holder).setHeight( DensityUtil.dp2px(13.0F));
                break;
            default: break;
        }

        return holder;
    }

    @Override
    public void onViewRecycled(AbstractBaseViewHolder holder) {
        super.onViewRecycled(holder);

    }

    /**
     * Per-row payload: plate rows fill plates and blog rows fill blog.
     */
    public static class HotBlogItemData {

        private BlogItemInfo blog;

        private List<PlateItemInfo> plates;

        public BlogItemInfo getBlog() {
            return blog;
        }

        public List<PlateItemInfo> getPlates() {
            return plates;
        }

        public HotBlogItemData setBlog(BlogItemInfo blog) {
            this.blog = blog;
            this.plates = plates;
            return this;
        }

        public HotBlogItemData setPlates(List<PlateItemInfo> plates) {
            this.plates = plates;
            return this;
        }
    }
}
