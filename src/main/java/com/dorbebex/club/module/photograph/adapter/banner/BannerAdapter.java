/*
 * Supplies banner images to a ViewPager as a carousel that wraps around. Each pager position maps
 * onto the banner list with a modulo, so positions keep growing while the same beans cycle. Each
 * page is an inflated ImageView, sized to the window width minus 32dp at a 2:1 ratio and loaded
 * with rounded corners. Clicking a page opens either a blog post or a URL. setPrimaryItem
 * re-applies the size from the current window width, and destroyItem removes the view that
 * instantiateItem added.
 */
package com.dorbebex.club.module.photograph.adapter.banner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_pager_adapter.BaseWindowSizePagerAdapter;
import com.dorbebex.club.bean.photograph.BannerBean;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.UrlUtils;

public class BannerAdapter extends BaseWindowSizePagerAdapter {

    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<BannerBean> banners;

    public BannerAdapter(ArrayList<BannerBean> banners, Activity activity) {
        this.banners = banners;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A single banner gets exactly one page, so it cannot be swiped. Any other size, including
        // an empty list, reports Integer.MAX_VALUE pages, and instantiateItem wraps each position
        // back into the list.
        if (banners.size() == 1)
            return 1;
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, because instantiateItem returns the ImageView itself
        // as the page object.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (banners.size() == 0) {
            return null;
        }
        // Wraps the unbounded pager position into the list. With 3 banners, position 7 shows
        // banner 7 % 3 = 1.
        final BannerBean bannerBean = banners.get(position % banners.size());
        // Inflated with attachToRoot false and added explicitly below, so the view enters the
        // pager only once.
        ImageView view = (ImageView) inflater.inflate(R.layout.fans_advertisement_image_layout, container, false);
        if (view == null) {
            return null;
        }
        view.setContentDescription("轮播图");
        // Example: a 1080px window at 3x density gives 1080 - 96 = 984px of width and 984 / 2 =
        // 492px of height.
        int maxWidth = getWindowWidth() - DensityUtils.dp2px(32.0F);
        int defaultHeight = maxWidth / 2;
        ((ViewPager) container).addView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = maxWidth;
        params.height = defaultHeight;
        // The computed size and a corner radius of 16 go to the loader, along with the adapter's
        // UI context tag.
        ImageLoadUtils.loadRoundedSized(getUIContextTag(), bannerBean.getImageUrl(), view, maxWidth, defaultHeight, 16);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String url = bannerBean.getUrl();
                int tid = bannerBean.getTid();
                // A nonzero tid means the banner points at a post. Banners flagged
                // isHandphoto_activity open through BlogDetailsActivity with pid 0, and the rest
                // open through NavigationUtils by id. A tid of 0 opens the banner's URL under its
                // title instead.
                if (tid != 0) {
                    if (bannerBean.isHandphoto_activity()) {
                        BlogDetailsActivity.openBlogWithPid(activity, tid, 0L, null, 0);
                    } else {
                        NavigationUtils.openBlogDetailsById(v.getContext(), tid);
                    }
                } else {
                    UrlUtils.openUrl(v.getContext(), url, bannerBean.getTitle());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return view;
    }

    /**
     * Removes the view that instantiateItem returned for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Skips the null pages that instantiateItem returns for an empty list or a failed inflate.
        if (object == null || !(object instanceof ImageView)) {
            return;
        }
        if (banners.size() == 0) {
            return;
        }
        ImageView imageView = (ImageView) object;
        // Recomputes the same size as instantiateItem, so the shown page matches the current
        // window width.
        int maxWidth = getWindowWidth() - DensityUtils.dp2px(32.0F);
        int defaultHeight = maxWidth / 2;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = maxWidth;
        params.height = defaultHeight;

        final BannerBean bannerBean = banners.get(position % banners.size());
    }

}
