/*
 * Shows the rating log of a thread's host floor: a header with up to three credit columns and
 * totals, plus rater rows that start collapsed at three and can be expanded. bind reads everything
 * from the shared BlogFloorData, grows a pool of GradeSubItem rows as needed and hides surplus
 * rows instead of removing them. The show-all control flips expanded through setExpanded, which
 * rebinds without resetting it, while bind(true) resets the list to collapsed.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogGradeKey;
import com.dorbebex.club.bean.forum.BlogGradeUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ResourceUtils;
import unnamed.BlogFloorData;
import unnamed.ClickUtils;

public class BlogGradeHolder extends AbstractBaseViewHolder {

    /**
     * Rows shown while the list is collapsed.
     */
    public static final int COLLAPSED_COUNT = 3;
    /**
     * Number of header credit columns; ids tv_count_N and tv_column_name_N for N from 0 to 2 are
     * looked up in the constructor.
     */
    public static final int CREDIT_COUNT = 3;

    public final View rootView;

    public boolean expanded;

    public BlogFloorData data;

    public BlogFloorInfo floorInfo;

    public LinearLayout gradeContainer;

    public TextView showAllText;

    public LinearLayout showAllLayout;

    public TextView joinCountText;

    public TextView[] countViews = new TextView[CREDIT_COUNT];

    public TextView[] columnNameViews = new TextView[CREDIT_COUNT];

    /**
     * Pool of inflated rows that only grows; rows beyond the current count are hidden.
     */
    public ArrayList<GradeSubItem> subItems;

    public BlogGradeHolder(ViewGroup container, BlogFloorData data) {
        super(container, R.layout.item_blog_floor_grade);
        this.data = data;
        rootView = itemView;
        gradeContainer = rootView.findViewById(R.id.grade_container);
        showAllText = rootView.findViewById(R.id.tv_show_all);
        showAllLayout = rootView.findViewById(R.id.btn_show_all);
        joinCountText = rootView.findViewById(R.id.tv_join_count);
        for (int i = 0; i < CREDIT_COUNT; i++) {
            // Ids come from built strings, so each layout id must match these names exactly.
            countViews[i] = rootView.findViewById(ResourceUtils.getIdentifier("tv_count_" + i, "id"));
            columnNameViews[i] = rootView.findViewById(ResourceUtils.getIdentifier("tv_column_name_" + i, "id"));
        }
        subItems = new ArrayList<>();
        showAllLayout.setOnClickListener(clickListener);
        // Root clicks reach the same listener, which reacts only to showAllLayout.
        rootView.setOnClickListener(clickListener);
    }


    /**
     * updateLayout true resets to collapsed; setExpanded passes false to keep the chosen state.
     * Missing data or host floor info leaves the views unchanged, while an empty rating log hides
     * the whole item.
     */
    public void bind(boolean updateLayout) {
        if (null == data) {
            return;
        }
        floorInfo = data.getHostFloorInfo();
        if (floorInfo == null) {
            return;
        }
        if (updateLayout) {
            expanded = false;
        }
        List<BlogGradeUserInfo> userInfos = floorInfo.getRatelog();

        if (userInfos == null || userInfos.size() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        int total = userInfos.size();
        // Example: 5 raters give realCount 3 collapsed and 5 expanded; two rows join the pool on
        // the first expand and are only hidden when collapsing again.
        int realCount = expanded ? total : Math.min(total, COLLAPSED_COUNT);
        int curCount = subItems.size();
        for (int i = curCount; i < realCount; i++) {
            GradeSubItem subItem = new GradeSubItem();
            gradeContainer.addView(subItem.view);
            subItems.add(subItem);
        }
        // Passed to each visible row, alternating and starting with false for the first.
        boolean oddLine = false;
        for (int i = 0; i < subItems.size(); i++) {
            if (i < realCount) {
                subItems.get(i).view.setVisibility(View.VISIBLE);
                GradeSubItem.bind(subItems.get(i), userInfos.get(i), i, oddLine, realCount, total);
                oddLine = !oddLine;
            } else {
                subItems.get(i).view.setVisibility(View.GONE);
            }
        }
        showAllLayout.setBackgroundColor(getContext().getResources().getColor(R.color.theme_color_float_background));
        showAllLayout.setSelected(expanded);
        // The label and joinCountText use the floor's total rate count, not the number of loaded
        // raters.
        String countDisplay = getContext().getResources().getQuantityString(R.plurals.grade_total_count, floorInfo.getTotalrate(), floorInfo.getTotalrate());
        showAllText.setText(countDisplay);
        // Selected once every loaded rater is visible; the button itself appears only with more
        // than three raters.
        showAllText.setSelected(userInfos.size() == realCount);
        showAllLayout.setVisibility(userInfos.size() > 3 ? View.VISIBLE : View.GONE);
        joinCountText.setText("" + floorInfo.getTotalrate());
        // Columns are filled in the map's iteration order, at most three; unused ones become
        // INVISIBLE so the header keeps its spacing.
        Map<String, BlogGradeKey> ratelogextcredits = floorInfo.getRatelogextcredits();
        int size = ratelogextcredits != null ? ratelogextcredits.size() : 0;
        Set<Map.Entry<String, BlogGradeKey>> entrySet = ratelogextcredits != null ? ratelogextcredits.entrySet() : null;
        Iterator<Map.Entry<String, BlogGradeKey>> iterator = null != entrySet ? entrySet.iterator() : null;
        int length = countViews.length;
        for (int i = 0; i < length; i++) {
            Map.Entry<String, BlogGradeKey> entery = (null != iterator && iterator.hasNext()) ? iterator.next() : null;
            if (null != entery) {
                String key = entery.getKey();
                int total1 = ratelogextcredits.get(key).getTotal();
                String name = ratelogextcredits.get(key).getName();
                columnNameViews[i].setText(name);
                countViews[i].setText("" + total1);
                columnNameViews[i].setVisibility(View.VISIBLE);
                countViews[i].setVisibility(View.VISIBLE);
            } else {
                columnNameViews[i].setVisibility(View.INVISIBLE);
                countViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Redraws with the new state without resetting it, unlike bind(true).
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        bind(false);
    }

    public static LinearLayout getShowAllLayout(BlogGradeHolder holder) {
        return holder.showAllLayout;
    }

    public static boolean isExpanded(BlogGradeHolder holder) {
        return holder.expanded;
    }

    /**
     * One rater row, inflated without a parent and added to gradeContainer by bind.
     */
    public class GradeSubItem {
        public View view;
        public TextView[] countViews = new TextView[3];
        public TextView userText;
        public View divider;

        public GradeSubItem() {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_grade_sub_item, null, false);
            userText = view.findViewById(R.id.item_user);
            divider = view.findViewById(R.id.divider);
            for (int i = 0; i < countViews.length; i++) {
                countViews[i] = view.findViewById(ResourceUtils.getIdentifier("item_count_" + i, "id"));
            }
        }

        /**
         * Static entry point that forwards to bindItem on the given row.
         */
        public static void bind(GradeSubItem instance, BlogGradeUserInfo rateItem, int pos, boolean oddLine, int realCount, int total) {
            instance.bindItem(rateItem, pos, oddLine, realCount, total);
        }

        /**
         * 初始化项
         *
         * @param rateItem  评价数据
         * @param pos       索引
         * @param oddLine   是否是奇数项
         * @param realCount 显示人数
         * @param total     评分总人数
         */
        public final void bindItem(BlogGradeUserInfo rateItem, int pos, boolean oddLine, int realCount, int total) {


        }
    }


    /**
     * Toggles the rater list between collapsed and expanded.
     */
    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == showAllLayout) {
                setExpanded(!expanded);
            }
        }
    };

}
