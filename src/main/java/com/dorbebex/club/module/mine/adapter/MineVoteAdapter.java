/*
 * Binds vote rows. Each row shows a time label, a view count, the subject with an icon, and an
 * optional banner image sized to the screen width. It also assembles a content description for the
 * whole row from the same title, date and view-count text, so screen readers announce one combined
 * sentence.
 */
package com.dorbebex.club.module.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineVoteBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.UserSession;

public class MineVoteAdapter extends MineBaseAdapter<MineVoteBean> {

    public MineVoteAdapter(List<MineVoteBean> details) {
        super(R.layout.fans_mine_item_vote, details);
    }

    @Override
    public void convert(BaseViewHolder helper, MineVoteBean item) {
        TextView startView = helper.getView(R.id.my_vote_start_time);
        TextView endView = helper.getView(R.id.my_vote_end_time);
        TextView viewsView = helper.getView(R.id.my_vote_views_num);
        TextView titleView=helper.getView(R.id.my_vote_title);
        StringBuilder contentDescriptionStr=new StringBuilder();
        // With both times present, the row reads "<start>起" and "<end>止". With only the publish
        // time, it reads "<time>发布" and the end view is hidden. Any other case falls back to the
        // start/end form with the end view visible.
        if(!TextUtils.isEmpty(item.getDateline())&&!TextUtils.isEmpty(item.getEndtime())){
            startView.setText(item.getDateline() + "起");
            endView.setText(item.getEndtime() + "止");
            endView.setVisibility(View.VISIBLE);
            contentDescriptionStr.append(item.getDateline()+"起");
            contentDescriptionStr.append(item.getEndtime()+"止");
        }else if(!TextUtils.isEmpty(item.getDateline())){   //dateline 是发布时间
            startView.setText(item.getDateline() + "发布");
            endView.setVisibility(View.GONE);
            contentDescriptionStr.append(item.getDateline()+"发布");
        }else{
            startView.setText(item.getDateline() + "起");
            endView.setText(item.getEndtime() + "止");
            endView.setVisibility(View.VISIBLE);
            contentDescriptionStr.append(item.getDateline()+"起");
            contentDescriptionStr.append(item.getEndtime()+"止");
        }
        viewsView.setText(item.getViews() + "阅读");
        titleView.setText("标题：" + item.getSubject());
        viewsView.setContentDescription("投票人数：" + item.getViews());
        // The row description joins the title, the date text built above and the view count with
        // semicolons.
        helper.getView(R.id.content).setContentDescription("标题：" + item.getSubject()+";"+contentDescriptionStr+";"+item.getViews()+"阅读");
        // The current item is passed to the base adapter before loadIconThenSetText, which puts
        // the icon and the subject into titleView.
        this.setItem(item);
        this.loadIconThenSetText(item, item.getIconurl(), titleView, item.getSubject(), false);
        Logger2.log("MineVoteAdapter   !TextUtils.isEmpty(item.getImgurl()) = " + !TextUtils.isEmpty(item.getImgurl())
                +"     helper = "+helper.getPosition());
        if (!TextUtils.isEmpty(item.getImgurl())){
            helper.getView(R.id.image_item).setVisibility(View.VISIBLE);
            // Width is the screen width minus 32dp. For a 1080px screen at density 3 this is 1080
            // - 96 = 984. The height keeps the 657/1645 ratio: round(984 × 0.39939025) = 393.
            int width = Math.round(UserSession.getScreenWidth(mContext) - DensityUtils.dp2px(32f));
            int height = Math.round(width*0.39939025f);//657/1645;
            ImageLoadUtils.loadImageSized(getUIContextTag(), item.getImgurl(),
                    (ImageView) helper.getView(R.id.image_item), width, height, 8);
        }else
            helper.getView(R.id.image_item).setVisibility(View.GONE);
    }

    public final void ensureLayoutParams(ImageView imageView,MineVoteBean mineVoteBean) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
