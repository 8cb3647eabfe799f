/*
 * Shows the user's prize screen, with three tabs (gift list, welfare stamps, props) in a view
 * pager, a delivery-address card above them and an entry to the exchange records. initData starts
 * two tagged requests, and onRequestSuccess sends each body by tag: the address response fills the
 * default and anonymous contact fields and redraws the card, and the member-center response sets
 * the exchange-records link. Deleting the address goes through a confirmation dialog and a third
 * tagged request, which clears the stored contact fields. Any activity result refetches the
 * address, so the card reflects edits made in the address editor.
 */
package com.dorbebex.club.module.petalshop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.base.MineTabViewPager;
import com.dorbebex.club.module.mine.bean.MineMemberBean;
import com.dorbebex.club.module.petalshop.adapter.PetalShopGiftPagerAdapter;
import com.dorbebex.club.module.petalshop.fragment.PetalShopGiftListFragment;
import com.dorbebex.club.module.petalshop.fragment.PetalShopPropsFragment;
import com.dorbebex.club.module.petalshop.fragment.WelfareStampsFragment;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.ScreenUtils;
import unnamed.BaseDialog;
import unnamed.LayoutDialogFactory;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.OnSubTabSelectListener;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;
import unnamed.DialogUtils;

/**
 * 我的礼品
 */
@NBSInstrumented
public class PetalShopGiftActivity extends MineBaseActivity implements OnSubTabSelectListener, ViewPager.OnPageChangeListener {
    public SmartRefreshLayout refreshLayout;
    public LinearLayout linearLayout;
    public TextView userNameView;
    public TextView userAddressView;
    public TextView userPhoneView;
    public RelativeLayout newAddressLayout;
    public RelativeLayout addressLayout;
    public View deleteAddressView;
    /**
     * Kept so the first tab's fragment can be given the default contact details each time the
     * address card is redrawn.
     */
    public PetalShopGiftListFragment addressFragment;
    public MineTabViewPager viewPager;
    public PetalShopGiftPagerAdapter pagerAdapter;
    /**
     * Tab to open first, taken from the "iswelfare" int extra and used directly as a pager index:
     * 0 gift list, 1 welfare stamps, 2 props.
     */
    public int initialPosition = 0;
    public int selectedPosition = 0;
    /**
     * This field and scrollState hold the last two ViewPager scroll states; each state change
     * moves the current value into this field before storing the new one.
     */
    public int previousScrollState;
    public int scrollState;
    public Bundle bundle = new Bundle();
    public View mallRecordLayout;
    /**
     * Starts empty, so the exchange-records entry stays hidden until the member-center response
     * supplies a non-empty link.
     */
    public String exchangeUrl = "";
    /**
     * The default* fields come from the address response's "data" object and are what the address
     * editor opens with; the anonymous* fields come from "anonymousdata" and decide whether the
     * card is shown.
     */
    public String defaultPhone;
    public String defaultName;
    public String defaultAddress;
    public String anonymousPhone;
    public String anonymousName;
    public String anonymousAddress;
    /**
     * When true, forces the props tab (index 2) after the pager is set up, overriding
     * initialPosition.
     */
    public boolean isProp = false;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole create phase falls inside the trace;
        // activityCreateEndIns closes it after the base setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The window setup is applied only on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    public static void start(Context context, int isWelfare) {
        Intent intent = createIntent(context, isWelfare);
        context.startActivity(intent);
    }

    /**
     * The int is stored under "iswelfare" and parseIntent reads it back as the starting tab, e.g.
     * passing 2 opens on props.
     */
    public static Intent createIntent(Context context, int isWelfare) {
        Intent intent = new Intent(context, PetalShopGiftActivity.class);
        intent.putExtra("iswelfare", isWelfare);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_petalshop_gift_tab;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            initialPosition = intent.getIntExtra("iswelfare", 0);
            isProp = intent.getBooleanExtra("isprop", false);
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // A saved state replaces the intent's "isprop" value, falling back to false when the key
        // is absent.
        if (savedInstanceState != null) {
            isProp = savedInstanceState.getBoolean("isprop", false);
        }
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getNavigationBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public void initData() {
        // Both requests are sent together; each is told apart only by its tag when the response
        // reaches onRequestSuccess.
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return getAddressUrl();
            }
        }, "auctioninvolve");
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return getMemberCenterUrl();
            }
        }, "membercenter");
    }

    @Override
    public void onRequestError(final HttpResponse<String> response, final String requerstTag) {
    }

    @Override
    public void onRequestSuccess(final HttpResponse<String> response, final String requerstTag) {
        Logger2.d("PetalShopGiftActivity  json = " + response.getBody());
        // Tags not listed here fall through with no effect, and request errors are dropped in
        // onRequestError, so a failed request leaves the screen as it was.
        switch (requerstTag) {
            case "auctioninvolve":
                parseAddress(response.getBody());
                break;
            case "deladdress":
                int result = MineBaseActivity.parseResult(response.getBody());
                String resultMsg = MineBaseActivity.parseResultMsg(response.getBody());
                // A result of 0 is treated as a completed deletion: the card switches to the "new
                // address" layout and all six contact fields are cleared, so the editor then opens
                // blank. The server message is shown as a toast whatever the result.
                if (result == 0) {
                    addressLayout.setVisibility(View.GONE);
                    newAddressLayout.setVisibility(View.VISIBLE);
                    defaultPhone = null;
                    defaultName = null;
                    defaultAddress = null;
                    anonymousPhone = null;
                    anonymousName = null;
                    anonymousAddress = null;
                }
                ToastUtils.show(resultMsg);
                break;
            case "membercenter":
                MineMemberBean o = JsonUtils.fromJson(response.getBody(), MineMemberBean.class);
                // If the body doesn't parse or lacks the H5 block, exchangeUrl keeps its earlier
                // value and visibility is set from that.
                if (o != null && o.getH5() != null) {
                    exchangeUrl = o.getH5().getExchange();
                }
                mallRecordLayout.setVisibility(StringUtils.isEmpty(exchangeUrl) ? View.GONE : View.VISIBLE);
                break;
        }
    }

    public final String getAddressUrl() {
        // Same endpoint as the delete request, told apart only by the flag parameter, here
        // "getaddress".
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("auctioninvolve")).append("&flag=").append("getaddress");
        Logger2.d( "PetalShopConfirmOrderActivity url = " + builder);
        return builder.toString();
    }

    public final void parseAddress(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");
            JSONObject anonymousdata = root.optJSONObject("anonymousdata");
            // Each field is overwritten only when its key is present, so a key missing from a
            // later response keeps the value from an earlier fetch.
            if (data != null) {
                if (data.has("realphone")) {
                    defaultPhone = data.optString("realphone");
                }
                if (data.has("realname")) {
                    defaultName = data.optString("realname");
                }
                if (data.has("address")) {
                    defaultAddress = data.optString("address");
                }
            }
            if (anonymousdata != null) {
                if (anonymousdata.has("realphone")) {
                    anonymousPhone = anonymousdata.optString("realphone");
                }
                if (anonymousdata.has("realname")) {
                    anonymousName = anonymousdata.optString("realname");
                }
                if (anonymousdata.has("address")) {
                    anonymousAddress = anonymousdata.optString("address");
                }
            }
            // Reached only when the body parses; on a JSONException the fields and the card keep
            // their previous state.
            showDefaultAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showDefaultAddress() {
        // The card is shown only when all three anonymous fields are non-empty; if any one is
        // empty or null, the "new address" prompt is shown instead, even when default values
        // exist.
        if (!TextUtils.isEmpty(anonymousPhone) && !TextUtils.isEmpty(anonymousAddress) && !TextUtils.isEmpty(anonymousName)) {
            Logger2.d( "setDefaultAddress defaultPhone = " + defaultPhone + "   defaultAddress = " + defaultAddress + "  defaultName = " + defaultName);
            newAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            userPhoneView.setText(anonymousPhone);
            userPhoneView.setContentDescription(";" + anonymousPhone);
            userAddressView.setText(anonymousAddress);
            userNameView.setText(anonymousName);
            deleteAddressView.setVisibility(View.VISIBLE);
            // The fragment gets the default values, not the anonymous ones the card displays, and
            // only once initViews has created it.
            if (addressFragment != null) {
                addressFragment.setAddress(defaultAddress);
                addressFragment.setName(defaultName);
                addressFragment.setPhone(defaultPhone);
            }
        } else {
            newAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void initViews() {
        setActionBarTitle(ResourceUtils.getString(R.string.my_prize));
        viewPager = (MineTabViewPager) findViewCached(R.id.hw_viewpager);
        // Fragment order and title order must match, since the adapter pairs them by index and the
        // tab indices 0 to 2 depend on them.
        List fragmentList = new ArrayList<>();
        addressFragment = PetalShopGiftListFragment.newInstance();
        fragmentList.add(addressFragment);
        fragmentList.add(WelfareStampsFragment.newInstance());
        fragmentList.add(PetalShopPropsFragment.newInstance());
        List<String> strings = new ArrayList<>();
        strings.add(ResourceUtils.getString(R.string.bonus_points));
        strings.add(ResourceUtils.getString(R.string.fornica_coupon));
        strings.add(ResourceUtils.getString(R.string.prop));
        pagerAdapter = new PetalShopGiftPagerAdapter(getSupportFragmentManager(), this, fragmentList, strings);
        viewPager.setOnPageChangeListener(this);
        // With three pages and a limit of 3, every page stays alive once created, so switching
        // tabs doesn't rebuild fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPosition);

        userNameView = (TextView) findViewCached(R.id.order_user_name);
        // Called right after userNameView is found, because the method reads that view.
        limitNameWidth();
        userAddressView = (TextView) findViewCached(R.id.order_user_address);
        userPhoneView = (TextView) findViewCached(R.id.order_user_phone);
        newAddressLayout = (RelativeLayout) findViewCached(R.id.order_new_address);
        addressLayout = (RelativeLayout) findViewCached(R.id.order_address);
        deleteAddressView = findViewCached(R.id.delete_address);
        mallRecordLayout = findViewCached(R.id.mall_recode_layout);
        // All four views route clicks to widgetClick, where they are told apart by id.
        setOnClick(addressLayout, newAddressLayout, mallRecordLayout, deleteAddressView);
        SmartTabLayout smartTabLayout = (SmartTabLayout) findViewCached(R.id.viewpagertab);
        smartTabLayout.setViewPager(viewPager);
        // Runs after setCurrentItem(initialPosition), so isProp overrides the "iswelfare" tab
        // choice.
        if (isProp) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * 根据屏幕宽度限制姓名的最大显示宽度
     */
    public final void limitNameWidth() {
        // Reserves 140dp for the rest of the row, e.g. a 1080px screen at density 3 gives 1080 −
        // 420 = 660px as the name's maximum width.
        int mAddressViewWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(PetalShopGiftActivity.this, 140.0F);
        userNameView.setMaxWidth(mAddressViewWidth);
    }

    public final void showDeleteAddressDialog() {
        Dialog addAddressDialog = LayoutDialogFactory.create(this, R.layout.add_del_address_dialog,
                new BaseDialog.ConfirmListener.DialogClickCallback() {
                    @Override
                    public void onSure(Dialog dialog) {
                        super.onSure(dialog);
                        // The delete request is sent only from the confirm button; dismissing the
                        // dialog sends nothing.
                        requestDataByTag(new UrlProvider() {
                            @Override
                            public String getUrl() {
                                return getDeleteAddressUrl();
                            }
                        }, "deladdress");
                    }
                });
        DialogUtils.show(addAddressDialog, true);
    }

    public final String getDeleteAddressUrl() {
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("auctioninvolve")).append("&flag=").append("deladdress");
        return builder.toString();
    }

    public final String getMemberCenterUrl() {
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("membercenter")).append("&hidcard=1");
        return builder.toString();
    }

    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
        // Selecting a sub-tab moves the pager to the same index, which assumes the sub-tabs follow
        // the pager's page order.
        viewPager.setCurrentItem(hwSubTab.getPosition());
    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.order_address:
            case R.id.order_new_address:
                // The card and the "new address" prompt both open the editor with the default
                // fields, which are null after a deletion or before the address response arrives.
                NavigationUtils.openEditAddress(PetalShopGiftActivity.this, defaultPhone, defaultName, defaultAddress);
                break;
            case R.id.delete_address:
                showDeleteAddressDialog();
                break;
            case R.id.mall_recode_layout:
                // With no exchange link a toast is shown instead of opening the web page.
                if (!StringUtils.isEmpty(exchangeUrl)) {
                    WebActivity.start(this, exchangeUrl, "兑换记录");
                } else {
                    ToastUtils.show("暂未开启，敬请期待");
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int germ) {
        // Only the chosen index is recorded; the calls around it report the page change to the
        // tracing agent.
        NBSActionInstrumentation.onPageSelectedEnter(germ, this);
        selectedPosition = germ;
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int germ) {
        previousScrollState = scrollState;
        scrollState = germ;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        Logger2.d("PetalShopGiftActivity onDealActivityResult");
        // Any result delivered here triggers a fresh address request, whatever the request or
        // result code.
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return getAddressUrl();
            }
        }, "auctioninvolve");
    }


    @Override
    public Toolbar createToolbar() {
        // The toolbar from this layout is stored in the inherited toolbar field as well as
        // returned.
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        return toolbar;
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onStart() {
        // Each lifecycle override wraps its super call in the agent's begin/end hooks so the time
        // spent in that phase is measured.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
