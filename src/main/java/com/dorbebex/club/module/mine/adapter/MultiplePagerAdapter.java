/*
 * Pager adapter for member-level cards, one pre-built view per grade. When the pager creates a
 * page, bindPage compares the page index with the user's grade level and fills the card as the
 * current level, a higher level still to reach, or a level already passed. The pager asks for page
 * widths through getPageWidth, which first resizes the card from screenWidth and pageScale. Taps
 * on the QR code, the level name or the "more" text open web pages from the member data's H5
 * links.
 */
package com.dorbebex.club.module.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.mine.bean.GradeinfoDTO;
import com.dorbebex.club.module.mine.bean.H5DTO;
import com.dorbebex.club.module.mine.bean.MineMemberBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.BasePagerAdapter;
import unnamed.DensityUtils;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.UserSession;
import unnamed.UiUtils;

@NBSInstrumented
public class MultiplePagerAdapter extends BasePagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Page views are supplied by the caller and reused: destroyItem only detaches them, so the
     * same objects are bound again on the next instantiateItem.
     */
    public List<View> views;
    /**
     * Fraction of the pager width each page takes, returned by getPageWidth. A value of 1 means
     * full width.
     */
    public float pageScale = 1;
    public int screenWidth;
    //会员信息
    public MineMemberBean memberBean;
    public Activity activity;

    public MultiplePagerAdapter(int screenWidth, List<View> views, MineMemberBean memberBean, Activity activity) {
        this.views = views;
        this.screenWidth = screenWidth;
        this.memberBean = memberBean;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Binding happens before the view is attached, so every time a page is created it shows
        // the latest memberBean data.
        bindPage(position);
        container.addView(views.get(position));
        // The view itself is the key object, which is why isViewFromObject can compare by
        // identity.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ((ViewPager)container).removeView(view);
    }

    /**
     * Only the fields change; nothing here notifies the pager, so any refresh is up to the caller.
     */
    public void setPages(int screenWidth, List<View> views) {
        this.views = views;
        this.screenWidth = screenWidth;
    }

    @Override
    public float getPageWidth(int position) {
        // Resizes the card on every width query, so a new pageScale set by setPageScale is applied
        // the next time the pager measures.
        updatePageWidth(position);
        return pageScale;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    //绑定会员等级信息
    public final void bindPage(int position) {
        GradeinfoDTO userGradeinfo = memberBean.getGradeinfo();
        H5DTO h5DTO = memberBean.getH5();
        List<GradeinfoDTO> gradelist = memberBean.getGradelist();
        // Positions index gradelist directly, so it needs at least as many entries as there are
        // views.
        if(ListUtils.isEmpty(gradelist)) return;
        GradeinfoDTO gradeinfo = gradelist.get(position);
        View pageView = views.get(position);
        // Chooses the card form by comparing the position with the user's level. With level 1,
        // pages 0, 1 and 2 become passed, current and upgrade. A level of -1 marks every page as
        // passed.
        int actualLevel= userGradeinfo.getGradelevel();
        String name = "";
        if(position==0)
            name="白银会员";
        else if(position==1)
            name="黄金会员";
        else if(position==2)
            name="铂金会员";
        else
            name="无等级";
        //userGradeinfo.getGradelevel()  -1 代表已超越全部级别
        if(actualLevel==-1)
            bindSurpassedPage(pageView,userGradeinfo,h5DTO,gradeinfo,name);
        else if(position==actualLevel)
            bindMemberPage(pageView,userGradeinfo,h5DTO,gradeinfo,name);
        else if(position>actualLevel)
            bindUpgradePage(pageView,userGradeinfo,h5DTO,gradeinfo,name);
        else if(position<actualLevel)
            bindSurpassedPage(pageView,userGradeinfo,h5DTO,gradeinfo,name);
    }


    /**
     * Full-opacity card for the user's own level. The progress bar runs from 0 to the user's
     * maxscores, or to this grade's minscores when the grade level is 2. With 350 experience and a
     * maximum of 500, the text reads "350/500". The expiry date and the current-level badge are
     * shown.
     */
    public final void bindMemberPage(View view, GradeinfoDTO userGradeinfo, H5DTO h5DTO, GradeinfoDTO gradeinfo, final String name) {
        int actualExp = userGradeinfo.getExperience();
        int maxexp = userGradeinfo.getMaxscores();
        if(gradeinfo.getGradelevel()==2)
            maxexp = gradeinfo.getMinscores();
        view.findViewById(R.id.card_view).setAlpha(1);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_h);
        progressBar.setMax(maxexp);
        progressBar.setProgress(actualExp);
        TextView advanceBtn = (TextView) view.findViewById(R.id.show_more);
        advanceBtn.setText(ResourceUtils.getString(R.string.view_my_benefits));
        TextView levelView = (TextView) view.findViewById(R.id.member_level);
        levelView.setText(userGradeinfo.getName());
        TextView endTimeView = (TextView) view.findViewById(R.id.member_endtime);
        endTimeView.setText(ResourceUtils.formatString(R.string.valid_until, userGradeinfo.getGradeexptime()));
        TextView groexpView = (TextView) view.findViewById(R.id.growth_value);
        groexpView.setText(ResourceUtils.formatString(R.string.growth_value, actualExp + "/" + maxexp));
        view.findViewById(R.id.member_endtime).setVisibility(View.VISIBLE);
        view.findViewById(R.id.current_level).setVisibility(View.VISIBLE);
        UiUtils.applyTextStyle(levelView);
        //for accessibility
        view.findViewById(R.id.qr_code_img).setContentDescription("会员二维码");
        bindClickListeners(view.findViewById(R.id.qr_code_img), view.findViewById(R.id.show_more), view.findViewById(R.id.member_level));
    }
    public final void bindClickListeners(View... views) {
        for (View view:views) {
            view.setOnClickListener(this);
        }
    }
    /**
     * Half-transparent card for a level not yet reached. The remaining amount is this grade's
     * maximum, or its minimum at level 2, minus the user's experience: 1000 - 350 gives
     * "还需要650成长值可升级". The badge and expiry date are hidden, and the fixed tier name is shown
     * instead of the user's grade name.
     */
    public final void bindUpgradePage(View view, GradeinfoDTO userGradeinfo, H5DTO h5DTO, GradeinfoDTO gradeinfo, final String name) {
        view.findViewById(R.id.card_view).setAlpha(0.5f);
        int actualExp = userGradeinfo.getExperience();
        int maxexp = gradeinfo.getMaxscores();
        if(gradeinfo.getGradelevel()==2)
            maxexp = gradeinfo.getMinscores();
        TextView advanceBtn = (TextView) view.findViewById(R.id.show_more);
        advanceBtn.setText("还需要" + (maxexp-actualExp) + "成长值可升级");
        TextView groexpView = (TextView) view.findViewById(R.id.growth_value);
        groexpView.setText(ResourceUtils.formatString(R.string.growth_value,actualExp));
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_h);
        progressBar.setMax(maxexp);
        progressBar.setProgress(actualExp);
        view.findViewById(R.id.current_level).setVisibility(View.GONE);
        TextView levelView = (TextView) view.findViewById(R.id.member_level);
        levelView.setText(name);
        UiUtils.applyTextStyle(levelView);
        view.findViewById(R.id.member_endtime).setVisibility(View.GONE);
        bindClickListeners(view.findViewById(R.id.qr_code_img), view.findViewById(R.id.show_more), view.findViewById(R.id.member_level));
    }

    /**
     * Card for a level already passed: it uses full opacity, a full progress bar and the
     * "surpassed" text, and hides the badge and expiry date.
     */
    public final void bindSurpassedPage(View view, GradeinfoDTO userGradeinfo, H5DTO h5DTO, GradeinfoDTO gradeinfo, final String name) {
        view.findViewById(R.id.card_view).setAlpha(1);
        int actualExp = userGradeinfo.getExperience();
        TextView groexpView = (TextView) view.findViewById(R.id.growth_value);
        groexpView.setText(ResourceUtils.formatString(R.string.growth_value, actualExp));
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_h);
        progressBar.setMax(actualExp);//已超越之后直接全满进度条
        progressBar.setProgress(actualExp);
        view.findViewById(R.id.current_level).setVisibility(View.GONE);
        TextView advanceBtn = (TextView) view.findViewById(R.id.show_more);
        advanceBtn.setText(R.string.you_have_surpassed_this_level);
        view.findViewById(R.id.member_endtime).setVisibility(View.GONE);
        TextView levelView = (TextView) view.findViewById(R.id.member_level);
        levelView.setText(name);
        UiUtils.applyTextStyle(levelView);
        //for accessibility
        view.findViewById(R.id.qr_code_img).setContentDescription("会员二维码");
        bindClickListeners(view.findViewById(R.id.qr_code_img), view.findViewById(R.id.show_more), view.findViewById(R.id.member_level));
        view.findViewById(R.id.current_level).setVisibility(View.GONE);
    }

    /**
     * The card width is the scaled screen width minus a side inset and two page margins. The inset
     * is 32dp at full scale and 24dp otherwise. For example, with a 1080px screen, density 3,
     * scale 1 and a 30px margin: 1080 - 96 - 60 = 924.
     */
    public final void updatePageWidth(int position) {
        if (views == null) {
            return;
        }
        View view = views.get(position);
        if (view == null) {
            return;
        }
        ViewGroup viewGroup = view.findViewById(R.id.card_view);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams == null) {
            // A fresh params object is only needed when the card has none yet; setLayoutParams
            // below attaches it.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if(pageScale==1)
            layoutParams.width = Math.round(pageScale * screenWidth) - (DensityUtils.dp2px(32f)) - UserSession.getPageMargin()*2;
        else
            layoutParams.width = Math.round(pageScale * screenWidth) - (DensityUtils.dp2px(24f)) - UserSession.getPageMargin()*2;
        viewGroup.setLayoutParams(layoutParams);
    }

    public void setPageScale(float pageScale) {
        this.pageScale = pageScale;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the instrumentation enter/exit pair runs here; page selection changes nothing in
        // the adapter.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // The level name and the "more" text open the same grade page, while the QR code opens
            // the member-code page.
            case R.id.member_level:
                WebActivity.start(activity, memberBean.getH5().getGrade(), "会员等级");
                break;
            case R.id.show_more:
                WebActivity.start(activity, memberBean.getH5().getGrade(), "会员等级");
                break;
            case R.id.qr_code_img:
                WebActivity.start(activity, memberBean.getH5().getCode(), "星河会员码");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
