/*
 * Turns a plate's post list into typed rows for a RecyclerView and binds each row to its holder.
 * onDataUpdata reads the PlateDataSource. A not-public plate gets one footer row and an event on
 * the event bus. Otherwise each post gets a view type chosen from its flags and image count, the
 * stored praise state is applied, a top-image row is inserted among the posts when the source has
 * one, and an empty-page row may follow. onPrepareUpdateData lets the source prepare before the
 * base adapter does. onCreateViewHolder maps each type to a holder class, and onBindViewHolder
 * casts the holder and binds it with the row's PlateListItem and the shared source.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.ViewGroup;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.holder.EmptyDividerHolder;
import com.dorbebex.club.module.forum.adapter.holder.EmptyPageHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateSubLineHolder;
import com.dorbebex.club.module.forum.adapter.holder.NoneHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogNormalItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogPKItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogPhotoItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogSingleImageItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogTitleItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogVideoItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateSelectorTabHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateTopImageItem;
import com.dorbebex.club.module.forum.adapter.holder.ShowMoreHolder;
import com.dorbebex.club.module.forum.adapter.holder.SubTagHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.ListItem;
import unnamed.PlateDataSource;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * 板块列表
 */
public class PlateListAdapter extends BaseRecyclerAdapter<PlateListAdapter.PlateListItem> {
    // 顶部图片插入位置的判断阈值
    public static final int ITEM_COUNT_LIMIT = 3;
    // 每行多条
    public static final int PREVIEW_COLUMN_COUNT = 2;
    // 默认显示最大行
    public static final int DEFAULT_COLUMN_COUNT = 2;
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
    //没有图片的样式
    public static final int VIEW_TYPE_SINGLE_IMAGE_TWO = VIEW_TYPE_TOP_IMAGE + 6;
    //2图类型
    public static final int VIEW_TYPE_SINGLE_IMAGE_THREE = VIEW_TYPE_TOP_IMAGE + 7;
    // 普通的样式
    public static final int VIEW_TYPE_NORMAL = VIEW_TYPE_TOP_IMAGE + 8;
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
    /**
     * 版块视频Item
     */
    public static final int VIEW_TYPE_VIDEO = VIEW_TYPE_TOP_IMAGE + 15;

    /**
     * PK帖
     */
    public static final int VIEW_TYPE_PK = VIEW_TYPE_TOP_IMAGE + 16;
    /**
     * Gets a NoneHolder from onCreateViewHolder; onBindViewHolder has no case for it, so such a
     * row only receives the callbacks.
     */
    public static final int VIEW_TYPE_NONE = VIEW_TYPE_TOP_IMAGE + 17;
    /**
     * 版块有图模式
     */
    public static final int VIEW_TYPE_PHOTO = VIEW_TYPE_TOP_IMAGE + 18;

    /**
     * Read by every build and bind; when it is null, onDataUpdata adds no rows and
     * onPrepareUpdateData skips the source's preparation.
     */
    public final PlateDataSource plateCallback;
    /**
     * When false, a plate without posts gets no empty-page row; it is set through the chaining
     * setShowFooter.
     */
    public boolean showFooter;
    /**
     * Expanded states passed to the upper and lower show-more rows on bind; nothing in the build
     * step changes them.
     */
    public boolean showMoreTop;
    public boolean showMoreBottom;

    //点赞后更新数据
    public BlogPraiseInfo praiseInfo;
    /**
     * Position of the selector-tab row as recorded at its last bind.
     */
    public int selectorPosition;

    public PlateListAdapter(PlateDataSource calllback) {
        this.plateCallback = calllback;
    }

    public PlateDataSource getPlateCallback() {
        return plateCallback;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    /**
     * Kept across rebuilds: each onDataUpdata applies it again to the post whose tid matches,
     * until it is replaced.
     */
    public void setPraiseInfo(BlogPraiseInfo praiseInfo) {
        this.praiseInfo = praiseInfo;
    }

    @Override
    public void onDataUpdata() {
        if (plateCallback == null) {
            return;
        }
        // 无图模式判断
        boolean noPictureMode = ViewTextUtils.isNoPictureMode();
        // Event CODE_DO_NO_PUBLIC_CICLE carries the data source, so listeners learn the plate is
        // not public.
        if (plateCallback.isNotPublicPlate()) {
            // For a not-public plate the footer is the only row; posts, the top image and the
            // empty page are skipped.
            mDatas.add(new ListItem<PlateListItem>(VIEW_TYPE_EMPTY_PAGE_FOOTER));
            EventBusHelper.getDefault().post(new Event<PlateDataSource>(CommonEvent.EventCode.CODE_DO_NO_PUBLIC_CICLE, plateCallback));
        } else {
            // 板块列表数据
            List<BlogItemInfo> blogItemList = plateCallback.getBlogList();
            // 帖子数量
            int blogCount = blogItemList == null ? 0 : blogItemList.size();
            // Stays true only while no post row has been added; the null-list top-image branch
            // below also clears it.
            boolean noBlog = true;
            for (int pos = 0; pos < blogCount; pos++) {
                BlogItemInfo blog = blogItemList.get(pos);
                // Praise is reset on each post first, so at most the post matching praiseInfo ends
                // up praised after this build.
                blog.setIsprise(false);
                int type = VIEW_TYPE_NORMAL;
                // The video check comes first, so a post with isheyshow 1 or special 11 gets the
                // video row even if it would otherwise qualify as a PK or photo row.
                if (blog.getIsheyshow() != 1 && blog.getSpecial() != 11) {
                    // Special 5 maps to the PK row before any images are counted.
                    if (blog.getSpecial() == 5) {
                        type = VIEW_TYPE_PK;
                    } else {
                        // In no-picture mode the count is forced to 0, so every such post gets
                        // VIEW_TYPE_SINGLE_IMAGE_TWO. Otherwise, for example, 2 attached images
                        // give VIEW_TYPE_SINGLE_IMAGE_THREE and 4 give VIEW_TYPE_NORMAL.
                        int count = noPictureMode || blog.getAttachimg() == null ? 0 : blog.getAttachimg().size();
                        if (count == 0) {
                            type = VIEW_TYPE_SINGLE_IMAGE_TWO;
                        } else if (count == 1) {
                            // 单个图片样式
                            type = VIEW_TYPE_SINGLE_IMAGE;
                        } else if (count == 2) {
                            type = VIEW_TYPE_SINGLE_IMAGE_THREE;
                        } else {
                            type = VIEW_TYPE_NORMAL;
                        }

                        //版块有大图模式兼容
                        if (blog.getCoverimg() != null && !noPictureMode) {
                            // A cover image overrides whatever type the image count chose, except
                            // in no-picture mode.
                            type = VIEW_TYPE_PHOTO;
                        }
                    }
                } else {
                    type = VIEW_TYPE_VIDEO;
                }

                // On a matching tid, the praised flag and the formatted praise count are written
                // onto the post object itself, so the values also show in the source list that
                // getBlogList returned.
                if (praiseInfo != null && praiseInfo.getTid() == blog.getTid()) {
                    blog.setIsprise(praiseInfo.isPraised());
                    blog.setRecommendnums(StringUtils.formatNumber(praiseInfo.getPraiseCount()));
                }
                // Wraps the same post object that was read at the top of the loop.
                PlateListItem data = new PlateListItem().setBlogItem(blogItemList.get(pos));
                mDatas.add(new ListItem<PlateListItem>(type).setData(data));
                noBlog = false;
            }
            // 插入顶部图片
            if (plateCallback.hasTopImage()) {
                // getBlogList is read again here. A null list means no post rows, so the image is
                // appended and noBlog is cleared, which suppresses the empty page.
                if (plateCallback.getBlogList() == null) {
                    mDatas.add(new ListItem<PlateListItem>(VIEW_TYPE_TOP_IMAGE));
                    // 帖子列表为null时不展示空界面
                    noBlog = false;
                } else if (plateCallback.getBlogList().size() < 3) {
                    // With fewer than 3 posts the index equals the post count, which places the
                    // image after the last post when the posts start at index 0; for example, 1
                    // post gives index 1. An empty non-null list gives index 0 and leaves noBlog
                    // true, so the empty page can still follow the image.
                    mDatas.add(plateCallback.getBlogList().size(), new ListItem<PlateListItem>(VIEW_TYPE_TOP_IMAGE));
                } else {
                    // With 3 or more posts, it goes at index 2, after the first two.
                    mDatas.add(ITEM_COUNT_LIMIT - 1, new ListItem<PlateListItem>(VIEW_TYPE_TOP_IMAGE));
                }
            }
            // The empty page needs both an empty post list and showFooter set.
            if (noBlog) {
                // 空界面-展示还未发帖
                if (showFooter) {
                    mDatas.add(new ListItem<PlateListItem>(VIEW_TYPE_EMPTY_PAGE));
                }
            }
        }
    }

    @Override
    public void onPrepareUpdateData() {
        // The data source prepares first, then the base adapter runs its own preparation.
        if (plateCallback != null) {
            plateCallback.prepareUpdateData();
        }
        super.onPrepareUpdateData();
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int pos) {
        int type = getItemViewType(pos);
        ListItem<PlateListItem> itemData = getItemData(pos);
        PlateListItem data = itemData.getData();
        // Both callbacks are set on every bind, before the type-specific bind.
        holder.setTagUICallback(getTagUICallback());
        holder.setSizeCallback(getSizeCallback());
        switch (type) {
            // Binds the holder passed in and reports a ForumAdvDisplay event tagged platelist on
            // every bind, so each rebind counts as another display.
            case VIEW_TYPE_TOP_IMAGE:
                ((PlateTopImageItem) holder).bind(plateCallback);
                Map<String, Object> topImageStatisMap = new HashMap<>();
                topImageStatisMap.put("板块id", plateCallback.getPlateId());
                topImageStatisMap.put("adapter", "platelist");
                AnalyticsReporter.reportForum("ForumAdvDisplay", topImageStatisMap);
                break;
            // Binds the plate into the tab, then records the row's position in selectorPosition.
            case VIEW_TYPE_SELECTOR_TAB:
                ((PlateSelectorTabHolder) holder).bindPlate(plateCallback);
                // 记录选择器位置
                selectorPosition = pos;
                break;
            case VIEW_TYPE_SUB_TAG:
                ((SubTagHolder) holder).bindSubPlate();
                break;
            case VIEW_TYPE_SUB_LINE:
                ((ForumPlateSubLineHolder) holder).bind(PlateListItem.getPlateItems(data), PlateListItem.isLastRow(data), plateCallback);
                break;
            case VIEW_TYPE_TITLE:
                ((PlateBlogTitleItemHolder) holder).bind(PlateListItem.getBlogItem(data), PlateListItem.isLastRow(data), plateCallback);
                break;
            // The three image-count types share one holder class and one bind; only the view type,
            // which RecyclerView uses to pool holders, keeps them apart.
            case VIEW_TYPE_SINGLE_IMAGE_TWO:
            case VIEW_TYPE_SINGLE_IMAGE_THREE:
            case VIEW_TYPE_SINGLE_IMAGE:
                ((PlateBlogSingleImageItemHolder) holder).bind(PlateListItem.getBlogItem(data), plateCallback);
                break;
            case VIEW_TYPE_NORMAL:
                ((PlateBlogNormalItemHolder) holder).bind(PlateListItem.getBlogItem(data), plateCallback);
                break;
            // The two show-more binds differ in the state flag and the number they pass:
            // showMoreTop with 2, showMoreBottom with 1.
            case VIEW_TYPE_SHOW_MORE_TWO:
                ((ShowMoreHolder) holder).bind(showMoreTop, true, 2, plateCallback);
                break;
            case VIEW_TYPE_SHOW_MORE_ONE:
                ((ShowMoreHolder) holder).bind(showMoreBottom, true, 1, plateCallback);
                break;
            case VIEW_TYPE_EMPTY_PAGE_FOOTER:
                ((EmptyPageHolder) holder).showNotPublicCircle();
                break;
            case VIEW_TYPE_EMPTY_PAGE:
                ((EmptyPageHolder) holder).showPostEmpty();
                break;
            // Line divider: the divider-line color, a height from the divider_height dimension,
            // and 16 dp for both margins.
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
            // Video, PK and photo rows each have their own holder class, bound with the post and
            // the data source.
            case VIEW_TYPE_VIDEO:
                ((PlateBlogVideoItemHolder) holder).bind(PlateListItem.getBlogItem(data), plateCallback);
                break;
            case VIEW_TYPE_PK:
                ((PlateBlogPKItemHolder) holder).bind(PlateListItem.getBlogItem(data), plateCallback);
                break;
            case VIEW_TYPE_PHOTO:
                ((PlateBlogPhotoItemHolder) holder).bind(PlateListItem.getBlogItem(data), plateCallback);
                break;
            // Types without a case, including VIEW_TYPE_NONE, get nothing beyond the two
            // callbacks.
            default:
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type that has no case, so an unknown type returns null.
        AbstractBaseViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_TOP_IMAGE:
                // Creates a new top-image holder each time, keyed by the plate id read at
                // creation.
                viewHolder = new PlateTopImageItem(parent, plateCallback.getPlateId());
                break;
            case VIEW_TYPE_SELECTOR_TAB:
                viewHolder = new PlateSelectorTabHolder(parent);
                break;
            case VIEW_TYPE_SUB_TAG:
                viewHolder = new SubTagHolder(parent);
                break;
            case VIEW_TYPE_SUB_LINE:
                viewHolder = new ForumPlateSubLineHolder(parent);
                break;
            case VIEW_TYPE_TITLE:
                viewHolder = new PlateBlogTitleItemHolder(parent);
                break;
            case VIEW_TYPE_SINGLE_IMAGE_TWO:
            case VIEW_TYPE_SINGLE_IMAGE_THREE:
            case VIEW_TYPE_SINGLE_IMAGE:
                viewHolder = new PlateBlogSingleImageItemHolder(parent);
                break;
            case VIEW_TYPE_NORMAL:
                viewHolder = new PlateBlogNormalItemHolder(parent);
                break;
            case VIEW_TYPE_SHOW_MORE_TWO:
            case VIEW_TYPE_SHOW_MORE_ONE:
                viewHolder = new ShowMoreHolder(parent);
                break;
            case VIEW_TYPE_EMPTY_PAGE_FOOTER:
            case VIEW_TYPE_EMPTY_PAGE:
                viewHolder = new EmptyPageHolder(parent);
                break;
            case VIEW_TYPE_DIVIDER_LINE:
            case VIEW_TYPE_DIVIDER_GROUP:
                viewHolder = new EmptyDividerHolder(parent);
                break;
            case VIEW_TYPE_VIDEO:
                viewHolder = new PlateBlogVideoItemHolder(parent);
                break;
            case VIEW_TYPE_PK:
                viewHolder = new PlateBlogPKItemHolder(parent);
                break;
            case VIEW_TYPE_NONE:
                viewHolder = new NoneHolder(parent);
                break;
            case VIEW_TYPE_PHOTO:
                viewHolder = new PlateBlogPhotoItemHolder(parent);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PlateListAdapter setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        return this;
    }

    /**
     * Row payload. onDataUpdata sets only blogItem, on post rows, so plateItems and lastRow keep
     * their default values on every row this adapter builds.
     */
    public static class PlateListItem {
        public List<PlateItemInfo> plateItems;
        public boolean lastRow;
        public BlogItemInfo blogItem;

        /**
         * Static accessors dereference data, so they are only called for row types whose rows
         * carry a payload.
         */
        public static List getPlateItems(PlateListItem data) {
            return data.plateItems;
        }

        public PlateListItem setPlateItems(List<PlateItemInfo> plateItems) {
            this.plateItems = plateItems;
            return this;
        }

        public static boolean isLastRow(PlateListItem data) {
            return data.lastRow;
        }

        public PlateListItem setLastRow(boolean lastRow) {
            this.lastRow = lastRow;
            return this;
        }

        public static BlogItemInfo getBlogItem(PlateListItem data) {
            return data.blogItem;
        }

        public PlateListItem setBlogItem(BlogItemInfo blogItem) {
            this.blogItem = blogItem;
            return this;
        }
    }
}
