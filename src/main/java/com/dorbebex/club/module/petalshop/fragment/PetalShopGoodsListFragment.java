/*
 * Shows one type of goods, given as the "type" argument, in a two-column paged grid with
 * pull-to-refresh and load-more. onCreate reads the type, initView binds the views, and initData
 * sets up the grid and calls loadGoods(1). Refresh, load-more and a network reconnect that comes
 * before any non-empty page also go through loadGoods. loadGoods stores the page, requests it with
 * a typed JSON callback, and on success shows the empty view, reports no more data, or merges the
 * rows through updateGoodsList. Success and error both end in finishLoading, and tapping a cell
 * opens the goods details screen for that item.
 */
package com.dorbebex.club.module.petalshop.fragment;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.petalshop.activity.PetalShopGoodsDetailsActivity;
import com.dorbebex.club.module.petalshop.adapter.PetalShopGoodsAdapter;
import com.dorbebex.club.module.petalshop.bean.PetalShopGoodsListBaseBean;
import com.dorbebex.club.module.photograph.adapter.decotation.SpacesItemDecoration;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.ListUtils;
import unnamed.Subscribe;
import unnamed.ForumRequests;
import unnamed.Logger2;
import unnamed.NonNull;

/**
 * Shows a paged grid of petal shop goods of one type.
 */
public class PetalShopGoodsListFragment extends MineBaseListFragment {

    public static final String GOODS_LIST_TYPE = "goodslist";
    public static final String PETAL_NUM_KEY = "petalnum";

    public RecyclerView goodsList;

    public ImageView emptyImage;

    public TextView emptyText;

    public RelativeLayout emptyLayout;

    public List<PetalShopGoodsListBaseBean.PetalShopGoodsBean> goods;

    public PetalShopGoodsAdapter goodsAdapter;

    /**
     * Mirrors setUserVisibleHint and is read only by getEventBus.
     */
    public boolean visibleToUser;

    /**
     * Page most recently requested, set by loadGoods. finishLoading and updateGoodsList compare it
     * with 1 to tell a first-page load from a load-more.
     */
    public int page = 0;

    public String type;

    /**
     * Becomes true on the first non-empty page and is never reset. Until then a network reconnect
     * reloads page 1, and an empty first page leaves it false.
     */
    public boolean hasLoaded;

    /**
     * The type travels in the arguments bundle. onCreate reads it back into the type field, which
     * is then sent with each list request and given to the adapter.
     */
    public static PetalShopGoodsListFragment newInstance(String type) {
        PetalShopGoodsListFragment fragment = new PetalShopGoodsListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_petalshop_exchange_record;
    }

    @Override
    public int initTitle() {
        return R.string.petalshop_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
    }

    @Override
    public void initView() {
        goods = new ArrayList<>();
        goodsList = (RecyclerView) $(R.id.goods_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        updateRefreshState(3);
    }

    @Override
    public void initData() {
        // Two cells per row.
        goodsList.setLayoutManager(new GridLayoutManager(mContext,2));
        goodsList.addItemDecoration(new SpacesItemDecoration(mContext,8,false));
        loadGoods(1);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String tag) {

    }

    @Override
    public void loadDataError(HttpResponse<String> response, String tag) {
        Logger2.info("petalshopgoodslist url = " + response.body());
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_my_petal_good_list);
    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void onNetConnected() {
        if (!hasLoaded) {
            loadGoods(1);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadGoods(1);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increments the field, then loadGoods writes the same value back; a failed request
        // later steps it down again.
        loadGoods(++page);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        if (visibleToUser && event.getCode() != 1640454) {
            event.getCode();
        }
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldW, int oldH) {
        // Rebinds every cell after the root view resizes, so cells bound through the size callback
        // are laid out again for the new size.
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The item's tid and ctypeid travel as the "tid" and "type" extras.
        bundle.putInt("tid", goods.get(position).getTid());
        bundle.putInt("type", goods.get(position).getCtypeid());
        Intent intent = new Intent(mActivity, PetalShopGoodsDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void updateGoodsList(List<PetalShopGoodsListBaseBean.PetalShopGoodsBean> goodsList) {
        // Page 1 replaces the rows and later pages append. The goods list is the adapter's data,
        // so it is changed in place.
        if (page == 1) {
            goods.clear();
        }
        if (goodsList != null) {
            goods.addAll(goodsList);
        }
        if (goodsAdapter == null) {
            goodsAdapter = new PetalShopGoodsAdapter(goods,type);
            goodsAdapter.setTagUICallback(getTagForUICallback());
            goodsAdapter.setSizeCallback(getSizeCallback());
            goodsAdapter.setOnItemClickListener(this);
            this.goodsList.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    public final void showEmptyView(boolean toBack) {
        emptyImage.setImageResource(R.mipmap.petalshop_ic_store);
        emptyText.setText(R.string.no_goods);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public final void loadGoods(int page) {
        // The callback reads the page parameter captured at call time, not the field, so each
        // response is judged by the page it asked for. finishLoading and updateGoodsList still
        // read the field.
        this.page=  page;
        ForumRequests.requestAuctionList(this, type ,page,new JsonCallback<PetalShopGoodsListBaseBean>(){
            @Override
            public void onSuccess(HttpResponse<PetalShopGoodsListBaseBean> response) {
                PetalShopGoodsListBaseBean baseBean = response.body();
                List<PetalShopGoodsListBaseBean.PetalShopGoodsBean> dataList = baseBean == null ? null : baseBean.getData();
                // An empty page 1 shows the empty view, clears the list and turns load-more off.
                // An empty later page shows a toast and keeps load-more on. Otherwise the empty
                // view is hidden and the rows are merged. Example: page 1 with 20 items followed
                // by an empty page 2 keeps the 20 rows and shows a toast.
                if (ListUtils.isEmpty(dataList) && page == 1) {
                    showEmptyView(true);
                    // Called even with a null or empty list so rows from an earlier load are
                    // cleared.
                    updateGoodsList(dataList);
                    mSmartrefreshLayout.setEnableLoadMore(false);
                } else if(ListUtils.isEmpty(dataList)){
                    mSmartrefreshLayout.setEnableLoadMore(true);
                    ToastUtils.showRes(R.string.no_more_data);
                } else {
                    hasLoaded = true;
                    emptyLayout.setVisibility(View.GONE);
                    mSmartrefreshLayout.setEnableLoadMore(true);
                    updateGoodsList(dataList);
                }
                finishLoading();
            }

            @Override
            public void onError(HttpResponse<PetalShopGoodsListBaseBean> response) {
                super.onError(response);
                // Runs before the decrement, so a failed page 2 stops the load-more indicator
                // rather than the refresh one.
                finishLoading();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    PetalShopGoodsListFragment.this.page--;
                }
            }
        });

    }

    public final void finishLoading() {
        if (page == 1) {
            mSmartrefreshLayout.finishRefresh();
        } else {
            mSmartrefreshLayout.finishLoadMore();
        }
        // The loading view is hidden after the first response; later calls find it already gone
        // and skip this step.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mLoadView.setVisibility(View.GONE);
        }
    }
}
