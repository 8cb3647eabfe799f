/*
 * Binds ranking entries: name, skill line, score, follow label, VIP mark and avatar. The rank
 * shown is the adapter position itself, with medal images for positions 1 to 3 and a smaller font
 * for longer numbers. A "self" entry at position 0 is drawn as a header without rank, medal or
 * follow buttons. Taps on the follow buttons and the avatar are only registered here and are
 * handled by whoever listens on the adapter.
 */
package com.dorbebex.club.module.recommend.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.recommend.ranking.bean.RakingListBean;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * 描述：排名 listadapter
 */
public class RakingListAdapter extends BaseQuickAdapter<RakingListBean.GeeklistBean, BaseViewHolder> {

        public RakingListAdapter(  int layoutResId, @Nullable List<RakingListBean.GeeklistBean> data) {
            super( layoutResId, data);
        }

        //赋值，设置
        @Override
        public void convert(BaseViewHolder baseViewHolder, RakingListBean.GeeklistBean geekBean) {
            //第1个item的关注按钮以及排名都隐藏；
            boolean isSelf = geekBean.isIsself();
            // Only the self entry at position 0 gets the header layout; the else branch undoes
            // every header change except the medal, which the position switch below sets for every
            // row.
            if (isSelf && baseViewHolder.getAdapterPosition()==0) {

                baseViewHolder.setVisible(R.id.iv_rank_head_rake_img, false);
                baseViewHolder.setVisible(R.id.rank_guanzhu, false);
                baseViewHolder.setVisible(R.id.rank_guanzhu_center, false);
                baseViewHolder.setVisible(R.id.rank_num, false);
                baseViewHolder.setVisible(R.id.diver_line, true);
                baseViewHolder.getView(R.id.diver_line_top).setVisibility(View.GONE);
            }else {
                baseViewHolder.setVisible(R.id.rank_guanzhu,true);
                baseViewHolder.setVisible(R.id.rank_guanzhu_center,true);
                baseViewHolder.setVisible(R.id.rank_num,true);
                baseViewHolder.setVisible(R.id.diver_line,false);
                baseViewHolder.setVisible(R.id.diver_line_top,false);
            }



            TextView rankNum = baseViewHolder.getView(R.id.rank_num);
            TextView rankUserName = baseViewHolder.getView(R.id.rank_username);
            TextView rankUserNameCenter =baseViewHolder.getView(R.id.rank_username_center);
            TextView rankjineng = baseViewHolder.getView(R.id.rank_jineng);
            TextView rank_score = baseViewHolder.getView(R.id.rank_score);//积分
            TextView rank_guanzhu = baseViewHolder.getView(R.id.rank_guanzhu);//guanzhu
            TextView rank_guanzhu_center = baseViewHolder.getView(R.id.rank_guanzhu_center);//guanzhu

            rankUserName.setText(geekBean.getUsername());
            rankUserNameCenter.setText(geekBean.getUsername());
            rankjineng.setText(geekBean.getMsg());
            // The rank text is the raw adapter position; with the self header at 0, the other
            // entries read 1, 2, 3 and so on.
            rankNum.setText(""+baseViewHolder.getAdapterPosition());
            rank_score.setText(""+geekBean.getScore());
            // Already-followed users show the "followed" string; others show "+ " in front of the
            // follow string.
            rank_guanzhu.setText(geekBean.isIsfollow()?
                    mContext.getResources().getString(R.string.alr_follow):
                    "+ "+mContext.getResources().getString(R.string.follow));
            rank_guanzhu_center.setText(geekBean.isIsfollow()?mContext.getResources().getString(R.string.alr_follow):"+ "+mContext.getResources().getString(R.string.follow));
            // These content descriptions give screen readers the name, skill, rank and score of
            // the row.
            rankUserName.setContentDescription("用户名："+geekBean.getUsername());
            rankUserNameCenter.setContentDescription("用户名："+geekBean.getUsername());
            rankjineng.setContentDescription("用户技能："+geekBean.getMsg());
            rankNum.setContentDescription("用户排名：第"+baseViewHolder.getAdapterPosition()+"名");
            rank_score.setContentDescription("用户积分："+geekBean.getScore());

            //名称隐藏 显示
            baseViewHolder.setVisible(R.id.rank_username_linear_center,StringUtils.isEmpty(geekBean.getMsg()));
            baseViewHolder.setVisible(R.id.rank_username_linear,!StringUtils.isEmpty(geekBean.getMsg()));

            //判断是否显示vip标志
            baseViewHolder.setVisible(R.id.ic_rank_vip,geekBean.isIsvip());

            //设置第 一，二，第三 标示
            switch (baseViewHolder.getAdapterPosition()) {
                // Positions 1, 2 and 3 get the first, second and third medal; every other
                // position, including 0, has the medal hidden.
                case 1:
                    baseViewHolder.setVisible(R.id.iv_rank_head_rake_img, true);
                    baseViewHolder.setImageResource(R.id.iv_rank_head_rake_img,R.drawable.ic_first );
                    break;
                case 2:
                    baseViewHolder.setVisible(R.id.iv_rank_head_rake_img, true);
                    baseViewHolder.setImageResource(R.id.iv_rank_head_rake_img,R.drawable.ic_second );
                    break;
                case 3:
                    baseViewHolder.setVisible(R.id.iv_rank_head_rake_img, true);
                    baseViewHolder.setImageResource(R.id.iv_rank_head_rake_img,R.drawable.ic_third );
                    break;
                default:
                    baseViewHolder.setVisible(R.id.iv_rank_head_rake_img, false);


            }
            //加粗字体
            ViewTextUtils.setBold((TextView) baseViewHolder.getView(R.id.rank_username), true);
            ViewTextUtils.setBold((TextView) baseViewHolder.getView(R.id.rank_username_center), true);
            ViewTextUtils.setBold((TextView) baseViewHolder.getView(R.id.rank_num), true);


            //设置position是几位数，对应的rank_num.textsize
            int countNum = countDigits(Integer.parseInt(""+baseViewHolder.getAdapterPosition()));
            switch (countNum) {
                case 1:
                    rankNum.setTextSize(16);
                    break;
                case 2:
                    rankNum.setTextSize(16);
                    break;
                case 3:
                    rankNum.setTextSize(11);
                    break;
                case 4:
                    rankNum.setTextSize(9);

        }

            ImageView rankhead_img = baseViewHolder.getView(R.id.rank_head_image);
            baseViewHolder.getView(R.id.user_img).setContentDescription("用户头像双击进入个人中心");
            ImageLoadUtils.loadAvatar(getUIContextTag(), geekBean.getHeader(), rankhead_img);
            // These only make the three views report clicks through the adapter's child-click
            // listener; the follow and profile actions happen there.
            baseViewHolder.addOnClickListener(R.id.rank_guanzhu);
            baseViewHolder.addOnClickListener(R.id.rank_guanzhu_center);
            baseViewHolder.addOnClickListener(R.id.user_img);

        }

        /**
         * Counts decimal digits by dividing by 10 until the value drops below 1: 123 → 12 → 1 → 0
         * gives 3. It returns 0 for zero and for negative input.
         */
        public static int countDigits(int num){
            int sum = 0;
            while(num >= 1){
                num /= 10;
                sum++;
            }
            return sum;
        }

    }
