/*
 * Shows a two-sided PK vote for a blog post through a PkPostView. The left (blue) side carries the
 * affirmative point and votes, and the right (red) side carries the negative ones. A click on
 * either side calls BlogFloorData.onPkVote with true for blue and false for red. refreshPk copies
 * the Debate from the floor's blog detail into the view. justUpdate and refreshPkWithAnim call
 * refreshPk and then set the vote bar proportion, without or with animation.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.Debate;
import com.dorbebex.club.module.mine.widget.PkPostView;

import unnamed.BlogFloorData;
import unnamed.OnPkClickListener;
import unnamed.StringUtils;

/**
 * 投票pk主题 样式
 *
 */
public class BlogPKHolder extends AbstractBaseViewHolder {

    public PkPostView pkView;

    public BlogFloorData floorData;
    /**
     * Cached by refreshPk and read back by the proportion updates. It keeps its earlier value when
     * no blog detail is available.
     */
    public Debate debate;

    public OnPkClickListener blueClickListener = new OnPkClickListener() {
        @Override
        public void onClick(final View v) {
            if(floorData != null){
                floorData.onPkVote(BlogPKHolder.this, true);
            }
        }
    };

    public OnPkClickListener redClickListener = new OnPkClickListener() {
        @Override
        public void onClick(final View v) {
            if(floorData != null){
                floorData.onPkVote(BlogPKHolder.this, false);
            }
        }
    };

    public BlogPKHolder(final ViewGroup parent){
        super(parent, R.layout.item_blog_pk);

        pkView = itemView.findViewById(R.id.pk_action_view);
        pkView.setLeftClickListener(blueClickListener);
        pkView.setRightClickListener(redClickListener);
    }

    //pk 类型
    public void bindData(final BlogFloorData floorData){
        this.floorData = floorData;

        justUpdate();
    }

    public final void refreshPk(){
        final BlogDetailInfo detailInfo = (floorData != null ?
                floorData.getBlogDetail() : null);
        if(detailInfo == null) return;

        debate = detailInfo.getDebate();
        pkView.setBlueVote(StringUtils.stringOf(debate.getAffirmvotes()));
        pkView.setRedVote(StringUtils.stringOf(debate.getNegavotes()));

        pkView.setBlueContent(debate.getAffirmpoint());
        pkView.setRedContent(debate.getNegapoint());

        //是否投票过
        pkView.setIsPkType(debate.getJoin());

        // A positive isend shows the result for both vote counts; zero or a negative value resets
        // it.
        if(debate.getIsend() > 0){
            pkView.showResult(debate.getAffirmvotes(), debate.getNegavotes());
        } else {
            pkView.resetResult();
        }
    }

    public void refreshPkWithAnim(){
        refreshPk();

        // Reads the debate cached by refreshPk. If refreshPk returned early, this is whatever an
        // earlier call stored, or null if none did.
        debate = getDebate();

        pkView.updateLineProportion(debate.getAffirmvotes(), debate.getNegavotes());

        //是否投票过
        pkView.setIsPkTypeAnim(debate.getJoin());
    }

    @Override
    public void justUpdate() {
        //刷新无Anim效果
        refreshPk();

        debate = getDebate();

        pkView.setProportion(debate.getAffirmvotes(), debate.getNegavotes());
    }

    public Debate getDebate() {
        return debate;
    }
}
