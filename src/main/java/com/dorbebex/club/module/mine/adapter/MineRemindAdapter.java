/*
 * Binds reminder rows in one of two layouts, chosen by tabType. The system layout shows only the
 * note and its time. The interaction layout shows an avatar, a fixed action title, the original
 * post title, the sender name and an optional selection checkbox. The action title depends on
 * tabType: "at" for mentions, "praise" for likes, and any other value for comments. hideCheckBox,
 * changed through setHideCheckBox, controls whether checkboxes appear at all.
 */
package com.dorbebex.club.module.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineRemindBean;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.Nullable;

public class MineRemindAdapter extends MineBaseAdapter<MineRemindBean> {
    public final String atText = "提到了我";
    public final String commentText = "评论了我";
    public final String praiseText = "点赞了我";
    /**
     * Starts true, so checkboxes stay gone until setHideCheckBox(false) is called.
     */
    public boolean hideCheckBox = true;

    public MineRemindAdapter(@Nullable List<MineRemindBean> data, String type) {
        super(R.layout.fans_mine_item_remind, data);
        // A null type keeps whatever tabType the base adapter already holds, so convert relies on
        // that value being non-null.
        if (type != null) {
            this.tabType = type;
        }

    }

    @Override
    public void convert(final BaseViewHolder helper, final MineRemindBean item) {
        Logger2.info("mineremindadapter = notify");
        // The match is case-insensitive, so "System" also selects the system layout.
        if (this.tabType.equalsIgnoreCase("system")) {
            //新消息已读未读
            TextView item_message_iv=((TextView) helper.getView(R.id.follow_message_iv_system));
            // Read status 0 gets the black_85 style, and any other value gets the not_read style.
            item_message_iv.setTextAppearance(mContext, item.getReadStatus() == 0 ? R.style.message_14_black_85 : R.style.message_14_not_read);

            //时间字段
            helper.setText(R.id.my_message_time_system, item.getSumitTime());

            //替换"+"与"-"的文字说明
            String str = item.getNote().replace("+", "加").replace("-", "减");
            // The view shows the raw note. Only the spoken description uses the version with "+"
            // and "-" replaced by words.
            helper.setText(R.id.follow_message_iv_system, item.getNote());
            //设置tts标签
            helper.getView(R.id.content).setContentDescription("内容："+str + "日期："+item.getSumitTime());
            //设置系统消息内容
            showViews(helper.getView(R.id.my_message_time_system), helper.getView(R.id.follow_message_iv_system));

            // Every view of the interaction layout is hidden here, so a reused row does not show
            // another tab's content.
            hideViews(helper.getView(R.id.my_message_time), helper.getView(R.id.follow_message_iv), helper.getView(R.id.follow_check_box), helper.getView(R.id.head_layout),
                    helper.getView(R.id.my_message_notice), helper.getView(R.id.follow_title_iv));
        } else {
            CheckBox checkBox = ((CheckBox) helper.getView(R.id.follow_check_box));
            // When checkboxes are enabled, a row with read status 0 keeps its space but shows no
            // box, and other rows show it. When checkboxes are disabled, the box is gone for every
            // row.
            int visibility = hideCheckBox ? View.GONE : (item.getReadStatus() == 0 ? View.INVISIBLE : View.VISIBLE);
            checkBox.setVisibility(visibility);
            // The checked state comes from the bean on each bind, so selection survives recycling
            // only through item.isCheck().
            checkBox.setChecked(item.isCheck());

            //文字样式
           TextView item_message_iv=((TextView) helper.getView(R.id.my_message_notice));
           item_message_iv.setTextAppearance(mContext, item.getReadStatus()==0 ? R.style.message_14_black_85 : R.style.message_14_not_read);

            //image
            ImageLoadUtils.loadAvatarImage(getUIContextTag(), item.getHeadUrl(), (ImageView) helper.getView(R.id.follow_face_iv));
            //评论消息样式
            String title="评论了我";
            // For example, a tabType of "praise" gives the like title, "at" gives the mention
            // title, and anything else keeps the comment title.
            if (tabType.equalsIgnoreCase("at")) {
                title="提到了我";
            }else if(this.tabType.equalsIgnoreCase("praise")){
                title="点赞了我";
            }
            helper.setText(R.id.my_message_notice, title);
            helper.setText(R.id.follow_title_iv, "原帖：" + item.getTitle());
            helper.setText(R.id.my_message_time, item.getSumitTime());
            helper.setText(R.id.follow_message_iv, item.getFromuser());

            //判断用户组
            helper.getView(R.id.is_vip).setVisibility(item.isVGroup() ? View.VISIBLE : View.GONE);

            final View.OnClickListener hisCenterOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the sender's personal page using the view's own context and the
                    // sender's uid.
                    NavigationUtils.openHisCenter(view.getContext(),item.getFromuid());
                }
            };
            //tts标签
            helper.getView(R.id.follow_title_iv).setContentDescription("原帖："+item.getTitle());
        // The same tabType rule is applied again to build the spoken label for the action title.
        String it_title="评论了我";
        if(tabType.equalsIgnoreCase("at")){
            it_title="提到了我";
        }else if(tabType.equalsIgnoreCase("praise")){
            it_title="点赞了我";
        }
            helper.getView(R.id.my_message_notice).setContentDescription(it_title);
            helper.getView(R.id.follow_face_iv).setContentDescription(item.getFromuser()+"的头像，点击两次进入他的个人中心");
            // Only the avatar opens the sender's page. Other parts of the row get no click handler
            // here.
            helper.getView(R.id.follow_face_iv).setOnClickListener(hisCenterOnClickListener);
        }




    }

    /**
     * Takes effect on the next bind of each row, since visibility is computed in convert.
     */
    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }
}
