/*
 * Fetches one goods entry by its tid and shows it as a header plus a list of content rows, with a
 * button that leads to order confirmation. initViews starts the request. On success the JSON is
 * parsed into goodsDetails, which also resets goodsType from ctypeid. post_message is then split
 * into text and image rows, the adapter and header are built once, and the button is set from
 * goods_status. Type 3 takes a bidding path with extra price rows and its own memext check, and
 * type 1 compares memext with a single price. If memext falls short, a dialog offers a web page;
 * otherwise the fields go to PetalShopConfirmOrderActivity and this screen finishes.
 */
package com.dorbebex.club.module.petalshop.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.forum.activity.PictureBrowseActivity;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.petalshop.adapter.PetalShopGoodsDetailsAdapter;
import com.dorbebex.club.module.petalshop.bean.PetalShopConfirmOrderBean;
import com.dorbebex.club.module.petalshop.bean.PetalShopGoodsContentBean;
import com.dorbebex.club.module.petalshop.bean.PetalShopGoodsDetailsBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.LoginNavigator;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;

/**
 * Keeps all of its state in public fields: goodsId and goodsType come from the launch extras,
 * goodsDetails is replaced on each successful response, and contentItems and imageUrls grow as
 * post_message is parsed. The activity is also the adapter's item click listener, so image rows
 * can open the picture browser.
 */
@NBSInstrumented
public class PetalShopGoodsDetailsActivity extends MineBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    public ImageView headImage;
    public TextView hintText;
    public RecyclerView rulesList;
    public PetalShopGoodsDetailsAdapter goodsAdapter;
    public TextView buyButton;
    /**
     * Adapter rows in display order. Type 0 rows hold grouped text elements, and type 1 rows hold
     * one image URL plus its position in imageUrls.
     */
    public List<PetalShopGoodsContentBean> contentItems;
    /**
     * The dialog currently on screen, if any; it is set to null once onPause or onDestroy
     * dismisses it.
     */
    public AlertDialog petalDialog;
    /**
     * Read from the "type" extra, then overwritten by ctypeid whenever a response has that key.
     * Value 3 picks the bidding layout, button and check, and value 1 picks the fixed-price ones.
     * Any other value leaves the price and button as the layout set them.
     */
    public int goodsType;
    public int goodsId;
    public String titleText;
    /**
     * Replaced by each successful parse. The header, button state, purchase checks and image
     * loading all read it, so none of them may run before the first response.
     */
    public PetalShopGoodsDetailsBean goodsDetails;
    public LinearLayout loadingLayout;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Image URLs in the order their rows were added, so an image row's index points at its own URL
     * when the list is handed to the picture browser.
     */
    public List<String> imageUrls;
    public ImageView detailsImage;

    @Override
    public int getLayoutId() {
        return R.layout.fans_petalshop_goods_details;
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        // Both keys give 0 when absent. goodsId goes into the request URL and is passed on again
        // under "tid" when ordering.
        goodsId = bundle.getInt("tid");
        goodsType = bundle.getInt("type");
    }

    @Override
    public void initViews() {
        // Both lists exist before the request starts because parseContentItems and onItemClick use
        // them without null checks.
        contentItems = new ArrayList<>();
        imageUrls = new ArrayList<>();
        // The provider hands URL building to buildDetailsUrl, which reads goodsId.
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildDetailsUrl();
            }
        });
    }

    @Override
    public void initData2() {
        // The response callbacks use these views, and they test loadingLayout's visibility to tell
        // the first result from later ones.
        loadingLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        rulesList = (RecyclerView) findViewCached(R.id.goods_details_rules);
        rulesList.setLayoutManager(new LinearLayoutManager(this));
        buyButton = (TextView) findViewCached(R.id.goods_details_click);
        emptyLayout = (RelativeLayout) findViewCached(R.id.data_empty_layout);
        emptyImage = (ImageView) findViewCached(R.id.data_empty_iv);
        emptyText = (TextView) findViewCached(R.id.data_empty_tv);
        // widgetClick handles this button's id, goods_details_click.
        setOnClick(buyButton);
    }

    /**
     * Builds the header from goodsDetails and goodsType, so it can only run after a response has
     * been parsed and goodsAdapter exists. onRequestSuccess calls it once, when it creates the
     * adapter.
     */
    public final void addHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.fans_petalshop_goods_details_head, null);
        detailsImage = (ImageView) header.findViewById(R.id.goods_details_img);
        LinearLayout biddingItem = (LinearLayout) header.findViewById(R.id.bidding_item);
        ImageView biddingLine = (ImageView) header.findViewById(R.id.bidding_line);
        TextView ruleExplainText = (TextView) header.findViewById(R.id.goods_details_rule_explain);
        TextView virtualText = (TextView) header.findViewById(R.id.goods_details_virtual);
        TextView nameText = (TextView) header.findViewById(R.id.goods_details_name);
        TextView startTimeFromText = (TextView) header.findViewById(R.id.goods_details_starttimefrom);
        TextView startTimeToText = (TextView) header.findViewById(R.id.goods_details_starttimeto);
        TextView numberText = (TextView) header.findViewById(R.id.goods_details_number);
        TextView priceText = (TextView) header.findViewById(R.id.goods_details_price);
        TextView nowPriceText = (TextView) header.findViewById(R.id.goods_details_now_price);
        TextView deltaPriceText = (TextView) header.findViewById(R.id.goods_details_delta_price);
        TextView peopleNumText = (TextView) header.findViewById(R.id.goods_details_people_num);
        TextView realPriceText = (TextView) header.findViewById(R.id.goods_details_real_price);
        TextView priceClapText = (TextView) header.findViewById(R.id.goods_details_price_clap);

        TextView typeText = (TextView) header.findViewById(R.id.goods_details_type);
        TextView numText = (TextView) header.findViewById(R.id.num_text);
        TextView priceTitleText = (TextView) header.findViewById(R.id.price_text);
        // Each two-character title is stretched to four character widths and followed by a colon,
        // so the three titles line up.
        typeText.setText(buildSpacedLabel("类型", 4));
        numText.setText(buildSpacedLabel("数量", 4));
        priceTitleText.setText(buildSpacedLabel("价格", 4));

        ImageView back = (ImageView) header.findViewById(R.id.goods_back);

        // Type 3 shows base_price with the extra price marker visible. Type 1 shows the ext_price
        // value stored as price. For any other type the price text keeps its layout value.
        if (goodsType == 3) {
            priceClapText.setVisibility(View.VISIBLE);
            priceText.setText(String.valueOf(goodsDetails.getBasePrice()));
        } else if (goodsType == 1) {
            priceClapText.setVisibility(View.GONE);
            priceText.setText(String.valueOf(goodsDetails.getPrice()));
        }
        realPriceText.setText(goodsDetails.getReal_price() + "元");
        nameText.setText(goodsDetails.getName());
        // virtual values 1 and 2 have their own labels; every other value falls through to the
        // third label.
        virtualText.setText(goodsDetails.getVirtual() == 1 ? "虚拟商品" : (goodsDetails.getVirtual() == 2 ? "道具" : "实物"));
        ruleExplainText.setText(goodsDetails.getRule_explain());
        startTimeFromText.setText(goodsDetails.getStarttimefrom());
        startTimeToText.setText(goodsDetails.getStarttimeto());
        numberText.setText(String.valueOf(goodsDetails.getNumber()));
        // The bidding row and its divider appear only for type 3, filled with now_price,
        // delta_price and people_num.
        if (goodsType == 3) {
            nowPriceText.setText(String.valueOf(goodsDetails.getNow_price()));
            deltaPriceText.setText(String.valueOf(goodsDetails.getDelta_price()));
            peopleNumText.setText(String.valueOf(goodsDetails.getPeople_num()));
            biddingItem.setVisibility(View.VISIBLE);
            biddingLine.setVisibility(View.VISIBLE);
        } else {
            biddingItem.setVisibility(View.GONE);
            biddingLine.setVisibility(View.GONE);
        }
        // The main image is sized and loaded before the header is attached; onWindowSizeChanged
        // repeats the same call.
        loadDetailsImage(detailsImage);
        back.setOnClickListener(this);
        goodsAdapter.addHeaderView(header);
    }

    // Spreads a short label over targetLength characters using scaled full-width spaces, then appends a colon.
    public static SpannableStringBuilder buildSpacedLabel(String label, int targetLength) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        // A null or empty label gives an empty builder with no colon.
        if (TextUtils.isEmpty(label)) {
            return result;
        }

        char[] chars = label.toCharArray();
        // Labels already at or over the target length, or one character long, come back unchanged
        // and without a colon, because there is no gap to widen.
        if (chars.length >= targetLength || chars.length == 1) {
            return result.append(label);
        }

        int itemCount = chars.length;
        // ratio spreads the missing width over the gaps. "类型" with target 4 gives (4-2)/(2-1) =
        // 2.0, so one full-width space drawn twice as wide. A three-character label gives (4-3)/2
        // = 0.5, so two half-width spaces.
        float ratio = (targetLength - itemCount) / (float) (itemCount - 1);
        for (int i = 0; i < itemCount; i++) {
            result.append(chars[i]);
            // No space follows the last character, so there are itemCount-1 gaps, which matches
            // the divisor.
            if (i != itemCount - 1) {
                SpannableString spaceSpan = new SpannableString("　");
                spaceSpan.setSpan(new ScaleXSpan(ratio), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.append(spaceSpan);
            }
        }
        result.append("：");
        return result;
    }

    /**
     * A new dialog is built on each call and kept in petalDialog so onPause and onDestroy can
     * dismiss it. Its message differs between type 3 and all other types.
     */
    public final void showPetalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialog = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.fans_petalshop_petal_dialog, null);
        TextView next = (TextView) dialog.findViewById(R.id.edit_username_next);
        TextView cancel = (TextView) dialog.findViewById(R.id.edit_username_cancel);
        TextView hintText = (TextView) dialog.findViewById(R.id.edit_username_text);
        cancel.setText("再逛逛");
        next.setText(R.string.get_more_petals);
        if (goodsType == 3) {
            hintText.setText(R.string.petals_not_bidding);
        } else {
            hintText.setText(R.string.petals_not_exchange);
        }
        builder.setView(dialog);
        petalDialog = builder.create();
        // The attributes are changed on the returned params object before show(), placing the
        // dialog at the bottom left, 10 px from the side and 16 dp up.
        WindowManager.LayoutParams params = petalDialog.getWindow().getAttributes();
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.x = 10;
        params.y = UserSession.dp2px(this, 16.0f);
        petalDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Cancelling closes the dialog and also finishes this activity.
                petalDialog.dismiss();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The other button opens the garden URL in a web page and leaves the dialog open.
                WebActivity.start(PetalShopGoodsDetailsActivity.this, ServerUrls.getGardenUrl(), "积分乐园");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Adds the tid parameter to the interface URL; for goodsId 42 the result ends in "&tid=42".
     * The full URL is logged.
     */
    public final String buildDetailsUrl() {
        StringBuilder url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("auctiondetail"));
        url.append("&").append("tid").append("=")
                .append(goodsId);
        Logger2.log("petalshopgoodslist url = " + url);
        return url.toString();
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String rawResponse) {
        // Parsing also updates goodsType from ctypeid when that key is present, so every later
        // branch here, and the header, follows the server's type rather than the launch extra.
        goodsDetails = parseGoodsDetails(response.body());
        Logger2.log("petalshopgoodsdetails  json = " + response.body());
        // Any non-zero result stops here with the loading view still shown. Only 3218 also shows
        // the theme_nonexistence toast and closes the screen.
        if (goodsDetails.result != 0) {
            if (goodsDetails.result == 3218) {
                ToastUtils.show(R.string.theme_nonexistence);
                finish();
            }
            return;
        }

        // Content rows are appended to contentItems before the adapter is first given the list.
        parseContentItems(goodsDetails.getPost_message());
        // The adapter and header are created only once. A later success reuses them, so the header
        // keeps the values from the first response.
        if (goodsAdapter == null) {
            goodsAdapter = new PetalShopGoodsDetailsAdapter(contentItems, this);
            goodsAdapter.setTagUICallback(getTagForUICallback());
            goodsAdapter.setOnItemClickListener(this);
            addHeaderView();
        }
        // goods_status 1, 2 and 3 each give a grey, non-clickable button with its own text. Any
        // other value enables the button with the bid or exchange text, chosen by type.
        if (goodsDetails.getGoods_statu() == 1) {
            buyButton.setText(R.string.active_state_onstop);
            buyButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg_gray));
            buyButton.setClickable(false);
        } else if (goodsDetails.getGoods_statu() == 2) {
            buyButton.setText(R.string.about_to_begin);
            buyButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg_gray));
            buyButton.setClickable(false);
        } else if (goodsDetails.getGoods_statu() == 3) {
            buyButton.setText(R.string.run_out);
            buyButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg_gray));
            buyButton.setClickable(false);
        } else {
            if (goodsType == 3) {
                buyButton.setText(R.string.auction_bid);
                buyButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg));
                buyButton.setClickable(true);
            } else if (goodsType == 1) {
                buyButton.setText(R.string.immediately_change);
                buyButton.setBackground(getResources().getDrawable(R.drawable.petalshop_botton_bg));
                buyButton.setClickable(true);
            }
        }
        rulesList.setAdapter(goodsAdapter);
        // Only the first response swaps the loading view for the content; later calls find it
        // already gone.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            buyButton.setVisibility(View.VISIBLE);
            rulesList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestError(HttpResponse<String> response, String rawResponse) {
        // On failure the empty layout is shown with text only, and only while still loading. An
        // error after content is shown leaves the screen as it is.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setText("加载失败");
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkUnavailable() {
        // Handled the same way as a request error: the failure text replaces the loading view,
        // with no image.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setText("加载失败");
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a bean even when parsing fails. A JSONException is printed, fields set before it
     * stay set, and the rest keep the bean's initial values.
     */
    public final PetalShopGoodsDetailsBean parseGoodsDetails(String responseText) {
        PetalShopGoodsDetailsBean result = new PetalShopGoodsDetailsBean();
        try {
            JSONObject json = new JSONObject(responseText);
            // Each key is copied only if present, so an absent key leaves the bean's field as it
            // was instead of storing the opt method's fallback.
            if (json.has("result")) {
                result.result = json.optInt("result");
            }
            if (json.has("resultmsg")) {
                result.resultMsg = json.optString("resultmsg");
            }
            // Without a data object, only result and resultMsg are filled.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                if (data.has("post_message")) {
                    result.setPost_message(data.optString("post_message"));
                }
                if (data.has("price_name")) {
                    result.setPrice_name(data.optString("price_name"));
                }
                if (data.has("delta_price")) {
                    result.setDelta_price(data.optInt("delta_price"));
                }
                if (data.has("is_end")) {
                    result.setIs_end(data.optInt("is_end"));
                }
                if (data.has("goods_status")) {
                    result.setGoods_statu(data.optInt("goods_status"));
                }
                if (data.has("is_start")) {
                    result.setIs_start(data.optInt("is_start"));
                }
                if (data.has("memext")) {
                    result.setMemext(data.optInt("memext"));
                }
                if (data.has("now_price")) {
                    result.setNow_price(data.optInt("now_price"));
                }
                if (data.has("number")) {
                    result.setNumber(data.optInt("number"));
                }
                if (data.has("starttimefrom")) {
                    result.setStarttimefrom(data.optLong("starttimefrom"));
                }
                if (data.has("starttimeto")) {
                    result.setStarttimeto(data.optLong("starttimeto"));
                }
                if (data.has("virtual")) {
                    result.setVirtual(data.optInt("virtual"));
                }
                if (data.has("rule_explain")) {
                    result.setRule_explain(data.optString("rule_explain"));
                }
                if (data.has("attachment")) {
                    result.setAttachment(data.optString("attachment"));
                }
                if (data.has("hot")) {
                    result.setHot(data.optInt("hot"));
                }
                if (data.has("name")) {
                    result.setName(data.optString("name"));
                }
                if (data.has("real_price")) {
                    result.setReal_price(data.optInt("real_price"));
                }
                // ext_price is stored as price, which the type 1 header and purchase check use.
                // ex_price below is kept separately as exPrice for the bidding check.
                if (data.has("ext_price")) {
                    result.setPrice(data.optInt("ext_price"));
                }
                if (data.has("base_price")) {
                    result.setBasePrice(data.optInt("base_price"));
                }
                if (data.has("people_num")) {
                    result.setPeople_num(data.optInt("people_num"));
                }
                // ctypeid goes into the activity's goodsType field, not into the bean, so parsing
                // changes the type the rest of the screen uses.
                if (data.has("ctypeid")) {
                    goodsType = data.optInt("ctypeid");
                }
                if (data.has("ex_price")) {
                    result.setExPrice(data.optInt("ex_price"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Groups consecutive text and quote elements into one item, flushed before the next tag or at the end.
    public final void parseContentItems(String messageContent) {
        // A null or empty parse result adds no rows.
        List<ForumBaseElement> parserElements = ForumParserUtils.parserToEditElements(messageContent);
        List<ForumBaseElement> textElements = new ArrayList<>();
        if (parserElements == null || parserElements.size() < 1) {
            return;
        }
        // count numbers image rows from 0 in the order they appear, matching their positions in
        // imageUrls.
        int count = 0;
        for (int i = 0; i < parserElements.size(); i++) {
            ForumBaseElement element = parserElements.get(i);
            switch (element.getShowType()) {
                case ELEMENT_TEXT:
                    textElements.add(element);
                    // A text element flushes the group when it is last or the next element is a
                    // tag. For text, quote, text, image: the first text is flushed alone because a
                    // tag follows, then the quote and the second text group together and are
                    // flushed before the image.
                    if (i + 1 >= parserElements.size() || parserElements.get(i + 1).getShowType()
                            == ForumBaseElement.ElementType.ELEMENT_TAG) {
                        PetalShopGoodsContentBean item = new PetalShopGoodsContentBean(0, textElements);
                        contentItems.add(item);
                        textElements.clear();
                    }
                    break;
                case ELEMENT_TAG:
                    ForumBaseElementTagGroup tagElement = (ForumBaseElementTagGroup) element;
                    // A quote joins the pending group the way text does. Tags that are neither
                    // quote nor image add no row.
                    if (tagElement.isQuote()) {
                        Logger2.log("parserElements imageUrl = " + tagElement.isQuote());
                        textElements.add(tagElement);
                        if (i + 1 >= parserElements.size() || parserElements.get(i + 1).getShowType()
                                == ForumBaseElement.ElementType.ELEMENT_TAG) {
                            PetalShopGoodsContentBean item = new PetalShopGoodsContentBean(0, textElements);
                            contentItems.add(item);
                            textElements.clear();
                        }
                    } else if (tagElement.isImage()) {
                        Logger2.log("parserElements imageUrl = " + tagElement.getImageUrl());
                        // Each image row carries its URL and count, so onItemClick can open the
                        // browser at this image.
                        PetalShopGoodsContentBean item = new PetalShopGoodsContentBean(1, tagElement.getImageUrl(), count);
                        imageUrls.add(tagElement.getImageUrl());
                        contentItems.add(item);
                        count++;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forces the image into a square whose side is the reported window width, then loads the
     * attachment URL center-cropped into it.
     */
    public final void loadDetailsImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A view that is not yet laid out may have no params, so a wrap-content set is created
        // just to carry the size.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int size = getSizeCallback().getWindowWidth();
        layoutParams.height = size;
        layoutParams.width = size;
        imageView.setLayoutParams(layoutParams);
        ImageLoadUtils.loadCenterCrop(this, goodsDetails.getAttachment(), imageView);
    }

    @Override
    public void onWindowSizeChanged(int width, int height, boolean isGif, boolean isImage) {
        // Only calls with isGif true resize and reload the main image; all other calls are ignored
        // here.
        if (isGif) {
            loadDetailsImage(detailsImage);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {
        // Handles the header's back arrow and the buy button.
        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.goods_details_click:
                // A user who is not logged in is sent to login, and nothing else happens.
                if (!UserSession.isLogin()) {
                    LoginNavigator.startLogin();
                    return;
                }
                // For bidding, memext plus exPrice is compared with now_price plus delta_price.
                // With memext 100, exPrice 20, now 100 and delta 30, 120 < 130, so the dialog
                // opens instead of ordering.
                if (goodsType == 3 && goodsDetails.getMemext() + goodsDetails.getExPrice() <
                        goodsDetails.getNow_price() + goodsDetails.getDelta_price()) {
                    showPetalDialog();
                    return;
                }
                // For type 1, memext must reach price. memext 50 against price 80 opens the
                // dialog, while equal values go on to order.
                if (goodsType == 1 && goodsDetails.getMemext() < goodsDetails.getPrice()) {
                    showPetalDialog();
                    return;
                }
                // The confirm screen gets the shared fields plus either the bidding prices and
                // starttimeto for type 3, or the single price otherwise.
                PetalShopConfirmOrderBean itemBean = new PetalShopConfirmOrderBean();
                itemBean.setAttachment(goodsDetails.getAttachment());
                itemBean.setMemext(goodsDetails.getMemext());
                itemBean.setName(goodsDetails.getName());
                itemBean.setVirtual(goodsDetails.getVirtual());
                if (goodsType == 3) {
                    itemBean.setNow_price(goodsDetails.getNow_price());
                    itemBean.setDelta_price(goodsDetails.getDelta_price());
                    itemBean.setBasePrice(goodsDetails.getBasePrice());
                    itemBean.setStarttimeto(goodsDetails.getStarttimeto());
                    itemBean.setExPrice(goodsDetails.getExPrice());
                } else {
                    itemBean.setPrice(goodsDetails.getPrice());
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", goodsType);
                bundle.putInt("tid", goodsId);
                bundle.putParcelable("data", itemBean);
                // This screen finishes right after starting the confirm screen, so going back from
                // there does not return here.
                startActivityWithBundle(PetalShopConfirmOrderActivity.class, bundle);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int pos) {
        // pos indexes contentItems directly. Only type 1 rows open the browser, passing the whole
        // imageUrls list and the row's index as the start position.
        if (contentItems.get(pos).getmType() == 1) {
            startActivity(PictureBrowseActivity.createIntent(this, imageUrls, contentItems.get(pos).getIndex()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and cleared only when the activity is not finishing.
        if (!isFinishing()) {
            if (petalDialog != null && petalDialog.isShowing()) {
                petalDialog.dismiss();
                petalDialog = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isFinishing()) {
            // Pausing with the dialog open closes it, so returning to the screen shows no dialog.
            if (petalDialog != null && petalDialog.isShowing()) {
                petalDialog.dismiss();
                petalDialog = null;
            }
        }
    }

    /**
     * Trace unit slot for the instrumentation; nothing here assigns it.
     */
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the trace.
        NBSTraceEngine.startTracing(PetalShopGoodsDetailsActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        // setupWindow is applied only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * These lifecycle overrides only wrap the superclass call with instrumentation hooks and do no
     * work of their own.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PetalShopGoodsDetailsActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PetalShopGoodsDetailsActivity.this.getClass().getName());
        super.onStop();
    }


}
