/*
 * Builds and binds the row list for a plate's detail screen in a RecyclerView. onDataUpdata reads
 * the PlateDataSource and appends typed ListItem rows: an optional header, then either a selector
 * tab and a not-public footer, or sub-plate rows two to a line, an optional show-more row and the
 * selector tab. onCreateViewHolder maps each view type to a holder class and keeps the top-image,
 * selector-tab and search holders in fields. onBindViewHolder switches on the same type to bind
 * each holder with the row's PlateDetailsItem and the shared data source. The details,
 * showMoreBottom and selectorPosition fields carry state from the build step to the bind step.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.ViewGroup;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.PlateDetailsInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.forum.adapter.holder.EmptyDividerHolder;
import com.dorbebex.club.module.forum.adapter.holder.EmptyPageHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateSubLineHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogHeaderItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogNormalItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogSearchItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogTitleItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateSelectorTabHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateTopImageItem;
import com.dorbebex.club.module.forum.adapter.holder.ShowMoreHolder;
import com.dorbebex.club.module.forum.adapter.holder.SubTagHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.DensityUtils;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.PlateDataSource;
import unnamed.ResourceUtils;

/**
 * 板块详情
 */
public class PlateDetailsAdapter extends BaseRecyclerAdapter<PlateDetailsAdapter.PlateDetailsItem> {
    // 每行多条
    public static final int ITEMS_PER_ROW = 2;
    // 默认显示最大行
    public static final int DEFAULT_ROW_LIMIT = 3;
    // 最大显示行
    public static final int ROW_LIMIT = DEFAULT_ROW_LIMIT;
    /**
     * Set to 0x10 (16), one above VIEW_TYPE_SEARCH (15), so the header type never collides with
     * the consecutive types 0 to 15 below.
     */
    public static final int VIEW_TYPE_HEADER = 0x10;// 帖子详情头部
    // 顶部图片
    public static final int VIEW_TYPE_TOP_IMAGE = 0;
    // 选择器
    public static final int VIEW_TYPE_SELECTOR_TAB = VIEW_TYPE_TOP_IMAGE + 1;
    // 子板块标签
    public static final int VIEW_TYPE_SUB_TAG = VIEW_TYPE_TOP_IMAGE + 2;
    // 子板块（同一行显示）
    public static final int VIEW_TYPE_SUB_LINE = VIEW_TYPE_TOP_IMAGE + 3;
    // 标题
    public static final int VIEW_TYPE_TITLE = VIEW_TYPE_TOP_IMAGE + 4;
    // 单个图片
    public static final int VIEW_TYPE_SINGLE_IMAGE = VIEW_TYPE_TOP_IMAGE + 5;
    // 普通item
    public static final int VIEW_TYPE_BLOG_NORMAL_ONE = VIEW_TYPE_TOP_IMAGE + 6;
    // 普通item
    public static final int VIEW_TYPE_BLOG_NORMAL_TWO = VIEW_TYPE_TOP_IMAGE + 7;
    // 普通item
    public static final int VIEW_TYPE_BLOG_NORMAL_THREE = VIEW_TYPE_TOP_IMAGE + 8;
    // 查看更多(上面的)
    public static final int VIEW_TYPE_SHOW_MORE_TWO = VIEW_TYPE_TOP_IMAGE + 9;
    // 查看更多(下面的)
    public static final int VIEW_TYPE_SHOW_MORE_ONE = VIEW_TYPE_TOP_IMAGE + 10;
    // 空界面-展示没有发帖
    public static final int VIEW_TYPE_EMPTY_PAGE = VIEW_TYPE_TOP_IMAGE + 11;
    // 空界面-非公开板块
    public static final int VIEW_TYPE_EMPTY_PAGE_FOOTER = VIEW_TYPE_TOP_IMAGE + 12;
    // 分组间距
    public static final int VIEW_TYPE_DIVIDER_GROUP = VIEW_TYPE_TOP_IMAGE + 13;
    // 分割线
    public static final int VIEW_TYPE_DIVIDER_LINE = VIEW_TYPE_TOP_IMAGE + 14;
    // 搜索
    public static final int VIEW_TYPE_SEARCH = VIEW_TYPE_TOP_IMAGE + 15;
    /**
     * Source of plate state and sub-plates that every build and bind step reads; when it is null,
     * onDataUpdata adds no rows at all.
     */
    public final PlateDataSource plateCallback;
    /**
     * Only stored by setShowSearch and read back through isShowSearch within this class.
     */
    public boolean showSearch;
    /**
     * Optional; when set, onDataUpdata hands the data source to it after the public-plate rows are
     * built. The one-argument constructor leaves it null.
     */
    public ForumPlateDetailsActivity activity;
    /**
     * Set by onCreateViewHolder for the top-image type; onBindViewHolder binds this field rather
     * than the holder it is given, so it always binds the most recently created top-image holder.
     */
    public PlateTopImageItem topImageItem; // 顶部图片

    //主要是板块数据
    public PlateDetailsInfo details;
    /**
     * Replaced each time onCreateViewHolder creates a selector-tab holder, so it refers to the
     * latest one.
     */
    public PlateSelectorTabHolder selectorTabHolder; // 选择器
    /**
     * Adapter position of the selector-tab row as recorded at its last bind; it stays 0 until the
     * tab has been bound once.
     */
    public int selectorPosition;
    /**
     * Expanded state handed to the upper show-more row on bind; it is public and is not changed by
     * the build step.
     */
    public boolean showMoreTop;
    /**
     * Copied from isSubPlateExpanded on each build; it decides whether every sub-plate row is
     * built and is passed to the lower show-more row on bind.
     */
    public boolean showMoreBottom;
    /**
     * Created once and then handed out for every search row, so this adapter holds a single search
     * view.
     */
    public PlateBlogSearchItemHolder searchItemHolder;

    /**
     * Without an activity, onDataUpdata skips the bindDataSource call.
     */
    public PlateDetailsAdapter(PlateDataSource calllback) {

        this.plateCallback = calllback;
    }

    public PlateDetailsAdapter(PlateDataSource calllback, ForumPlateDetailsActivity activity) {

        this.plateCallback = calllback;
        this.activity = activity;
    }

    public PlateDataSource getPlateCallback() {
        return plateCallback;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    /**
     * 获取选择器的位置
     */
    public int getSelectorPosition() {
        // Returns the position recorded during the last bind of the selector tab, not one computed
        // from mDatas, so it can be stale after a rebuild until that row is bound again.
        return selectorPosition;
    }

    /**
     * 设置板块信息
     */
    public void updateDetails(PlateDetailsInfo detailsInfo) {
        details = detailsInfo;
        // Position 0 is the header row whenever details was non-null at the last build; the header
        // binds this field, so the refresh shows the new info.
        notifyItemChanged(0);
    }

    public void setDetails(PlateDetailsInfo detailsInfo) {
        // Stores the info without notifying; it shows up only at the next build or bind.
        details = detailsInfo;
    }

    @Override
    public void onDataUpdata() {
        // With no source there is nothing to read, so no rows are built.
        if (plateCallback == null) {
            return;
        }
        // The header row wraps the forum details taken at this moment; a later updateDetails
        // changes only the details object passed alongside it on bind.
        if (details != null) {
            mDatas.add(new ListItem<PlateDetailsItem>(VIEW_TYPE_HEADER).setData(new PlateDetailsItem().setBlogItem(details.getForumdetails())));
        }
        // A not-public plate shows only the selector tab and the not-public footer after any
        // header, and skips the sub-plates and the activity binding.
        if (plateCallback.isNotPublicPlate()) {
            mDatas.add(new ListItem<PlateDetailsItem>(VIEW_TYPE_SELECTOR_TAB));
            mDatas.add(new ListItem<PlateDetailsItem>(VIEW_TYPE_EMPTY_PAGE_FOOTER));
            return;
        }
        showMoreBottom = plateCallback.isSubPlateExpanded();
        List<PlateItemInfo> itemInfoList = plateCallback.getSubPlates();
        // When ListUtils reports the list empty, no sub-plate rows or show-more row are added and
        // the list goes straight to the selector tab.
        if (!ListUtils.isEmpty(itemInfoList)) {
            int size = itemInfoList != null ? itemInfoList.size() : 0;
            // Ceiling division gives the number of rows needed at ITEMS_PER_ROW each; for example,
            // 7 sub-plates give (7 + 1) / 2 = 4 rows.
            int fullRow = (size + ITEMS_PER_ROW - 1) / ITEMS_PER_ROW;
            // Collapsed shows at most ROW_LIMIT rows: with 7 sub-plates that is min(4, 3) = 3 rows
            // holding items 0-1, 2-3 and 4-5. Expanded shows all 4.
            int row = showMoreBottom ? fullRow : Math.min(fullRow, ROW_LIMIT);
            // Depends only on the full row count, so the show-more row appears in both the
            // collapsed and the expanded state whenever there are more than 3 rows. With 6 or
            // fewer sub-plates it never appears.
            boolean showMoreTwo = fullRow > DEFAULT_ROW_LIMIT;
            for (int i = 0; i < row; i++) {
                int fromIndex = i * ITEMS_PER_ROW;
                // toIndex is clipped to size so a final odd row holds one item; for example, row 3
                // of 7 items spans indexes 6 to 7.
                int toIndex = Math.min(fromIndex + ITEMS_PER_ROW, size);
                // subList returns a view backed by itemInfoList, so each row reads through to the
                // source list instead of holding a copy.
                List<PlateItemInfo> items = itemInfoList.subList(fromIndex, toIndex);
                // lastRow is true only for row fullRow - 1. When the list is collapsed with more
                // than 3 rows, that row is not built, so no built row is marked last.
                PlateDetailsItem data = new PlateDetailsItem().setLastRow(i == (fullRow - 1))
                        .setPlateItems(items);
                mDatas.add(new ListItem<PlateDetailsItem>(VIEW_TYPE_SUB_LINE).setData(data));
            }
            // 展示查看更多
            if (showMoreTwo) {
                // Uses the lower show-more type, which is bound with showMoreBottom and the number
                // 1.
                mDatas.add(new ListItem<PlateDetailsItem>(VIEW_TYPE_SHOW_MORE_ONE));
            }
        }
        // On the public path the selector tab always ends the list, after any sub-plate and
        // show-more rows.
        mDatas.add(new ListItem<PlateDetailsItem>(VIEW_TYPE_SELECTOR_TAB));
        // Runs after all rows are appended, so the activity receives the source once this build is
        // complete.
        if (activity != null) {
            activity.bindDataSource(plateCallback);
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int pos) {
        int type = getItemViewType(pos);
        ListItem<PlateDetailsItem> itemData = getItemData(pos);
        PlateDetailsItem data = itemData.getData();
        // Both callbacks are set on every bind, before the type-specific bind, so each holder
        // always gets the adapter's current callbacks.
        holder.setTagUICallback(getTagUICallback());
        holder.setSizeCallback(getSizeCallback());
        switch (type) {
            // Binds the forum details stored in the row together with the current details field,
            // which updateDetails may have replaced since the build.
            case VIEW_TYPE_HEADER:
                // 帖子详情头部
                ((PlateBlogHeaderItemHolder) holder).bind(PlateDetailsItem.getBlogItem(data), details, plateCallback);
                break;
            // Binds the topImageItem field, not the holder argument, and reports a ForumAdvDisplay
            // event with the plate id on every bind, so each rebind counts as another display.
            case VIEW_TYPE_TOP_IMAGE:
                topImageItem.bind(plateCallback);
                Map<String, Object> topImageStatisMap = new HashMap<>();
                topImageStatisMap.put("板块id", plateCallback.getPlateId());
                topImageStatisMap.put("adapter", "platedetails");
                AnalyticsReporter.reportForum("ForumAdvDisplay", topImageStatisMap);
                break;
            case VIEW_TYPE_SELECTOR_TAB:
                // 记录选择器位置
                selectorPosition = pos;
                break;
            // Binds through the shared searchItemHolder field, using the current details.
            case VIEW_TYPE_SEARCH:
                searchItemHolder.bindData(details, plateCallback);

                break;
            // The row carries its slice of up to 2 sub-plates and its last-row flag.
            case VIEW_TYPE_SUB_LINE:
                ((ForumPlateSubLineHolder) holder).bind(PlateDetailsItem.getPlateItems(data), PlateDetailsItem.isLastRow(data), plateCallback);
                break;
            case VIEW_TYPE_TITLE:
                ((PlateBlogTitleItemHolder) holder).bind(PlateDetailsItem.getBlogItem(data), PlateDetailsItem.isLastRow(data), plateCallback);
                break;
            case VIEW_TYPE_SINGLE_IMAGE:
                ((PlateBlogSingleImageItemHolder) holder).bind(PlateDetailsItem.getBlogItem(data), plateCallback);
                break;
            // The three normal types share one holder class and one bind, and differ only in the
            // view type RecyclerView uses to pool their holders.
            case VIEW_TYPE_BLOG_NORMAL_ONE:
            case VIEW_TYPE_BLOG_NORMAL_TWO:
            case VIEW_TYPE_BLOG_NORMAL_THREE:
                ((PlateBlogNormalItemHolder) holder).bind(PlateDetailsItem.getBlogItem(data), plateCallback);
                break;
            case VIEW_TYPE_SUB_TAG:
                ((SubTagHolder) holder).bindSubPlate();
                break;
            // The two show-more binds differ in the state flag and the number they pass:
            // showMoreTop with 2 for the upper row, showMoreBottom with 1 for the lower row.
            case VIEW_TYPE_SHOW_MORE_TWO:
                ((ShowMoreHolder) holder).bind(showMoreTop, true, 2, plateCallback);
                break;
            case VIEW_TYPE_SHOW_MORE_ONE:
                ((ShowMoreHolder) holder).bind(showMoreBottom, true, 1, plateCallback);
                break;
            case VIEW_TYPE_EMPTY_PAGE:
                ((EmptyPageHolder) holder).showPostEmpty();
                break;
            case VIEW_TYPE_EMPTY_PAGE_FOOTER:
                ((EmptyPageHolder) holder).showNotPublicCircle();
                break;
            // Line divider: the divider-line color, a height taken from the divider_height
            // dimension, and 16 dp passed for both margins.
            case VIEW_TYPE_DIVIDER_LINE:
                ((EmptyDividerHolder) holder).setDividerColorAndMargins(
                        ResourceUtils.getColor(R.color.color_divider_line),
                        HwFansApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.divider_height),
                        DensityUtils.dp2px(16f),
                        DensityUtils.dp2px(16.0f));
                break;
            // Group spacing: an 8 dp strip in the group divider color.
            case VIEW_TYPE_DIVIDER_GROUP:
                ((EmptyDividerHolder) holder).setDividerColorAndHeight(
                        ResourceUtils.getColor(R.color.theme_color_divider_group),
                        DensityUtils.dp2px(8f));
                break;
            default:
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type that has no case, so an unknown type returns null.
        AbstractBaseViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                viewHolder = new PlateBlogHeaderItemHolder(parent);
                break;
            case VIEW_TYPE_TOP_IMAGE:
                // Each new top-image holder replaces the field that onBindViewHolder binds, and it
                // takes the plate id at the time it is created.
                topImageItem = new PlateTopImageItem(parent, plateCallback.getPlateId());
                viewHolder = topImageItem;
                break;
            case VIEW_TYPE_SELECTOR_TAB:
                selectorTabHolder = new PlateSelectorTabHolder(parent);
                viewHolder = selectorTabHolder;
                break;
            case VIEW_TYPE_SEARCH:
                // Created on first request; every later search row gets the same instance.
                if (searchItemHolder == null) {
                    searchItemHolder = new PlateBlogSearchItemHolder(parent);
                    viewHolder = searchItemHolder;
                } else {
                    viewHolder = searchItemHolder;
                }
                break;
            case VIEW_TYPE_SUB_LINE:
                viewHolder = new ForumPlateSubLineHolder(parent);
                break;
            case VIEW_TYPE_TITLE:
                viewHolder = new PlateBlogTitleItemHolder(parent);
                break;
            case VIEW_TYPE_SINGLE_IMAGE:
                viewHolder = new PlateBlogSingleImageItemHolder(parent);
                break;
            case VIEW_TYPE_BLOG_NORMAL_ONE:
            case VIEW_TYPE_BLOG_NORMAL_TWO:
            case VIEW_TYPE_BLOG_NORMAL_THREE:
                viewHolder = new PlateBlogNormalItemHolder(parent);
                break;
            case VIEW_TYPE_SUB_TAG:
                viewHolder = new SubTagHolder(parent);
                break;
            case VIEW_TYPE_SHOW_MORE_TWO:
            case VIEW_TYPE_SHOW_MORE_ONE:
                viewHolder = new ShowMoreHolder(parent);
                break;
            case VIEW_TYPE_EMPTY_PAGE:
            case VIEW_TYPE_EMPTY_PAGE_FOOTER:
                viewHolder = new EmptyPageHolder(parent);
                break;
            case VIEW_TYPE_DIVIDER_LINE:
            case VIEW_TYPE_DIVIDER_GROUP:
                viewHolder = new EmptyDividerHolder(parent);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PlateDetailsAdapter setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
        return this;
    }


    /**
     * Payload for one row: sub-plate rows use plateItems and lastRow, and the header and post rows
     * use blogItem. Rows built without setData are bound only by cases that never read this
     * payload.
     */
    public static class PlateDetailsItem {
        public List<PlateItemInfo> plateItems;
        public boolean lastRow;
        public BlogItemInfo blogItem;

        /**
         * Static accessor that dereferences data, so it is only called for row types whose rows
         * were built with setData.
         */
        public static List getPlateItems(PlateDetailsItem data) {
            return data.plateItems;
        }

        /**
         * Setters return this so onDataUpdata can build a row in one chain.
         */
        public PlateDetailsItem setPlateItems(List<PlateItemInfo> plateItems) {
            this.plateItems = plateItems;
            return this;
        }

        public static boolean isLastRow(PlateDetailsItem data) {
            return data.lastRow;
        }

        public PlateDetailsItem setLastRow(boolean lastRow) {
            this.lastRow = lastRow;
            return this;
        }

        public static BlogItemInfo getBlogItem(PlateDetailsItem data) {
            return data.blogItem;
        }

        public PlateDetailsItem setBlogItem(BlogItemInfo blogItem) {
            this.blogItem = blogItem;
            return this;
        }
    }
}
