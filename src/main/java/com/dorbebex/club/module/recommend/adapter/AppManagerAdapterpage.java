/*
 * Splits a list of quick-entry apps into ViewPager pages of pageSize entries each. instantiateItem
 * partitions the whole list on each call and builds an AppPageViewHolder for the requested page;
 * that holder is the page object and its itemView is what goes into the container. Each page lays
 * its app entries out in a horizontal LinearLayout of equal-weight AppItemViewHolder children,
 * adding children as needed and hiding any extras. setPrimaryItem re-runs the page refresh, which
 * rebinds the items and recomputes icon sizes from the window width. An item click reports an
 * analytics event and opens the app entry through ServiceRouter.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_pager_adapter.BaseWindowSizePagerAdapter;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.Recommend.AppManagerBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccessibilityUtils;
import unnamed.ActivityStateUtils;
import unnamed.AnalyticsReporter;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.ServiceRouter;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;

public class AppManagerAdapterpage extends BaseWindowSizePagerAdapter {
    public static final String TAG = "AdvertisementPagerAdapter";
    /**
     * Also drives getCount and the weight sum of each page row.
     */
    public int pageSize = 5;
    public List<AppManagerBean> appBeans;
    public Context context;
    public Activity activity;
    public AppManagerAdapterpage(Context context, List<AppManagerBean> appBeans, Activity activity) {
        this.appBeans = appBeans;
        this.context = context;
        this.activity = activity;
    }

    /**
     * 集合等分
     *
     * @param source 集合
     * @param n      等分大小
     */
    public static <T> List<List<T>> partition(List<T> source, int n) {
        //源集合为空或个数为0或待分大小小于1,则返回null
        if (source == null || source.size() == 0 || n < 1) {
            // Callers in this class check for an empty list first, so lists.get is not reached
            // with null from here.
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        int size = source.size();
        // Ceiling division: 12 items with n = 5 give (12 + 4) / 5 = 3 pages, covering ranges
        // [0,5), [5,10) and [10,12).
        int pageCount = (size + n - 1) / n;
        for (int i = 0; i < pageCount; i++) {
            List<T> list;
            int formIndex = i * n;
            int toIndex = (i + 1) * n;
            if (toIndex > size) {
                toIndex = size;
            }
            // subList returns a view backed by source, not a copy, so each page shares elements
            // with the original list.
            list = source.subList(formIndex, toIndex);
            result.add(list);
        }
        return result;
    }

    /**
     * The page object is the holder, not a View, so its itemView is what gets removed.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object == null) {
            return;
        }
        if (!(object instanceof AppPageViewHolder)) {
            return;
        }
        AppPageViewHolder holder = (AppPageViewHolder) object;
        container.removeView(holder.itemView);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The holder and its callback are set up before the empty check; for an empty list nothing
        // is added to the container.
        AppPageViewHolder holder = new AppPageViewHolder(container);
        holder.setTagUICallback(getTagUICallback());
        if (appBeans == null || appBeans.size() == 0) {
            return null;
        }
        // The list is re-partitioned on every call, so each page reflects the current appBeans;
        // position must be below getCount or lists.get throws.
        List<List<AppManagerBean>> lists = partition(appBeans, pageSize);
        List<AppManagerBean> list = lists.get(position);
        holder.bindPage(pageSize, list, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof AppPageViewHolder)) {
            return false;
        }
        AppPageViewHolder holder = (AppPageViewHolder) object;
        if (view == holder.itemView) {
            return true;
        }
        return false;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // Same ceiling division as partition: 11 apps with pageSize 5 give 3 pages.
        return (appBeans.size() + pageSize - 1) / pageSize;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Each time a page becomes primary, its items are rebound and its icon sizes recomputed
     * against the current window width.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object == null) {
            return;
        }
        if (!(object instanceof AppPageViewHolder)) {
            return;
        }
        AppPageViewHolder.refresh((AppPageViewHolder) object, position);
    }

    /**
     * One pager page holding a row of app entries; it reuses its child holders across binds.
     */
    public static class AppPageViewHolder extends AbstractBaseViewHolder {
        public List<AppManagerBean> items;
        public int pageSize = 5;
        public List<AppItemViewHolder> itemHolders = new ArrayList<>();
        /**
         * This field initializer runs after the super constructor call completes.
         */
        public final LinearLayout linearLayout = (LinearLayout) $(R.id.ll_fast_in_lines);

        public AppPageViewHolder(ViewGroup parent) {
            super(parent.getContext(), null, R.layout.view_fast_in_page_item);
        }

        /**
         * Creates child holders only for slots beyond those that already exist and never removes
         * any, so a page keeps the largest number of children it has ever needed.
         */
        public void bindPage(int pageSize, List<AppManagerBean> list, int position) {
            this.pageSize = pageSize;
            this.items = list;
            // The weight sum is pageSize, not the page's item count, so each weight-1 child takes
            // 1/pageSize of the row. A last page with 2 of 5 items shows two fifth-width entries,
            // and the remaining space stays empty because the extra children are GONE.
            linearLayout.setWeightSum(pageSize);
            int size = ListUtils.size(itemHolders);
            int newSize = ListUtils.size(list);
            for (int i = size; i < newSize; i++) {
                AppItemViewHolder childHolder = new AppItemViewHolder(linearLayout);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Width 0 together with weight 1 lets the weight alone decide each child's width.
                lp.width = 0;
				lp.weight = 1;
                linearLayout.addView(childHolder.itemView, lp);
                itemHolders.add(childHolder);
            }
            refreshItems(position);
        }

        /**
         * Children at index newSize and above are hidden rather than removed, so a later bind with
         * more items can reuse them.
         */
        public final void refreshItems(int position) {
            int size = ListUtils.size(itemHolders);
            int newSize = ListUtils.size(items);
            for (int i = 0; i < size; i++) {
                AppItemViewHolder childHolder = itemHolders.get(i);
                childHolder.setTagUICallback(this.getTagUICallback());
                if (i < newSize) {
                    childHolder.itemView.setVisibility(View.VISIBLE);
                    childHolder.setSizeCallback(this.getSizeCallback());
                    int width = getWindowWidth();
                    // Clamps a tenth of the window width between dp2px(40) and dp2px(50); for
                    // example, a tenth of 108 against bounds of 120 and 150 gives 120.
                    int iconSizePx = Math.max(DensityUtils.dp2px(40.0F), width / 10);
                    iconSizePx = Math.min(DensityUtils.dp2px(50.0F), iconSizePx);
                    AppItemViewHolder.getIcon(childHolder).getLayoutParams().height = iconSizePx;
                    AppItemViewHolder.getIcon(childHolder).getLayoutParams().width = iconSizePx;
                    // The global index is pageSize * position + i, so page 2, slot 3 binds index
                    // 13. disableFast is false, so festival icons are shown where the bean has
                    // one.
                    childHolder.bind(items.get(i), pageSize * position + i, false);
                } else {
                    childHolder.itemView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Static entry point used by setPrimaryItem.
         */
        public static void refresh(AppPageViewHolder holder, int position) {
            holder.refreshItems(position);
        }
    }

    /**
     * One app entry: an icon and a bold-outlined name that open the app's target when clicked.
     */
    public static class AppItemViewHolder extends AbstractBaseViewHolder {
        public final ImageView icon;
        public final TextView nameView;
        public AppManagerBean bean;
        public int position;
        public AppItemViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.appmanageritem);
            icon = (ImageView) $(R.id.app_imageView);
            nameView = (TextView) $(R.id.app_textview);
            ViewTextUtils.setBoldOutline(nameView);
        }
        /**
         * 绑定
         *
         * @param bean        应用信息
         * @param position    位置
         * @param disableFast 为 true 时不显示节日图标
         */
        public void bind(final AppManagerBean bean, int position, boolean disableFast) {
            // The bean and position are stored even when bean is null. A null bean then returns
            // before any view is updated, so the view keeps its previous text, icon and click
            // listener.
            this.bean = bean;
            this.position = position;
            if (bean == null) {
                return;
            }
            nameView.setText(bean.getName());
            // The festival icon replaces the normal one only when the bean has a festival and
            // disableFast is false.
            if (bean.isHasfestival() && !disableFast) {
                loadIcon(icon, bean.getFestival_icon());
            } else {
                loadIcon(icon, bean.getIcon());
            }
            ViewClickBinder.setOnClick(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The activity comes from the tag UI callback's context, and only when that
                    // context is an Activity; otherwise it stays null.
                    Activity activity = null;
                    if (getTagUICallback() != null) {
                        Context context = getTagUICallback().getUIContextTag();
                        activity = context instanceof Activity ? (Activity) context : null;
                    }
                    // onClickEventExit is called on this early-return path too, so each Enter is
                    // matched by an Exit.
                    if (ActivityStateUtils.isInvalid(activity)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The analytics event carries only the app's name, under "title".
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", bean.getName());
                    AnalyticsReporter.reportRecommend("ReQuickentryClick", map);
                    ServiceRouter.open(activity, bean);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The app's name also serves as the accessibility description of the whole entry.
            AccessibilityUtils.setDescription(itemView, bean.getName());
        }

        public final void loadIcon(ImageView iv, String url) {
            // The placeholder background is set before loading starts, so it shows until the image
            // arrives.
            iv.setBackgroundResource(R.mipmap.ic_huafans_diable);
            // The image is requested at a fixed dp2px(40) square, whatever size refreshItems gave
            // the icon's layout params.
            int size = DensityUtils.dp2px(40.0F);
            ImageLoadUtils.loadRoundedSized(getUIContextTag(), url, iv, size, size, 0);
        }

        /**
         * Static accessor that refreshItems uses to resize the icon.
         */
        public static ImageView getIcon(AppItemViewHolder holder) {
            return holder.icon;
        }
    }
}
