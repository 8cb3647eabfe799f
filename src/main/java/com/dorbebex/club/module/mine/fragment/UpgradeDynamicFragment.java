/*
 * Shows a list of recommended threads under a header with upgrade, alpha-test and public-beta text
 * and buttons. initView sets up the adapter and RecyclerView. initData requests the URL from
 * buildUpgradeUrl under UPGRADE_TO_TRY_TAG. loadDataSuccess then runs parseThreadList, which
 * returns the thread beans and also stores the header strings in fields; bindHeaderViews copies
 * those strings into the header. The dataLoaded flag stops further requests after the first
 * success, while visibility and network-connect callbacks call initData again.
 */
package com.dorbebex.club.module.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.adapter.BolgItemsAdapter;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;
import com.dorbebex.club.module.privatebeta.activity.PrivateBetaActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.FragmentStatsHelper;
import unnamed.HttpResponse;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.RecyclerClickHelper;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.ViewTextUtils;
import unnamed.VisibilityListener;

/**
 * The fragment is its own click listener for the header buttons, and widgetClick dispatches on
 * their view ids.
 */
public class UpgradeDynamicFragment extends MineBaseFragment
        implements VisibilityListener {

    /**
     * Created in initView, so the null checks in loadDataSuccess and onRootViewSizeChanged cover
     * calls that arrive before the view exists.
     */
    public BolgItemsAdapter adapter;


    public LinearLayout loadingLayout;
    public RecyclerView recyclerView;
    /**
     * Stays null until the first successful response, and acts as the flag that the header layout
     * has already been added to the adapter.
     */
    public BaseRecyclerHeaderFooterAdapter.HeadFootSubHolder headerHolder;


    /**
     * Written only through setTabVisible and read through isTabVisible, which gates the reload in
     * onNetConnected.
     */
    public boolean visibleToUser;
    /**
     * Set only on a successful response, never on error, so after a failed load a later initData
     * call sends the request again.
     */
    public boolean dataLoaded;

    public String title = "升级动态"; //标题
    /**
     * These four strings stay empty until a response with result 0 is parsed; an empty
     * publicBetaUrl hides the public beta section of the header.
     */
    public String alphaTest = "";
    public String publicBeta = "";
    public String upgradeToTry = "";
    public String publicBetaUrl = "";
    public TextView publicBetaView;
    public TextView alphaTestView;
    public TextView upgradeToTryView;
    public static final String KEY_POSITION = "position";
    public static final int DEFAULT_POSITION = -1;

    /**
     * Keeps -1 unless the fragment was built by newInstanceAtPosition, and is the value that
     * onViewToSetTag writes into view tags.
     */
    public int fragmentPosition = DEFAULT_POSITION;
    /**
     * Sent with the request and matched again in loadDataSuccess, so both places must use this
     * same constant.
     */
    public static final String UPGRADE_TO_TRY_TAG = "upgradetotry";

    /**
     * The arguments bundle is empty, so readPositionArgument falls back to DEFAULT_POSITION.
     */
    public static UpgradeDynamicFragment newInstance() {
        UpgradeDynamicFragment fragment = new UpgradeDynamicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position is read back from the arguments in onCreate by readPositionArgument.
     */
    public static UpgradeDynamicFragment newInstanceAtPosition(int position) {
        UpgradeDynamicFragment fragment = new UpgradeDynamicFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onVisibilityChanged(boolean isVisible, int position, boolean isListVisible) {
        // Loads only when the fragment becomes visible inside an HwFansActivity; any other host or
        // a hide event does nothing.
        if (!isVisible || !(getActivity() instanceof HwFansActivity)) {
            return;
        }

        initData();

    }

    @Override
    public void initData() {
        // Once the first response has loaded, repeated visibility or network events do not send
        // new requests.
        if (!dataLoaded) {
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return buildUpgradeUrl();
                }
            }, UPGRADE_TO_TRY_TAG);
        }

    }

    @Override
    public void initView() {
        loadingLayout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        adapter = new BolgItemsAdapter();
        // All three adapter callbacks are set before the adapter is attached to the list.
        adapter.setTagUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());
        adapter.setCallback(getBlogItemListener());
        recyclerView = (RecyclerView) $(R.id.upgradetotry_list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(getVideoScrollListenerAgent());
        RecyclerClickHelper.attach(recyclerView);

    }

    @Override
    public void loadDataError(HttpResponse<String> response, String tag) {
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String tag) {
        // If the activity is no longer valid, it returns before touching any view, and the loading
        // layout is left as it was.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        Logger2.log("upgradetotrydata = " + response.getBody());
        switch (tag) {
            case UPGRADE_TO_TRY_TAG:
                dataLoaded = true;
                if (adapter != null) {
                    // Adds the header only on the first success; later responses reuse the same
                    // holder and its listeners.
                    if (headerHolder == null) {
                        adapter.addHeaderLayout(R.layout.fans_mine_upgradetotry_header);
                        headerHolder = adapter.getHeaderHolder();
                        headerHolder.$(R.id.upgradetotry_botton).setOnClickListener(this);
                        headerHolder.$(R.id.bt1).setOnClickListener(this);
                        headerHolder.$(R.id.bt2).setOnClickListener(this);
                    }
                    // Parsing must come before bindHeaderViews, because parseThreadList is what
                    // fills the header string fields that the binding reads.
                    List<MineHisPostBean> data = parseThreadList(response.getBody());
                    adapter.setItems(data, true);
                    bindHeaderViews();
                }
                break;

        }

        // Runs for every tag, including ones the switch does not match, so the loading layout is
        // always hidden after a response.
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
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
    public int bindingView() {
        return R.layout.fragment_upgradedynamic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when no context has been set yet.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Reads the position during onCreate, before any view tag is set from it.
        readPositionArgument();
    }

    @Override
    public final boolean isTabVisible() {
        return visibleToUser;
    }

    @Override
    public final void setTabVisible(final boolean recycling) {
        // Despite the parameter name, the value is the tab-visibility flag.
        visibleToUser = recycling;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // Reloads after reconnecting only while the tab is visible; initData still skips the
        // request if data already loaded.
        if (isTabVisible()) {
            initData();
        }
    }

    @Override
    public void registerEventBus() {
        FragmentStatsHelper.registerEventBus(this);
    }

    @Override
    public void networkNotConnected() {
    }

    @Override
    public void onRootViewSizeChanged(int x, int y, int right, int bottom) {
        super.onRootViewSizeChanged(x, y, right, bottom);
        // Rebinds every item so that item layouts follow the new root size.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void receiveEvent(Event event) {
        // Network connect and disconnect events and page-switch events go to their own handlers;
        // all other codes are ignored.
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
            case CommonEvent.EventCode.CODE_NETWORK_DISCONNECT:
                receiveNetEvent(event);
                break;
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                break;
            default:
                break;
        }
    }

    public final String buildUpgradeUrl() {
        // The StringBuilder adds nothing, so the result is exactly the default interface URL for
        // "upgradetotry".
        return new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("upgradetotry")).toString();
    }

    public void openUpgradePage() {
        // Tries the three entrances in order and stops at the first that returns true; the toast
        // appears only when all three fail.
        if (!NavigationUtils.openOucMainEntrance(getActivity()) && !NavigationUtils.openOucMainEntranceAlt(getActivity()) && !NavigationUtils.openHwOucMainEntrance(getActivity())) {
            ToastUtils.show("无法跳转到升级页面");
        }
    }

    @Override
    public void onViewToSetTag(View v) {
        if (v == null) {
            return;
        }
        // Tags the view with the fragment position, which is -1 when no position argument was
        // given.
        v.setTag(getFragmentPosition());
    }

    public final int getFragmentPosition() {
        return fragmentPosition;
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.upgradetotry_botton:
                openUpgradePage();
                break;
            case R.id.bt1:
                // Opens publicBetaUrl as set by the last parsed response, which may be empty if no
                // response has been parsed.
                WebActivity.start(mActivity, publicBetaUrl, "公测申请");
                break;
            case R.id.bt2:
                PrivateBetaActivity.start(mActivity, "内测申请");
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty list when the body is not valid JSON, when result is missing or not 0, or
     * when recommended_threads is absent or empty. The header fields change only when result is 0.
     */
    public final List<MineHisPostBean> parseThreadList(String jsonStr) {
        List<MineHisPostBean> data = new ArrayList<MineHisPostBean>();
        try {

            JSONObject json = new JSONObject(jsonStr);
            // The default of -1 makes a missing result count as a failure.
            int result = json.optInt("result", -1);
            if (result == 0) {
                alphaTest = json.optString("alpha_test");
                publicBeta = json.optString("public_beta");
                upgradeToTry = json.optString("upgradetotry");
                publicBetaUrl = json.optString("public_beta_url");
                JSONArray recommendArray = json.optJSONArray("recommended_threads");
                if (recommendArray != null && recommendArray.length() > 0) {
                    for (int i = 0; i < recommendArray.length(); i++) {
                        // Entries that are not JSON objects are skipped and add nothing to the
                        // list, even though a bean is created for them.
                        MineHisPostBean mineHisPostBean = new MineHisPostBean();
                        JSONObject threadObj = recommendArray.optJSONObject(i);
                        if (threadObj != null) {
                            mineHisPostBean.setTid(threadObj.optLong("tid"));
                            // Thread type and new thread type are both filled from the same
                            // newthreadtype key.
                            mineHisPostBean.setThreadtype(threadObj.optInt("newthreadtype"));
                            mineHisPostBean.setNewthreadtype(threadObj.optInt("newthreadtype"));
                            mineHisPostBean.setTitle(threadObj.optString("subject"));
                            mineHisPostBean.setUsername(threadObj.optString("author"));
                            mineHisPostBean.setAvatar(threadObj.optString("headimg"));
                            mineHisPostBean.setVGroup(threadObj.optBoolean("isvip"));

                            // Converts seconds to milliseconds; for example, a dateline of 120 is
                            // stored as 120000.
                            mineHisPostBean.setDateline(threadObj.optLong("dateline") * 1000);
                            mineHisPostBean.setFid(threadObj.optLong("fid"));
                            mineHisPostBean.setFidname(threadObj.optString("forumname"));

                            mineHisPostBean.setViews(threadObj.optInt("views"));
                            mineHisPostBean.setReplies(threadObj.optInt("replies"));
                            mineHisPostBean.setSharetimes(threadObj.optInt("sharetimes"));

                            mineHisPostBean.setThread_uid(threadObj.optString("authorid"));
                            mineHisPostBean.setRecommend_add(threadObj.optString("likes"));
                            mineHisPostBean.setImgcount(threadObj.optInt("imgcount"));
                            mineHisPostBean.setIconurl(threadObj.optString("iconurl"));

                            mineHisPostBean.setTopicid(threadObj.optString("topicid"));
                            mineHisPostBean.setTopicname(threadObj.optString("topicname"));
                            mineHisPostBean.setGroupname(threadObj.optString("groupname"));
                            mineHisPostBean.setMedalIconUrl(threadObj.optString("wearmedal"));
                            mineHisPostBean.setAttitude(threadObj.optInt("attitude"));

                            mineHisPostBean.setDisplayorder(threadObj.optInt("displayorder"));
                            mineHisPostBean.setHeatlevel(threadObj.optInt("heatlevel"));
                            mineHisPostBean.setPid(threadObj.optLong("pid"));
                            mineHisPostBean.setIsprivacy(threadObj.optInt("isprivacy"));
                            mineHisPostBean.setIsheyshow(threadObj.optInt("isheyshow"));
                            // Debate fields are set only when a debate object is present;
                            // otherwise the bean keeps its defaults.
                            JSONObject debateinfo = threadObj.optJSONObject("debate");
                            if (debateinfo != null) {
                                mineHisPostBean.setAffirmpoint(debateinfo.optString("affirmpoint"));
                                mineHisPostBean.setAffirmvotes(debateinfo.optLong("affirmvotes"));
                                mineHisPostBean.setJoin(debateinfo.optInt("join"));
                                mineHisPostBean.setDbendtime(debateinfo.optInt("dbendtime"));
                                mineHisPostBean.setNegapoint(debateinfo.optString("negapoint"));
                                mineHisPostBean.setNegavotes(debateinfo.optLong("negavotes"));
                                mineHisPostBean.setIsend(debateinfo.optInt("isend"));
                            }

                            // Video fields are likewise left at their defaults when videoinfo is
                            // absent.
                            JSONObject videoinfo = threadObj.optJSONObject("videoinfo");
                            if (videoinfo != null) {
                                mineHisPostBean.setVideourl(videoinfo.optString("videourl"));
                                mineHisPostBean.setVideowidth(videoinfo.optInt("videowidth"));
                                mineHisPostBean.setVideoheight(videoinfo.optInt("videoheight"));
                            }


                            // The image list is set only when the array has at least one element;
                            // an empty list is set if every entry was skipped.
                            JSONArray imgurlArray = threadObj.optJSONArray("imgurl");
                            if (imgurlArray != null && imgurlArray.length() > 0) {
                                List<ImgurlBean> imgurlbeans = new ArrayList<>();
                                for (int j = 0; j < imgurlArray.length(); j++) {
                                    // As in the thread loop, a non-object entry here yields null
                                    // and is skipped.
                                    JSONObject imgurl = imgurlArray.optJSONObject(j);
                                    if (imgurl == null) {
                                        continue;
                                    }
                                    ImgurlBean imgurlBean = new ImgurlBean();
                                    Logger2.log("minehispostbean imageurlbean = " + imgurl);
                                    imgurlBean.setAttachment(imgurl.optString("attachment"));
                                    imgurlBean.setThumb(imgurl.optString("thumb"));
                                    imgurlBean.setHeight(imgurl.optInt("height"));
                                    imgurlBean.setWidth(imgurl.optInt("width"));
                                    imgurlbeans.add(imgurlBean);
                                }
                                mineHisPostBean.setImgurl(imgurlbeans);
                            }
                            data.add(mineHisPostBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }

        return data;
    }

    public final void readPositionArgument() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // A bundle without the key yields DEFAULT_POSITION.
        fragmentPosition = arguments.getInt(KEY_POSITION, DEFAULT_POSITION);
    }

    public final void bindHeaderViews() {
        // Nothing to bind before the header has been added on the first successful response.
        if (headerHolder == null) {
            return;
        }
        publicBetaView = (TextView) headerHolder.$(R.id.content1);
        alphaTestView = (TextView) headerHolder.$(R.id.content2);
        upgradeToTryView = (TextView) headerHolder.$(R.id.content3);
        ViewTextUtils.setBoldOutline(publicBetaView);
        ViewTextUtils.setBoldOutline(alphaTestView);
        ViewTextUtils.setBoldOutline(upgradeToTryView);
        publicBetaView.setText(publicBeta);
        alphaTestView.setText(alphaTest);
        upgradeToTryView.setText(upgradeToTry);
        // For example, a response without public_beta_url makes optString return an empty string,
        // so the section is set to GONE.
        headerHolder.$(R.id.public_beta_layout).setVisibility(TextUtils.isEmpty(publicBetaUrl) ? View.GONE : View.VISIBLE);
    }
}
