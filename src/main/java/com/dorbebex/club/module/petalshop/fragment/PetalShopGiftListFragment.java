/*
 * Shows the user's gifts as a paged, pull-to-refresh list fetched under the "auctionmygift"
 * request tag. initView binds the views and creates the backing list, initData requests page 1,
 * and onRefresh and onLoadMore request page 1 or the next page. Each request builds its URL
 * through buildPageUrl, which also writes the page field. loadDataSuccess parses the body with
 * parseGifts and then shows the empty view, reports no more data, or merges the rows through
 * updateGiftList. Success and error both end in finishLoading, and three strings received through
 * the callback setters are passed on when an item opens the address editor.
 */
package com.dorbebex.club.module.petalshop.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.petalshop.activity.PetalShopGoodsDetailsActivity;
import com.dorbebex.club.module.petalshop.adapter.PetalShopGiftAdapter;
import com.dorbebex.club.module.petalshop.bean.PetalShopGiftBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GiftUserInfoCallback;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.HttpResponse;
import unnamed.ListUtils;
import unnamed.UrlProvider;
import unnamed.Logger2;
import unnamed.NonNull;
import unnamed.RefreshLayout;

/**
 * use to show fans gift list
 */
public class PetalShopGiftListFragment extends MineBaseListFragment implements GiftUserInfoCallback {
    /**
     * Page most recently requested, where 1 is the first page. It is written by buildPageUrl,
     * incremented by onLoadMore and decremented by loadDataError, and read by loadDataSuccess,
     * updateGiftList and finishLoading to tell a first-page load from a load-more.
     */
    public int page = 0;

    public RecyclerView giftList;

    /**
     * Backing list shared with the adapter. updateGiftList changes it in place and then notifies,
     * so it must not be replaced once the adapter exists.
     */
    public List<PetalShopGiftBean> gifts;

    /**
     * These three fields are filled only by the callback setters: setName fills deviceId, setPhone
     * fills userId and setAddress fills sessionToken. Each stays null until its setter runs, and
     * onItemClick reads them.
     */
    public String sessionToken;
    public String deviceId;
    public String userId;

    public ImageView emptyImage;
    public TextView emptyText;
    public ViewGroup emptyLayout;
    /**
     * Set by onRefresh and cleared by the next successful response, so the accessibility
     * announcement fires once per pull-to-refresh.
     */
    public boolean refreshing = false;

    /**
     * Created by the first updateGiftList call, and stays null while only empty pages have
     * arrived.
     */
    public PetalShopGiftAdapter giftAdapter;

    public LinearLayout loadingLayout;

    public static PetalShopGiftListFragment newInstance() {
        return new PetalShopGiftListFragment();
    }

    /**
     * @param deviceId the addressee's name, handed on to the address form
     */
    @Override
    public void setName(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param userId the addressee's phone, handed on to the address form
     */
    @Override
    public void setPhone(String userId) {
        this.userId = userId;
    }

    /**
     * @param sessionToken the delivery address, handed on to the address form
     */
    @Override
    public void setAddress(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public ClipboardManager clipboardManager;

    public ClipData clipData;

    /**
     * loads the next page
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before the request so the URL carries the next page. If the request fails,
        // loadDataError steps it back.
        page++;
        requestData(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            // buildPageUrl writes the same value back into page when the URL is
                            // built.
                            return buildPageUrl(page);
                        }
                    },
                "auctionmygift");
    }

    @Override
    public int bindingView() {
        return R.layout.fans_petalshop_gift_activity;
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
        giftList = (RecyclerView) $(R.id.gift_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smart_refresh);
        loadingLayout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        emptyLayout = (ViewGroup) $(R.id.data_empty_layout);
        // Created before any request, so updateGiftList can clear and append without a null check.
        gifts = new ArrayList<PetalShopGiftBean>();
        updateRefreshState(1);
    }

    @Override
    public void initData() {
        giftList.setLayoutManager(new LinearLayoutManager(mContext));
        requestData(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            // Building the page 1 URL also resets the page field to 1, which
                            // loadDataSuccess relies on to treat the response as a first-page
                            // load.
                            return buildPageUrl(1);
                        }
                    },
                "auctionmygift");
    }

    /**
     * is call back when loadData success
     *
     * @param response response info
     * @param tag      request tag
     */
    @Override
    public void loadDataSuccess(HttpResponse<String> response, String tag) {
        Logger2.info("auctionmygift  data = " + response.body());
        switch (tag) {
            case "auctionmygift":
                // Sets a content description and sends a hover-enter accessibility event so
                // accessibility services are told the refresh has finished.
                if (refreshing) {
                    mSmartrefreshLayout.setContentDescription("刷新完成");
                    mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    refreshing = false;
                }
                List<PetalShopGiftBean> giftBeanList = parseGifts(response.body());
                // An empty first page shows the empty view. An empty later page only reports that
                // there is no more data and leaves the rows already shown. For example, if page 3
                // returns an empty data array, the code shows a toast and finishes the load-more
                // while the rows from pages 1 and 2 stay.
                if (giftBeanList.size() <= 0 && page == 1) {
                    showEmptyView(true);
                } else if (giftBeanList.size() <= 0) {
                    ToastUtils.show(getResources().getString(R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    updateGiftList(giftBeanList);
                }
                // Runs for all three outcomes so the refresh or load-more indicator stops.
                finishLoading();
            default:
                break;
        }
    }

    /**
     * reloads the first page
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Marks this load as a refresh so loadDataSuccess announces its completion.
        refreshing = true;
        requestData(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return buildPageUrl(1);
                        }
                    },
                "auctionmygift");
    }


    /**
     * update the gift list
     *
     * @param giftList list
     */

    public final void updateGiftList(List<PetalShopGiftBean> giftList) {
        // On page 1 the old rows are dropped, so a refresh replaces the list instead of
        // duplicating it; later pages append. Example: with 10 rows shown, a refresh that returns
        // 8 leaves 8 rows, and a following page 2 with 5 rows makes 13.
        if (page == 1) {
            gifts.clear();
        }
        if (giftList != null) {
            gifts.addAll(giftList);
        }
        // The adapter is built on the first non-empty page and holds the gifts list itself, so
        // later pages only need notifyDataSetChanged.
        if (giftAdapter == null) {
            giftAdapter = new PetalShopGiftAdapter(R.layout.fans_petalshop_gift_item, gifts, mContext);
            giftAdapter.setTagUICallback(getTagForUICallback());
            giftAdapter.setOnItemClickListener(this);
            this.giftList.setAdapter(giftAdapter);
        } else {
            giftAdapter.notifyDataSetChanged();
        }
    }


    /**
     * if trigger the click
     */
    @Override
    public void widgetClick(View view) {

    }

    /**
     * Interface required for sub item click events
     *
     * @param adapter adapter
     * @param view view
     * @param position position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position outside the current list.
        if (gifts != null && position < ListUtils.size(gifts)) {
            PetalShopGiftBean gift = gifts.get(position);
            if(gift == null){
                return;
            }
            // When rtype is 1, the code opens goods details for the item's tid and ctypeid, except
            // when ctypeid is 2, which does nothing. For any other rtype it opens the address
            // editor only when gtype is 1 and both is_confirm and is_due are 0. For example, rtype
            // 2, gtype 1, is_confirm 0, is_due 1 takes no action.
            if (gift.getRtype() == 1) {
                if(gift.getCtypeid() == 2){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("tid", gift.getTid());
                bundle.putInt("type", gift.getCtypeid());
                startActivity(PetalShopGoodsDetailsActivity.class, bundle);
            } else {
                if (gift.getGtype() == 1 && gift.getIs_confirm() == 0 && gift.getIs_due() == 0) {
                    // Passes the three strings stored by the setters; any setter that has not run
                    // yet passes null.
                    NavigationUtils.openEditAddressForResult(mActivity, userId, deviceId, sessionToken, gift.getOrderId(), gift.getRtype());
                }
            }
        }
    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void loadDataError(HttpResponse<String> response, String tag) {
        // finishLoading runs before the page is stepped back, so a failed page 2 stops the
        // load-more indicator rather than the refresh one. The page then drops to 1, so the next
        // load-more asks for page 2 again.
        if ("auctionmygift".equals(tag)) {
            finishLoading();
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Assigns the page field as a side effect, so the URL built last decides how the response is
     * treated. Example: page 3 appends "&page=3&mobver=1" to the default interface URL for
     * "auctionmygift".
     */
    public final String buildPageUrl(int page) {
        this.page = page;
        StringBuilder pageUrl = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("auctionmygift"));
        pageUrl.append("&page=").append(page).append("&mobver=1");
        Logger2.info("PetalShopGiftActivity url = " + pageUrl);
        return pageUrl.toString();
    }

    /**
     * Reads the top-level "data" array, and a missing or non-array value yields an empty list.
     * Only keys present on a row are copied, so absent fields keep the bean's defaults. If the
     * body is not valid JSON, the exception is printed and an empty list is returned.
     */
    public final List<PetalShopGiftBean> parseGifts(String body) {
        List<PetalShopGiftBean> giftList = new ArrayList<>();
        try {
            JSONObject resultJson = new JSONObject(body);
            JSONArray datas = resultJson.optJSONArray("data");
            if(datas == null){
                return giftList;
            }
            for (int i = 0; i < datas.length(); i++) {
                JSONObject hotRow = datas.optJSONObject(i);
                PetalShopGiftBean gift = new PetalShopGiftBean();
                if (hotRow != null) {
                    if (hotRow.has("name")) {
                        gift.setName(hotRow.optString("name"));
                    }

                    if (hotRow.has("ctypeid")) {
                        gift.setCtypeid(hotRow.optInt("ctypeid"));
                    }

                    if (hotRow.has("day")) {
                        gift.setDay(hotRow.optInt("day"));
                    }

                    if (hotRow.has("express_name")) {
                        gift.setExpress_name(hotRow.optString("express_name"));
                    }

                    if (hotRow.has("express_number")) {
                        gift.setExpress_number(hotRow.optString("express_number"));
                    }

                    // The server key new_express_status fills the bean's express status.
                    if (hotRow.has("new_express_status")) {
                        gift.setExpress_status(hotRow.optInt("new_express_status"));
                    }

                    if (hotRow.has("hour")) {
                        gift.setHour(hotRow.optInt("hour"));
                    }

                    if (hotRow.has("imgthumb")) {
                        gift.setImgthumb(hotRow.optString("imgthumb"));
                    }

                    if (hotRow.has("is_end")) {
                        gift.setIs_end(hotRow.optInt("is_end"));
                    }

                    if (hotRow.has("minute")) {
                        gift.setMinute(hotRow.optInt("minute"));
                    }

                    if (hotRow.has("remark")) {
                        gift.setRemark(hotRow.optString("remark"));
                    }

                    if (hotRow.has("virtual")) {
                        gift.setVirtual(hotRow.optInt("virtual"));
                    }
                    if (hotRow.has("status")) {
                        gift.setStatus(hotRow.optInt("status"));
                    }
                    if (hotRow.has("tid")) {
                        gift.setTid(hotRow.optInt("tid"));
                    }
                    // The server key orderid becomes the order id that onItemClick hands to the
                    // address editor.
                    if (hotRow.has("orderid")) {
                        gift.setOrderId(hotRow.optInt("orderid"));
                    }
                    if (hotRow.has("newmessage")) {
                        gift.setNewmessage(hotRow.optString("newmessage"));
                    }
                    if (hotRow.has("rtype")) {
                        gift.setRtype(hotRow.optInt("rtype"));
                    }
                    if (hotRow.has("gtype")) {
                        gift.setGtype(hotRow.optInt("gtype"));
                    }
                    if (hotRow.has("is_confirm")) {
                        gift.setIs_confirm(hotRow.optInt("is_confirm"));
                    }
                    if (hotRow.has("is_due")) {
                        gift.setIs_due(hotRow.optInt("is_due"));
                    }
                    if (hotRow.has("dateline")) {
                        gift.setDateline(hotRow.optString("dateline"));
                    }
                }
                // Added outside the null check, so a non-object element still adds a default bean
                // and the result size equals the array length.
                giftList.add(gift);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftList;
    }

    public final void showEmptyView(boolean toHome) {
        emptyImage.setImageResource(R.mipmap.empty_gift);
        emptyText.setText(R.string.no_prizes);
        emptyLayout.setVisibility(View.VISIBLE);
        updateRefreshState(0);
    }

    /**
     * finishes the refresh or load-more and hides the loading view
     */
    public final void finishLoading() {
        // Relies on the page field, which is 1 after a first-page or refresh URL and higher after
        // a load-more.
        if (page == 1) {
            mSmartrefreshLayout.finishRefresh();
        } else {
            mSmartrefreshLayout.finishLoadMore();
        }
        // The loading view is visible only until the first response; hiding it reveals the refresh
        // layout, and later calls skip this step.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
