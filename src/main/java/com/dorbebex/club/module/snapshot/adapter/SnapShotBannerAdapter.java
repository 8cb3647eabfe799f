/*
 * Feeds a ViewPager with rounded carousel images from a list of carousel entries, and routes each
 * tap by the entry's action type. Positions wrap around the list by modulo, and with more than one
 * entry getCount returns Integer.MAX_VALUE, giving an endless carousel. Each page view is added to
 * the container and returned as its own key. The page size is set when the page is created and set
 * again when it becomes the primary page.
 */
package com.dorbebex.club.module.snapshot.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_pager_adapter.BaseWindowSizePagerAdapter;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.SnapShotCollegeBean;
import unnamed.StringUtils;
import unnamed.UrlUtils;

/**
 *
 * 摄影频道 轮播图 viewpager adapter
 *
 */
public class SnapShotBannerAdapter extends BaseWindowSizePagerAdapter {

    /**
     * Held by reference; its size is read on each getCount, instantiateItem and setPrimaryItem
     * call.
     */
    public List<SnapShotCollegeBean.Carousel> bannerItems;
    public Activity activity;


    public LayoutInflater inflater;

    public SnapShotBannerAdapter(List<SnapShotCollegeBean.Carousel> items,Activity activity) {
        this.bannerItems = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
    // Retrieve the adverts items of the specified position. loop
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Prevents a modulo by zero when the list is empty.
        if ( this.bannerItems.size() == 0 )
            return null;

        // Virtual positions wrap into the list: with 4 entries, position 10 maps to entry 2.
        final SnapShotCollegeBean.Carousel item = this.bannerItems.get( position % this.bannerItems.size() );

        ImageView imgView = (ImageView) inflater.inflate(R.layout.fans_advertisement_image_layout,null,false);
        if (imgView == null) {
            return null;
        }

        imgView.setContentDescription("\u8f6e\u64ad\u56fe");

        // The width is the window width less 32 dp, and the height is half of that; a 720 px
        // window where 32 dp is 64 px gives 656 by 328.
        int screenWidth = getWindowWidth() - DensityUtils.dpToPx(32.0F);
        int screenHeight = screenWidth / 2;
        // The view must be added first: a view inflated with a null root has no layout params
        // until the container supplies them, and the next lines write into those params.
        container.addView(imgView);

        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;

        ImageLoadUtils.loadRoundedSized(getUIContextTag(), item.getImageUrl(), imgView, screenWidth, screenHeight, 16);


        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dispatches on the action type; the action value is read as a topic argument, a
                // numeric post id or a URL, depending on the case.
                switch (item.getActionType()) {
                    case "topicrecommend":// 话题推荐
                        TopicDetailsFragmentContainerActivity.open(activity, ResourceUtils.getString(R.string.input_topics), item.getActionValue());
                        break;
                    case "details":// 帖子详情
                        NavigationUtils.openBlogDetailsById(v.getContext(), StringUtils.parseLong(item.getActionValue()));
                        break;
                    case "handphoto":
                        // Long.valueOf throws on a non-numeric value. The "details" case instead
                        // parses with StringUtils.
                        BlogDetailsActivity.openBlogWithPid(activity, Long.valueOf(item.getActionValue()), 0L, null, 0);
                        break;
                    // Any other action type treats the action value as a URL and the action title
                    // as its page title.
                    default:
                        UrlUtils.openUrl(v.getContext(), item.getActionValue(), item.getActionTitle());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return imgView;
    }

    @Override
    public int getCount() {
        // One entry yields a count of 1 and no swiping; every other size, including an empty list,
        // reports Integer.MAX_VALUE.
        if (this.bannerItems.size() == 1)
            return 1;

        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Reapplies the page size from the current window width each time a page becomes primary, so
     * the visible page follows later width changes; an empty list and null or non-ImageView
     * objects are skipped.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if ( this.bannerItems.size() == 0 )
            return;

        if(object == null || !(object instanceof  ImageView))
            return;

        ImageView imgView = (ImageView)object;

        int  screenWidth = getWindowWidth() - DensityUtils.dpToPx(32.0F);
        int  screenHeight = screenWidth / 2 ;

        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;

        final SnapShotCollegeBean.Carousel item = this.bannerItems.get(position % this.bannerItems.size());
    }

}
