/*
 * Confirms a petal-shop order in one of two modes taken from the launch bundle: type 1 is a
 * fixed-price exchange and type 3 is a bid. On start it fetches the shipping address with the
 * "getaddress" request and fills the price rows from the serialized order bean. In bid mode the
 * user sets a raise with the plus and minus buttons or by typing. Each change recomputes bidPrice
 * as now_price plus addedPrice, and the amount due as bidPrice minus exPrice. The confirm button
 * posts a "join" request, through a confirmation dialog when bidding. onRequestSuccess routes each
 * response by tag, and each join result code leads to a success dialog or a message dialog. A
 * single dialog field holds whichever dialog is up, and initData2 reads type and orderBean, so it
 * relies on onReadExtras having set them first.
 */
package com.dorbebex.club.module.petalshop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.petalshop.bean.PetalShopConfirmOrderBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BundleUtils;
import androidx.core.content.ContextCompat;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;

/**
 * Listens to the agreement checkbox itself, through onCheckedChanged, to enable or disable the
 * confirm button.
 */
@NBSInstrumented
public class PetalShopConfirmOrderActivity extends MineBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "PetalShopConfirmOrderActivity";
    public LinearLayout startingPriceLayout;
    public LinearLayout copeWithLayout;
    public LinearLayout currentPriceLayout;
    public LinearLayout totalPriceLayout;
    public TextView totalPriceText;
    public RelativeLayout newAddressLayout;
    public TextView memextText;
    public TextView copeWithNumText;
    public TextView goodsNameText;
    public TextView goodsPriceText;
    public ImageView goodsImage;
    public ImageView addPriceImage;
    public ImageView subtractedPriceImage;
    public RelativeLayout addressLayout;
    public CheckBox agreeCheckBox;
    public TextView confirmButton;
    public TextView userNameText;
    public TextView userAddressText;
    public TextView userPhoneText;
    public TextView startingPriceText;
    public TextView currentPriceText;
    public TextView premiumText;
    public TextView copeWithText;
    public EditText premiumEdit;
    public TextView exPriceText;
    public TextView deltaPriceText;
    public TextView showConfirmOrderText;
    public LinearLayout deltaPriceLayout;
    public LinearLayout exPriceLayout;
    public LinearLayout premiumLayout;
    public TextView priceClapText;
    public LinearLayout setPriceLayout;
    /**
     * The raise above the current price in bid mode. Typed values are clamped to the user's
     * balance, and the plus and minus buttons move it by delta_price.
     */
    public int addedPrice = 0;
    /**
     * 1 selects the exchange layout and 3 the bid layout; any other value leaves both branches of
     * refreshPriceInfo and the button label untouched.
     */
    public int type;

    /**
     * now_price plus addedPrice; posted as "price" when bidding.
     */
    public int bidPrice = 0;
    public PetalShopConfirmOrderBean orderBean;
    /**
     * Appended as the tid query parameter of the join URL.
     */
    public int tid;
    /**
     * Filled from the "anonymousdata" object of the address response; only these three decide
     * whether the address card or the new-address prompt is shown.
     */
    public String anonymousName;
    public String anonymousAddress;
    public String anonymousPhone;
    /**
     * Filled from the "data" object of the address response and handed to the address editor when
     * the user taps an address area.
     */
    public String realName;
    public String realAddress;
    public String realPhone;
    /**
     * Time of the last accepted confirm click, used to throttle repeated submissions; starting at
     * 0 lets the first click through.
     */
    public long lastClickTime=0;
    /**
     * Shared by all three dialog builders; each dismisses and clears the previous one before
     * creating its own.
     */
    public AlertDialog dialog;
    /**
     * Visible window height at the last keyboard change; 0 means no baseline has been taken yet.
     */
    public int lastWindowHeight=0;
    /**
     * Set true by showAddress when any anonymous address field is empty, false otherwise.
     */
    public boolean isAddressEempty = false;
    public NBSTraceUnit traceUnit;

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String tag) {
        // Tags other than "getaddress" and "join" are ignored, and a join result code not listed
        // below shows nothing.
        switch (tag) {
            case "getaddress":
                parseAddressData(response.getBody());
                break;
            case "join":
                Logger2.info("PetalShopConfirmOrderActivity json = " + response.getBody());
                try {
                    JSONObject o = new JSONObject(response.getBody());
                    // optInt yields 0 when "result" is absent, which lands in the success case.
                    int result = o.optInt("result");

                    switch (result) {
                        case 0:
                            //参与成功，扣除积分
                            if (type == 3) {
                                // Charges only the difference from the user's earlier bid. For
                                // example, with balance 500, bidPrice 120 and exPrice 50, it
                                // deducts 70 and leaves 430. If the result would go below zero,
                                // the old balance is kept. Setting exPrice to bidPrice means a
                                // later bid is again charged only the difference.
                                int memext = orderBean.getMemext() - (bidPrice - orderBean.getExPrice());
                                orderBean.setMemext(memext < 0 ? orderBean.getMemext() : memext);
                                orderBean.setNow_price(bidPrice);
                                orderBean.setExPrice(bidPrice);
                            } else if (type == 1) {
                                // An exchange charges the full price, for example 500 minus 200
                                // leaves 300; a negative result keeps the old balance.
                                int memext = orderBean.getMemext() - orderBean.getPrice();
                                orderBean.setMemext(memext < 0 ? orderBean.getMemext() : memext);
                            }
                            // Also resets addedPrice to delta_price and bidPrice to the new
                            // now_price plus delta, so the screen is ready for another bid.
                            refreshPriceInfo();  //更新用户积分信息显示
                            showSuccessDialog();
                            break;
                        case 10101:
                            showMessageDialog("对不起，您是交易的发起者，不能参与", result, false);
                            break;

                        case 10102:
                            showMessageDialog("交易尚未开始，您不能参与", result, false);
                            break;

                        case 10103:
                            showMessageDialog("交易已经结束，下次早点来哦", result, false);
                            break;

                        case 10104:
                            showMessageDialog("您已经参与了此次交易", result, false);
                            break;

                        case 10105:
                            showMessageDialog("积分余额不足", result, false);
                            break;

                        case 10106:
                            showMessageDialog("交易超时，如果积分被扣除，请联系楼主", result, false);
                            break;

                        case 10111:
                            showMessageDialog("请先填写收货地址", result, false);
                            break;

                        case 10112:
                            showMessageDialog("出价必须为底价加上加价幅度的整数倍", result, false);
                            break;

                        case 10113:
                            //出价过低
                            int nowPrice = o.optInt("now_price");
                            orderBean.setNow_price(nowPrice);
                            //更新当前价和应付积分的显示
                            bidPrice = nowPrice + addedPrice;
                            currentPriceText.setText(String.valueOf(nowPrice));
                            copeWithNumText.setText(String.valueOf(bidPrice - orderBean.getExPrice()));
                            copeWithText.setText(String.valueOf(bidPrice - orderBean.getExPrice()));
                            // isRaise true turns on the second button and the highlighted price,
                            // and makes the cancel button close the screen.
                            showMessageDialog(nowPrice+"积分",result, true);
                            break;

                        case 10114:
                            showMessageDialog("对不起，您的出价低于自己曾出价价格", result, false);
                            break;


                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON only prints the stack trace; no dialog appears
                    // and the balance is unchanged.
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * 返回后重新获取地址
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        Logger2.info("PetalShopGiftActivity onDealActivityResult");
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildAddressUrl();
            }
        }, "getaddress");
    }


    /**
     * The URL is built lazily by the provider, when the request helper asks for it; the result is
     * the base interface URL with "&flag=getaddress" appended.
     */
    public final String buildAddressUrl() {
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("auctioninvolve"));
        sb.append("&flag=");
        sb.append("getaddress");
        Logger2.info("PetalShopConfirmOrderActivity url = " + sb);
        return sb.toString();
    }

    /**
     * Adds flag=join and the current tid; the price travels as POST parameters, not in this URL.
     */
    public final String buildJoinUrl() {
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("auctioninvolve"));
        sb.append("&");
        sb.append("flag");
        sb.append("=");
        sb.append("join");
        sb.append("&");

        sb.append("tid");
        sb.append("=");
        sb.append(tid);

        Logger2.info("PetalShopConfirmOrderActivity url = " + sb);
        return sb.toString();
    }


    /**
     * Each field is overwritten only when its key is present, so a missing key keeps the value
     * from an earlier fetch. showAddress runs even when both objects are missing, but not when
     * parsing throws.
     */
    public final void parseAddressData(String body) {
        try {
            JSONObject o = new JSONObject(body);
            JSONObject data = o.optJSONObject("data");
            if(null != data){
                if(data.has("realphone")){
                    realPhone =data.optString("realphone");
                }
                if(data.has("realname")){
                    realName =data.optString("realname");
                }
                if(data.has("address")){
                    realAddress =data.optString("address");
                }
            }
            JSONObject anonymousdata = o.optJSONObject("anonymousdata");
            if(null != anonymousdata){
                if(anonymousdata.has("realphone")){
                    anonymousPhone =anonymousdata.optString("realphone");
                }
                if(anonymousdata.has("realname")){
                    anonymousName =anonymousdata.optString("realname");
                }
                if(anonymousdata.has("address")){
                    anonymousAddress =anonymousdata.optString("address");
                }
            }

            showAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showAddress() {
        // A single empty anonymous field is enough to hide the address card and show the prompt to
        // add a new address.
        if(TextUtils.isEmpty(anonymousPhone)||TextUtils.isEmpty(anonymousAddress) || TextUtils.isEmpty(anonymousName)){
            newAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            isAddressEempty = true;
        }else {
            Logger2.info("setDefaultAddress defaultPhone = " +  realPhone + "   defaultAddress = " + realAddress + "  defaultName = " + realName);
            isAddressEempty = false;
            newAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            userPhoneText.setText(anonymousPhone);
            userAddressText.setText(anonymousAddress);
            userNameText.setText(anonymousName);
        }

    }


    /**
     * 设置用户昵称的显示区域，不能超过屏幕宽度
     */
    public final void adjustNameWidth() {
        //获取屏幕宽度
        int screenWidth = UserSession.getScreenWidth(this);
        int newWidth = screenWidth - UserSession.dp2px(this, 140);

        userNameText.setMaxWidth(newWidth);
    }


    /**
     * 显示积分数额、初始出价、出价加幅、竞拍总价、需要支付的积分
     */
    public final void refreshPriceInfo() {
        // Called from initData2 and after a successful join; without an order bean nothing on
        // screen is filled.
        if (orderBean == null) {
            return;
        }

        memextText.setText("您的积分余额：" + orderBean.getMemext() + "积分");
        goodsNameText.setText(orderBean.getName());
        // The goods image is loaded rounded at 87 dp square, converted to pixels for this screen.
        ImageLoadUtils.loadRoundedSized(this, orderBean.getAttachment(), goodsImage, UserSession.dp2px(this, 87), UserSession.dp2px(this, 87), 4);


        if (type == 3) {
            // Amount due for the first bid step. For example, now_price 100, delta_price 10 and
            // exPrice 50 give 60.
            int totalPrice = orderBean.getNow_price() + orderBean.getDelta_price() - orderBean.getExPrice();
            initActionBar("竞拍信息确认");

            totalPriceLayout.setVisibility(View.GONE);    //总价区域隐藏
            startingPriceLayout.setVisibility(View.GONE);   //起拍价隐藏
            premiumLayout.setVisibility(View.VISIBLE);      //加价幅度出现
            deltaPriceLayout.setVisibility(View.VISIBLE);   //竞价加幅出现
            currentPriceLayout.setVisibility(View.VISIBLE);  //当前竞价（出价）出现

            startingPriceText.setText(String.valueOf(orderBean.getBasePrice()));
            // The earlier-bid row appears only for a positive exPrice, shown with a leading minus
            // sign.
            if (orderBean.getExPrice() > 0) {
                exPriceText.setText("-"+orderBean.getExPrice());
                exPriceLayout.setVisibility(View.VISIBLE);
            }else {
                exPriceLayout.setVisibility(View.GONE);
            }
            currentPriceText.setText(String.valueOf(orderBean.getNow_price()));
            premiumText.setText(String.valueOf(orderBean.getDelta_price()));
            copeWithNumText.setText(String.valueOf(totalPrice));   //应付积分
            deltaPriceText.setText(String.valueOf(orderBean.getDelta_price()));
            copeWithText.setText(String.valueOf(totalPrice));
            goodsPriceText.setText(String.valueOf(orderBean.getBasePrice()));
            priceClapText.setVisibility(View.VISIBLE);
            setPriceLayout.setVisibility(View.VISIBLE);
            // Once initData2 has registered the text watcher, this setText runs through it. The
            // watcher may clamp addedPrice to the balance, but the next two lines then set
            // addedPrice and bidPrice back to the plain delta-based values.
            premiumEdit.setText(String.valueOf(orderBean.getDelta_price()));
            addedPrice = orderBean.getDelta_price();
            bidPrice = orderBean.getNow_price() + orderBean.getDelta_price();
            // Starts the minus button greyed out; the watcher has already made it unclickable,
            // since delta_price divided by itself is 1.
            subtractedPriceImage.setImageDrawable(getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
            subtractedPriceImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.line1)));
        }

        // Exchange mode shows only the total row; every bid-specific row and the raise controls
        // are hidden.
        if (type == 1) {
            //兑换
            initActionBar("兑换信息确认");
            totalPriceLayout.setVisibility(View.VISIBLE);
            startingPriceLayout.setVisibility(View.GONE);
            exPriceLayout.setVisibility(View.GONE);
            deltaPriceLayout.setVisibility(View.GONE);
            premiumLayout.setVisibility(View.GONE);
            currentPriceLayout.setVisibility(View.GONE);
            totalPriceText.setText(String.valueOf(orderBean.getPrice()));
            copeWithNumText.setText(String.valueOf(orderBean.getPrice()));  //应付积分
            copeWithText.setText(String.valueOf(orderBean.getPrice()));
            goodsPriceText.setText(String.valueOf(orderBean.getPrice()));
            priceClapText.setVisibility(View.GONE);
            setPriceLayout.setVisibility(View.GONE);
        }


    }


    /**
     * 显示出价确认Dialog
     */
    public final void showConfirmDialog(final int price, final Map<String,Object> params) {
        // Dismisses any earlier dialog first so that only one is ever referenced by the dialog
        // field.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(HwFansApplication.getInstance())
                .inflate(R.layout.fans_petalshop_confirm_dialog, null);
        TextView bnt_dialog_yes = view.findViewById(R.id.edit_username_next);
        TextView bnt_dialog_no = view.findViewById(R.id.edit_username_cancel);
        TextView editUsername = view.findViewById(R.id.edit_username_text);
        TextView editUsername2 = view.findViewById(R.id.edit_username_text_2);
        TextView editUsername3 = view.findViewById(R.id.edit_username_text_3);
        editUsername.setText("您当前出价为：");
        editUsername2.setText(price + "积分");
        editUsername3.setText("确认是否出价？");
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog at the bottom-left, 10 px from the left edge and 16 dp up from the
        // bottom.
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.x = 10;
        lp.y = UserSession.dp2px(this, 16);
        dialog.show();
        bnt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Declining only closes the dialog; nothing is sent and lastClickTime stays
                // updated, so the throttle still applies.
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        bnt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Posts the captured params, which carry the bidPrice as it was when the dialog
                // opened; the reply comes back through onRequestSuccess under "join".
                requestPostDataByTag(new UrlProvider() {
                    @Override
                    public String getUrl() {
                        return buildJoinUrl();
                    }
                }, params, "join");
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示消息Dialog
     */
    public final void showMessageDialog(final String message, final int code, final boolean isRaise) {
        // By default only the cancel button, relabelled as confirm, is shown, with the plain
        // message.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(HwFansApplication.getInstance())
                .inflate(R.layout.fans_petalshop_petal_dialog, null);
        TextView bnt_dialog_yes = view.findViewById(R.id.edit_username_next);
        TextView bnt_dialog_no = view.findViewById(R.id.edit_username_cancel);
        TextView editUserName = view.findViewById(R.id.edit_username_text);
        bnt_dialog_yes.setVisibility(View.GONE);
        bnt_dialog_no.setText("确认");   //取消
        if(isRaise){
            bnt_dialog_yes.setVisibility(View.VISIBLE);
            bnt_dialog_no.setText("再逛逛");   //取消
            bnt_dialog_yes.setText(R.string.to_price);
            SpannableStringBuilder spanString = new SpannableStringBuilder();
            spanString.append("对不起，您的出价过低，当前最高出价为：");
            // The price is coloured by span offsets. With the 19-character prefix and the message
            // "150积分", start is 19 and end is 24.
            int start = spanString.length();
            spanString.append(message);
            int end = start + message.length();
            Logger2.info("PetalShopConfirmOrderActivity length = " + spanString.length() + "  start = " + start + "  end = " + end);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.goods_name_textcolor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editUserName.setText(spanString);
        }else {
            editUserName.setText(message);
        }
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.x = 10;
        lp.y = UserSession.dp2px(this, 16);
        dialog.show();
        bnt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // In raise mode the cancel button, labelled to keep browsing, also closes this
                // screen; otherwise it just closes the dialog.
                if(isRaise){
                    dialog.dismiss();
                    finish();
                }else {
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only visible in raise mode; it closes the dialog and leaves the user here with the bid
        // already recomputed by the 10113 case.
        bnt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * 显示出价或兑换成功Dialog
     */
    public final void showSuccessDialog() {
        // Shown after a successful join, once refreshPriceInfo has updated the balance.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(HwFansApplication.getInstance())
                .inflate(R.layout.fans_petalshop_petal_dialog, null);
        TextView bnt_dialog_yes = view.findViewById(R.id.edit_username_next);
        TextView bnt_dialog_no = view.findViewById(R.id.edit_username_cancel);
        TextView editUserName = view.findViewById(R.id.edit_username_text);
        TextView note = view.findViewById(R.id.note_text);
        ImageView exchangeSuccessfulView = view.findViewById(R.id.exchange_successful_view);
        TextView exchangeSuccessfulTv = view.findViewById(R.id.exchange_successful_tv);

        // 兑换 或 出价
        if(type==3){
            exchangeSuccessfulTv.setText("出价成功");
            exchangeSuccessfulTv.setVisibility(View.VISIBLE);
            exchangeSuccessfulView.setVisibility(View.VISIBLE);
            SpannableStringBuilder spanString = new SpannableStringBuilder();
            spanString.append("您已成功参与").append(orderBean.getName()).append("竞拍,竞拍结果将在");
            // Only the reveal time from getStarttimeto is coloured. end is start plus that text's
            // length, which stops before the trailing "揭晓".
            int start = spanString.length();
            spanString.append(orderBean.getStarttimeto()).append("揭晓");
            int end = start + orderBean.getStarttimeto().length();
            Logger2.info("PetalShopConfirmOrderActivity length = " + spanString.length() + "  start = " + start + "  end = " + end);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_select_text_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            note.setText(spanString);
        }else if(type==1){
            // virtual 2 points the user to the props tab of the prizes page; any other value
            // points to the prizes page for shipping status.
            if (orderBean.getVirtual()==2){
                exchangeSuccessfulTv.setText(R.string.exchange_success);
                note.setText("恭喜您获得"
                        + orderBean.getName() + "，您可以在我的奖品-道具页查看");
                exchangeSuccessfulTv.setVisibility(View.VISIBLE);
                exchangeSuccessfulView.setVisibility(View.VISIBLE);
            }else {
                exchangeSuccessfulTv.setText(R.string.exchange_success);
                note.setText("恭喜您获得"
                        + orderBean.getName() + "，您可以在我的奖品页面查看商品邮寄状态");
                exchangeSuccessfulTv.setVisibility(View.VISIBLE);
                exchangeSuccessfulView.setVisibility(View.VISIBLE);
            }
        }

        note.setVisibility(View.VISIBLE);
        bnt_dialog_no.setText("再逛逛");   //取消
        bnt_dialog_yes.setText(R.string.go_see);
        editUserName.setVisibility(View.GONE);
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.x = 10;
        lp.y = UserSession.dp2px(this, 16);
        dialog.show();
        // Continuing to browse closes both the dialog and this screen.
        bnt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Opens the gift page, passing isprop true for virtual 2. This screen stays open
        // underneath.
        bnt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                if(orderBean.getVirtual() == 2){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isprop",true);
                    startActivityWithBundle(PetalShopGiftActivity.class,bundle);
                }else {
                    launchActivity(PetalShopGiftActivity.class);

                }
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);

        //type=1 进入兑换确认界面
        //type=3 进入出价确认界面
        type = BundleUtils.getInt(bundle, "type");
        // The serialized order bean supplies every price, balance and name shown; refreshPriceInfo
        // does nothing while it is null.
        orderBean = (PetalShopConfirmOrderBean) BundleUtils.getSerializable(bundle, "data");
        tid = BundleUtils.getInt(bundle, "tid");
    }

    @Override
    public void initData2() {
        // Binds every view first; the listeners and refreshPriceInfo below all rely on these
        // fields being set.
        startingPriceLayout = (LinearLayout) findViewCached(R.id.order_starting_price);
        copeWithLayout = (LinearLayout) findViewCached(R.id.order_cope_with);
        currentPriceLayout = (LinearLayout) findViewCached(R.id.order_current_price);
        showConfirmOrderText = (TextView) findViewCached(R.id.show_confirmorder);
        premiumLayout = (LinearLayout) findViewCached(R.id.order_premium);
        totalPriceLayout = (LinearLayout) findViewCached(R.id.order_total_price);
        totalPriceText = (TextView) findViewCached(R.id.order_total_price_num);
        startingPriceText = (TextView) findViewCached(R.id.order_starting_price_num);
        currentPriceText = (TextView) findViewCached(R.id.order_current_price_num);
        premiumText = (TextView) findViewCached(R.id.order_premium_num);
        deltaPriceLayout = (LinearLayout) findViewCached(R.id.delta_price_layout);
        deltaPriceText = (TextView) findViewCached(R.id.delta_price_num);
        newAddressLayout = (RelativeLayout) findViewCached(R.id.order_new_address);
        memextText = (TextView) findViewCached(R.id.memext_text);
        copeWithNumText = (TextView) findViewCached(R.id.cope_with_num);
        goodsNameText = (TextView) findViewCached(R.id.order_goods_name);
        goodsPriceText = (TextView) findViewCached(R.id.order_goods_price);
        goodsImage = (ImageView) findViewCached(R.id.order_goods_img);
        addressLayout = (RelativeLayout) findViewCached(R.id.order_address);
        agreeCheckBox = (CheckBox) findViewCached(R.id.order_checkbox);
        confirmButton = (TextView) findViewCached(R.id.order_confirm);
        copeWithText = (TextView) findViewCached(R.id.order_cope_with_num);
        priceClapText = (TextView) findViewCached(R.id.petal_shop_price_clap);
        setPriceLayout = (LinearLayout) findViewCached(R.id.set_price);
        addPriceImage = (ImageView) findViewCached(R.id.add_price);
        subtractedPriceImage = (ImageView) findViewCached(R.id.subtracted_price);
        exPriceText = (TextView) findViewCached(R.id.order_ex_price_num);
        exPriceLayout = (LinearLayout) findViewCached(R.id.order_ex_price);
        premiumEdit = (EditText) findViewCached(R.id.premium_num);

        TextView copeWithPriceText = (TextView) findViewCached(R.id.cope_with_price_text);
        TextView allPriceText = (TextView) findViewCached(R.id.all_price_text);
        TextView addPriceText = (TextView) findViewCached(R.id.add_price_text);
        TextView startPriceText = (TextView) findViewCached(R.id.start_price_text);

        // The four row labels are passed through buildSpacedText with a width of 5.
        addPriceText.setText(buildSpacedText("加价：",5));
        allPriceText.setText(buildSpacedText("总价：",5));
        copeWithPriceText.setText(buildSpacedText("应付：",5));
        startPriceText.setText(buildSpacedText("起拍价：",5));
        if(type==3){
            confirmButton.setText("确认出价");
        }else if(type==1){
            confirmButton.setText("确认兑换");
        }


        // Virtual type 0 starts with confirm disabled until the agreement checkbox is ticked. Any
        // other type, or a null bean, starts enabled.
        if (orderBean!=null&&orderBean.getVirtual()==0){
            confirmButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_noclick_bg));
            confirmButton.setEnabled(false);
        }else {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg));
            confirmButton.setEnabled(true);
        }
        addressLayout.setVisibility(View.VISIBLE);
        // The five views registered here are exactly the ids handled in widgetClick.
        setOnClick(newAddressLayout,addressLayout,confirmButton,addPriceImage,subtractedPriceImage);
        userNameText = (TextView) findViewCached(R.id.order_user_name);
        userAddressText = (TextView) findViewCached(R.id.order_user_address);
        userPhoneText = (TextView) findViewCached(R.id.order_user_phone);
        userNameText = (TextView) findViewCached(R.id.order_user_name);

        premiumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger2.info("addTextChangedListener beforeTextChanged string:" + charSequence + "\n i = " + i + "\n i1 = " + i1 + "\n i2 = " + i2);

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger2.info("addTextChangedListener beforeTextChanged string:" + charSequence + "\n i = " + i + "\n i1 = " + i1 + "\n i2 = " + i2);

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger2.info("addTextChangedListener afterTextChanged string:" + s);
                // An empty field means no raise. A typed value above the balance is clamped to the
                // balance, for example 500 typed with 300 available becomes 300.
                if (TextUtils.isEmpty(s.toString())) {
                    addedPrice = 0;
                } else {
                    int usolemext = Integer.valueOf(s.toString());
                    if(usolemext > orderBean.getMemext()){
                        addedPrice = orderBean.getMemext();
                    }else{
                        addedPrice = usolemext;
                    }
                }


                if (addedPrice > 0) {
                    // Integer division decides the minus button. With delta_price 10, a raise of
                    // 25 gives 2 and enables it, while 15 gives 1 and disables it.
                    if (addedPrice / orderBean.getDelta_price() > 1) {
                        getSubtractedPriceImage().setImageDrawable(getResources().getDrawable(R.mipmap.petalshop_ic_subtracted));
                        getSubtractedPriceImage().setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(PetalShopConfirmOrderActivity.this,R.color.title_color)));
                        getSubtractedPriceImage().setClickable(true);
                    }else if(addedPrice /orderBean.getDelta_price() <= 1){
                        getSubtractedPriceImage().setImageDrawable(getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
                        getSubtractedPriceImage().setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(PetalShopConfirmOrderActivity.this,R.color.line1)));
                        getSubtractedPriceImage().setClickable(false);
                    }
                }else{
                    getSubtractedPriceImage().setImageDrawable(getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
                    getSubtractedPriceImage().setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(PetalShopConfirmOrderActivity.this,R.color.line1)));
                    getSubtractedPriceImage().setClickable(false);
                }
                // The hint stays visible unless the raise is a positive multiple of delta_price.
                // For example, with delta 10, 30 hides it and 25 shows it.
                if (addedPrice > 0&&(addedPrice % orderBean.getDelta_price() == 0)) {
                    getShowConfirmOrderText().setVisibility(View.INVISIBLE);
                }else {
                    getShowConfirmOrderText().setVisibility(View.VISIBLE);
                }
                bidPrice = orderBean.getNow_price()+addedPrice;
                getPremiumText().setText(String.valueOf(addedPrice));
                getCopeWithText().setText(String.valueOf(bidPrice - orderBean.getExPrice()));
                getCopeWithNumText().setText(String.valueOf(bidPrice - orderBean.getExPrice()));

                // The watcher detaches before writing back the clamped value so that this setText
                // does not re-enter it. The cursor then moves to the end and the watcher is
                // re-attached.
                getPremiumEdit().removeTextChangedListener(this);
                getPremiumEdit().setText(String.valueOf(addedPrice));
                getPremiumEdit().setSelection(String.valueOf(addedPrice).length());
                getPremiumEdit().addTextChangedListener(this);
            }
        });



        // 软键盘弹起与收起判断
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Compares visible heights between layouts. The first pass only records a
                        // baseline, and a shrink of more than 200 px just records the new height.
                        // A growth of more than 200 px clears the raise field's focus. Changes of
                        // 200 px or less keep the old baseline.
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int nowWindowHeight = r.height();
                        // 第一次布局完成，获得软件盘弹起与收起的基准
                        if (lastWindowHeight == 0) {
                            lastWindowHeight = nowWindowHeight;
                            return;
                        }
                        // 窗口大小无变化，不做处理
                        if (lastWindowHeight == nowWindowHeight) {
                            return;
                        }
                        // 窗口由大变小，键盘弹起，不做处理
                        else if (lastWindowHeight - nowWindowHeight > 200) {
                            lastWindowHeight = nowWindowHeight;
                            return;
                        }
                        // 窗口由小变大，键盘收起，清除输入框焦点
                        else if (nowWindowHeight - lastWindowHeight > 200) {
                            getPremiumEdit().clearFocus();
                            lastWindowHeight = nowWindowHeight;
                            return;
                        }
                    }
                });
        // The watcher is registered above before this refreshPriceInfo call, so the initial raise
        // value in bid mode passes through it.
        adjustNameWidth();
        agreeCheckBox.setOnCheckedChangeListener(this);
        newAddressLayout.setVisibility(View.GONE);
        refreshPriceInfo();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean b) {
        // Only virtual type 0 needs the agreement; for any other type the button is re-enabled
        // even when the box is unticked.
        if(!b&&orderBean.getVirtual()==0){
            confirmButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_noclick_bg));
            confirmButton.setEnabled(false);
        }else {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg));
            confirmButton.setEnabled(true);
        }
    }


    @Override
    public void onRequestError(HttpResponse<String> response, String tag) {
        // Failed requests are only logged; the user sees no dialog.
        Logger2.info("PetalShopConfirmOrderActivity json = " + response.getBody());
    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_petalshop_confirmorder_activity;
    }

    @Override
    public int getStatusBarColor(){
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getWindowBackgroundColor(){
        return  ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public void initViews() {
        //获取地址
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildAddressUrl();
            }
        }, "getaddress");
    }


    @Override
    public Toolbar createToolbar() {
        // Stores the toolbar in the inherited toolbar field as well as returning it.
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Cycle Methods
    ///////////////////////////////////////////////////////////////////////////


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before and ends after the base onCreate so that the whole creation is
        // timed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The light status bar is applied only on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setLightStatusBar(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still showing so it does not outlive this activity's window.
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Response
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void widgetClick(View v) {
        // Tapping the new-address prompt and tapping the address card both open the editor,
        // prefilled with the real contact details.
        switch (v.getId()) {
            case R.id.order_new_address:
            case R.id.order_address:
                NavigationUtils.openEditAddress(this, realPhone, realName, realAddress);
                break;
            case R.id.order_confirm:
                long currentTime = System.currentTimeMillis();

                // The first click passes because lastClickTime starts at 0. Exchange clicks pass
                // after 2 s and any click after 5 s. For example, a type 1 click 3 s after the
                // last goes through, while a type 3 click 3 s after the last shows the toast. The
                // time is recorded when the confirm dialog opens, not when the bid is sent.
                if((type==1&&(currentTime - lastClickTime) > 2000 )||(currentTime - lastClickTime) > 5000  ){
                    Map<String,Object> params = new HashMap<>();

                    if (type == 3) {
                        //出价
                        params.put("price", bidPrice);
                        showConfirmDialog(bidPrice, params);
                    } else {
                        //兑换
                        params.put("price", orderBean.getPrice());
                        requestPostDataByTag(new UrlProvider() {
                            @Override
                            public String getUrl() {
                                return buildJoinUrl();
                            }
                        }, params, "join");
                    }
                    lastClickTime = currentTime;
                    Logger2.debug(TAG,"perform click!!!");
                }else {
                    if(type!=1){
                        ToastUtils.showToast("两次出价太快，请稍候");
                    }

                }
                break;

            case R.id.add_price:
                // For example, a raise of 10 with delta_price 10 becomes 20. The setText on
                // premiumEdit then runs the watcher, which clamps the raise to the balance and
                // recomputes every amount again.
                addedPrice = addedPrice + orderBean.getDelta_price();

                bidPrice = orderBean.getNow_price() + addedPrice;
                premiumEdit.setText(String.valueOf(addedPrice));
                premiumText.setText(String.valueOf(addedPrice));
                copeWithText.setText(String.valueOf(bidPrice - orderBean.getExPrice()));
                copeWithNumText.setText(String.valueOf(bidPrice - orderBean.getExPrice()));
                // Raises above one step unlock the minus button; a raise of 20 with delta 10 gives
                // 2.
                if (addedPrice / orderBean.getDelta_price() > 1) {
                    subtractedPriceImage.setImageDrawable(getResources().getDrawable(R.mipmap.petalshop_ic_subtracted));
                    subtractedPriceImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.title_color)));
                    subtractedPriceImage.setClickable(true);
                }
                break;
            case R.id.subtracted_price:
                // The watcher again reruns on the setText below. Going down to a single step gives
                // a quotient of 1 and relocks the minus button.
                addedPrice = addedPrice - orderBean.getDelta_price();
                bidPrice = orderBean.getNow_price() + addedPrice;
                premiumEdit.setText(String.valueOf(addedPrice));
                premiumText.setText(String.valueOf(addedPrice));
                copeWithText.setText(String.valueOf(bidPrice - orderBean.getExPrice()));
                copeWithNumText.setText(String.valueOf(bidPrice - orderBean.getExPrice()));
                if (addedPrice / orderBean.getDelta_price() <= 1) {
                    subtractedPriceImage.setImageDrawable(getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
                    subtractedPriceImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.line1)));
                    subtractedPriceImage.setClickable(false);
                }
                break;
        }

    }

    /**
     * These private getters give the anonymous watcher and layout listener access to the views.
     */
    private ImageView getSubtractedPriceImage() {
        return subtractedPriceImage;
    }

    private TextView getShowConfirmOrderText() {
        return showConfirmOrderText;
    }


    private TextView getPremiumText() {
        return premiumText;
    }

    private TextView getCopeWithText() {
        return copeWithText;
    }

    private TextView getCopeWithNumText() {
        return copeWithNumText;
    }

    private EditText getPremiumEdit() {
        return premiumEdit;
    }






}
