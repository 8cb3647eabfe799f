/*
 * Screen that loads upgrade information from one server request and shows it as a header plus a
 * list of recommended posts. initData2 builds the RecyclerView and adapter, and initViews then
 * issues the request under the TYPE_UPGRADE_TRY tag. On success, parseUpgradeData turns the JSON
 * into post beans and, as a side effect, stores four header strings in fields; the header is added
 * and filled from those fields on the first success only, while the list items are replaced on
 * each. Success and error both hide the loading layout and show the list. Header buttons reach
 * widgetClick, which opens the public beta web page, the private beta screen or the upgrade
 * entrance chain.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.module.mine.adapter.BolgItemsAdapter;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;
import com.dorbebex.club.module.privatebeta.activity.PrivateBetaActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.ResourceUtils;
import unnamed.RecyclerClickHelper;
import unnamed.NavigationUtils;
import unnamed.HttpResponse;
import unnamed.UrlProvider;
import unnamed.Logger2;
import unnamed.ToastUtils;

/**
 * 升级动态页面
 */
@NBSInstrumented
public class UpgradeDynamicActivity extends MineBaseActivity {
    /**
     * Serves as the request tag, the case key in onRequestSuccess and the name passed to
     * buildDefaultInterfaceUrl.
     */
    public static final String TYPE_UPGRADE_TRY = "upgradetotry";

    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    /**
     * Default title, replaced in onReadExtras by the title extra when present.
     */
    public String title = "升级动态";
    /**
     * Stays null until the first successful response adds the header; onRequestSuccess uses that
     * null as its add-once guard.
     */
    public BaseRecyclerHeaderFooterAdapter.HeadFootSubHolder headerHolder;
    public TextView contentView1;
    public TextView contentView2;
    public TextView contentView3;
    // 预览列表
    public BolgItemsAdapter adapter;
    // 内测申请
    public String alphaTest = "";
    // 公测申请
    public String publicBeta = "";
    // 升级体验
    public String upgradeToTry = "";
    // 公测申请跳转Url
    public String publicBetaUrl = "";
    public NBSTraceUnit traceUnit;

    /**
     * 升级动态界面入口
     *
     * @param context 所在页面的Activity对象
     * @param title   标题
     */
    public static void openUpgradeDynamic(Context context, String title) {
        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity.
        Intent intent = createUpgradeIntent(context, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The title travels under the key title, which onReadExtras reads back with the same default
     * as the field.
     */
    public static Intent createUpgradeIntent(Context context, String title) {
        Intent intent = new Intent(context, UpgradeDynamicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onRequestError(HttpResponse<String> error, String tag) {
        // On error the list is simply revealed with whatever items it already holds, none on a
        // first load; no message is shown.
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> result, String tag) {
        Logger2.debug("upgradetotrydata = " + result.getData());
        switch (tag) {
            case TYPE_UPGRADE_TRY:
                // Parsing must come before fillHeaderContent, since it fills the four fields the
                // header displays.
                List<MineHisPostBean> list = parseUpgradeData(result.getData());
                if (null != adapter) {
                    // The header is added, wired and filled only once; later successes replace the
                    // items but keep the header text from the first response.
                    if (headerHolder == null) {
                        adapter.addHeaderLayout(R.layout.fans_mine_upgradetotry_header);
                        headerHolder = adapter.getHeaderHolder();
                        // The three header buttons send clicks to this activity, where widgetClick
                        // routes them by view id.
                        headerHolder.$(R.id.upgradetotry_botton).setOnClickListener(this);
                        headerHolder.$(R.id.bt1).setOnClickListener(this);
                        headerHolder.$(R.id.bt2).setOnClickListener(this);
                        fillHeaderContent();
                    }
                    adapter.setItems(list, true);
                }
                break;
            default:
        }
        // Runs for any tag, so the loading layout is hidden even when no case handled the
        // response.
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetworkUnavailable() {

    }

    /**
     * Returns the default interface URL for the upgradetotry name unchanged.
     */
    public final String buildUpgradeTryUrl() {
        StringBuilder stringBuilder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl(TYPE_UPGRADE_TRY));
        return stringBuilder.toString();
    }

    /**
     * Tries three upgrade entrances in order, moving on only when one returns false; the toast
     * appears only after all three fail.
     */
    public void jumpToUpgradePage() {

        // 跳转到OUC进行升级
        if (!NavigationUtils.openOucMainEntrance(this)) {
            if (!NavigationUtils.openOucMainEntranceAlt(this)) {
                if (!NavigationUtils.openHwOucMainEntrance(this)) {
                    ToastUtils.show("无法跳转到升级页面");
                }
            }
        }

    }

    /**
     * 解析升级动态数据
     */
    public final List<MineHisPostBean> parseUpgradeData(String jsonData) {
        Logger2.debug("jdoe", "jsondata = " + jsonData);
        List<MineHisPostBean> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonData);
            // A missing result field defaults to -1 and is treated like a failure.
            int result = json.optInt("result", -1);
            if (result != 0) {
                return list;
            } else {
                alphaTest = json.optString("alpha_test");
                publicBeta = json.optString("public_beta");
                upgradeToTry = json.optString("upgradetotry");
                // A missing public_beta_url becomes an empty string, which hides the public beta
                // layout in fillHeaderContent.
                publicBetaUrl = json.optString("public_beta_url");
                JSONArray jsonArray = json.optJSONArray("recommended_threads");
                // A missing or empty array leaves the list empty while the header fields are still
                // set.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MineHisPostBean mineHisPostBean = new MineHisPostBean();
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (jsonObject != null) {
                            mineHisPostBean.setTid(jsonObject.optLong("tid"));
                            // Both type setters are fed from newthreadtype.
                            mineHisPostBean.setThreadtype(jsonObject.optInt("newthreadtype"));
                            mineHisPostBean.setNewthreadtype(jsonObject.optInt("newthreadtype"));
                            mineHisPostBean.setTitle(jsonObject.optString("subject"));
                            mineHisPostBean.setUsername(jsonObject.optString("author"));
                            mineHisPostBean.setAvatar(jsonObject.optString("headimg"));
                            mineHisPostBean.setVGroup(jsonObject.optBoolean("isvip"));
                            // The server time in seconds is scaled to milliseconds: 1000 becomes
                            // 1000000.
                            mineHisPostBean.setDateline(jsonObject.optLong("dateline") * 1000);
                            mineHisPostBean.setFid(jsonObject.optLong("fid"));
                            mineHisPostBean.setFidname(jsonObject.optString("forumname"));
                            mineHisPostBean.setViews(jsonObject.optInt("views"));
                            mineHisPostBean.setReplies(jsonObject.optInt("replies"));
                            mineHisPostBean.setSharetimes(jsonObject.optInt("sharetimes"));
                            mineHisPostBean.setThread_uid(jsonObject.optString("authorid"));
                            // The likes count is kept as a string.
                            mineHisPostBean.setRecommend_add(jsonObject.optString("likes"));
                            mineHisPostBean.setImgcount(jsonObject.optInt("imgcount"));
                            mineHisPostBean.setIconurl(jsonObject.optString("iconurl"));
                            mineHisPostBean.setTopicid(jsonObject.optString("topicid"));
                            mineHisPostBean.setTopicname(jsonObject.optString("topicname"));
                            mineHisPostBean.setGroupname(jsonObject.optString("groupname"));
                            mineHisPostBean.setMedalIconUrl(jsonObject.optString("wearmedal"));
                            mineHisPostBean.setAttitude(jsonObject.optInt("attitude"));
                            mineHisPostBean.setDisplayorder(jsonObject.optInt("displayorder"));
                            mineHisPostBean.setHeatlevel(jsonObject.optInt("heatlevel"));
                            mineHisPostBean.setPid(jsonObject.optLong("pid"));
                            mineHisPostBean.setIsprivacy(jsonObject.optInt("isprivacy"));
                            mineHisPostBean.setIsheyshow(jsonObject.optInt("isheyshow"));
                            // Debate and video fields are set only when their object is present;
                            // otherwise the bean keeps its defaults.
                            JSONObject debatejson = jsonObject.optJSONObject("debate");
                            if (debatejson != null) {
                                mineHisPostBean.setAffirmpoint(debatejson.optString("affirmpoint"));
                                mineHisPostBean.setAffirmvotes(debatejson.optLong("affirmvotes"));
                                mineHisPostBean.setJoin(debatejson.optInt("join"));
                                mineHisPostBean.setDbendtime(debatejson.optInt("dbendtime"));
                                mineHisPostBean.setNegapoint(debatejson.optString("negapoint"));
                                mineHisPostBean.setNegavotes(debatejson.optLong("negavotes"));
                                mineHisPostBean.setIsend(debatejson.optInt("isend"));
                            }

                            JSONObject videojson = jsonObject.optJSONObject("videoinfo");
                            if (videojson != null) {
                                mineHisPostBean.setVideourl(videojson.optString("videourl"));
                                mineHisPostBean.setVideowidth(videojson.optInt("videowidth"));
                                mineHisPostBean.setVideoheight(videojson.optInt("videoheight"));
                            }

                            // Image entries keep array order, and the image list is set only when
                            // the array is non-empty.
                            JSONArray imageurljsonarray = jsonObject.optJSONArray("imgurl");
                            if (imageurljsonarray != null && imageurljsonarray.length() > 0) {
                                List<ImgurlBean> imgurlBeanList = new ArrayList<>();
                                for (int n = 0; n < imageurljsonarray.length(); n++) {
                                    JSONObject imageurljsonobject = imageurljsonarray.optJSONObject(n);
                                    ImgurlBean imgurlBean = new ImgurlBean();
                                    Logger2.debug("minehispostbean imageurlbean = " + imageurljsonobject);
                                    imgurlBean.setAttachment(imageurljsonobject.optString("attachment"));
                                    imgurlBean.setThumb(imageurljsonobject.optString("thumb"));
                                    imgurlBean.setHeight(imageurljsonobject.optInt("height"));
                                    imgurlBean.setWidth(imageurljsonobject.optInt("width"));
                                    imgurlBeanList.add(imgurlBean);
                                }
                                mineHisPostBean.setImgurl(imgurlBeanList);
                            }
                            list.add(mineHisPostBean);
                        }
                    }
                }
            }
        } catch (JSONException ignore) {
        }
        return list;
    }

    /**
     * Returns early when there is no adapter or header holder. The caller in onRequestSuccess
     * assigns headerHolder from getHeaderHolder just before, so the holder checked and the one
     * read are the same.
     */
    public final void fillHeaderContent() {
        if (adapter == null) {
            return;
        }
        if (adapter.getHeaderHolder() == null) {
            return;
        }
        contentView1 = headerHolder.$(R.id.content1);
        contentView2 = headerHolder.$(R.id.content2);
        contentView3 = headerHolder.$(R.id.content3);
        ViewTextUtils.setBoldOutline(contentView1);
        ViewTextUtils.setBoldOutline(contentView2);
        ViewTextUtils.setBoldOutline(contentView3);
        // Texts come from the fields parseUpgradeData set, so they hold the values from the last
        // successful parse, empty before any.
        contentView1.setText(publicBeta);
        contentView2.setText(alphaTest);
        contentView3.setText(upgradeToTry);
        //公测申请链接不空，显示公测按钮
        headerHolder.$(R.id.public_beta_layout).setVisibility(TextUtils.isEmpty(publicBetaUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        title = extras.getString("title", "升级动态");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgradedynamic;
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public void initViews() {
        // The URL is built through UrlProvider when the request asks for it; the tag routes the
        // response to the matching case in onRequestSuccess.
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildUpgradeTryUrl();
            }
        }, TYPE_UPGRADE_TRY);
    }

    @Override
    public void initData2() {
        // onRequestSuccess and onRequestError use recyclerView, adapter and loadingLayout, so
        // these must be assigned here before any response arrives.
        setActionBarTitle(title);
        recyclerView = findViewCached(R.id.upgradetotry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BolgItemsAdapter();
        adapter.setCallback(getBlogItemListener());
        adapter.setTagUICallback(getTagUICallback());
        adapter.setSizeCallback(getSizeCallback());
        recyclerView.setAdapter(adapter);
        loadingLayout = findViewCached(R.id.ll_loading_progress_layout);
        RecyclerClickHelper.attach(recyclerView);
    }

    @Override
    public void onWindowSizeChanged(int width, int height, boolean sizeChanged, boolean rectChanged) {
        // Only a window size change redraws the list.
        if (sizeChanged && recyclerView != null && recyclerView.getAdapter() != null) {
            // notifyDataSetChanged rebinds the items so they are laid out again for the new window
            // size.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void widgetClick(View v) {
        // The ids belong to the header layout; any other view falls to default and does nothing.
        switch (v.getId()) {
            case R.id.bt1: {//公测申请
                // Opens publicBetaUrl as last parsed, empty if no successful response has set it.
                WebActivity.start(this, publicBetaUrl, "公测申请");
                break;
            }
            case R.id.bt2: {//内测申请
                PrivateBetaActivity.start(this, "内测申请");
                break;
            }
            case R.id.upgradetotry_botton: {//升级更新
                jumpToUpgradePage();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public Toolbar createToolbar() {
        toolbar = findViewCached(R.id.toolbar);
        return toolbar;
    }

        @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so creation falls inside the trace; the other
        // lifecycle overrides likewise wrap their superclass call with instrumentation calls.
        NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

        }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
        NBSAppInstrumentation.activityStartEndIns();


    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
