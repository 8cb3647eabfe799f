/*
 * Feeds a ViewPager an endless banner carousel of advertisements. getCount reports
 * Integer.MAX_VALUE and instantiateItem maps each pager position onto the list with a modulo, so
 * the pages cycle through the list. Each page is an inflated ImageView that Glide fills with the
 * item's image, using a placeholder, an error image and rounded corners. Clicking a page logs an
 * analytics event and opens the item's link through one of three routes. The ImageView itself is
 * the page object, which is what isViewFromObject and destroyItem rely on.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.bean.Recommend.AdvertisementItem;
import com.dorbebex.club.module.mine.activity.AnnivarsaryWebActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

import unnamed.AnalyticsUtils;
import unnamed.BasePagerAdapter;
import unnamed.ImageTarget;
import unnamed.RoundedCornersTransform;
import unnamed.UrlUtils;

public class AdvertisementPagerAdapter extends BasePagerAdapter {

    public static final String TAG = "AdvertisementPagerAdapter";
    public ArrayList<AdvertisementItem> advertisements = new ArrayList<>();
    public LayoutInflater inflater;
    public Activity activity;

    public Context context;

    public AdvertisementPagerAdapter(Context context, ArrayList<AdvertisementItem> advertisements, Activity activity) {
        this.advertisements = advertisements;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    /**
     * The list must not be empty, because the modulo divides by its size. With three ads, position
     * 7 shows the ad at index 1.
     */
    @Override
    public Object instantiateItem(View container, final int position) {
        final AdvertisementItem item = advertisements.get(position % advertisements.size());
        // Inflated with no parent; the view is added to the pager by hand further down.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fans_advertisement_image_layout, null, false);
        if (imageView == null) {
            return null;
        }
        // Fixed content description for accessibility, the same for every banner.
        imageView.setContentDescription("广告轮播图");
        // The placeholder shows while the image loads and the error image if it fails; corners are
        // rounded through RoundedCornersTransform with an argument of 8.
        final RequestOptions options = RequestOptions
                .placeholderOf(R.mipmap.ic_huafans_diable_loading)
                .error(R.mipmap.ic_diable)
                .transforms(new RoundedCornersTransform(context, 8));
        Glide.with(context)
                .asBitmap()
                .load(item.getImageUrlXXH())
                .apply(options)
                .listener(null)
                .into(new ImageTarget(imageView));
        ((ViewPager) container).addView(imageView);
        // The listener captures the item and position the page was built with, so later list
        // changes do not affect pages that already exist.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String url = item.getInformationUrl();
                // position + 1 is the raw pager position, not the list index, so with three ads
                // the page at position 7 is logged as position 8.
                AnalyticsUtils.onEvent(context, "推荐页Banner", "点击第" + (position + 1) + "个位置,链接为:" + url);
                // Anniversary URLs open their own activity first. Any other URL goes to
                // UrlUtils.openUrl, and only when that returns false does it fall back to
                // WebActivity with the item's title.
                if (AnnivarsaryWebActivity.isAnnivarsaryUrl(url)) {
                    activity.startActivity(AnnivarsaryWebActivity.createIntentWithInfo(activity, false, url));
                } else {
                    if (!UrlUtils.openUrl(activity, url, null)) {
                        WebActivity.start(activity, url, item.getTitle());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return imageView;
    }

    public ArrayList<AdvertisementItem> getAdvertisements() {
        return advertisements;
    }

    /**
     * Replaces the list reference; pages already built keep the item they captured.
     */
    public void setAdvertisements(ArrayList<AdvertisementItem> advertisements) {
        this.advertisements = advertisements;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    /**
     * The object is the ImageView returned by instantiateItem, so it can be removed from the pager
     * directly.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Effectively endless, so the user can keep swiping in one direction while instantiateItem
        // wraps positions onto the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * No pager state is saved, and restoreState ignores whatever it is given.
     */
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
}
