/*
 * Turns a plate's blog list into typed rows and binds each type to its holder class. onDataUpdata
 * reads the PlateDataSource given to the constructor, clears each blog's isprise flag and picks a
 * video, PK or image-count type per blog, adding an empty-footer row when there are no blogs and
 * footerEnabled is set. onCreateViewHolder keeps the top-image and selector-tab holders in fields,
 * and onBindViewHolder binds those fields rather than the holder it is passed, so those types must
 * be created first. Binding the selector tab records its position in currentPosition, and binding
 * the top image logs a display event each time.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.ViewGroup;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.adapter.holder.EmptyDividerHolder;
import com.dorbebex.club.module.forum.adapter.holder.EmptyPageHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateSubLineHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogNormalItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.PlateBlogPKItemHolder;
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

import unnamed.AdapterItem;
import unnamed.ConfigUtil;
import unnamed.DensityUtil;
import unnamed.PlateDataSource;
import unnamed.ResourceUtil;
import unnamed.StatisticsUtil;

/**
 * @Desc 顶置帖子列表适配器
 */
public class PlateTopListAdapter extends BaseRecyclerAdapter<PlateTopListAdapter.TopListItemData> {

    public static final int TYPE_TOP_IMAGE = 0;
    public static final int TYPE_SELECTOR_TAB = 1;
    public static final int TYPE_SUB_TAG = 2;
    public static final int TYPE_SUB_LINE = 3;
    public static final int TYPE_BLOG_TITLE = 4;
    public static final int TYPE_BLOG_SINGLE_IMAGE = 5;
    public static final int TYPE_BLOG_NO_IMAGE = 6;
    public static final int TYPE_BLOG_TWO_IMAGE = 7;
    public static final int TYPE_BLOG_MULTI_IMAGE = 8;
    public static final int TYPE_SHOW_MORE_TOP = 9;
    public static final int TYPE_SHOW_MORE_BOTTOM = 10;
    public static final int TYPE_EMPTY_FOOTER = 11;
    public static final int TYPE_EMPTY_PAGE = 12;
    public static final int TYPE_DIVIDER_GROUP = 13;
    public static final int TYPE_DIVIDER_LINE = 14;
    public static final int TYPE_BLOG_VIDEO = 15;
    public static final int TYPE_BLOG_PK = 16;

    public static final int SPAN_TWO = 2;
    public static final int SPAN_THREE = 3;
    public static final int SPAN_TWO_ALT = 2;

    /**
     * Adapter position where the selector tab was last bound; 0 until that happens.
     */
    private int currentPosition;

    /**
     * Source of the blog list and plate id for every row; when it is null, onDataUpdata adds
     * nothing.
     */
    private final PlateDataSource plate;
    /**
     * Last top-image and selector-tab holders created; binding uses these instead of the passed
     * holder, so when several have been created only the newest is bound.
     */
    private PlateTopImageItem topImageItem;
    private PlateSelectorTabHolder selectorTabHolder;

    /**
     * First argument passed to the top and bottom show-more holders when they are bound.
     */
    private boolean showMoreTop;
    private boolean showMoreBottom;

    /**
     * When true and the plate has no blogs, onDataUpdata adds a TYPE_EMPTY_FOOTER row.
     */
    private boolean footerEnabled;

    public PlateTopListAdapter(PlateDataSource plate) {
        this.plate = plate;
    }

    public PlateDataSource getPlate() {
        return plate;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns this so calls can be chained.
     */
    public PlateTopListAdapter setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
        return this;
    }

    @Override
    public void onDataUpdata() {

        if (plate == null) {
            return;
        }

        boolean isNoImage = ConfigUtil.isNoImageMode();
        List<BlogItemInfo> blogList = plate.getBlogList();
        // A null blog list counts as empty, so with the footer on only the footer row is added.
        int size = blogList == null ? 0 : blogList.size();
        boolean allEmpty = true;

        for (int i = 0; i < size; i++) {
            allEmpty = false;
            // Resets isprise on every blog each time the rows are rebuilt.
            blogList.get(i).setIsprise(false);
            int type;
            // Video and PK flags are tested before the image count: a blog with isheyshow 1
            // becomes a video row even if its special value is 5, and neither kind looks at
            // attachments.
            if (blogList.get(i).getIsheyshow() == 1 || blogList.get(i).getSpecial() == 11) {
                type = TYPE_BLOG_VIDEO;
            }else if (blogList.get(i).getSpecial() == 5) {
                type = TYPE_BLOG_PK;
            } else {
                // Outside no-image mode the count is the attachment list size, or 0 when the list
                // is null; counts 0, 1, 2 and 3 or more give no-image, single, two and multi
                // types.
                int count = isNoImage ? 0 : blogList.get(i).getAttachimg() == null ? 0 : blogList.get(i).getAttachimg().size();
                type = (count == 0 ? TYPE_BLOG_NO_IMAGE : (count == 1 ? TYPE_BLOG_SINGLE_IMAGE : (count == 2 ? TYPE_BLOG_TWO_IMAGE : TYPE_BLOG_MULTI_IMAGE)));
            }

            AdapterItem<TopListItemData> item = new AdapterItem<>(type);
            item.setData(new TopListItemData().setBlog(blogList.get(i)));
            mDatas.add(item);
        }

        if (allEmpty && footerEnabled) {
            // 列表为空时，添加一个TYPE_EMPTY_FOOTER的View
            mDatas.add(new AdapterItem<>(TYPE_EMPTY_FOOTER));
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {

        int type = getItemViewType(position);
        // Rows made without data, such as the empty footer, give null here; only the cases that
        // call the static TopListItemData accessors read it.
        TopListItemData data = getItemData(position).getData();

        switch (type) {
            case TYPE_TOP_IMAGE:
                // Binds through the stored field, then logs a ForumAdvDisplay event with the plate
                // id and a fixed adapter tag on every bind, so scrolling the row back into view
                // logs it again.
                topImageItem.bind(plate);

                Map<String, Object> map = new HashMap<>();
                map.put("板块id", plate.getPlateId());
                map.put("adapter", "platetop");
                StatisticsUtil.onEvent("ForumAdvDisplay", map);
                break;
            case TYPE_SELECTOR_TAB:
                selectorTabHolder.bind(plate);
                // Stores this row's position for getCurrentPosition.
                currentPosition = position;
                break;
            case TYPE_SUB_TAG:
                ((SubTagHolder) holder).bindForPlateTop();
                break;
            case TYPE_SUB_LINE:
                ((ForumPlateSubLineHolder) holder).bind(TopListItemData.getPlates(data), TopListItemData.isChecked(data), plate);
                break;
            case TYPE_BLOG_TITLE:
                ((PlateBlogTitleItemHolder) holder).bind(TopListItemData.getBlog(data), TopListItemData.isChecked(data), plate);
                break;
            case TYPE_BLOG_SINGLE_IMAGE:
                ((PlateBlogSingleImageItemHolder) holder).bind(TopListItemData.getBlog(data), plate);
                break;
            // No-image and two-image rows use the single-image holder, as in onCreateViewHolder;
            // the two switches must match, or the cast throws.
            case TYPE_BLOG_NO_IMAGE:
            case TYPE_BLOG_TWO_IMAGE:
                ((PlateBlogSingleImageItemHolder) holder).bind(TopListItemData.getBlog(data), plate);
                break;
            case TYPE_BLOG_MULTI_IMAGE:
                ((PlateBlogNormalItemHolder) holder).bind(TopListItemData.getBlog(data), plate);
                break;
            case TYPE_BLOG_VIDEO:
                ((PlateBlogVideoItemHolder) holder).bind(TopListItemData.getBlog(data), plate);
                break;
            case TYPE_BLOG_PK:
                ((PlateBlogPKItemHolder) holder).bind(TopListItemData.getBlog(data), plate);
                break;
            // Both show-more rows use ShowMoreHolder and differ in the flag field and the third
            // argument, 2 for top and 1 for bottom.
            case TYPE_SHOW_MORE_TOP:
                ((ShowMoreHolder) holder).bind(showMoreTop, true, 2, plate);
                break;
            case TYPE_SHOW_MORE_BOTTOM:
                ((ShowMoreHolder) holder).bind(showMoreBottom, true, 1, plate);
                break;
            case TYPE_EMPTY_FOOTER:
                ((EmptyPageHolder) holder).bindFooter();
                break;
            case TYPE_EMPTY_PAGE:
                ((EmptyPageHolder) holder).bindEmptyPage();
                break;
            // Passes the group divider color and 8dp converted to pixels.
            case TYPE_DIVIDER_GROUP:
                ((EmptyDividerHolder)holder).setDivider(ResourceUtil.getColor(R.color.theme_color_divider_group), DensityUtil.dp2px(8.0F));
                break;
            // Passes the line color, the divider_height dimension in pixels, and 16dp for both
            // padding arguments.
            case TYPE_DIVIDER_LINE:
                ((EmptyDividerHolder)holder).setDividerWithPadding(ResourceUtil.getColor(R.color.color_divider_line), HwFansApplication.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height), DensityUtil.dp2px(16.0F), DensityUtil.dp2px(16.0F));
                break;
            default:
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown view type.
        AbstractBaseViewHolder holder = null;

        switch (viewType) {
            case TYPE_TOP_IMAGE:
                // The top-image holder gets the plate id, or 0 when there is no plate; the chained
                // assignment also stores it for onBindViewHolder.
                holder = topImageItem = new PlateTopImageItem(parent, plate == null ? 0L : plate.getPlateId());
                break;
            case TYPE_SELECTOR_TAB:
                // Stored for onBindViewHolder, which binds this field.
                holder = selectorTabHolder = new PlateSelectorTabHolder(parent);
                break;
            case TYPE_SUB_TAG:
                holder = new SubTagHolder(parent);
                break;
            case TYPE_SUB_LINE:
                holder = new ForumPlateSubLineHolder(parent);
                break;
            case TYPE_BLOG_TITLE:
                holder = new PlateBlogTitleItemHolder(parent);
                break;
            case TYPE_BLOG_SINGLE_IMAGE:
                holder = new PlateBlogSingleImageItemHolder(parent);
                break;
            case TYPE_BLOG_NO_IMAGE:
            case TYPE_BLOG_TWO_IMAGE:
                holder = new PlateBlogSingleImageItemHolder(parent);
                break;
            case TYPE_BLOG_MULTI_IMAGE:
                holder = new PlateBlogNormalItemHolder(parent);
                break;
            case TYPE_BLOG_VIDEO:
                holder = new PlateBlogVideoItemHolder(parent);
                break;
            case TYPE_BLOG_PK:
                holder = new PlateBlogPKItemHolder(parent);
                break;
           case TYPE_SHOW_MORE_TOP:
                holder = new ShowMoreHolder(parent);
                break;
            case TYPE_SHOW_MORE_BOTTOM:
                holder = new ShowMoreHolder(parent);
                break;
            case TYPE_EMPTY_FOOTER:
                holder = new EmptyPageHolder(parent);
                break;
            case TYPE_EMPTY_PAGE:
                holder = new EmptyPageHolder(parent);
                break;
            case TYPE_DIVIDER_GROUP:
                holder = new EmptyDividerHolder(parent);
                break;
            case TYPE_DIVIDER_LINE:
                holder = new EmptyDividerHolder(parent);
                break;
            default: break;
        }
        return holder;
    }

    /**
     * Per-row payload: blog rows set blog, sub-line rows read plates, and sub-line and title rows
     * read checked.
     */
    public static class TopListItemData {

        private BlogItemInfo blog;

        private List<PlateItemInfo> plates;

        private boolean checked;

        /**
         * The static accessors take the row data as an argument and throw on null, so call them
         * only for rows that carry data.
         */
        public static List getPlates(TopListItemData data) {
            return data.plates;
        }

        public static boolean isChecked(TopListItemData data) {
            return data.checked;
        }

        public static BlogItemInfo getBlog(TopListItemData data) {
            return data.blog;
        }

        /**
         * Setters return this so a row can be built in one expression, as onDataUpdata does.
         */
        public TopListItemData setBlog(BlogItemInfo blog) {
            this.blog = blog;
            return this;
        }

        public TopListItemData setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public TopListItemData setPlates(List<PlateItemInfo> plates) {
            this.plates = plates;
            return this;
        }

    }

}
