/*
 * Hosts the leaderboard screen: a header card for the top user and a tab strip of
 * RakingListfragment pages. initData fetches a short getgeeklist page only to read the top user
 * and display flags, then posts Event 1000099 through the bus. receiveEvent handles that event by
 * filling the header and building the tabs. The screen stays behind its loading view until a list
 * tab posts Event 1000100, so both steps depend on useEventBus returning true. topBean is written
 * by the request callback and read in receiveEvent, so the 1000099 branch relies on it having been
 * set first.
 */
package com.dorbebex.club.module.recommend.ranking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.recommend.ranking.adapter.RakingTabfragmentPageAdapter;
import com.dorbebex.club.module.recommend.ranking.bean.RakingFragmentBean;
import com.dorbebex.club.module.recommend.ranking.bean.RakingListBean;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewTextUtils;
import unnamed.JsonCallback;
import unnamed.ActivityStateUtils;
import unnamed.UrlHelper;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ImageLoadUtils;
import unnamed.NonNull;
import unnamed.RequestFactory;

/**
 * 排行榜主界面
 * 显示：总榜，月榜，年榜
 */
public class RakingTabFragment extends BaseActionFragment {
    public ViewPager    viewPager;
    public SmartTabLayout          tabLayout;
    public LinearLayout            scoreLayout;
    public LinearLayout            levelLayout;
    public LinearLayout            plateLayout;
    public TextView                usernameText;
    public TextView                levelText;
    public TextView                scoreText;
    public ImageView               headImage;
    public ImageView               vipIcon;
    public LinearLayout            loadingLayout;
    public LinearLayout            contentLayout;
    public  RakingTabfragmentPageAdapter pageAdapter;


    /**
     * Tab descriptors handed to the page adapter; month is always first and all-time always last.
     */
    public List<RakingFragmentBean> tabs = new ArrayList<>();
    /**
     * Last reply of initData. It is read by the 1000099 branch, which assumes getTopuser() is
     * non-null because initData posts that event only in that case.
     */
    public RakingListBean  topBean;

    @Override
    public int bindingView() {
        return R.layout.rakingtabfragment;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initView() {
      viewPager = (ViewPager) $(R.id.raking_list_pager);
      plateLayout = (LinearLayout) $(R.id.jishuquanzi);
      loadingLayout = (LinearLayout) $(R.id.ll_loading_progress_layout);
      contentLayout = (LinearLayout) $(R.id.rank_linearlayout);
      // Starts in the loading state; the content is shown only on event 1000100.
      loadingLayout.setVisibility(View.VISIBLE);
      contentLayout.setVisibility(View.GONE);
      tabLayout = (SmartTabLayout) $(R.id.viewpagertab);
      scoreLayout = (LinearLayout) $(R.id.jifen_layout);
      levelLayout = (LinearLayout) $(R.id.dengji_layout);
      usernameText = (TextView) $(R.id.raking_username);
      levelText = (TextView) $(R.id.rank_level);
      scoreText = (TextView) $(R.id.rank_jifen);
      headImage = (ImageView) $(R.id.iv_rank_head_image);
      vipIcon = (ImageView) $(R.id.ic_vip);

      // The score and level rows open fixed posts by id, and the plate row opens a fixed forum
      // plate.
      scoreLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              BlogDetailsActivity.openBlog(mActivity,23506056L);
          }
      });
      levelLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              BlogDetailsActivity.openBlog(mActivity,23506110L);
          }
      });
        plateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(ForumPlateDetailsActivity.createIntent(1006L, "技术星河粉丝圈子"));
            }
        });
    }

    @Override
    public void initData() {
        //请求加载用户信息，
        if (ActivityStateUtils.isActivityDestroyed(mActivity)) return;
        // Asks for 10 rows of type 1 from start 1. Only the top user and flags of this reply are
        // used, not its list.
        String url= UrlHelper.buildUrl(mContext,"getgeeklist")+"&length="+10+"&start=1&type=1";
        RequestFactory.get(url).tag(this).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();
                topBean = JsonUtils.fromJson(json, RakingListBean.class);
                // Without a top user, the spinner is hidden but the content stays hidden too, and
                // no tabs are built.
                if (topBean.getTopuser() == null) {
                    loadingLayout.setVisibility(View.GONE);
                    return;
                }
                // The UI work is not done here; it is routed through the bus and lands in
                // receiveEvent.
                Event event = new Event(1000099);
                BusFactory.getBus().post(event);
            }
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // On failure only the spinner is hidden; the content stays GONE until a 1000100
                // event arrives.
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1000099:
                ViewTextUtils.setBold(usernameText,true);
                usernameText.setText(topBean.getTopuser().getUsername());
                usernameText.setContentDescription("用户名"+topBean.getTopuser().getUsername());
                scoreText.setText(topBean.getTopuser().getScore());
                levelText.setText(topBean.getTopuser().getGrade());
                ImageLoadUtils.loadAvatar(getActivity(),topBean.getTopuser().getHeader(),headImage);
                RakingFragmentBean zongbang = new RakingFragmentBean();
                RakingFragmentBean yuebang  = new RakingFragmentBean();
                RakingFragmentBean nianbang = new RakingFragmentBean();
                zongbang.setType("all");
                zongbang.setName(mContext.getResources().getString(R.string.rank_tab_zongbang));

                nianbang.setType("year");
                nianbang.setName(mContext.getResources().getString(R.string.rank_tab_nianbang));

                yuebang.setType("mounth");
                yuebang.setName(mContext.getResources().getString(R.string.rank_tab_yuebang));

                tabs.add(yuebang);
                // Tab order: when isdisplay equals 1 the tabs are month, year, all-time; otherwise
                // they are month, all-time.
                if (topBean.getIsdisplay() == 1) {
                    tabs.add(nianbang);
                }
                tabs.add(zongbang);
                if (pageAdapter == null) {
                    // Setting the limit to the tab count (2 or 3) keeps every tab's page in memory
                    // instead of destroying pages that are off screen.
                    viewPager.setOffscreenPageLimit(tabs.size());
                    pageAdapter = new RakingTabfragmentPageAdapter(getChildFragmentManager(), mContext, tabs);
                    viewPager.setAdapter(pageAdapter);
                    tabLayout.setViewPager(viewPager);
                    // Page transitions are delegated to the tab strip so it can animate along with
                    // the pager.
                    viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                        @Override
                        public void transformPage(@NonNull View page, float position) {
                            tabLayout.transformPage(viewPager, page, position);
                        }
                    });
                } else {
                    pageAdapter.notifyDataSetChanged();
                }
                if (topBean.getTopuser().isIsvip()) {
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
                // When filtergroupid is set, the pager and tabs are hidden, leaving only the
                // header card.
                if (topBean.isFiltergroupid()) {
                    viewPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Sent by a list tab after its first-page reply. The first one reveals the content;
            // later ones set the same visibility again and change nothing visible.
            case 1000100:
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public void widgetClick(View v) {


    }

    public static RakingTabFragment newInstance() {
        return new RakingTabFragment();
    }
}
