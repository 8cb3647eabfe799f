/*
 * Builds and binds the rows of a forum plate's detail list. onDataUpdata appends rows to mDatas in
 * a fixed order: an optional header, then either the not-public pair or the plate grid lines with
 * an optional show-more row, then the selector tab. onCreateViewHolder maps each view type to a
 * holder, and onBindViewHolder passes each holder its row payload together with the shared
 * dataSource. The top-image and selector-tab holders are kept in fields when created so that
 * binding and outside callers can reach them. setPlateDetails refreshes row 0, setDetailsSilently
 * only stores the value for the next rebuild, and forumFragment, when set, is handed the data
 * source at the end of each public rebuild.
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
import com.dorbebex.club.module.forum.fragment.ForumPageFragment;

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
 * Every row carries an ItemPayload, but rows added without setData have a null payload, so only
 * the view types whose rows are built with one may read it.
 */
public class ForumListDetailsAdapter extends BaseRecyclerAdapter<ForumListDetailsAdapter.ItemPayload> {
    /**
     * 每行显示的板块数
     */
    public static final int PLATES_PER_ROW = 3;

    /**
     * 未展开时最多显示的板块行数
     */
    public static final int MAX_VISIBLE_ROWS = 3;

    public static final int INITIAL_ROWS = 3;

    /**
     * These values are the keys switched on in onCreateViewHolder and onBindViewHolder, so each
     * must stay distinct; A, B and C variants share a holder class but bind differently where the
     * switch says so.
     */
    public static final int TYPE_TOP_IMAGE = 0;

    public static final int TYPE_SELECTOR_TAB = 1;

    public static final int TYPE_SUB_TAG = 2;

    public static final int TYPE_SUB_LINE = 3;

    public static final int TYPE_BLOG_TITLE = 4;

    public static final int TYPE_BLOG_SINGLE_IMAGE = 5;

    public static final int TYPE_BLOG_NORMAL_A = 6;

    public static final int TYPE_BLOG_NORMAL_B = 7;

    public static final int TYPE_BLOG_NORMAL_C = 8;

    public static final int TYPE_SHOW_MORE_FIRST = 9;

    public static final int TYPE_SHOW_MORE_SECOND = 10;

    public static final int TYPE_EMPTY_PAGE_A = 11;

    public static final int TYPE_EMPTY_PAGE_B = 12;

    public static final int TYPE_DIVIDER_A = 13;

    public static final int TYPE_DIVIDER_B = 14;

    public static final int TYPE_BLOG_SEARCH = 15;

    public static final int TYPE_BLOG_HEADER = 16;

    /**
     * Holds the selector-tab holder created most recently.
     */
    public PlateSelectorTabHolder selectorTabHolder;

    /**
     * Passed as the state flag when the first show-more row is bound.
     */
    public boolean showFirstMore;

    /**
     * Reloaded from dataSource.isPlatesExpanded() on every rebuild; when true all plate rows are
     * listed, otherwise at most MAX_VISIBLE_ROWS, and the same value is passed to the second
     * show-more holder.
     */
    public boolean showSecondMore;

    /**
     * Adapter position of the selector tab, recorded each time that row is bound; it keeps the
     * last recorded value.
     */
    public int currentPosition;
    public boolean flag;
    public final PlateDataSource dataSource;
    public ForumPageFragment forumFragment;
    /**
     * Set in onCreateViewHolder and used by the TYPE_TOP_IMAGE bind in place of the holder
     * argument, so it refers to the latest holder created for that type.
     */
    public PlateTopImageItem topImageItem;
    /**
     * Supplies the header row's blog during a rebuild and is passed directly to the search and
     * header holders at bind time.
     */
    public PlateDetailsInfo plateDetails;

    public ForumListDetailsAdapter(PlateDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setPlateDetails(PlateDetailsInfo plateDetails) {
        this.plateDetails = plateDetails;
        // Only rebinds position 0 and does not reassemble the rows, so a header row that was
        // missing because plateDetails was null stays missing until onDataUpdata runs again.
        notifyItemChanged(0);
    }

    /**
     * 组装列表数据
     */
    @Override
    public void onDataUpdata() {
        // Without a data source nothing is appended, not even the selector tab.
        if (dataSource == null) {
            return;
        }
        // The header row, when present, is always first and carries the forum details as its blog.
        if (plateDetails != null) {
            mDatas.add(new ListItem(TYPE_BLOG_HEADER)
                    .setData(new ItemPayload().setBlog(plateDetails.getForumdetails())));
        }
        // A non-public plate ends the list with only the selector tab and the not-public empty
        // page; the plate grid is skipped and forumFragment is not bound.
        if (dataSource.isNotPublic()) {
            mDatas.add(new ListItem(TYPE_SELECTOR_TAB));
            mDatas.add(new ListItem(TYPE_EMPTY_PAGE_B));
            return;
        }

        showSecondMore = dataSource.isPlatesExpanded();

        // 获取所有的板块
        List<PlateItemInfo> plates = dataSource.getPlates();
        if (!ListUtils.isEmpty(plates)) {
            final int plateCount = plates != null ? plates.size() : 0;
            // 计算展示板块的行数
            final int rows = (plateCount + PLATES_PER_ROW - 1) / PLATES_PER_ROW;
            // 是否展示更多列表
            final int showRows = showSecondMore ? rows : Math.min(rows, MAX_VISIBLE_ROWS);
            final boolean showRowsMore = rows > MAX_VISIBLE_ROWS;
            // Example with 10 plates: rows = (10 + 2) / 3 = 4. When collapsed, showRows = min(4,
            // 3) = 3, which shows plates 0 to 8. When expanded, a fourth row holds subList(9, 10).
            for (int row = 0; row < showRows; row++) {
                int start = row * PLATES_PER_ROW;
                int end = Math.min(start + PLATES_PER_ROW, plateCount);
                // subList returns a view backed by plates, so each row shares that list's storage
                // rather than copying it.
                final List<PlateItemInfo> visibleItems = plates.subList(start, end);
                // showAll is true only on the grid's real last row, so when the grid is collapsed
                // with more than three rows no visible row gets it.
                mDatas.add(new ListItem(TYPE_SUB_LINE)
                        .setData(new ItemPayload().setShowAll(row == rows - 1).setPlates(visibleItems)));
            }

            // The show-more row is added whenever the grid has more than MAX_VISIBLE_ROWS rows,
            // whether or not it is expanded; its state comes from showSecondMore at bind time.
            if (showRowsMore) {
                mDatas.add(new ListItem(TYPE_SHOW_MORE_SECOND));
            }
        }
        // In the public case the selector tab is always the final row.
        mDatas.add(new ListItem(TYPE_SELECTOR_TAB));
        if (forumFragment != null) {
            forumFragment.bindParent(dataSource);
        }
    }

    /**
     * 按类型绑定各行的数据
     */
    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        final int type = getItemViewType(position);
        ListItem<ItemPayload> item = getItemData(position);
        // This is null for selector-tab, show-more and empty-page rows; the static ItemPayload
        // getters dereference it and are only called for row types that carry a payload.
        final ItemPayload payload = item.getData();
        // Callbacks are set again on every bind because recycled holders can come from a different
        // row.
        holder.setSizeCallback(getSizeCallback());
        holder.setTagUICallback(getTagUICallback());

        switch (type) {
            case TYPE_TOP_IMAGE:
                topImageItem.bind(dataSource);
                Map<String, Object> extra = new HashMap<>();
                extra.put("板块id", dataSource.getPlateId());
                extra.put("adapter", "forumlist");
                // The event is reported each time this row is bound, so scrolling it back into
                // view reports it again.
                AnalyticsReporter.reportForum("ForumAdvDisplay", extra);
                break;
            case TYPE_SELECTOR_TAB: {
                currentPosition = position;
                break;
            }
            case TYPE_SUB_TAG: {
                final SubTagHolder tagHolder = (SubTagHolder)holder;
                tagHolder.bindSubPlate();
                break;
            }
            case TYPE_SUB_LINE: {
                ForumPlateSubLineHolder subLineHolder = (ForumPlateSubLineHolder)holder;
                // Passes the subList slice and the last-row flag computed in onDataUpdata.
                subLineHolder.bind(ItemPayload.getPlates(payload), ItemPayload.isShowAll(payload), dataSource);
                break;
            }
            case TYPE_BLOG_TITLE: {
                ((PlateBlogTitleItemHolder)holder).bind(ItemPayload.getBlog(payload), ItemPayload.isShowAll(payload), dataSource);
                break;
            }
            case TYPE_BLOG_SINGLE_IMAGE: {
                ((PlateBlogSingleImageItemHolder)holder).bind(ItemPayload.getBlog(payload), dataSource);
                break;
            }
            case TYPE_BLOG_NORMAL_A:
            case TYPE_BLOG_NORMAL_B:
            case TYPE_BLOG_NORMAL_C: {
                ((PlateBlogNormalItemHolder)holder).bind(ItemPayload.getBlog(payload), dataSource);
                break;
            }
            case TYPE_SHOW_MORE_FIRST: {
                ShowMoreHolder showMoreHolder = (ShowMoreHolder)holder;
                // This differs from the second show-more row only in the state flag and the
                // integer argument it passes.
                showMoreHolder.bind(showFirstMore, true, 2, dataSource);
                break;
            }
            case TYPE_SHOW_MORE_SECOND: {
                ((ShowMoreHolder)holder).bind(showSecondMore, true, 1, dataSource);
                break;
            }
            case TYPE_EMPTY_PAGE_A:
                ((EmptyPageHolder) holder).showPostEmpty();
                break;
            case TYPE_EMPTY_PAGE_B:
                ((EmptyPageHolder) holder).showNotPublicCircle();
                break;
            case TYPE_DIVIDER_A: {
                EmptyDividerHolder dividerHolder = (EmptyDividerHolder)holder;
                final int backgroundColor = ResourceUtils.getColor(R.color.snapshot_background_color);
                // A full-width 8dp block in the snapshot background color.
                dividerHolder.setDividerColorAndHeight(backgroundColor, DensityUtils.dp2px(8.0F));
                break;
            }
            case TYPE_DIVIDER_B: {
                EmptyDividerHolder dividerHolder = (EmptyDividerHolder)holder;
                final int backgroundColor = ResourceUtils.getColor(R.color.color_divider_line);
                final int height = HwFansApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.divider_height);
                // A thin line using the divider_height dimension, inset 16dp on both sides.
                dividerHolder.setDividerColorAndMargins(backgroundColor, height, DensityUtils.dp2px(16.0F), DensityUtils.dp2px(16.0F));
                break;
            }
            case TYPE_BLOG_SEARCH:
                ((PlateBlogSearchItemHolder) holder).bindData(plateDetails, dataSource);
                break;
            case TYPE_BLOG_HEADER:
                ((PlateBlogHeaderItemHolder) holder).bind(ItemPayload.getBlog(payload), plateDetails, dataSource);
                break;
        }
    }

    /**
     * 按viewType创建对应的ViewHolder
     */
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOP_IMAGE:
                // Storing the holder here is what lets the TYPE_TOP_IMAGE bind reach it through
                // the field.
                topImageItem = new PlateTopImageItem(parent, dataSource.getPlateId());
                return topImageItem;
            case TYPE_SELECTOR_TAB:
                selectorTabHolder = new PlateSelectorTabHolder(parent);
                return selectorTabHolder;
            case TYPE_SUB_TAG:
                return new SubTagHolder(parent);
            case TYPE_SUB_LINE:
                return new ForumPlateSubLineHolder(parent);
            case TYPE_BLOG_TITLE:
                return new PlateBlogTitleItemHolder(parent);
            case TYPE_BLOG_SINGLE_IMAGE:
                return new PlateBlogSingleImageItemHolder(parent);
            case TYPE_BLOG_NORMAL_A:
            case TYPE_BLOG_NORMAL_B:
            case TYPE_BLOG_NORMAL_C:
                return new PlateBlogNormalItemHolder(parent);
            case TYPE_SHOW_MORE_FIRST:
            case TYPE_SHOW_MORE_SECOND:
                return new ShowMoreHolder(parent);
            case TYPE_EMPTY_PAGE_A:
            case TYPE_EMPTY_PAGE_B:
                return new EmptyPageHolder(parent);
            case TYPE_DIVIDER_A:
            case TYPE_DIVIDER_B:
                return new EmptyDividerHolder(parent);
            case TYPE_BLOG_SEARCH:
                return new PlateBlogSearchItemHolder(parent);
            case TYPE_BLOG_HEADER:
                return new PlateBlogHeaderItemHolder(parent);
            default:
                break;
        }
        // An unknown view type yields a null holder.
        return null;
    }


    public PlateDataSource getDataSource() {
        return dataSource;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public ForumListDetailsAdapter setForumFragment(ForumPageFragment forumFragment) {
        this.forumFragment = forumFragment;
        return this;
    }

    /**
     * Unlike setPlateDetails, this sends no change notification; the value is used on the next
     * rebuild or bind.
     */
    public void setDetailsSilently(PlateDetailsInfo plateDetails) {
        this.plateDetails = plateDetails;
    }

    public ForumListDetailsAdapter setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * 列表项携带的数据
     */
    public static class ItemPayload {
        /**
         * Grid-line rows use plates and showAll, blog rows use blog, and the title row uses blog
         * and showAll.
         */
        public List<PlateItemInfo> plates;
        public BlogItemInfo blog;
        public boolean showAll;

        public static BlogItemInfo getBlog(ItemPayload payload) {
            return payload.blog;
        }

        public static List getPlates(ItemPayload payload) {
            return payload.plates;
        }

        public static boolean isShowAll(ItemPayload payload) {
            return payload.showAll;
        }

        public ItemPayload setBlog(BlogItemInfo blog) {
            this.blog = blog;
            return this;
        }

        public ItemPayload setShowAll(boolean showAll) {
            this.showAll = showAll;
            return this;
        }

        public ItemPayload setPlates(List<PlateItemInfo> plates) {
            this.plates = plates;
            return this;
        }
    }
}
