/*
 * Shows a paged list of welfare stamps and lets the user copy one entry's text to the clipboard.
 * initData, onRefresh and onLoadMore request pages through UrlProviders that call buildStampsUrl,
 * which also stores the requested page in pageIndex. loadDataSuccess checks the reply's result
 * code, parses the rows, and uses pageIndex to choose between replacing rows, appending them,
 * showing the empty view or showing a no-more-data toast. stamps is shared by reference with the
 * adapter, which is created on the first non-empty page and released in onDestroy.
 * buildCountdownText formats a countdown string from a gift bean.
 */
package com.dorbebex.club.module.petalshop.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.petalshop.bean.PetalShopGiftBean;
import com.dorbebex.club.module.welfare.adapter.WelfareStampsAdapter;
import com.dorbebex.club.module.welfare.bean.WelfareStampsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponse;
import unnamed.Logger2;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.ToastUtils;
import unnamed.UrlProvider;

/**
 * Fragment of coupons
 *
 */
public class WelfareStampsFragment extends MineBaseListFragment {

    public RecyclerView stampsList;

    /**
     * Created in initData rather than initView; it is the adapter's data list and is changed in
     * place.
     */
    public List<WelfareStampsBean> stamps;

    public WelfareStampsAdapter stampsAdapter;

    /**
     * Page of the latest request; buildStampsUrl overwrites it whenever a provider builds a URL.
     */
    public int pageIndex = 0;

    public ClipboardManager clipboardManager;

    public ClipData clipData;

    public ViewGroup emptyLayout;

    public ImageView emptyImage;

    public TextView emptyText;

    /**
     * Reads rows from the reply's "date" array. Each field is set only when its key is present, so
     * absent keys keep the bean's defaults. A null element adds an all-default bean, and a JSON
     * error returns the rows parsed so far.
     */
    public final List<WelfareStampsBean> parseStampsList(String result) {
        List<WelfareStampsBean> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray dataArray = obj.optJSONArray("date");
            if (dataArray == null) {
                return list;
            }
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.optJSONObject(i);
                WelfareStampsBean welfareStampsBean = new WelfareStampsBean();
                if (object != null) {
                    if (object.has("name")) {
                        welfareStampsBean.setName(object.optString("name"));
                    }
                    if (object.has("status")) {
                        welfareStampsBean.setStatus(object.optInt("status"));
                    }
                    if (object.has("remark")) {
                        welfareStampsBean.setRemark(object.optString("remark"));
                    }
                    if (object.has("period")) {
                        welfareStampsBean.setPeriod(object.optString("period"));
                    }
                    if (object.has("show_order")) {
                        welfareStampsBean.setShow_order(object.optInt("show_order"));
                    }
                    if (object.has("keyword")) {
                        welfareStampsBean.setKeyword(object.optString("keyword"));
                    }
                    if (object.has("brand")) {
                        welfareStampsBean.setBrand(object.optString("brand"));
                    }
                    if (object.has("cid")) {
                        // The "cid" value is stored through setCcid.
                        welfareStampsBean.setCcid(object.optInt("cid"));
                    }
                    if (object.has("newmessage")) {
                        welfareStampsBean.setNewmessage(object.optString("newmessage"));
                    }
                }

                list.add(welfareStampsBean);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return list;
    }

    /**
     * Records the page as a side effect before building the mywelfare URL; for example, 3 appends
     * "&page=3".
     */
    public final String buildStampsUrl(int pageIndex) {
        this.pageIndex = pageIndex;
        StringBuilder url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("mywelfare"));
        url.append("&page=" + pageIndex);
        Logger2.log("downwelfare  URL = " + url);
        return url.toString();
    }

    public static WelfareStampsFragment newInstance() {
        return new WelfareStampsFragment();
    }

    @Override
    public int bindingView() {
        return R.layout.welfare_stamps_fragment;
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
    public void initData() {
        // Runs the base setup first, then creates stamps before the first request so
        // renderStampsList has a list to fill; stampsList is already set by initView.
        super.initData();
        stamps = new ArrayList<>();
        stampsList.setLayoutManager(new LinearLayoutManager(mContext));
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildStampsUrl(1);
            }
        }, "mywelfare");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildStampsUrl(1);
            }
        }, "auctionmygift");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so the following page is fetched, and buildStampsUrl then
        // assigns the same value again.
        pageIndex++;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildStampsUrl(pageIndex);
            }
        }, "auctionmygift");
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String tag) {

    }

    /**
     * Also hides the refresh layout and the loading view, so only the empty placeholder remains,
     * then calls updateRefreshState with 0.
     */
    public final void showEmptyView(boolean isShow) {
        emptyImage.setImageResource(R.mipmap.empty_voucher);
        emptyText.setText(R.string.no_card_vouchers);
        emptyLayout.setVisibility(View.VISIBLE);
        mSmartrefreshLayout.setVisibility(View.GONE);
        mLoadView.setVisibility(View.GONE);
        updateRefreshState(0);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String tag) {
        Logger2.log("welfareStampsfragmentjsondata = " + response.body());
        try {
            JSONObject object = new JSONObject(response.body());
            // A reply without "result" keeps -1 and is treated as an error; it shows resultmsg,
            // which is empty when that key is absent too.
            int resultcode = -1;
            String resultmsg = "";
            if (object.has("result")) {
                resultcode = object.optInt("result");
            }
            if (object.has("resultmsg")) {
                resultmsg = object.optString("resultmsg");
            }
            // For example, {"result":0,"date":[]} on page 1 shows the empty view, and the same
            // reply on page 2 shows the no-more-data toast.
            if (resultcode != 0) {
                ToastUtils.show(resultmsg);
                // Stops the indicator even on an error reply so the refresh or load-more gesture
                // does not stay pending.
                finishRefresh();
            } else {
                List<WelfareStampsBean> data = parseStampsList(response.body());
                if ((data.size() <= 0) && (pageIndex == 1)) {
                    showEmptyView(true);
                } else if (data.size() <= 0) {
                    ToastUtils.show(getResources().getString(R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    renderStampsList(data);
                }
                finishRefresh();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Initialize control
     */
    @Override
    public void initView() {
        stampsList = $(R.id.welfare_list);
        mSmartrefreshLayout = $(R.id.smart_refresh);
        mLoadView = $(R.id.ll_loading_progress_layout);
        emptyImage = $(R.id.data_empty_iv);
        emptyText = $(R.id.data_empty_tv);
        emptyLayout = $(R.id.data_empty_layout);
        updateRefreshState(1);
    }

    /**
     * Replaces the rows on page 1 and appends them otherwise; the adapter is created on the first
     * non-empty page and later only notified, since it holds stamps itself.
     */
    public final void renderStampsList(List<WelfareStampsBean> list) {
        if (pageIndex == 1) {
            stamps.clear();
        }
        if (list != null) {
            stamps.addAll(list);
        }
        if (stampsAdapter == null) {
            stampsAdapter = new WelfareStampsAdapter(R.layout.welfare_stamps_fragment_item, stamps);
            stampsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // Only the child view with id button reacts; it copies that row's
                        // newmessage value.
                        case R.id.button:
                            copyToClipboard(stamps.get(position).getNewmessage());
                            break;
                    }
                }
            });
            stampsList.setAdapter(stampsAdapter);
        } else {
            stampsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gets the clipboard service from the application context, replaces the primary clip with str
     * as plain text labelled "Label", and confirms with a toast.
     */
    public void copyToClipboard(String str) {
        clipboardManager = (ClipboardManager) HwFansApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        Logger2.log("ClipboardManager copy   str = " + str);
        clipData = ClipData.newPlainText("Label", str);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show("复制成功");
    }

    /**
     * Closes the refresh indicator on page 1 and the load-more indicator otherwise, then swaps the
     * first-load view for the refresh layout.
     */
    public final void finishRefresh() {
        if (pageIndex == 1) {
            mSmartrefreshLayout.finishRefresh();
        } else {
            mSmartrefreshLayout.finishLoadMore();
        }
        if ((mLoadView.getVisibility()) == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the adapter before the base teardown; the adapter is null when no non-empty
        // page ever arrived.
        if (stampsAdapter != null) {
            stampsAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void networkNotConnected() {

    }

    /**
     * Joins a fixed prefix with the bean's day, hour and minute, each followed by its unit
     * character; for example, 2, 3 and 5 give the prefix then 2天3时5分. The colour span covers
     * characters 0 to 5, the prefix without its final colon.
     */
    public final String buildCountdownText(PetalShopGiftBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("距结果公布：").append(String.valueOf(item.getDay())).append("天").append(String.valueOf(item.getHour()))
                .append("时").append(String.valueOf(item.getMinute())).append("分");
        //距结果公布：
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_color));
        builder.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder.toString();
    }
}
