/*
 * Shows a photo recommendation feed: a list of posts, with a banner carousel added as a list
 * header once banner data arrives, loaded page by page from a network request and backed by a
 * cached copy of the last response. The first onResume starts the initial load, either through
 * loadRecommendPage or, when offline, straight from the cache. A successful response is written to
 * the cache, then parsed into banner entries, recommendation parameters and posts, and the posts
 * go to onRecommendResult, which merges or replaces beanList and rebinds the adapter. Exposure
 * analytics run through layoutStateListener and exposureScrollListener, which report visible items
 * whenever the visible range changes, each report carrying the parameters held in dmpaParam. The
 * banner auto-scroll timer is paused and resumed from lifecycle callbacks, visibility changes and
 * an event-bus message, and is only started while the fragment is resumed and, when it has a tab
 * position, visible to the user.
 */
package com.dorbebex.club.module.photograph.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.photograph.BannerBean;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.bean.photograph.RecommendBean;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.holder.blogListItems.BaseBlogItemInListHolder;
import com.dorbebex.club.module.dmpa.DmpaParamBean;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.photograph.adapter.banner.BannerAdapter;
import com.dorbebex.club.module.photograph.widget.BannerViewPager;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.view.refresh.PreLoadListView;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsReporter;
import unnamed.AutoPlayHelper;
import unnamed.BlogDetailView;
import unnamed.BlogListAdapter;
import com.dorbebex.club.module.photograph.utils.CacheUtils;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.GetRequest;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.LayoutStateListener;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.NonNull;
import unnamed.PostCallback;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.RequestFactory;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.ScrollHelper;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class SnapShotRecommendFragment extends SubTabClickRefreshChildFragment implements ViewPager.OnPageChangeListener {

    /**
     * Start number sent for the first page; loadRecommendPage uses it whenever isMore is false.
     */
    public static final int DEFAULT_PAGE_NUMBER = 1;
    /**
     * Only appended to banner timer log lines; no logic reads it.
     */
    public static final int DEBUG_TAG_CODE = 1462312;
    /**
     * Backing list of the list adapter, created in initView; onRecommendResult either appends
     * unseen tids to it or replaces its contents, and the same instance is passed back to
     * adapter.updateItems each time.
     */
    public List<ParseRecommenBean> beanList;
    public BlogListAdapter adapter;


    /**
     * Makes onResume start the initial load only once per fragment instance.
     */
    public boolean firstResume = true;
    /**
     * Set on the first resume; onError consumes it to fall back to cached data once, and only for
     * a non-paging request.
     */
    public boolean needsInitialLoad = false;
    // 当前页码
    public int pageIndex = 0;
    public BannerAdapter bannerAdapter;
    public View bannerHeaderView;
    public LinearLayout indicatorLayout;
    public BannerViewPager bannerViewPager;
    /**
     * Width given to every entry built by convertToBeans, with each height scaled by the same
     * ratio.
     */
    public int imageWidth;
    /**
     * Set once a network response has been received successfully.
     */
    public boolean dataLoaded = false;
    public int pendingCount = 0;
    public LinearLayout loadingLayout;
    /**
     * Filled by parseBannerJson only while bannerHeaderPending is true; its size sets the number
     * of indicator dots and the modulus used in onPageSelected.
     */
    public ArrayList<BannerBean> bannerList = new ArrayList<>();
    /**
     * Index of the indicator dot currently showing the focus image, kept in the range 0 to
     * bannerList.size() - 1.
     */
    public int currentBannerIndex;
    public boolean loadFinished;

    public boolean loadingMore = false;
    /**
     * Created lazily by startBlinkAnimation and reused on later calls.
     */
    public ScaleAnimation scaleAnimation;
    /**
     * Stays true until the banner header has been built and added to the list; both
     * parseBannerJson and onRecommendResult check it, so the header and its dots are created at
     * most once.
     */
    public boolean bannerHeaderPending = true;



    /**
     * Recommendation parameters from the "re_param" object of the latest successful response; null
     * before the first success or when that response had no such object.
     */
    public DmpaParamBean dmpaParam;


    public PreLoadListView listView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Exposure tracker: whenever the first or last visible list position differs from the last
     * reported range, every attached item view is reported through reportExposure.
     */
    public LayoutStateListener<AbsListView> layoutStateListener = new LayoutStateListener<AbsListView>().setCallback(new LayoutStateListener.Callback<AbsListView>() {
        // Last reported visible range; -1 forces the next comparison to count as a change.
        private int firstPosition = -1;
        private int lastPosition = -1;

        @Override
        public void onLayoutChanged(boolean visible, int changedLeft, int changedTop, int changedRight, int changedBottom) {
            // Runs when the fragment has no tab position (negative), or when it is visible to the
            // user and either has no parent listener or its tab is selected.
            if ((getPosition() < 0 || ((!hasParentListener() || isTabSelected()) && isUserVisible()))) {
                if (getListViewOf(SnapShotRecommendFragment.this) == null) {
                    return;
                }
                updateLayoutState(getListViewOf(SnapShotRecommendFragment.this), true);
            }
        }

        @Override
        public void updateLayoutState(AbsListView listView, boolean changed) {
            if (listView == null) {
                return;
            }
            if (changed) {
                if (isLayoutHandled()) {
                    return;
                }
                firstPosition = -1;
                lastPosition = -1;
            }
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            if (first != firstPosition || last != lastPosition) {
                // Marks the layout as handled so later forced rechecks are skipped until
                // onRecommendResult clears the mark after a non-paging result.
                setLayoutHandled(true);
                firstPosition = first;
                lastPosition = last;
                // Walks the attached child views, not adapter positions; children whose tag is not
                // a BaseBlogItemInListHolder are skipped. After a scroll from range 0..4 to 3..7,
                // the items at 3 and 4 are reported again along with the new ones.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    Object tag = listView.getChildAt(i).getTag();
                    if (tag instanceof BaseBlogItemInListHolder) {
                        BaseBlogItemInListHolder holder = (BaseBlogItemInListHolder) tag;
                        ParseRecommenBean model = (ParseRecommenBean) holder.getModel();
                        // Adds one to the holder's sub position, so a sub position of 0 is
                        // reported as 1.
                        int position = holder.getSubPosition() + 1;
                        reportExposure(model, position);
                    }
                }
            }
        }
    });


    /**
     * Routes item interactions from the list adapter to analytics and navigation; onDestroy
     * detaches its callback.
     */
    public PostCallback.Builder<ParseRecommenBean> itemListener = new PostCallback.Builder<ParseRecommenBean>().setCallback(new PostCallback<ParseRecommenBean>() {
        // Only stores the flag handed in by onListenerSelected and returns it on request.
        private boolean listenerSelected;

        @Override
        public boolean isListenerSelected() {
            return listenerSelected;
        }

        @Override
        public void onListenerSelected(boolean selected) {
            listenerSelected = selected;
        }

        @Override
        public void onRefreshItem() {
            hideVideoOf(SnapShotRecommendFragment.this);
        }

        @Override
        public void onItemAction(BlogItemInfo itemInfo, ParseRecommenBean info, int index, int position) {
            // Reports the click with position + 1 before opening the post by its tid.
            reportPhotoClickOf(SnapShotRecommendFragment.this, itemInfo.getTid(), position + 1);
            NavigationUtils.openBlogDetailsById(getActivity(), itemInfo.getTid());
        }

        @Override
        public void onBlogClick(BlogItemInfo itemInfo) {
            // A plain post click reports position 0, since no list position is passed in here.
            reportPhotoClickOf(SnapShotRecommendFragment.this, itemInfo.getTid(), 0);
            NavigationUtils.openBlogDetailsById(getActivity(), itemInfo.getTid());
        }

        @Override
        public void onAuthorClick(BlogItemInfo itemInfo) {
            int uid = itemInfo.getAuthorid();
            NavigationUtils.openHisCenter(getActivity(), uid);
        }

        @Override
        public void onPlateClick(BlogItemInfo itemInfo) {
            NavigationUtils.openForumPlateDetails(getActivity(), itemInfo.getFid());
        }

        @Override
        public void onShareClick(BlogItemInfo blogItemInfo) {
            // Builds the default share dialog with the share listener for this post and shows it
            // through DialogUtils.
            ShareDialog shareDialog = ShareDialog.createShareDialogDefault(getActivity(), getShareListener(blogItemInfo));
            DialogUtils.show(shareDialog);
        }

        @Override
        public void onTopicClick(BlogItemInfo blogItemInfo) {
            // Opens topic details titled with the input_topics string for this post's topic id.
            TopicDetailsFragmentContainerActivity.startTopicDetails(getBaseActivity(), ResourceUtils.getString(R.string.input_topics), blogItemInfo.getTopicid());
        }


    });

    /**
     * Returns a new map on each call so callers can add their own keys; when dmpaParam is null the
     * map is empty and only a log line is written. contentId and readTime are put as well, though
     * parseDmpaParamJson here fills only four fields.
     */
    public Map<String, Object> buildExposureParams() {
        Map<String, Object> params = new HashMap<>();
        DmpaParamBean paramBean = getDmpaParam();
        if (paramBean != null) {
            params.put("policyDetailid", paramBean.getPolicyDetailid());
            params.put("modelId", paramBean.getModelId());
            params.put("contentType", paramBean.getContentType());
            params.put("contentId2", paramBean.getContentId());
            params.put("readTime", paramBean.getReadtime());
            params.put("recSchemeId", paramBean.getRecSchemeId());
        } else {
            Logger2.info("paramBean====null");
        }
        return params;
    }

    /**
     * Adds the post id and position to the shared parameters and reports a photo click event.
     */
    public final void reportPhotoClick(long articleId, int position) {
        Map<String, Object> params = buildExposureParams();
        params.put("帖子id", articleId);
        params.put("position", position);
        AnalyticsReporter.reportPhoto("PhotoSelectedClick", params);
    }

    /**
     * Exposure scroll hook: once scrolling comes to rest it asks layoutStateListener for a
     * non-forced recheck, so exposures are reported after a scroll settles rather than on every
     * scroll frame.
     */
    public final ScrollHelper exposureScrollListener = new ScrollHelper().setListener(new ScrollHelper.ScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            getScrollState();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                getScrollListenerOf(SnapShotRecommendFragment.this).updateLayoutState(view, false);
            }
        }
    });

    /**
     * 上报曝光
     */
    public final void reportExposure(ParseRecommenBean itemInfo, int position) {
        // A holder without a model reports nothing.
        if (itemInfo == null) {
            return;
        }
        // Each exposure carries the recommendation parameters plus the 1-based position and the
        // post's tid.
        Map<String, Object> params = buildExposureParams();
        params.put("position", position);
        params.put("contentId", itemInfo.getTid());
        AnalyticsReporter.reportPhoto("PhotoSelectedExposure2", params);
    }


    /**
     * Scales the view from 1.0 to 1.1 about its centre over 1100 ms after a 500 ms delay and keeps
     * the final size because of fillAfter; the animation object is shared, and a view that already
     * has an animation is not restarted.
     */
    public void startBlinkAnimation(final View imageView) {
        if (scaleAnimation == null) {
            // 创建一个动画
            scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // 设置动画的持续时间
            scaleAnimation.setDuration(1100);
            scaleAnimation.setStartOffset(500);
            scaleAnimation.setFillAfter(true);
        }
        // The listener is replaced on every call and all three of its callbacks are empty.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 启动动画
        if (imageView.getAnimation() == null) {
            // Only starts when the view has no animation attached, so repeated calls do not
            // restart a running scale.
            imageView.startAnimation(scaleAnimation);
        }
    }

    /**
     * 请求返回结果处理
     */
    public void onRecommendResult(List<ParseRecommenBean> mColumnList, boolean isMore, boolean isNoMoreTag) {
        // allSame ends true only for a non-empty paging result whose every tid is already in
        // beanList; in every other case it is false.
        boolean allSame = false;
        if (isMore) {
            // Merges by tid with a nested scan, keeping order and appending only unseen posts.
            // Example: beanList holds tids a and b, the page brings b and c; only c is appended
            // and allSame becomes false.
            if (mColumnList != null && mColumnList.size() > 0) {
                allSame = true;
                for (ParseRecommenBean item : mColumnList) {
                    boolean same = false;
                    for (ParseRecommenBean i : beanList) {
                        if (item.getTid().equals(i.getTid())) {
                            same = true;
                            break;
                        }
                    }
                    if (!same) {
                        beanList.add(item);
                        allSame = false;
                    }
                }
            } else {
                // An empty next page shows a toast but still falls through to rebind the adapter
                // and stop the loading indicator.
                ToastUtils.show(R.string.no_more_data);
            }
        } else {

            // The banner header is attached only on a non-paging result and only the first time
            // banners exist; it depends on parseBannerJson having filled bannerList earlier in the
            // same success callback.
            if (bannerHeaderPending && bannerList != null && bannerList.size() > 0) {
                bannerHeaderPending = false;
                setupBanner();
                listView.addHeaderView(bannerHeaderView);
            }

            // An empty or null refresh result keeps the list already shown instead of clearing it.
            if (mColumnList != null && mColumnList.size() > 0) {
                beanList.clear();
                beanList.addAll(mColumnList);
            } else {
                Logger2.info("请求结果List=null");
            }
        }
        // When a whole page was duplicates, the next page is requested once with isNoMoreTag true,
        // so a second all-duplicate page stops retrying and falls through to the normal update.
        // The retry advances pageIndex again, and the refresh indicator is left for that request
        // to stop.
        if (allSame && !isNoMoreTag) {
            Logger2.info("+++全部重复");
            loadRecommendPage(true, true);
        } else {
            adapter.updateItems(beanList, true);
            // After a refresh, clearing the handled mark lets the next forced recheck report
            // exposures for the new items.
            if (!isMore) {
                layoutStateListener.setLayoutHandled(false);
            }
            // Stops the refresh or load-more indicator, shows the list and hides the loading
            // layout.
            stopSmart(refreshLayout);
            refreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the type under the "type" argument and records the tab position through
     * TabClickRefreshChildFragment.putPosition.
     */
    public static SnapShotRecommendFragment newInstance(String type, int position) {
        SnapShotRecommendFragment fragment = new SnapShotRecommendFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        TabClickRefreshChildFragment.putPosition(fragment, position);
        return fragment;
    }

    @Override
    public void onVisibleChanged(boolean visible, int position, boolean changed) {
        // Uses the same visibility rule as onLayoutChanged and forces an exposure recheck when the
        // fragment is shown.
        if ((!hasParentListener() || isTabSelected()) && isUserVisible()) {
            if (listView != null) {
                layoutStateListener.updateLayoutState(listView, true);
            }
        }
    }

    @Override
    public void onSelectChanged(boolean visible) {
        // Same forced exposure recheck, triggered by a selection change.
        if ((!hasParentListener() || isTabSelected()) && isUserVisible()) {
            if (listView != null) {
                layoutStateListener.updateLayoutState(listView, true);
            }
        }
    }

    /**
     * Adds one 12 by 6 dp indicator dot with a 3 dp left margin per banner, using the application
     * instance as context; the pager, its adapter and the focused dot are set up only when
     * mActivity is available.
     */
    public final void setupBanner() {
        mContext = null;
        for (int i = 0; i < bannerList.size(); i++) {// 有多少个图片就有多少个点
            if (mContext == null) {
                mContext = HwFansApplication.getInstance();
            }
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.online_banner_point_1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    UserSession.dp2px(mContext, 12.0f),
                    UserSession.dp2px(mContext, 6.0f));
            params.leftMargin = UserSession.dp2px(mContext, 3.0f);

            indicatorLayout.addView(imageView, params);

        }
        if (mActivity != null) {
            bannerAdapter = new BannerAdapter(bannerList, mActivity);
            bannerAdapter.setTagUICallback(this.getTagForUICallback());
            bannerAdapter.setSizeCallback(this.getSizeCallback());
            bannerViewPager.setOnPageChangeListener(this);
            int position = bannerViewPager.getCurrentItem();
            bannerViewPager.setAdapter(bannerAdapter);
            // Unless the pager already sits beyond the banner count, it jumps to bannerList.size()
            // * 1000, a multiple of the count, so position % size is 0 and matches the first dot.
            // Example: 3 banners give item 3000, and 3000 % 3 = 0.
            if (position <= bannerList.size()) {
                bannerViewPager.setCurrentItem(bannerList.size() * 1000);
            } else {
                bannerViewPager.setCurrentItem(position);
            }

            // A single banner hides the dots; otherwise the first dot gets the focus image.
            // setupBanner is only called with a non-empty bannerList.
            if (bannerList.size() == 1) {
                indicatorLayout.setVisibility(View.GONE);
            } else {
                ImageView childImageView = (ImageView) indicatorLayout.getChildAt(0);
                childImageView.setImageResource(R.drawable.online_banner_point_focus_2);
            }
            // Matches the dot focused above, so the first onPageSelected call resets the right
            // dot.
            currentBannerIndex = 0;
            resumeBannerTimer();
            Logger2.info("mViewPager.getCurrentItem()2   " + DEBUG_TAG_CODE);
        }
    }

    /**
     * 读取缓存的推荐数据
     */
    public final RecommendBean loadCachedRecommend() {
        // Reads the cached response stored under "snapshot_project" and "snapshot_tab" as a
        // RecommendBean; an IOException is printed and turns into null, which convertToBeans
        // treats as an empty result.
        try {
            return CacheUtils.readCache(mActivity, "snapshot_project", "snapshot_tab", 1, RecommendBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析Banner数据
     */
    public final void parseBannerJson(String t) {
        // Appends every entry of the "handphoto_banner" array to bannerList while the header is
        // still pending; missing fields fall back to the org.json opt defaults. Only the
        // JSONObject constructor can throw here, so invalid JSON just leaves bannerList as it was.
        try {
            if (bannerHeaderPending) {
                JSONObject header = new JSONObject(t);
                JSONArray array = header.optJSONArray("handphoto_banner");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.setImageUrl(obj.optString("image"));
                        bannerBean.setUrl(obj.optString("url"));
                        bannerBean.setTitle(obj.optString("title"));
                        bannerBean.setTid(obj.optInt("tid"));
                        bannerBean.setHandphoto_activity(obj.optBoolean("handphoto_activity"));
                        if (bannerList != null) {
                            bannerList.add(bannerBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 解析列表内容 json 数据
    public final List<ParseRecommenBean> parseRecommendJson(String t) {
        // Builds one bean per element of the "list" array, together with its postmsg and replyuser
        // sub-lists. Only the JSONObject constructor can throw, so invalid JSON or a missing
        // "list" gives an empty list, never null.
        List<ParseRecommenBean> jsonImageList = new ArrayList<>();
        try {
            JSONObject recommendJson = new JSONObject(t);
            JSONArray array = recommendJson.optJSONArray("list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    List<ParseRecommenBean.PostmsgBean> postmsgBeanList = new ArrayList<>();
                    JSONObject object = array.optJSONObject(i);
                    JSONArray postmsgArray = object.optJSONArray("postmsg");
                    int length = ListUtils.getLength(postmsgArray);
                    for (int j = 0; j < length; j++) {
                        ParseRecommenBean.PostmsgBean bean = new ParseRecommenBean.PostmsgBean();
                        bean.setAvatar(postmsgArray.optJSONObject(j).optString("avatar"));
                        bean.setIsVGroup(postmsgArray.optJSONObject(j).optBoolean("isVGoup"));
                        bean.setUsername(postmsgArray.optJSONObject(j).optString("username"));
                        bean.setMessage(postmsgArray.optJSONObject(j).optString("message"));
                        bean.setPid(postmsgArray.optJSONObject(j).optString("pid"));
                        bean.setUid(postmsgArray.optJSONObject(j).optString("uid"));
                        postmsgBeanList.add(bean);
                    }

                    List<ParseRecommenBean.ReplyUserBean> replyUserBeanList = new ArrayList<>();
                    JSONArray replyuserArray = object.optJSONArray("replyuser");
                    if (replyuserArray != null) {
                        for (int j = 0; j < replyuserArray.length(); j++) {
                            ParseRecommenBean.ReplyUserBean bean = new ParseRecommenBean.ReplyUserBean();

                            bean.setAvatar(replyuserArray.optJSONObject(j).optString("avatar"));
                            bean.setUid(replyuserArray.optJSONObject(j).optString("uid"));
                            replyUserBeanList.add(bean);
                        }
                    }

                    ParseRecommenBean entity = new ParseRecommenBean();
                    // Every entry parsed from live JSON is marked with setIsacitvity(true),
                    // whereas convertToBeans marks its body-list entries false.
                    entity.setIsacitvity(true);
                    entity.setPostmsg(postmsgBeanList);
                    entity.setReplyuser(replyUserBeanList);


                    entity.setIconurl(object.optString("iconurl"));
                    entity.setAllreplies(object.optString("allreplies"));
                    entity.setSharetimes(object.optString("sharetimes"));
                    entity.setIsvideoshow(object.optBoolean("isvideoshow"));


                    entity.setSubject(object.optString("subject"));
                    entity.setImgurl(object.optString("imgurl"));
                    entity.setAvatar(object.optString("avatar"));
                    entity.setUid(object.optString("uid"));
                    entity.setTid(object.optString("tid"));
                    entity.setMultigraph(object.optString("multigraph"));
                    entity.setPerfect(object.optString("perfect"));
                    entity.setColor(object.optString("color"));
                    entity.setDateline(object.optString("dateline"));
                    entity.setIsself(object.optBoolean("isself"));
                    entity.setFollow(object.optBoolean("follow"));
                    entity.setUsername(object.optString("username"));
                    entity.setWearmedal(object.optString("wearmedal"));
                    entity.setViews(object.optInt("views"));
                    entity.setPoststatus(object.optString("poststatus"));
                    entity.setReport(object.optString("report"));
                    entity.setMytype(object.optString("mytype"));
                    entity.setThreadurl(object.optString("threadurl"));
                    entity.setPraised(object.optBoolean("praised"));

                    // The boolean from the JSON is stored as 1 or 0.
                    entity.setIsVGroup(object.optBoolean("isVGroup")?1:0);

                    entity.setGroupname(object.optString("groupname"));
                    entity.setTopicid(object.optString("topicid"));
                    entity.setVideourl(object.optString("videourl"));
                    entity.setVideoheight(object.optInt("videoheight"));
                    entity.setVideowidth(object.optInt("videowidth"));
                    entity.setTopicname(object.optString("topicname"));
                    entity.setWebp_status(object.optBoolean("webp_status"));

                    // Width and height are copied raw here, unlike convertToBeans, which rescales
                    // them to imageWidth.
                    entity.setWidth(object.optInt("width"));
                    entity.setHeight(object.optInt("height"));
                    jsonImageList.add(entity);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonImageList;
    }


    /**
     * Returns null when the response has no "re_param" object or is not valid JSON; only
     * policyDetailid, modelId, contentType and recSchemeId are filled.
     */
    public final DmpaParamBean parseDmpaParamJson(String t) {
        try {
            JSONObject recommendJson = new JSONObject(t);
            JSONObject reObj = recommendJson.optJSONObject("re_param");
            if (reObj != null) {
                DmpaParamBean bean = new DmpaParamBean();
                bean.setPolicyDetailid(reObj.optString("policyDetailid"));
                bean.setModelId(reObj.optString("modelId"));
                bean.setContentType(reObj.optString("contentType"));
                bean.setRecSchemeId(reObj.optString("recSchemeId"));
                return bean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts a cached RecommendBean into list beans: an empty list for null input or a result of
     * "0", otherwise the activity entries first, followed by the body entries.
     */
    public List<ParseRecommenBean> convertToBeans(RecommendBean result) {
        List<ParseRecommenBean> results = new ArrayList<>();
        if (result == null) {
            Logger2.info("parseJsonResult jsonImageList null ");
            return results;
        }
        if ("0".equals(result.getResult())) {
            Logger2.info("parseImageJsonResult jsonImageList error type " + 1);
            return results;
        }
        Logger2.info("parseImageJsonResult jsonImageList OK type " + 1);
        // 解析热点
        if (result.getActivity_list() != null && result.getActivity_list().size() > 0) {

            for (int i = 0; i < result.getActivity_list().size(); i++) {
                ParseRecommenBean entity = new ParseRecommenBean();
                entity.setIsacitvity(true);
                entity.setSubject(result.getActivity_list().get(i).getSubject());
                entity.setImgurl(result.getActivity_list().get(i).getImgurl());
                entity.setAvatar(result.getActivity_list().get(i).getAvatar());
                entity.setUid(result.getActivity_list().get(i).getUid());
                entity.setTid(result.getActivity_list().get(i).getTid());
                entity.setMultigraph(result.getActivity_list().get(i).getMultigraph());
                entity.setPerfect(result.getActivity_list().get(i).getPerfect());
                entity.setColor(result.getActivity_list().get(i).getColor());
                entity.setDateline(result.getActivity_list().get(i).getDateline());
                entity.setIsself(result.getActivity_list().get(i).isIsself());
                entity.setFollow(result.getActivity_list().get(i).isFollow());
                entity.setUsername(result.getActivity_list().get(i).getUsername());
                entity.setViews(result.getActivity_list().get(i).getViews());
                entity.setPoststatus(result.getActivity_list().get(i).getPoststatus());
                entity.setReport(result.getActivity_list().get(i).getReport());
                entity.setMytype(result.getActivity_list().get(i).getMytype());
                entity.setThreadurl(result.getActivity_list().get(i).getThreadurl());
                entity.setPraised(result.getActivity_list().get(i).isPraised());
                entity.setIsVGroup(result.getActivity_list().get(i).getIsVGroup());
                entity.setGroupname(result.getActivity_list().get(i).getGroupname());

                // Width and height arrive as strings and are parsed to int before scaling.
                int intWidth = Integer.parseInt(result.getActivity_list().get(i).getWidth());
                int intHeight = Integer.parseInt(result.getActivity_list().get(i).getHeight());
                entity.setWidth(imageWidth);
                // Float division keeps the ratio exact and the final cast truncates. Example:
                // imageWidth 540 and a 1080 by 720 source give a ratio of 0.5 and a height of 360.
                entity.setHeight((int) (((float) intHeight) * ((float) imageWidth / intWidth)));
                results.add(entity);
            }
        }

        // 解析正文
        if (result.getList() != null && result.getList().size() > 0) {
            Logger2.info("imagesJson size :" + result.getList().size());
            for (int i = 0; i < result.getList().size(); i++) {
                ParseRecommenBean entity = new ParseRecommenBean();
                // Entries from the body list are marked setIsacitvity(false).
                entity.setIsacitvity(false);
                entity.setSubject(result.getList().get(i).getSubject());
                entity.setImgurl(result.getList().get(i).getImgurl());
                entity.setAvatar(result.getList().get(i).getAvatar());
                entity.setUid(result.getList().get(i).getUid());
                entity.setTid(result.getList().get(i).getTid());
                entity.setMultigraph(result.getList().get(i).getMultigraph());
                entity.setPerfect(result.getList().get(i).getPerfect());
                entity.setColor(result.getList().get(i).getColor());
                entity.setDateline(result.getList().get(i).getDateline());
                entity.setIsself(result.getList().get(i).isIsself());
                entity.setFollow(result.getList().get(i).isFollow());
                entity.setUsername(result.getList().get(i).getUsername());
                entity.setViews(result.getList().get(i).getViews());
                entity.setPoststatus(result.getList().get(i).getPoststatus());
                entity.setReport(result.getList().get(i).getReport());
                entity.setMytype(result.getList().get(i).getMytype());
                entity.setThreadurl(result.getList().get(i).getThreadurl());

                entity.setGroupname(result.getList().get(i).getGroupname());
                entity.setPraised(result.getList().get(i).isPraised());
                entity.setIsVGroup(result.getList().get(i).getIsVGroup());

                int intWidth = Integer.parseInt(result.getList().get(i).getWidth());
                int intHeight = Integer.parseInt(result.getList().get(i).getHeight());
                entity.setWidth(imageWidth);
                // Same scaling as the activity entries: the height follows imageWidth divided by
                // the source width.
                entity.setHeight((int) (((float) intHeight) * ((float) imageWidth / intWidth)));
                results.add(entity);
            }
        }
        return results;
    }


    /**
     * 关闭计时器
     */
    public final synchronized void stopBannerTimer() {
        // Cancels the pager timer, while pauseBannerTimer only pauses it; it runs from onDestroy.
        // All three timer methods synchronize on the fragment, so they cannot interleave.
        Logger2.debug(" stopTimer ");
        if (bannerViewPager != null) {
            bannerViewPager.cancelTimer();
        }
    }

    /**
     * When offline it stops the indicator, shows a toast and sends no request, leaving pageIndex
     * unchanged.
     */
    public final void loadRecommendPage(final boolean isMore, final boolean isNoMoreTag) {
        if (!NetUtil.isConnected()) {
            stopSmart(refreshLayout);
            ToastUtils.show(R.string.net_no_available);
            return;
        }
        int newUpNumber = DEFAULT_PAGE_NUMBER;
        int loadSize = 10;
        if (!isMore) {
            pageIndex = 0;
        } else {
            // Start number for the next page of 10. Example: the first load sends 1; the first
            // load-more at pageIndex 0 sends 11 and sets pageIndex to 1; the next sends 21 and
            // sets it to 2. A refresh resets pageIndex to 0.
            newUpNumber = pageIndex * loadSize + loadSize + 1;
            pageIndex++;
        }
        // The fragment is passed as the first argument, and onDestroy cancels requests tagged with
        // this fragment.
        ForumRequests.getHandPhotoBest(this, 1, newUpNumber, loadSize, new JsonCallback<String>(false) {
            @Override
            public void onError(HttpResponse<String> reply) {
                super.onError(reply);
                Logger2.info("onFailure---" + reply.body());
                try {
                    stopRefreshOf(SnapShotRecommendFragment.this, getRefreshLayoutOf(SnapShotRecommendFragment.this));
                    // A 403 reply gets its own toast; any other failure shows the load error only
                    // while mContext is set.
                    if (reply.code() == 403) {
                        ToastUtils.show(R.string.data_return_403);
                    } else {
                        if (SnapShotRecommendFragment.getContextOf(SnapShotRecommendFragment.this) != null) {
                            ToastUtils.show(R.string.load_photolist_error);
                        }
                    }

                    // Rolls back the increment made before the request, so the next load-more asks
                    // for the same page. Example: a failed request for 21 moves pageIndex from 2
                    // back to 1, and the retry sends 21 again.
                    if (isMore) { // 加载下一页
                        pageIndex -= 1;
                    } else if (isNeedsInitialLoadOf(SnapShotRecommendFragment.this)) { // 采用缓存数据
                        setNeedsInitialLoadOf(SnapShotRecommendFragment.this, false);
                        onRecommendResult(convertToBeans(loadCachedOf(SnapShotRecommendFragment.this)), false, isNoMoreTag);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onStart(GetRequest<String, ? extends GetRequest> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(HttpResponse<String> reply) {
                // On a refresh the layout's description is set to the refresh-complete text and a
                // hover-enter accessibility event is sent, so accessibility services can announce
                // it.
                if (!isMore) {
                    getRefreshLayoutOf(SnapShotRecommendFragment.this).setContentDescription("刷新完成");
                    getRefreshLayoutOf(SnapShotRecommendFragment.this).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
                Logger2.info("推荐 url：" + reply.body());

                String t = reply.body();
                // The raw body is cached before parsing, and every successful response, later
                // pages included, overwrites that cache entry.
                CacheUtils.writeCache(getHostActivityOf(SnapShotRecommendFragment.this), "snapshot_project", "snapshot_tab", 1, t);
                dataLoaded = true;
                // Order matters: banners must be parsed before onRecommendResult attaches the
                // header, and dmpaParam is set first so exposures reported after the rebind carry
                // the new parameters.
                parseBannerOf(SnapShotRecommendFragment.this, t);
                setDmpaParamOf(SnapShotRecommendFragment.this, parseDmpaParamOf(SnapShotRecommendFragment.this, t));
                onRecommendResult(parseRecommendsOf(SnapShotRecommendFragment.this, t), isMore, isNoMoreTag);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * Static helpers like this one only read or write a field, or call a method, on the given
     * fragment for the anonymous listeners; this one returns the stored value.
     */
    private static DmpaParamBean setDmpaParamOf(SnapShotRecommendFragment snapShotRecommendFragment, DmpaParamBean result) {
        snapShotRecommendFragment.dmpaParam = result;
        return result;
    }

    /**
     * May return null; buildExposureParams handles that case.
     */
    public final DmpaParamBean getDmpaParam() {
        return dmpaParam;
    }

    /**
     * 停止列表中的视频播放
     */
    public final void stopRefresh() {
        // Called on pause, on hide, on the banner-hide event, before tab refresh and before each
        // pull or load-more.
        AutoPlayHelper.stopPlay(getActivity(), listView, scrollHelper);
    }

    private static DmpaParamBean parseDmpaParamOf(SnapShotRecommendFragment snapShotRecommendFragment, String t) {
        return snapShotRecommendFragment.parseDmpaParamJson(t);
    }

    private static List parseRecommendsOf(SnapShotRecommendFragment snapShotRecommendFragment, String t) {
        return snapShotRecommendFragment.parseRecommendJson(t);
    }

    private static void stopRefreshOf(SnapShotRecommendFragment snapShotRecommendFragment, RefreshLayout refreshLayout) {
        snapShotRecommendFragment.stopSmart(refreshLayout);
    }

    private static Context getContextOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        return snapShotRecommendFragment.mContext;
    }

    private static boolean isNeedsInitialLoadOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        return snapShotRecommendFragment.needsInitialLoad;
    }

    private static boolean setNeedsInitialLoadOf(SnapShotRecommendFragment snapShotRecommendFragment, boolean result) {
        snapShotRecommendFragment.needsInitialLoad = result;
        return result;
    }

    private static RecommendBean loadCachedOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        return snapShotRecommendFragment.loadCachedRecommend();
    }

    private static void reportPhotoClickOf(SnapShotRecommendFragment snapShotRecommendFragment, long tid, int position) {
        snapShotRecommendFragment.reportPhotoClick(tid, position);
    }

    private static void hideVideoOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        snapShotRecommendFragment.hideVideoView();
    }

    /**
     * 绑定视图id
     */
    @Override
    public int bindingView() {
        return R.layout.fragment_snap_recommend;
    }

    @Override
    public String getPageName() {
        // The page name is read through the application instance rather than the fragment's
        // context.
        return HwFansApplication.getInstance().getString(R.string.page_name_snap_recommend);
    }

    @Override
    @RequiresApi(api = 23)
    public void initView() {
        // Views come from the fragment layout; the banner header is inflated here but only added
        // to the list once banner data arrives.
        listView = $(R.id.list_view);
        refreshLayout = $(R.id.srlView);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        //底部安全空白区域
        UserSession.addSafeBottomPadding(listView);
        // Inflated with no parent, then padded with 32 dp at the bottom to leave space below the
        // indicator dots.
        bannerHeaderView = LayoutInflater.from(mContext).inflate(R.layout.inlcude_banner, null);
        bannerHeaderView.setPadding(0, 0, 0, UserSession.dp2px(mContext, 32.0f));
        bannerViewPager = bannerHeaderView.findViewById(R.id.firstpage_adv_imageView);
        ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Uses the activity width when it is positive and the screen width otherwise, subtracts 32
        // dp and uses half the result as the height. Example: 1080 px at density 3 gives 1080 - 96
        // = 984 px wide and 492 px high.
        int width = DensityUtils.getScreenWidth();
        if (getActivity() != null) {
            int rootWidth = ScreenUtils.getActivityWidth(getActivity());
            if (rootWidth > 0) {
                width = rootWidth;
            }
        }
        width -= DensityUtils.dp2px(32.0f);
        int height = width / 2;
        layoutParams.width = width;
        layoutParams.height = height;
        bannerViewPager.setLayoutParams(layoutParams);
        indicatorLayout = bannerHeaderView.findViewById(R.id.indicaters);
        beanList = new ArrayList<>();
        adapter = new BlogListAdapter().setItemListener(itemListener);
        adapter.setTagUICallback(this.getTagForUICallback());
        adapter.setSizeCallback(this.getSizeCallback());
        // The adapter is bound to the still-empty beanList; later results rebind the same list.
        adapter.updateItems(beanList, false);
        listView.setAdapter(adapter);
        // Two scroll listeners are attached: exposureScrollListener for exposure rechecks, while
        // scrollHelper, passed to RecyclerClickHelper below, drives video autoplay.
        listView.addOnScrollListener(exposureScrollListener);
        listView.setOnLayoutStateChangedListener(layoutStateListener);
        RecyclerClickHelper.bind(listView, scrollHelper, getTopClick());

        listView.getLastVisiblePosition();
        // Both pull-to-refresh and load-more first stop video playback (scrollToTopOf only calls
        // stopRefresh), then load and report an analytics event.
        refreshLayout.setOnRefreshLoadMoreListener(new BlogDetailView() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                scrollToTopOf(SnapShotRecommendFragment.this);
                // Load-more requests the next page; onRefresh reloads from the first page.
                loadRecommendOf(SnapShotRecommendFragment.this, true, false);
                AnalyticsReporter.reportPhoto("PhotoSelectedMore", null);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                scrollToTopOf(SnapShotRecommendFragment.this);
                loadRecommendOf(SnapShotRecommendFragment.this, false, false);
                AnalyticsReporter.reportPhoto("PhotoSelectedReflash", null);
            }
        });


    }

    private static void loadRecommendOf(SnapShotRecommendFragment snapShotRecommendFragment, boolean isMore, boolean isNoMoreTag) {
        snapShotRecommendFragment.loadRecommendPage(isMore, isNoMoreTag);
    }

    private static PreLoadListView getListViewOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        return snapShotRecommendFragment.listView;
    }

    private static SmartRefreshLayout getRefreshLayoutOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        return snapShotRecommendFragment.refreshLayout;
    }

    private static Activity getHostActivityOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        return snapShotRecommendFragment.mActivity;
    }

    @Override
    public void initData() {

    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the pager position onto a dot index with a modulus. Example: with 3 banners,
        // position 3001 gives dot 1, which gets the focus image while the previous dot is reset.
        // An empty bannerList changes nothing.
        if (bannerList.size() == 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else if (bannerList.size() > 1) {
            int current = position % bannerList.size();
            ImageView childImageView = (ImageView) indicatorLayout.getChildAt(current);
            childImageView.setImageResource(R.drawable.online_banner_point_focus_2);
            ImageView oldImageView = (ImageView) indicatorLayout.getChildAt(currentBannerIndex);
            oldImageView.setImageResource(R.drawable.online_banner_point_1);
            currentBannerIndex = current;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Clearing focus when a banner drag starts keeps a focused view from holding on to the
        // focus.
        if (i == ViewPager.SCROLL_STATE_DRAGGING) {
            // Dropping the activity's current focus when a banner drag starts stops a focused view
            // from holding on to the focus during the swipe.
            View currentFocus = mActivity.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public void onPause() {
        // The timer and video playback are paused before the superclass handles the pause.
        pauseBannerTimer();
        stopRefresh();
        super.onPause();
    }

    @Override
    public void onResume() {
        resumeBannerTimer();
        Logger2.info("mViewPager.getCurrentItem()3   " + DEBUG_TAG_CODE);
        // The first resume marks needsInitialLoad and loads cached data when offline, which leaves
        // the flag set, so a later failing refresh can still fall back to the cache once;
        // otherwise it starts a network refresh.
        if (firstResume) {
            firstResume = false;
            needsInitialLoad = true;
            if (!NetUtil.isConnected()) {
                onRecommendResult(convertToBeans(loadCachedRecommend()), false, false);
            } else {
                loadRecommendPage(false, false);
            }
        }
        super.onResume();
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        // After a root view size change the items are rebound and the banner is resized to the new
        // window width.
        if (adapter != null) {
            adapter.updateItems(beanList, true);
        }
        adjustBannerSize();
    }

    /**
     * 注意释放资源
     */
    @Override
    public void onDestroy() {
        // Detaches listener callbacks, cancels requests tagged with this fragment, cancels the
        // banner timer and clears the autoplay helper before the superclass tears down.
        if (layoutStateListener != null) {
            layoutStateListener.setCallback(null);
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }
        RequestFactory.getInstance().cancelTag(this);
        //取消计时
        stopBannerTimer();
        itemListener.setCallback(null);
        scrollHelper.clear();
        super.onDestroy();
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        // The focus-success code and the numeric code are consumed without action and never reach
        // the superclass; codes this switch does not handle go to super.receiveEvent.
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS:
            case 1069073:
                break;
            case CommonEvent.EventCode.CODE_DO_BANNER_SHOWHIDE:
                // The event data is unboxed as a boolean: false pauses the timer and video, true
                // resumes the timer.
                boolean isFront = (boolean) event.getData();
                if (!isFront) {
                    pauseBannerTimer();
                    stopRefresh();
                } else {
                    resumeBannerTimer();
                    Logger2.info("mViewPager.getCurrentItem()5   " + DEBUG_TAG_CODE);
                }
                break;
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                // Page switching is handed to the shared video-hiding handler.
                receiveSwitchHideVideoEvent(event);
                break;
            default:
                super.receiveEvent(event);
                break;
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // The timer is resumed after the superclass starts, and in onStop it is paused before the
        // superclass stops.
        resumeBannerTimer();
    }

    @Override
    public void onStop() {
        pauseBannerTimer();
        super.onStop();
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }


    public final synchronized void resumeBannerTimer() {
        // 如果当前页面没有onResume，则不让启动计时器
        if (!isResumed()) {
            Logger2.info(" no  Resumed");
            return;
        }
        // With a tab position (zero or more) the timer also needs the fragment to be visible to
        // the user; with a negative position only the resumed check applies.
        if (getPosition() >= 0 && !isUserVisible()) {
            return;
        }
        // 开始计时
        if (bannerViewPager != null) {
            bannerViewPager.startTimer();
        }
    }

    public final synchronized void pauseBannerTimer() {
        // Pauses without cancelling, so resumeBannerTimer can start the timer again; it is called
        // from onPause, onStop, the hide event and setUserVisibleHint.
        Logger2.debug(" stopTimer ");
        // 停止计时器
        if (bannerViewPager != null) {
            bannerViewPager.pauseTimer();
        }
    }

    /**
     * Same size rule as initView but based on getWindowWidth: width minus 32 dp, with half of that
     * as the height; nothing changes until the pager has layout params.
     */
    public void adjustBannerSize() {
        if (bannerViewPager != null) {
            ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
            if (layoutParams != null) {
                int width = getWindowWidth();
                width -= DensityUtils.dp2px(32.0f);
                int height = width / 2;
                layoutParams.width = width;
                layoutParams.height = height;
                bannerViewPager.setLayoutParams(layoutParams);
                bannerViewPager.requestLayout();
            }
        }
    }

    @Override
    public void onTabClickRefresh() {
        // Ignored while a load-more is running, so a tab click cannot interrupt paging.
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Loading) {
            if (listView != null) {
                stopRefresh();
                listView.setSelection(0);
                // After jumping to the top, a synthetic ACTION_CANCEL at 0,0 is dispatched so any
                // touch sequence the list was tracking ends there.
                listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
            }
            // Closes any load-more state, then asks the refresh layout to refresh automatically.
            refreshLayout.finishLoadMore();
            refreshLayout.autoRefresh();
        }
    }

    private static void parseBannerOf(SnapShotRecommendFragment snapShotRecommendFragment, String t) {
        snapShotRecommendFragment.parseBannerJson(t);
    }

    private static void scrollToTopOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        // Only calls stopRefresh, which halts video playback in the list.
        snapShotRecommendFragment.stopRefresh();
    }

    private static ScrollHelper getScrollHelperOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        return snapShotRecommendFragment.scrollHelper;
    }

    private static LayoutStateListener<AbsListView> getScrollListenerOf(SnapShotRecommendFragment snapShotRecommendFragment) {
        return snapShotRecommendFragment.layoutStateListener;
    }

    /**
     * Autoplay scroll hook, also used by stopRefresh and RecyclerClickHelper and cleared in
     * onDestroy; as a field initializer it exists from construction, before initView runs.
     */
    public ScrollHelper scrollHelper = new ScrollHelper().setListener(new ScrollHelper.ScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (getScrollState() == 0) {
                return;
            }
            // While scrolling, AutoPlayHelper tracks the visible items; once scrolling comes to
            // rest it gets the idle callback below.
            AutoPlayHelper.onScroll(getActivity(), view, getScrollHelperOf(SnapShotRecommendFragment.this));
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                AutoPlayHelper.onScrollIdle(getActivity(), view, getScrollHelperOf(SnapShotRecommendFragment.this));
            }
        }
    });

    @Override
    public ClickUtils createTopBtnClick() {
        // The top button asks the refresh layout to refresh automatically, if the layout has been
        // created.
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRefreshLayoutOf(SnapShotRecommendFragment.this) != null) {
                    getRefreshLayoutOf(SnapShotRecommendFragment.this).autoRefresh();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding pauses the banner timer and video playback; showing reports a display event and
        // resumes the timer, which still requires the fragment to be resumed.
        if (!isVisibleToUser) {
            pauseBannerTimer();
            stopRefresh();
        } else {
            AnalyticsReporter.reportPhoto("PhotoSelectedDisplay", null);
            resumeBannerTimer();
        }
    }

    public boolean visibilityFlag = true;


}
