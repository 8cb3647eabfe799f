/*
 * Loads a user's photo posts from the server page by page and keeps them in one list that the
 * adapter is built on. initData starts the first request. Refresh and load-more both go through
 * requestPage, which records the requested offset in pageCount. Every reply, good or bad, ends in
 * updateRefreshState. That method reads pageCount to tell a refresh from a load-more, ends the
 * matching animation and decides the empty state. photoList is only cleared and appended to, never
 * replaced.
 */
package com.dorbebex.club.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.adapter.MinePhotoAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.mine.bean.MinePhotoBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponse;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;

/**
 * The user's photo posts ("影像" in the mine centre), two columns, 20 per request, with an empty
 * state when the first page is empty.
 */
public class MinePhotoFragment extends MineBaseListFragment {

    /**
     * Also the step between one load-more offset and the next.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The adapter is created around this very list, so replacing it instead of clearing it would
     * leave the adapter showing the old rows.
     */
    public final List<MinePhotoBean> photoList = new ArrayList<>();
    public MinePhotoAdapter photoAdapter;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * The id travels as a string under "uid" and is parsed only in onCreate.
     */
    public static MinePhotoFragment newInstance(String userId) {
        MinePhotoFragment fragment = new MinePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MinePhotoFragment newInstanceWithKey(String userId) {
        return newInstance(userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        // Another user's id when one is given, else the signed-in user.
        int argUid = bundle == null ? 0 : StringUtils.parseIntSafe(bundle.getString("uid"));
        // For example, no arguments or a "uid" that parses to 0 both fall back to the session's
        // uid.
        uid = argUid > 0 ? argUid : (int) UserSession.getUid();
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_photo;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        // Set last, so refresh and load-more gestures land in this fragment's onRefresh and
        // onLoadMore.
        mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // Items keep their own heights, so the two columns can end at different heights.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        requestPage(1);
    }

    @Override
    public void widgetClick(View view) {
    }

    /**
     * start is an item offset from 1, not a page number. Storing it first lets the reply callbacks
     * tell which kind of request they answer. The URL is built only when the provider is asked for
     * it.
     */
    public final void requestPage(final int start) {
        pageCount = start;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildListUrl(start);
            }
        });
    }

    /**
     * Example: uid 1234 and start 21 append &uid=1234&start=21&num=20 to the getsomeonehandphoto
     * URL.
     */
    public final String buildListUrl(int start) {
        return ServerUrls.buildDefaultInterfaceUrl("getsomeonehandphoto")
                + "&uid=" + uid + "&start=" + start + "&num=" + PAGE_SIZE;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestPage(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // start is a 1-based item offset: the second page starts at 21.
        requestPage(PAGE_SIZE * pageStart + 1);
        // Incremented only after the request, so the offset uses the old value: pageStart 1 asks
        // for 21 and becomes 2, and the next call asks for 41.
        pageStart++;
    }

    @Override
    public void networkNotConnected() {
        // Handled like a failed request at the current offset, so a load-more is rolled back and
        // the rows stay.
        updateRefreshState(pageCount, true, false);
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String tag) {
        ToastUtils.showToast(R.string.load_photolist_error);
        updateRefreshState(pageCount, true, false);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String tag) {
        List<MinePhotoBean> list = parsePhotoList(response.body());
        // Must run before addAll, because on a first-page reply it clears photoList; the new page
        // then replaces the old rows instead of following them. An empty page counts as no more
        // data.
        updateRefreshState(pageCount, false, !list.isEmpty());
        photoList.addAll(list);
        // Built on the first successful reply, even an empty one, and reused after that.
        if (photoAdapter == null) {
            photoAdapter = new MinePhotoAdapter(photoList);
            photoAdapter.setTagUICallback(getTagForUICallback());
            photoAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The entries of "handphotolist"; a failed result or a body that is not JSON gives none.
     */
    public static List<MinePhotoBean> parsePhotoList(String body) {
        List<MinePhotoBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(body);
            // A missing result reads as -1, so only an explicit 0 lets entries through.
            if (object.optInt("result", -1) != 0) {
                return list;
            }
            JSONArray array = object.optJSONArray("handphotolist");
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped. Missing fields take optInt's 0 and
                // optString's empty string, except tid, which falls back to -1.
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                MinePhotoBean bean = new MinePhotoBean();
                bean.setTid(item.optInt("tid", -1));
                bean.setPerfect(item.optInt("perfect"));
                bean.setmUrl(item.optString("imgurl"));
                bean.setmImageWidth(item.optInt("width"));
                bean.setmImageHeight(item.optInt("height"));
                bean.setColor(item.optInt("color"));
                list.add(bean);
            }
        } catch (JSONException e) {
            // Only the constructor can throw here, so the list is still empty at this point.
            return list;
        }
        return list;
    }

    /**
     * start 1 means the reply answers a refresh, anything else a load-more. haveMoreData is false
     * when the reply held no items.
     */
    public final void updateRefreshState(int start, boolean isError, boolean haveMoreData) {
        if (start == 1) {
            if (!isError) {
                // A failed refresh keeps the rows already shown.
                photoList.clear();
            }
            pageStart = 1;
            mSmartrefreshLayout.finishRefresh();
        } else {
            mSmartrefreshLayout.finishLoadMore();
            if (isError) {
                // A retry asks for the same offset again.
                pageStart--;
            } else if (!haveMoreData) {
                ToastUtils.showToast(R.string.no_more_data);
            }
        }
        // Only a successful first page decides the empty state; an error leaves the empty layout
        // as it was.
        if (start == 1 && !isError) {
            emptyLayout.setVisibility(haveMoreData ? View.GONE : View.VISIBLE);
            if (!haveMoreData) {
                emptyImage.setImageResource(R.drawable.post_data_empty);
                emptyText.setText(R.string.my_photo_empty);
            }
        }
        // The first reply of any kind swaps the full-screen loading view for the list; later
        // replies skip this.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside photoList are ignored. The post is opened by its tid.
        if (position >= 0 && position < photoList.size()) {
            BlogDetailsActivity.openBlogWithPid(mActivity, photoList.get(position).getTid(), 0L, null, 0);
        }
    }

    @Override
    public String getPageName() {
        // Read from the application's resources, so this does not depend on the fragment being
        // attached.
        return HwFansApplication.getInstance().getString(R.string.page_name_my_photo);
    }

    @Override
    public int initTitle() {
        return R.string.page_name_my_photo;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }
}
