/*
 * Shows a paged list of props and lets the user rename one of them. initData, onRefresh and
 * onLoadMore each request a page through a UrlProvider whose getUrl calls buildPropsUrl, and that
 * call also stores the requested page in pageIndex. loadDataSuccess parses the reply, and
 * pageIndex then decides whether rows replace or extend propsList and which refresh indicator is
 * finished. Tapping a row opens a rename dialog that posts under the tag "editnickname";
 * loadDataSuccess handles that reply in its own branch and reloads page 1 on success. propsList is
 * shared by reference with the adapter, so it is changed in place and followed by
 * notifyDataSetChanged.
 */
package com.dorbebex.club.module.petalshop.fragment;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.petalshop.adapter.PetalshopPropsAdapter;
import com.dorbebex.club.module.petalshop.bean.PetalShopPropsBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.HttpResponse;
import unnamed.Logger2;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;

/**
 * Fragment listing the user's props
 */
public class PetalShopPropsFragment extends MineBaseListFragment {

    public RecyclerView giftList;

    /**
     * Backing list handed to the adapter by reference; it is created in initView and cleared only
     * when a page-1 reply arrives.
     */
    public List<PetalShopPropsBean> propsList;

    public PetalshopPropsAdapter propsAdapter;

    /**
     * Page of the latest request; it stays 0 until a provider's getUrl first runs buildPropsUrl,
     * which overwrites it, so it holds the page whose reply is expected next.
     */
    public int pageIndex = 0;

    public ViewGroup emptyLayout;

    public ImageView emptyImage;

    public TextView emptyText;

    /**
     * Visible until the first reply arrives; finishRefresh hides it and reveals the refresh
     * layout.
     */
    public LinearLayout loadingLayout;

    public TextView cancelButton;

    public TextView nextButton;

    /**
     * These dialog views are reassigned on every showEditNicknameDialog call, so the rename reply
     * always acts on the most recently opened dialog.
     */
    public AlertDialog editDialog;
    public TextView repeatTip;
    public EditText usernameEdit;

    public static PetalShopPropsFragment newInstance() {
        return new PetalShopPropsFragment();
    }

    /**
     * Builds beans from the reply's "data" array. A missing array gives an empty list, a null
     * element still adds a bean with default fields, and malformed JSON returns whatever was
     * parsed before the exception, which is logged and not rethrown.
     */
    public final List<PetalShopPropsBean> parsePropsList(String result) {
        List<PetalShopPropsBean> list = new ArrayList<>();
        Logger2.log("userpropiduserpropid = " + result);
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray dataArray = obj.optJSONArray("data");
            if (dataArray == null) {
                return list;
            }
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.optJSONObject(i);
                PetalShopPropsBean petalShopPropsBean = new PetalShopPropsBean();
                if (object != null) {
                    petalShopPropsBean.setDateline(object.optString("dateline"));
                    petalShopPropsBean.setId(object.optString("id"));
                    petalShopPropsBean.setPropId(object.optString("prop_id"));
                    petalShopPropsBean.setPropImg(object.optString("prop_img"));
                    petalShopPropsBean.setPropName(object.optString("prop_name"));
                    petalShopPropsBean.setSpecification(object.optString("specification"));
                    // optInt yields 0 when "status" is absent or not numeric.
                    petalShopPropsBean.setStatus(object.optInt("status"));

                }
                list.add(petalShopPropsBean);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return list;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_petalshop_props_activity;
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
    public void networkNotConnected() {

    }

    @Override
    public void initData() {
        // Requests page 1; its tag is handled by the default branch of loadDataSuccess, the same
        // as the refresh tag.
        giftList.setLayoutManager(new LinearLayoutManager(mContext));
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildPropsUrl(1);
            }
        }, "myproplist");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildPropsUrl(1);
            }
        }, "auctionmygift");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented first so the next page goes into the URL; after page 1, pageIndex becomes 2
        // and buildPropsUrl(2) assigns the same value again.
        pageIndex++;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildPropsUrl(pageIndex);
            }
        }, "auctionmygift");
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String tag) {

    }

    /**
     * Shows the props-specific empty placeholder and calls updateRefreshState with 0, where
     * initView passes 1.
     */
    public final void showEmptyView(boolean isShow) {
        emptyImage.setImageResource(R.mipmap.empty_gift);
        emptyText.setText(R.string.no_props);
        emptyLayout.setVisibility(View.VISIBLE);
        updateRefreshState(0);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String tag) {
        switch (tag) {
            case "editnickname":
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Fallback message used when the reply lacks "resultmsg".
                    String resultMsg = "更改昵称失败";
                    if (object.has("resultmsg")) {
                        resultMsg = object.optString("resultmsg");
                    }
                    // A reply without "result" keeps 0 and counts as success. For example,
                    // {"resultmsg":"x"} dismisses the dialog, while {"result":1,"resultmsg":"x"}
                    // shows x under the input and leaves the dialog open.
                    int code = 0;
                    if (object.has("result")) {
                        code = object.optInt("result");
                    }
                    if (code == 0) {
                        editDialog.dismiss();
                        ToastUtils.show("修改昵称成功");
                        // Reloads page 1 so the renamed prop shows its new name; buildPropsUrl(1)
                        // resets pageIndex, so the list is cleared before it is refilled.
                        requestData(new UrlProvider() {
                            @Override
                            public String getUrl() {
                                return buildPropsUrl(1);
                            }
                        }, "auctionmygift");
                    } else {
                        repeatTip.setText(resultMsg);
                        repeatTip.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {

                }
                break;
            default:
                // Every list reply lands here, whatever its tag.
                List<PetalShopPropsBean> data = parsePropsList(response.body());
                // An empty first page means there are no props at all, and an empty later page
                // means the end was reached. For example, pageIndex 3 with no rows shows the
                // no-more-data toast and leaves the list unchanged.
                if ((data.size() <= 0) && (pageIndex == 1)) {
                    showEmptyView(true);
                } else if (data.size() <= 0) {
                    ToastUtils.show(getResources().getString(R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    renderPropsList(data);
                }
                // Runs for all three outcomes, so the indicator stops and the loading layout is
                // removed.
                finishRefresh();
                break;
        }

    }

    /**
     * Replaces the rows on page 1 and appends them on later pages. The adapter is built on the
     * first non-empty page and registers this fragment as its item click listener. After that, a
     * change notification is enough because the adapter holds propsList itself.
     */
    public final void renderPropsList(List<PetalShopPropsBean> list) {
        if (pageIndex == 1) {
            propsList.clear();
        }
        if (list != null) {
            propsList.addAll(list);
        }
        if (propsAdapter == null) {
            propsAdapter = new PetalshopPropsAdapter(R.layout.fans_petalshop_props_item, propsList);
            propsAdapter.setTagUICallback(getTagForUICallback());
            propsAdapter.setOnItemClickListener(this);
            giftList.setAdapter(propsAdapter);
        } else {
            propsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the indicator that matches the page: page 1 comes from initData or pull-to-refresh,
     * and any other page comes from load-more.
     */
    public final void finishRefresh() {
        if (pageIndex == 1) {
            mSmartrefreshLayout.finishRefresh();
        } else {
            mSmartrefreshLayout.finishLoadMore();
        }
        if ((loadingLayout.getVisibility()) == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public final String buildEditNicknameUrl() {
        return ServerUrls.buildDefaultInterfaceUrl("editnickname");
    }

    /**
     * Records the page as a side effect, so URLs must be built through here for pageIndex to match
     * the reply. For example, buildPropsUrl(2) appends "&page=2" to the myproplist interface URL.
     */
    public final String buildPropsUrl(int pageIndex) {
        this.pageIndex = pageIndex;
        StringBuilder url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("myproplist"));
        url.append("&page=" + pageIndex);
        Logger2.log("PetalShopGiftActivity url = " + url);
        return url.toString();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Initialize the control
     */
    @Override
    public void initView() {
        giftList = $(R.id.gift_list);
        mSmartrefreshLayout = $(R.id.smart_refresh);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        emptyImage = $(R.id.data_empty_iv);
        emptyText = $(R.id.data_empty_tv);
        emptyLayout = $(R.id.data_empty_layout);
        // Created here, before any reply can reach renderPropsList.
        propsList = new ArrayList<>();
        updateRefreshState(1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes propsList, which is the adapter's own data list, so the tapped row
        // and the bean match.
        showEditNicknameDialog(propsList.get(position).getId());
    }

    /**
     * Builds and shows the rename dialog for one prop id; the next-button listener captures the id
     * and sends it as "userpropid".
     */
    public final void showEditNicknameDialog(String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View girdView = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.fans_mine_dialog_edit_username, null);
        builder.setView(girdView);
        nextButton = girdView.findViewById(R.id.edit_username_next);
        cancelButton = girdView.findViewById(R.id.edit_username_cancel);
        usernameEdit = (EditText) girdView.findViewById(R.id.up_username);
        // Limits the new name to 20 characters while the user types.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        usernameEdit.setFilters(filters);
        repeatTip = girdView.findViewById(R.id.username_repeat);

        editDialog = builder.create();
        Window dialogWindow = editDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the dialog bottom-left, 10 px from the left edge and 16 dp, converted to pixels,
        // from the bottom.
        lp.gravity = Gravity.BOTTOM|Gravity.LEFT;
        lp.x = 10;
        lp.y = DensityUtils.dp2px(mContext,16f);
        editDialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                editDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog stays open here; it is dismissed only when the "editnickname" reply
                // reports success.
                HashMap<String, Object> hashMap = new HashMap<>(2);
                hashMap.put("newname", usernameEdit.getText().toString());
                hashMap.put("userpropid", id);
                Logger2.log("userpropiduserpropid = " + id);
                requestPostData(new UrlProvider() {
                    @Override
                    public String getUrl() {
                        return buildEditNicknameUrl();
                    }
                }, hashMap, "editnickname");
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }
}
