/*
 * Binds one row of the user's exchange, auction and prize records. The row type rtype picks the
 * path: 1 is an exchange or auction record, judged by status and ctypeid, and any other value is a
 * prize record, judged by gtype, express_status and the confirm and expiry flags. The path sets
 * the state label, the optional card-secret or tracking line with its copy button, and a time
 * prefix. The copy button copies the same secret or tracking number to the system clipboard. Rows
 * waiting on a result or a delivery may show a one-time push-setting dialog when push is off.
 */
package com.dorbebex.club.module.petalshop.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;
import com.dorbebex.club.module.petalshop.bean.PetalShopGiftBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.Nullable;
import unnamed.PushTokenManager;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 兑换中心 - 礼品适配器（虚拟礼品/实物礼品）
 * 
 * 显示礼品的加价/中奖/兑换状态，以及礼品图片和名称
 */
public class PetalShopGiftAdapter extends MineBaseAdapter<PetalShopGiftBean> {

    /**
     * Clipboard service and clip are reassigned on every copy call and are not read anywhere else
     * in this adapter.
     */
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    public AlertDialog dialog; // 弹窗
    public Bundle extras = new Bundle();

    /**
     * Shared by both tip methods: once either dialog has been shown, neither is shown again by
     * this adapter instance, however many pending rows get bound.
     */
    public boolean settingTipPending = true;

    /**
     * Called while binding an auction row that is still waiting for its result; it does nothing
     * when push is on or a tip was already shown.
     */
    public final void showBiggingSettingTip() {
        if (!PushTokenManager.isPushOn() && settingTipPending) {
            settingTipPending = false;

            final FocusUserSettingDialog focusUserSettingDialog = FocusUserSettingDialog.createWithoutCallback(mContext, "bigging_message_setting");
            DialogUtils.show(focusUserSettingDialog);
        }
    }

    /**
     * The context is stored in mContext because convert uses it for dp conversion, colors and
     * dialogs.
     */
    public PetalShopGiftAdapter(int layoutResId, @Nullable List<PetalShopGiftBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }
  

 
    @Override
    public void convert(BaseViewHolder helper, PetalShopGiftBean dataBean) {
        // gift_price shows either the price or the delivery/countdown state, depending on the
        // branch taken below.
        final TextView customOneOrStateTextView = helper.getView(R.id.gift_price);
        TextView customTwoTextView = helper.getView(R.id.order_remark);

        TextView customThreeTextView = helper.getView(R.id.gift_type);
        TextView customFourTextView = helper.getView(R.id.order_number);
        TextView customFiveTextView = helper.getView(R.id.copy_order_number);
        

        // rtype 1 means an exchange or auction record; any other value is treated as a prize
        // record in the else branch further down.
        int ctypeid = dataBean.getCtypeid();   //1.礼品  2.中奖礼品  3.竞拍礼品
        int status = dataBean.getStatus();
        int isEnd = dataBean.getIs_end();
        int expressStatus = dataBean.getExpress_status();
        final int virtual = dataBean.getVirtual();
        int type = dataBean.getRtype();
        int gtype = dataBean.getGtype();
        int isConfirm = dataBean.getIs_confirm();
        int isDue = dataBean.getIs_due();
        // Points rewards (gtype 3) use a local icon; every other type loads a 60dp thumbnail with
        // rounded corners.
        if (gtype == 3) {
            helper.setImageResource(R.id.gift_img, R.mipmap.points_icon);
        } else {
            ImageView imageView = helper.getView(R.id.gift_img);
            ImageLoadUtils.loadRoundedSized(getUIContextTag(), dataBean.getImgthumb(), imageView, DensityUtils.dp2px(mContext, 60f), DensityUtils.dp2px(mContext, 60f), 3);
        }
        helper.setText(R.id.gift_title, dataBean.getName());
        /** 备注信息*/
        String remarks = dataBean.getRemark();
        // The remark line and its divider are shown or hidden together, so a recycled row never
        // keeps a stale remark.
        if (!TextUtils.isEmpty(remarks)) {
            customTwoTextView.setText(ResourceUtils.getString(R.string.remarks) + dataBean.getRemark());
            //显示中奖信息和 line
            showViews(customTwoTextView,helper.getView(R.id.order_line));
        } else {
            //隐藏中奖信息和 line
            hideViews(customTwoTextView,helper.getView(R.id.order_line));
        }
        final int finalGtype1 = gtype;
        // The listener reads the bean when it is tapped: virtual items or gtype 2 copy the card
        // secret (newmessage), and everything else copies the express tracking number.
        customFiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean.getVirtual() == 1 || finalGtype1 == 2) {//虚拟物品--卡密  复制卡密
                    copyToClipboard(dataBean.getNewmessage());//复制卡密代码
                } else {
                    copyToClipboard(dataBean.getExpress_number());
                }

            }
        });
        //按记录类型切换时间前缀
        String giftType = "";
        // rtype 2 is checked first, so a prize record for an auction item still gets the
        // prize-time prefix; a ctypeid other than 1 or 3 on a non-prize record leaves the prefix
        // empty.
        if(type == 2){
            giftType = "中奖时间：";
        }else if(ctypeid == 3){
            giftType = "竞拍时间：";
        }else if(ctypeid == 1){
            giftType = "兑换时间：";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(giftType);
        sb.append(dataBean.getDateline());
        helper.setText(R.id.gift_time,sb);
        helper.getView(R.id.gift_time).setContentDescription(sb);

        // status 0 is failure, 1 is success and 2 is an auction bid still in progress.
        if (type == 1) {
            switch (status) {
                // On failure, an auction reads "auction failed" once it has ended and "outbid"
                // while it is still running; price, tracking and copy views are hidden.
                case 0:
                    //失败
                    if (ctypeid == 3) { //竞拍礼品
                        customThreeTextView.setText(isEnd == 1 ? "竞拍失败" : "出价被超过");
                    } else if (ctypeid == 2) {//中奖礼品
                        customThreeTextView.setText(R.string.missed_draw);
                    }else if(ctypeid == 0 || ctypeid == 1){
                        customThreeTextView.setText(R.string.exchange_failure);
                    }
                    //隐藏
                    hideViews(customOneOrStateTextView,customFiveTextView,customFourTextView);

                    break;
                // ctypeid 3 reads as auction success, 2 as prize information, and any other value
                // as exchange success.
                case 1: //成功
                    if(ctypeid == 3){
                        customThreeTextView.setText("竞拍成功"); 
                    }else if(ctypeid == 2){
                        customThreeTextView.setText("中奖信息"); 
                    }else {
                        customThreeTextView.setText("兑换成功"); //默认兑换成功
                    }
                  
                    // A virtual item shows its card secret; a physical item shows its shipping
                    // state, with the tracking line only when both courier name and number are
                    // present.
                    if (virtual == 1) {//virtual 0实物1虚拟
                        showViews(customFiveTextView,customFourTextView);
                        customFourTextView.setText("卡密：" + dataBean.getNewmessage()); //虚拟礼品

                    } else {
                        if (expressStatus == 1) {
                            customOneOrStateTextView.setText("已发货");
                            if (!TextUtils.isEmpty(dataBean.getExpress_name()) && !TextUtils.isEmpty(dataBean.getExpress_number())) {
                                showViews(customFiveTextView,customFourTextView);
                                customFourTextView.setText(dataBean.getExpress_name() + " 快递单号：" + dataBean.getExpress_number());
                            } else {
                                hideViews(customFiveTextView,customFourTextView);
                            }

                        } else if (expressStatus == 0) { //实物待发货
                            customOneOrStateTextView.setText("待发货");
                            hideViews(customFiveTextView,customFourTextView);  
                            // Pending shipment is one of the states that may trigger the one-time
                            // push-setting tip.
                            showGiftSettingTip();
                        } else if (expressStatus == 2) {
                            //无法发货
                            customOneOrStateTextView.setText("无法发货");
                            hideViews(customFiveTextView,customFourTextView);
                        } else if (expressStatus == 3) {
                            customOneOrStateTextView.setText("地址错误");
                            hideViews(customFiveTextView,customFourTextView);
                        }

                    }
                    // The state label is only useful for physical items, so it is hidden for
                    // virtual ones whatever text was set above.
                    if(virtual == 1){
                        customOneOrStateTextView.setVisibility(android.view.View.GONE);
                    }else{
                        customOneOrStateTextView.setVisibility(android.view.View.VISIBLE);
                    }
                    break;
                // An ended auction (isEnd 1) reads "waiting for announcement" and hides the
                // countdown; a running one reads "bid succeeded" and shows the time left.
                case 2:
                    hideViews(customFiveTextView,customFourTextView);
                    customThreeTextView.setText(isEnd == 1 ? "等待公布" : "出价成功");
                    if (isEnd != 1) {
                        SpannableStringBuilder spanStr = new SpannableStringBuilder();
                        spanStr.append("距结果公布：").append(String.valueOf(dataBean.getDay())).append("天").append(String.valueOf(dataBean.getHour())).append("时").append(String.valueOf(dataBean.getMinute())).append("分");
                        // The span covers offsets 0 to 6, the six characters of the prefix, so
                        // only the prefix is drawn in title_color. For day 1, hour 2, minute 3 the
                        // text is "距结果公布：1天2时3分".
                        spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_color)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        customOneOrStateTextView.setText(spanStr);
                        showBiggingSettingTip();
                    }
                    customOneOrStateTextView.setVisibility(isEnd == 1 ? View.GONE : View.VISIBLE);
                    break;
            }
        } else {//中奖纪录
            // Prize records always show the winning-information label; gtype 1 is physical, 2
            // virtual and 3 points.
            customThreeTextView.setText(R.string.winning_information);
            if (gtype == 1) {//实物
                // Undeliverable (2) and wrong address (3) are checked before the confirm flags, so
                // they win even when the address is still unconfirmed.
                if (expressStatus == 2) {
                    customOneOrStateTextView.setText("无法发货");
                    hideViews(customFiveTextView,customFourTextView);
                } else if (expressStatus == 3) {//收货地址
                    customOneOrStateTextView.setText("地址错误");
                    hideViews(customFiveTextView,customFourTextView);
                } else {
                    // An unconfirmed address that is not yet due waits for confirmation and may
                    // show the tip; an unconfirmed one past its due time reads as expired. Only a
                    // confirmed record reaches the shipped or waiting-for-delivery checks.
                    if (isConfirm == 0 && isDue == 0) {
                        customOneOrStateTextView.setText(R.string.waiting_for_delivery_confirm_address);
                        hideViews(customFiveTextView,customFourTextView);
                        showGiftSettingTip();
                    } else if (isConfirm == 0 && isDue == 1) {
                        customOneOrStateTextView.setText("已过期");
                        hideViews(customFiveTextView,customFourTextView);
                    } else if (expressStatus == 1) {//expressStatus 0待发货 1已发货
                        customOneOrStateTextView.setText("已发货");
                        if (!TextUtils.isEmpty(dataBean.getExpress_name()) && !TextUtils.isEmpty(dataBean.getExpress_number())) {
                            showViews(customFiveTextView,customFourTextView);
                            customFourTextView.setText(dataBean.getExpress_name() + " 快递单号：" + dataBean.getExpress_number());
                        } else {
                            hideViews(customFiveTextView,customFourTextView);
                        }
                    } else {
                        customOneOrStateTextView.setText(R.string.waiting_for_delivery);
                        hideViews(customFiveTextView,customFourTextView);
                        showGiftSettingTip();
                    }
                }
              
              // The state label is shown for every physical prize, whichever of the states above
              // set its text.
              customOneOrStateTextView.setVisibility(android.view.View.VISIBLE);
                
            } else if (gtype == 2) {//虚拟物品
                // Virtual prizes show the card secret with a copy button and hide the state label.
                showViews(customFiveTextView, customFourTextView);
                customFourTextView.setText("卡密：" + dataBean.getNewmessage()); //虚拟礼品
                customOneOrStateTextView.setVisibility(View.GONE);
            } else if (gtype == 3) {//积分
                customOneOrStateTextView.setText("已到账");
                hideViews(customFiveTextView,customFourTextView);
                customOneOrStateTextView.setVisibility(View.VISIBLE);
               
            }
        }
    }

    /**
     * 复制到剪贴板
     * @param str
     */
    public void copyToClipboard(String str) {
        // Uses the application context for the clipboard service, so it works whatever mContext
        // is.
        clipboardManager = (ClipboardManager) HwFansApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        Logger2.debug("ClipboardManager copy");
        clipData = ClipData.newPlainText("Label", str);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showToast("复制成功");
    }

    

    /**
     * 倒计时
     *
     * @param dataBean 礼品Bean
     * @return String
     */
    public final String buildCountdownText(PetalShopGiftBean dataBean) {
        // Builds the same countdown text as the in-progress auction branch of convert, from the
        // bean's day, hour and minute, and returns it as a String.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("距结果公布：");
        spannableStringBuilder.append(String.valueOf(dataBean.getDay()));
        spannableStringBuilder.append("天");
        spannableStringBuilder.append(String.valueOf(dataBean.getHour()));
        spannableStringBuilder.append("时");
        spannableStringBuilder.append(String.valueOf(dataBean.getMinute()));
        spannableStringBuilder.append("分");

        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_color)), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder.toString();
    }
    
   

    /**
     * Same rule as showBiggingSettingTip, but opens the gift-message setting dialog; it is called
     * from rows waiting for delivery or address confirmation.
     */
    public final void showGiftSettingTip() {
        if (!PushTokenManager.isPushOn() && settingTipPending) {
            settingTipPending = false;

            final FocusUserSettingDialog focusUserSettingDialog = FocusUserSettingDialog.createWithoutCallback(mContext, "gift_message_setting");
            DialogUtils.show(focusUserSettingDialog);
        }
    }
}
