/*
 * Binds WelfareStampsBean items into list rows. The two constructors choose the row style through
 * couponMode. In coupon mode a coupon-code line is filled and the claimed/unclaimed toggle is
 * skipped; in the default-layout mode the status decides between a badge and the button. On each
 * bind, convert fills the texts and registers the button for click handling. When a remark exists,
 * convert wires the unroll and packup arrows to the ExpandTextView, whose callbacks then decide
 * which arrow is visible.
 */
package com.dorbebex.club.module.welfare.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;
import com.dorbebex.club.module.welfare.ExpandTextView;
import com.dorbebex.club.module.welfare.bean.WelfareStampsBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.Logger2;
import unnamed.Nullable;

public class WelfareStampsAdapter extends MineBaseAdapter<WelfareStampsBean>{
    /**
     * Each constructor overwrites this default, and convert reads it on every bind, so changing it
     * later affects only rows bound after the change.
     */
    public boolean couponMode=false;

    /**
     * Coupon mode writes R.id.coupon_code, so a layout passed here must contain that view; it
     * never looks up welfare_has_gone.
     */
    public WelfareStampsAdapter(int layoutResId, @Nullable List<WelfareStampsBean> data) {
        super(layoutResId, data);
        //couponMode = true ,卡券模式
        //couponMode = false ,
        //       status = 1  已领取
        //       其他  立即领取
        couponMode = true;
    }

    /**
     * The default layout is used with coupon mode off, so it must contain welfare_has_gone, which
     * convert looks up in that mode.
     */
    public WelfareStampsAdapter(@Nullable List<WelfareStampsBean> data) {
        super(R.layout.welfare_stamps_item, data);
        //couponMode = true ,卡券模式
        //couponMode = false ,
        //       status = 1  已领取
        //       其他  立即领取
        couponMode = false;
    }

    @Override
    public void convert(BaseViewHolder helper, WelfareStampsBean item) {
        // Logs the show_order of each item as it is bound.
        Logger2.d("welfareconvertshow_order = "+item.getShow_order());
        final ExpandTextView expandText = (ExpandTextView) helper.getView(R.id.content);
        final LinearLayout layoutGroup = (LinearLayout) helper.getView(R.id.content_group);
        TextView mbutton = (TextView) helper.getView(R.id.button);
        final RelativeLayout layout = (RelativeLayout) helper.getView(R.id.unroll_packup);
        final ImageView unroll = (ImageView) helper.getView(R.id.unroll);
        final ImageView packup = (ImageView) helper.getView(R.id.packup);
        // Status 1 shows the badge and hides the button; any other value, including the int
        // default 0, does the reverse. Both branches set both views because a recycled row may
        // still hold the previous item's visibility.
        if(!couponMode){
            ImageView image = (ImageView) helper.getView(R.id.welfare_has_gone);
            if (item.getStatus() == 1) {
                image.setVisibility(View.VISIBLE);
                mbutton.setVisibility(View.GONE);
            }else {
                image.setVisibility(View.GONE);
                mbutton.setVisibility(View.VISIBLE);
            }
        }
        // Registered on every bind so the button id is wired for clicks in whichever row the
        // holder now shows.
        helper.addOnClickListener(R.id.button);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole remark group.
        // The else branch sets GONE so that a recycled row that showed a remark does not keep it.
        if (!TextUtils.isEmpty(item.getRemark())) {
            // Listeners are recreated on each bind and capture this row's expandText: unroll
            // passes true to setChanged and packup passes false, and the callbacks below then swap
            // which arrow is visible.
            unroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    expandText.setChanged(true);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            packup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    expandText.setChanged(false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            layoutGroup.setVisibility(View.VISIBLE);
            // The callbacks set the arrows: a truncated text shows unroll, an expanded text shows
            // packup, and a single line hides the bar.
            expandText.setText(item.getRemark(), false, new ExpandTextView.ExpandCallback() {
                @Override
                public void onTruncated() {
                    layout.setVisibility(View.VISIBLE);
                    packup.setVisibility(View.GONE);
                    unroll.setVisibility(View.VISIBLE);
                }

                @Override
                public void onExpanded() {
                    layout.setVisibility(View.VISIBLE);
                    packup.setVisibility(View.VISIBLE);
                    unroll.setVisibility(View.GONE);
                }

                @Override
                public void onSingleLine() {
                    // INVISIBLE rather than GONE, so the bar still takes up its space and the row
                    // height matches rows that show an arrow.
                    layout.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            layoutGroup.setVisibility(View.GONE);
        }
        helper.setText(R.id.title,item.getName());
        helper.setText(R.id.keyword,item.getKeyword());
        helper.setText(R.id.brand,item.getBrand());
        // getPeriod maps null to "", so this test catches both a missing and an empty period and
        // substitutes the fixed text.
        String Period = TextUtils.isEmpty(item.getPeriod()) ? "永久" :item.getPeriod();
        helper.setText(R.id.date, "使用有效期：" + Period);
        //coupon_code
        if(couponMode){
            helper.setText(R.id.coupon_code,"券码："+item.getNewmessage());
        }
    }
}
