/*
 * Shows a list of recommended threads fetched from the "upgradetotry" interface, under a header
 * whose button sends the user to a system upgrade page. initData2 builds the RecyclerView and its
 * BolgItemsAdapter, and initViews starts the request under the UPGRADE_TO_TRY_KEY tag. On success
 * the header is added once, parseThreads turns the JSON body into MineHisPostBean objects, and
 * those replace the adapter's items. On either success or error the loading layout is hidden and
 * the list is shown. Both response callbacks dereference recyclerView and loadingLayout, so they
 * rely on initData2 having run first.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.module.mine.adapter.BolgItemsAdapter;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponse;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.RecyclerClickHelper;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UrlProvider;

/**
 * 升级尝鲜
 */
public class UpgradeToTryActivity extends MineBaseActivity {
    /**
     * Serves two roles: it is the interface name passed to ServerUrls.buildDefaultInterfaceUrl in
     * getTypeKey, and it is the request tag that initViews sends and onRequestSuccess matches.
     */
    public static final String UPGRADE_TO_TRY_KEY = "upgradetotry";

    /**
     * Set from the extras in onReadExtras and shown as the action bar title by initData2.
     */
    public String title;
    /**
     * The list, its adapter and the loading layout stay null until initData2 assigns them.
     */
    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public BolgItemsAdapter adapter;
    /**
     * Null until the first successful response adds the header, so it also serves as the flag that
     * keeps the header from being added twice.
     */
    public BaseRecyclerHeaderFooterAdapter.HeadFootSubHolder headFootHolder;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this call work with a Context that is not an Activity, such as
     * an application context, which Android otherwise rejects.
     */
    public static void start(Context context, String title) {
        Intent mIntent = createIntent(context, title);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    public static Intent createIntent(Context c, String title) {
        Intent intent = new Intent(c, UpgradeToTryActivity.class);
        Bundle bundle = new Bundle();
        // The "title" key must match the one onReadExtras reads.
        bundle.putString("title", title);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * On failure nothing is parsed, and the list is revealed with whatever items it already holds.
     */
    @Override
    public void onRequestError(HttpResponse<String> response, String tag) {
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String tag) {
        Logger2.log("upgradetotrydata = " + response.body());
        // Only the UPGRADE_TO_TRY_KEY response is parsed; a response with any other tag still
        // reaches the visibility change below.
        switch (tag) {
            /*升级尝鲜*/
            case UPGRADE_TO_TRY_KEY:
                // If initData2 has not yet created the adapter, the body is dropped.
                if (adapter != null) {
                    // The header has to be added before setItems, because the adapter's row
                    // rebuild emits the header and divider rows only when getHeaderHolder() is
                    // non-null. The activity itself is set as the button's click listener.
                    if (headFootHolder == null) {
                        adapter.addHeaderLayout(R.layout.fans_mine_upgradedynamic_header);
                        headFootHolder = adapter.getHeaderHolder();
                        headFootHolder.$(R.id.upgradetotry_botton).setOnClickListener(this);
                    }
                    // parseThreads returns an empty list for a failed result or unreadable JSON,
                    // and setItems with clearOld true then leaves no post rows.
                    List<MineHisPostBean> list = parseThreads(response.body());
                    adapter.setItems(list, true);
                }
                break;
            default:
                break;
        }
        // This runs for a response of any tag, so any successful callback ends the loading state.
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the full request URL built from the key, and initViews fetches it through
     * getPageKey.
     */
    public final String getTypeKey() {
        String url =
                new StringBuilder(ServerUrls.buildDefaultInterfaceUrl(UPGRADE_TO_TRY_KEY)).toString();
        return url;
    }

    /**
     * The three entrances are tried in order, and && stops at the first one that returns true. The
     * toast appears only when all three return false.
     */
    public void jumpToUpgradePage() {
        if (!NavigationUtils.openOucMainEntrance(UpgradeToTryActivity.this)
                && !NavigationUtils.openOucMainEntranceAlt(UpgradeToTryActivity.this)
                && !NavigationUtils.openHwOucMainEntrance(UpgradeToTryActivity.this)) {
            ToastUtils.show("无法跳转到升级页面");
        }
    }

    /**
     * Returns an empty list when "result" is anything other than 0, including a missing one
     * (default -1), when "recommended_threads" is missing or empty, or when the body is not a JSON
     * object. In the last case the JSONException is swallowed, not rethrown. Array entries that
     * are not objects are skipped, so the list can be shorter than the array.
     */
    public final List<MineHisPostBean> parseThreads(String jsondata) {
        Logger2.logTag("devuser", "jsondata = " + jsondata);
        List<MineHisPostBean> list = new ArrayList<MineHisPostBean>();
        JSONObject json = null;
        try {
            MineHisPostBean mineHisPostBean = null;
            json = new JSONObject(jsondata);
            int result = json.optInt("result", -1);
            if (result == 0) {
                JSONArray jsonArray = json.optJSONArray("recommended_threads");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The bean is created before the null check, and for a non-object entry it
                        // is simply discarded.
                        mineHisPostBean = new MineHisPostBean();
                        JSONObject jo = jsonArray.optJSONObject(i);
                        if (jo != null) {
                            mineHisPostBean.setTid(jo.optLong("tid"));//帖子id
                            // Both threadtype and newthreadtype are filled from "newthreadtype",
                            // and the adapters choose the row layout from getThreadtype.
                            mineHisPostBean.setThreadtype(jo.optInt("newthreadtype"));//主题类型
                            mineHisPostBean.setNewthreadtype(jo.optInt("newthreadtype"));//额外主题类型
                            mineHisPostBean.setTitle(jo.optString("subject"));//标题
                            mineHisPostBean.setUsername(jo.optString("author"));//用户名
                            mineHisPostBean.setAvatar(jo.optString("headimg"));//用户头像
                            mineHisPostBean.setVGroup(jo.optBoolean("isvip"));//是否VIP
                            // Multiplying by 1000L computes the product as a long; for example,
                            // 1500000000 becomes 1500000000000.
                            mineHisPostBean.setDateline(jo.optLong("dateline") * 1000L);//创建时间
                            mineHisPostBean.setFid(jo.optLong("fid"));//版块Id
                            mineHisPostBean.setFidname(jo.optString("forumname"));//版块名称
                            mineHisPostBean.setViews(jo.optInt("views"));//浏览人数
                            mineHisPostBean.setReplies(jo.optInt("replies"));//评论数
                            mineHisPostBean.setSharetimes(jo.optInt("sharetimes"));//分享数
                            mineHisPostBean.setThread_uid(jo.optString("authorid"));//用户id
                            mineHisPostBean.setRecommend_add(jo.optString("likes"));//点赞个数
                            mineHisPostBean.setImgcount(jo.optInt("imgcount"));//图片个数
                            mineHisPostBean.setIconurl(jo.optString("iconurl"));
                            mineHisPostBean.setTopicid(jo.optString("topicid"));//话题id
                            mineHisPostBean.setTopicname(jo.optString("topicname"));//话题名称
                            mineHisPostBean.setGroupname(jo.optString("groupname"));//用户组名
                            mineHisPostBean.setMedalIconUrl(jo.optString("wearmedal"));//勋章标识
                            mineHisPostBean.setAttitude(jo.optInt("attitude"));//是否点赞
                            mineHisPostBean.setDisplayorder(jo.optInt("displayorder"));//是否置顶
                            mineHisPostBean.setHeatlevel(jo.optInt("heatlevel"));//热门标识
                            mineHisPostBean.setPid(jo.optLong("pid"));
                            // An isprivacy of 1 makes the adapters show the post as plain text. A
                            // non-zero isheyshow keeps a type-3 post out of the video layout.
                            mineHisPostBean.setIsprivacy(jo.optInt("isprivacy"));
                            mineHisPostBean.setIsheyshow(jo.optInt("isheyshow"));
                            // "debate" and "videoinfo" are optional objects; when one is absent,
                            // the matching bean fields keep the bean's defaults.
                            JSONObject debatejo = jo.optJSONObject("debate");
                            if (debatejo != null) {
                                mineHisPostBean.setAffirmpoint(debatejo.optString("affirmpoint"));//正方论点
                                mineHisPostBean.setAffirmvotes(debatejo.optLong("affirmvotes"));//正方票数
                                mineHisPostBean.setJoin(debatejo.optInt("join"));//参加辩论人数
                                mineHisPostBean.setDbendtime(debatejo.optInt("dbendtime"));//辩论结束时间
                                mineHisPostBean.setNegapoint(debatejo.optString("negapoint"));//反方论点
                                mineHisPostBean.setNegavotes(debatejo.optLong("negavotes"));//反面票数
                                mineHisPostBean.setIsend(debatejo.optInt("isend"));//是否结束
                            }

                            JSONObject videoJo = jo.optJSONObject("videoinfo");
                            if (videoJo != null) {
                                mineHisPostBean.setVideourl(videoJo.optString("videourl"));//视频地址
                                mineHisPostBean.setVideowidth(videoJo.optInt("videowidth"));//视频宽度
                                mineHisPostBean.setVideoheight(videoJo.optInt("videoheight"));//视频高度
                            }

                            // When "imgurl" is missing or empty, setImgurl is not called, so the
                            // bean keeps its default image list. The adapters count this list to
                            // choose the single, three-image or snapshot layout.
                            JSONArray imgurlList = jo.optJSONArray("imgurl");
                            if (imgurlList != null && imgurlList.length() > 0) {
                                List<ImgurlBean> imgurlbeanList = new ArrayList<>();
                                for (int j = 0; j < imgurlList.length(); j++) {
                                    // optJSONObject returns null for an entry that is not an
                                    // object, and such an entry is skipped.
                                    JSONObject imgurlJson = imgurlList.optJSONObject(j);
                                    if (imgurlJson == null) {
                                        continue;
                                    }
                                    ImgurlBean imageurlbean = new ImgurlBean();
                                    Logger2.log("minehispostbean imageurlbean = " + imgurlJson);
                                    imageurlbean.setAttachment(imgurlJson.optString("attachment"));//图片地址
                                    imageurlbean.setThumb(imgurlJson.optString("thumb"));//缩略图地址
                                    imageurlbean.setHeight(imgurlJson.optInt("height"));//图片高度
                                    imageurlbean.setWidth(imgurlJson.optInt("width"));//图片宽度
                                    imgurlbeanList.add(imageurlbean);
                                }
                                mineHisPostBean.setImgurl(imgurlbeanList);
                            }
                            // Only entries that are JSON objects reach the list.
                            list.add(mineHisPostBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
        return list;
    }

    /**
     * Opens the upgrade page whatever view was clicked; the header button is the only view this
     * class registers the activity on.
     */
    @Override
    public void widgetClick(View v) {
        jumpToUpgradePage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgradetotry;
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        // Bundle.getString with a default returns "升级尝鲜" both when the key is missing and when
        // null is stored under it.
        title = extras.getString("title", "升级尝鲜");
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    /**
     * Must run before any response arrives, since the response callbacks touch these views and
     * skip parsing while the adapter is null. The adapter receives the post, tag UI and size
     * callbacks provided by the inherited getters.
     */
    @Override
    public void initData2() {
        setActionBarTitle(title);
        recyclerView = (RecyclerView) findViewCached(R.id.upgradetotry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BolgItemsAdapter();
        adapter.setCallback(getBlogItemListener());
        adapter.setTagUICallback(getTagUICallback());
        adapter.setSizeCallback(getSizeCallback());
        recyclerView.setAdapter(adapter);
        loadingLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        RecyclerClickHelper.bind(recyclerView);
    }

    /**
     * Static wrapper through which the anonymous UrlProvider in initViews obtains the URL.
     */
    public static String getPageKey(UpgradeToTryActivity activity) {
        return activity.getTypeKey();
    }

    @Override
    public void initViews() {
        // The URL is built inside getUrl, at the moment the provider is asked for it, not when the
        // request is set up. The tag is the value onRequestSuccess switches on.
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return getPageKey(UpgradeToTryActivity.this);
            }

        }, UPGRADE_TO_TRY_KEY);
    }

    @Override
    public Toolbar createToolbar() {
        // Stores the toolbar in the inherited toolbar field as well as returning it.
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void onWindowSizeChanged(int width, int height, boolean sizeChanged, boolean rectChanged) {
        // Only a window size change redraws the list.
        if (sizeChanged && adapter != null) {
            // The adapter null check covers a resize reported before initData2 creates the
            // adapter. notifyDataSetChanged rebinds the visible rows for the new window size.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty, so losing the network leaves the loading layout and the list as they are.
     */
    @Override
    public void onNetworkUnavailable() {

    }
}
