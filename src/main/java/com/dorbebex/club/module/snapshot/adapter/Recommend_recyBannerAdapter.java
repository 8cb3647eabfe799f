/*
 * Feeds a ViewPager with rounded banner images built from a list of recommendation items, and
 * makes each image open its target when tapped. Positions cycle through the list by modulo, and
 * with more than one item getCount reports Integer.MAX_VALUE, so the pager can be swiped without
 * reaching an end. Each page is an ImageView that is both added to the container and returned as
 * the page key, which destroyItem and isViewFromObject rely on. A tap may first report the click,
 * then opens a blog page, a confirm dialog for a mini program, or a plain URL, chosen by the
 * item's id type.
 */
package com.dorbebex.club.module.snapshot.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_pager_adapter.BaseWindowSizePagerAdapter;
import com.dorbebex.club.bean.Recommend.AppManagerBean;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.BaseDialog;
import unnamed.DensityUtils;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.ImageLoadUtils;
import unnamed.MiniProgramLauncher;
import unnamed.StringUtils;
import unnamed.UrlUtils;

/**
 *
 * 摄影频道 轮播图 viewpager adapter
 *
 */
public class Recommend_recyBannerAdapter extends BaseWindowSizePagerAdapter {

    /**
     * Kept by reference; its size is read on every getCount and instantiateItem call.
     */
    public List<AppManagerBean.TopformationlistBean> bannerItems;
    public Activity activity;


    public LayoutInflater inflater;

    public Recommend_recyBannerAdapter(List<AppManagerBean.TopformationlistBean> items, Activity activity) {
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
        // Guards the modulo below, which would divide by zero on an empty list.
        if ( this.bannerItems.size() == 0 )
            return null;

        // Maps the virtual position back into the list: with 3 items, position 7 shows item 7 % 3
        // = 1.
        final AppManagerBean.TopformationlistBean item = this.bannerItems.get( position % this.bannerItems.size() );

        ImageView imgView = (ImageView) inflater.inflate(R.layout.fans_advertisement_image_layout,null,false);
        if (imgView == null) {
            return null;
        }

        imgView.setContentDescription("\u8f6e\u64ad\u56fe:"+ item.getTitle());
        imgView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

        // The image is the window width minus a 32 dp margin, and half as tall; for a 1080 px
        // window where 32 dp is 96 px, that gives 984 by 492.
        int screenWidth = getWindowWidth() - DensityUtils.dpToPx(32.0F);
        int screenHeight = screenWidth / 2;
        container.addView(imgView);
        ImageLoadUtils.loadRoundedSized(getUIContextTag(), item.getImageurl().getHdpi(), imgView, screenWidth, screenHeight, 16);


        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(item.isReport()) {
                    ForumRequests.reportClick(getUIContextTag(), item.getReport_position(),"rotation");
                }

                String clickUrl = item.getInformationurl();
                String idType = item.getIdtype();
                // For a "rand" id type, the information id string itself becomes the type checked
                // below.
                if ("rand".equals(idType)) {
                    idType = item.getInformationid();
                }
                long idValue = StringUtils.parseLong(item.getInformationid());
                // A "tid" item opens a blog only when its id parses to a non-zero value; otherwise
                // it falls through to opening the URL.
                if ("tid".equals(idType)  &&  idValue != 0) {
                    BlogDetailsActivity.openBlogWithPid(activity,idValue, 0L, null, 0);
                } else if ("startapplet".equals(idType)) {
                    showMiniProgramDialog(clickUrl);
                } else {
                    UrlUtils.openUrl(v.getContext(), clickUrl, item.getTitle());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return imgView;
    }

    @Override
    public int getCount() {
        // A single item gives a count of 1, so it cannot be swiped; any other size reports
        // Integer.MAX_VALUE for endless looping.
        if (this.bannerItems.size() == 1)
            return 1;

        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Asks for confirmation first; only the confirm button launches the mini program with the
     * given URL, while cancel only runs the base callback.
     */
    public final void showMiniProgramDialog(final String url) {
        BaseDialog miniProgramDialog = DialogFactory.create(activity, R.string.msg_open_mini_program, R.string.sure, R.string.cancel, new BaseDialog.ConfirmListener.DialogClickCallback() {
            @Override
            public void onCancleDialog(Dialog dialog) {
            }

            @Override
            public void onSure(Dialog dialog) {
                super.onSure(dialog);
                MiniProgramLauncher.launch(activity, url);
            }

            @Override
            public void onCancle(Dialog dialog) {
                super.onCancle(dialog);
            }
        });
        DialogUtils.show(miniProgramDialog, true);
    }
}
