/*
 * Shows a paged list of one type of a user's posts, fetched from the "myposts" interface and shown
 * by a post adapter inside a refresh/load-more layout. The factory methods put the type and uid
 * into the arguments, which onCreate reads. initView wires the views, and initData loads the first
 * page. onRefresh, onLoadMore, the stick-state event and the publish activity result each call
 * requestData with a URL provider. Every URL built here passes through buildPageUrl, which stores
 * the requested value in pageCount; the success and error handlers hand pageCount to
 * finishLoading, which settles pageStart, the refresh animations and the empty view.
 */
package com.dorbebex.club.module.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.parser.PublishRecoder;
import com.dorbebex.club.module.mine.adapter.MyPostOfMineAdapter;
import com.dorbebex.club.module.mine.adapter.layoutmanage.MineLinearLayoutManager;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.mine.bean.MinePostBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponse;
import unnamed.AnalyticsUtils;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.PostCallback;
import unnamed.RefreshLayout;
import unnamed.SwipeBackHelper;
import unnamed.Subscribe;
import unnamed.UrlProvider;
import unnamed.UserSession;

public class MinePostFragment extends MineBaseListFragment{
	/**
	 * Request code for the publish editor; onDealActivityResult reloads page 1 when a result with
	 * this code comes back.
	 */
	public static final int REQUEST_PUBLISH = 0x402;

	public MyPostOfMineAdapter postAdapter;

	public RelativeLayout emptyLayout;
	public ImageView emptyImage;
	public TextView emptyText;
	public Date resumeTime ;// 记录启动时间
	public Date pauseTime ;//记录退出时间

	/**
	 * -1 means no uid was supplied; onCreate replaces any negative value with the logged-in user's
	 * uid.
	 */
	public int uid = -1;
	/**
	 * Set to true before refresh-style requests; loadDataSuccess reads it once and clears it, and
	 * onLoadMore clears it for paging requests.
	 */
	public boolean isRefresh = false;
	/**
	 * Item callbacks handed to the adapter in initView; the anonymous callback reaches the
	 * fragment through the static helpers at the end of the class.
	 */
	public PostCallback.Builder<MinePostBean> postListener = new PostCallback.Builder<MinePostBean>()
			.setCallback(new PostCallback<MinePostBean>() {
				@Override
				public void onItemAction(BlogItemInfo bean, MinePostBean info,
							  int position, int viewType) {
					// A locally recorded publish opens the editor for the record at this position
					// and expects REQUEST_PUBLISH back; a null record does nothing.
					if(info.isPublish()){//本地发布记录
						PublishRecoder.Record record = getPostAdapter(MinePostFragment.this).getRecord(position);
						if(record != null)
							startActivityForResult(BlogPublishActivity.createIntent(getContextOf(MinePostFragment.this),record,getEventTag()),REQUEST_PUBLISH);
					}else{
						int tid = info.getId();
						int pid = info.getPid();
						// When isheyshow is 1, only the thread id is used; otherwise the tid and
						// pid are passed along with fixed default options.
						if(info.getIsheyshow() == 1){
							NavigationUtils.openBlogDetailsById(MinePostFragment.this.getActivity(), tid);
						}else{
							NavigationUtils.openBlogDetails(getActivityOf(MinePostFragment.this), tid, pid, null, 0, false, false, false);
						}
					}
				}

				@Override
				public void onBlogLike(BlogItemInfo bean) {
					// Like, reply, release, follow, avatar, share and the enabled query all
					// delegate to SwipeBackHelper, passing this callback as the first argument.
					SwipeBackHelper.onLikeClick(this, bean);
				}

				@Override
				public void onBlogReply(BlogItemInfo bean) {
					SwipeBackHelper.onCommentClick(this, bean);
				}

				@Override
				public void onReset() {
					SwipeBackHelper.onRelease(this);
				}

				public void onFollowClick(BlogItemInfo bean) {
					SwipeBackHelper.onFollowClick(this, bean);
				}

				@Override
				public void onAvatarClick(BlogItemInfo bean) {
					SwipeBackHelper.onAvatarClick(this, bean);
				}

				@Override
				public void onShareClick(BlogItemInfo bean) {
					SwipeBackHelper.onShareClick(this, bean);
				}

				@Override
				public boolean isEnabled() {
					return SwipeBackHelper.isEnabled(this);
				}

				@Override
				public void onHideVideo() {
					hideVideo(MinePostFragment.this);
				}

				@Override
				public void onActiveChanged(boolean isX) {

				}

				@Override
				public boolean isListenerSelected() {
					return false;
				}
			});
	/**
	 * Starts at 10000 and is overwritten by the "total" field of each successful response that
	 * carries one.
	 */
	public int totalCount = 10000;
    public static MinePostFragment newInstance(){
        MinePostFragment fragment = new MinePostFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
	public static MinePostFragment newInstanceWithType(String type){
		MinePostFragment fragment = new MinePostFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type",type);
		fragment.setArguments(bundle);
		return fragment;
	}
	public static MinePostFragment newInstanceWithUid(String type, int uid){
		MinePostFragment fragment = new MinePostFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type",type);
		// The uid stored here is read back in onCreate, where a negative value falls back to the
		// session uid.
		Logger2.trace("yysss999"+uid);
		bundle.putInt("uid",uid);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public int bindingView() {
		return R.layout.fans_mine_fragment_post;
	}

	@Override
	public String getPageName() {
		return HwFansApplication.getInstance().getString(R.string.page_name_my_post);
	}
	@Override
	public int initTitle() {
		// Chooses "my" or "his" post title by comparing the shown uid with the logged-in user's
		// uid.
		if(uid == UserSession.getUid()){
			return R.string.my_post;
		}
		return R.string.his_post;

	}
	/**
	 * 配置toolbar
	 */
	@Override
	public Toolbar initToolbar() {
		return null;
	}
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void initData() {
		// This first request runs with isRefresh still false, so loadDataSuccess does not announce
		// it as a refresh.
		LinearLayoutManager layoutManager = new MineLinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(layoutManager);
		requestData(new UrlProvider() {
			@Override
			public String getUrl() {
				return urlForPage(MinePostFragment.this, 1);
			}
		});
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		isRefresh = false;
		// The "fans" type pages by page number: after page 1, pageStart becomes 2 and the URL
		// carries start=2.
		if("fans".equalsIgnoreCase(type)){
			pageStart++;
			requestData(new UrlProvider() {
				@Override
				public String getUrl() {
					return urlForPage(MinePostFragment.this, pageStart);
				}
			});
		}else{
			// Other types page by item offset with 20 items per page: with pageStart 1, start is
			// 1*20+1 = 21 and pageStart becomes 2; the next call sends 41.
			final int start = pageStart*20+1;
			pageStart++;
			requestData(new UrlProvider() {
				@Override
				public String getUrl() {
					return urlForPage(MinePostFragment.this, start);
				}
			});
		}

	}
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getEventBus(Event event) {
		// Only the "thread" list reloads on this event; for other types the refresh flag is set
		// but no request is made, and a later load-more clears it.
		if(event.getCode() == CommonEvent.EventCode.CODE_STICK_BLOG_STATE_CHANGED){
			isRefresh = true;
			if("thread".equalsIgnoreCase(type)){
				isRefresh = true;
				requestData(new UrlProvider() {
					@Override
					public String getUrl() {
						return urlForPage(MinePostFragment.this, 1);
					}
				});
			}
		}
	}
	@Override
	public void initView() {
		mRecyclerView = (RecyclerView) $(R.id.recycler_list);
		postAdapter = new MyPostOfMineAdapter().setDataListener(postListener);
		postAdapter.setTagUICallback(getTagForUICallback());
		mRecyclerView.setAdapter(postAdapter);
		mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
		emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
		emptyImage = (ImageView) $(R.id.data_empty_iv);
		emptyText = (TextView) $(R.id.data_empty_tv);
		mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
		mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
	}

	@Override
	public void networkNotConnected() {
		finishLoading(pageCount, true, false);
	}

	@Override
	public void loadDataError(HttpResponse<String> response, String tag) {
		Logger2.log("我的帖子2：---"+pageCount);
		// Only 403, 404 and 5xx show a toast; other error codes fail silently, but all of them go
		// through finishLoading as a failure.
		if(response.code() == 403 || response.code() == 404 || response.code() >= 500){
			if(response.code() == 403){
				ToastUtils.show(R.string.data_return_403);
			}else{
				ToastUtils.show(R.string.load_photolist_error);
			}
		}
		finishLoading(pageCount, true, false);
	}

	@Override
	public void loadDataSuccess(HttpResponse<String> response, String tag) {
		// Captured before the flag is cleared, so replacePosts still learns whether this response
		// came from a refresh.
		boolean wasRefresh = isRefresh;
		if(wasRefresh){
			mSmartrefreshLayout.setContentDescription("刷新完成");
			// Announces the finished refresh to accessibility services through the content
			// description set just above.
			mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
			isRefresh = false;
		}
		Logger2.log("ver10data"+response.body());
		List<MinePostBean> lists = parsePostList(response.body());
		submitListAndScrollToTop(lists, wasRefresh);
		// hasData is false for an empty list; parsePostList always returns a list, never null.
		finishLoading(pageCount, false, lists != null && lists.size() > 0);
		Logger2.log("我的帖子："+"---6666---"+(lists != null && lists.size() > 0)+"size---"+lists.size());
	}

	/**
	 * 创建加载网络数据URL
	 * @param page
	 *            请求起始值
	 * @return
	 */
	public final String buildPageUrl(int page) {
		// pageCount keeps the raw value, so an offset such as 21 from onLoadMore counts as a later
		// page in finishLoading and submitListAndScrollToTop.
		pageCount = page;
		return buildUrl(page);
	}

	public final String buildUrl( int start) {
		StringBuilder sb = new StringBuilder();
		sb.append(ServerUrls.buildDefaultInterfaceUrl("myposts"));
		sb.append("&type=").append(type);
		sb.append("&start=").append(start);
		// The page size of 20 matches the pageStart*20+1 offset arithmetic in onLoadMore.
		sb.append("&num=").append(20);
		Logger2.logWithTag("guoshuai", "jsonUrl = " + sb.toString());
		return sb.toString();
	}

	public final List<MinePostBean> parsePostList(String jsondata) {
		Logger2.logWithTag("guoshuai", "jsondata = "+jsondata);
		List<MinePostBean> posts = new ArrayList<>();
		try {
			JSONObject root = new JSONObject(jsondata);
			// A missing result field defaults to -1, so any response that does not report 0 yields
			// an empty list.
			int result = root.optInt("result", -1);
			if (result != 0) {
				return posts;
			}
			if (root.has("total")) {
				totalCount = root.optInt("total");
			}
			JSONArray array = root.optJSONArray("mythreadlist");
			if(array == null || array.length() <= 0) return posts;
			// A field missing from an entry leaves the MinePostBean default in place; null entries
			// are skipped rather than added.
			for(int i = 0; i < array.length(); i++){
				MinePostBean post = new MinePostBean();
				JSONObject object = array.optJSONObject(i);
				if(object == null) continue;
				if(object.has("displayorder")){
					post.setDisplayorder(object.optInt("displayorder"));
				}
				if(object.has("isaudit")){
					post.setIsaudit(object.optBoolean("isaudit"));
				}
				if(object.has("isheyshow")){
					post.setIsheyshow(object.optInt("isheyshow"));
				}
				if(object.has("title")){
					post.setTitle(object.optString("title"));
				}
				if(object.has("dateline")){
					post.setTime(object.optLong("dateline"));
				}
				if(object.has("tid")){
					post.setId(object.optInt("tid"));
				}
				if(object.has("pid")){
					post.setPid(object.optInt("pid"));
				}
				if(object.has("heatlevel")){
					post.setHeatlevel(object.optInt("heatlevel"));
				}
				if(object.has("views")){//帖子浏览量
					post.setViews(String.valueOf(object.optInt("views")));
				}
				if(object.has("avatar")){//头像
					post.setAvatar(object.optString("avatar"));
				}
				if(object.has("username")){//用户名
					post.setUsername(object.optString("username"));
				}
				if(object.has("isprivacy")){//是否隐私
					post.setIsprivacy(object.optInt("isprivacy"));
				}
				if(object.has("iconurl")){
					post.setIconurl(object.optString("iconurl"));
				}
				if(object.has("isVGroup")) {
					post.setVGroup(object.optInt("isVGroup") == 1);
				}
				if(object.has("isstick")) {
					post.setIsstick(object.optInt("isstick") == 1 ? true:false);
				}
				posts.add(post);
			}
		} catch (JSONException e) {}
		return posts;
	}

	/**
	 * 完成加载更多动作
	 *
	 * @param page
	 * @param failed
	 * @param hasData
	 */
	public final void finishLoading(int page, boolean failed, boolean hasData) {
		if(failed){
			// A failed first page resets pageStart to 1 so the next load-more starts from the
			// first page's position.
			if(page == 1){
				pageStart= page;
				mSmartrefreshLayout.finishRefresh();
			}else{
				mSmartrefreshLayout.finishLoadMore();
				// Undoes the increment made in onLoadMore, so retrying asks for the same page or
				// offset again.
				pageStart--;
			}
		}else{
			if (page == 1) {//加载第一页
				// Local publish records are merged only for the exact lowercase "thread" type, and
				// only when page 1 loads successfully.
				if("thread".equals(type)){
					loadLocalPosts();
				}
				pageStart= page;
				emptyLayout.setVisibility(View.GONE);
				mSmartrefreshLayout.finishRefresh();//成功的动画
			} else {//加载其他页
				if (!hasData) {
					ToastUtils.show(R.string.no_more_data);
					mSmartrefreshLayout.finishLoadMore();
				} else {
					mSmartrefreshLayout.finishLoadMore();//成功的动画
				}
			}
			// Because the adapter's item count is also checked, the empty view appears only when
			// nothing at all is shown; it hides any footer state via updateRefreshState(0).
			if (page == 1 && !hasData && postAdapter.getItemCount() == 0) {//加载第一页为空
				emptyLayout.setVisibility(View.VISIBLE);
				emptyImage.setImageResource(R.drawable.post_data_empty);
				emptyText.setText(R.string.post_empty);
				mSmartrefreshLayout.finishLoadMore();
				updateRefreshState(0);
			}
		}
		// The full-screen loading view is shown only before the first response, so whichever path
		// ends the first load swaps it for the list.
		if (mLoadView.getVisibility() == View.VISIBLE) {//初次加载
			mSmartrefreshLayout.setVisibility(View.VISIBLE);
			mLoadView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the callback, which as an anonymous inner class holds a reference to this
		// fragment, so the builder no longer points at the destroyed fragment.
		postListener.setCallback(null);
	}

	@Override
	public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
		super.onDealActivityResult(requestCode, resultCode, data);
		// Only REQUEST_PUBLISH is handled here; it reloads page 1 as a refresh so newly published
		// or edited posts appear.
		switch (requestCode){
			case REQUEST_PUBLISH :
				isRefresh = true;
				requestData(new UrlProvider() {
					@Override
					public String getUrl() {
						return urlForPage(MinePostFragment.this, 1);
					}
				});
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null == mContext){
			mContext = getActivity();
		}
		//读取参数
		Bundle bundle = getArguments();
		if (null != bundle){
			type = bundle.getString("type");
			uid = bundle.getInt("uid",-1);
			Logger2.log("我的帖子："+"---"+type);
		}
		// Covers both a missing uid argument and an explicit negative one by falling back to the
		// logged-in user's uid, narrowed to int.
		if (uid<0){
			uid = (int) UserSession.getUid();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		pauseTime =NetworkUtils.now();
		// Reports the time spent on the page between the latest resume and this pause.
		AnalyticsUtils.onEvent(getActivity(), "帖子", "退出 停留时长" + NetworkUtils.getDuration(pauseTime, resumeTime));
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeTime =NetworkUtils.now();
		AnalyticsUtils.onEvent(getActivity(), "帖子", "启动");
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		isRefresh = true;
		requestData(new UrlProvider() {
			@Override
			public String getUrl() {
				return urlForPage(MinePostFragment.this, 1);
			}
		});
	}

	public final void loadLocalPosts() {
		List<PublishRecoder.Record> records = PublishRecoder.readRecords();
		postAdapter.setPublishRecords(records);
	}

	public final void submitListAndScrollToTop(List<MinePostBean> posts, boolean isRefresh) {
		postAdapter.replacePosts(posts, isRefresh);
		// Jumps back to the top only when page 1 was loaded, so load-more keeps the current scroll
		// position.
		if (pageCount == 1 && mRecyclerView != null) {
			if(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
				((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
			} else if(mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
				((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
			}
		}
	}
	/**
	 * Static accessors used by the anonymous callback to reach this fragment's members.
	 */
	public static void hideVideo(MinePostFragment fragment){
		fragment.hideVideoView();
	}
	public static MyPostOfMineAdapter getPostAdapter(MinePostFragment fragment){
		return fragment.postAdapter;
	}
	public static Context getContextOf(MinePostFragment fragment){
		return fragment.mContext;
	}
	public static Activity getActivityOf(MinePostFragment fragment){
		return fragment.mActivity;
	}
	/**
	 * Goes through buildPageUrl rather than buildUrl, so each request records its page or offset
	 * in pageCount.
	 */
	public static String urlForPage(MinePostFragment fragment, int page){
		return fragment.buildPageUrl(page);
	}
}
