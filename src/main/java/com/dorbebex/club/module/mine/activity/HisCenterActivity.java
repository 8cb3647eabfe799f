/*
 * Shows another user's profile page. Once the uid is read from the intent, initViews requests the
 * profile ("gethome") and the report reasons ("getreportmsg"), and onRequestSuccess routes every
 * response by its string tag to parse JSON, update fields and bind views. When the uid is the
 * logged-in user, initData2 instead embeds MineCenterFragment and hides the other-user layout.
 * Follow, unfollow, black-list and report actions each send a tagged request that the same
 * onRequestSuccess switch resolves, and a follow change reloads the profile. A two-tab pager lists
 * the user's threads and replies, and a strip shows up to four medals parsed with the profile;
 * userInfo is shared by every handler.
 */
package com.dorbebex.club.module.mine.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.listener_agents.OnPageChangeListenerAgent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.module.mine.base.MineSubTabFragmentPagerAdapter;
import com.dorbebex.club.module.mine.bean.HisPostBean;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.dorbebex.club.module.mine.bean.MineMedalBean;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.module.mine.fragment.MineCenterFragment;
import com.dorbebex.club.module.mine.utils.MineHisCenterPopupWindow;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;
import com.dorbebex.ui_agent.UiKitSubTabWidget;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorbebex.club.module.forum.spans.BlodSpan;
import unnamed.BaseDialog;
import unnamed.LayoutDialogFactory;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.EventBusHelper;
import unnamed.FocusUserSettingDialog;
import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.ListUtils;
import unnamed.LoginNavigator;
import unnamed.LoginRequester;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.Nullable;
import unnamed.OnPopupItemClickListener;
import unnamed.OnSubTabSelectListener;
import unnamed.PopupMenuItem;
import unnamed.PopupWindowUtils;
import unnamed.PushTokenManager;
import com.dorbebex.club.module.forum.dialog.BlogReportListDialog;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 用户个人中心页面
 */
@NBSInstrumented
public class HisCenterActivity extends MineBaseActivity implements OnSubTabSelectListener {
    public AppBarLayout appBarLayout;
    public TextView fansNumText;
    public TextView followNumText;
    public TextView cashewNumText;
    public TextView growthNumText;
    public ImageView headerImage;
    public ImageView vipImage;
    public TextView userGroupText;
    public TextView userNameText;
    public TextView hisFollowButton;
    public CoordinatorLayout rootLayout;
    public FrameLayout mineFragmentLayout;
    public BaseFragment mineCenterFragment;
    public View userHeaderView;
    public View optionsView;
    public TextView titleText;
    public ViewPager viewPager;
    /**
     * True while the viewed user is not followed by the viewer, so a tap on the follow button
     * calls addFollow; false makes the tap call cancelFollow. bindUserInfo and the follow
     * responses keep it in step with the button text.
     */
    public boolean isFollowing = false;
    /**
     * Viewed user's id, -1 until onReadExtras or parseIntent reads the "uid" extra; it goes into
     * every profile, follow, black-list and report request and into the pages opened from here.
     */
    public int uid2 = -1;
    public Bundle extras = new Bundle();
    public MineHisCenterPopupWindow popupWindow;
    public ClipData clipData;
    public ClipboardManager clipboardManager;
    /**
     * Replaced by each successful gethome parse; the black-list responses flip its isblack flag in
     * place so showMorePopup offers the opposite action next time.
     */
    public MineAndHisCenterBean userInfo;
    public BlogReportListDialog reportDialog;
    /**
     * Report reasons from getreportmsg with empty entries dropped; stays null until that request
     * succeeds and is handed as it is to BlogReportListDialog.
     */
    public List<String> reportMessages;
    public String extraText;
    public UiKitSubTabWidget subTabWidget;
    public MineSubTabFragmentPagerAdapter subTabAdapter;
    public List<MineSubTabBean> subTabs;
    /**
     * Added to the ViewPager once in initSubTabs, which points it at the pager adapter; onDestroy
     * clears that target.
     */
    public OnPageChangeListenerAgent pageChangeAgent = new OnPageChangeListenerAgent();
    public NBSTraceUnit traceUnit;

    /* 勋章相关 */
    public List<MineMedalBean> medalList;
    public ViewGroup medalLayout;
    /**
     * The four medal slots in display order; refreshMedals fills them from the front of medalList.
     */
    public ImageView medalIv0, medalIv1, medalIv2, medalIv3;
    public List<ImageView> medalImages;
    public int medalCount = 0; // 勋章总数量
    public TextView medalNumText; // 获得勋章个数
    /**
     * Reset to null at the start of every profile parse and set only when medalinfo carries a wear
     * object.
     */
    public MineMedalBean wearMedal; //佩戴勋章对象

    /**
     * Chooses the action from the tapped item's text resource id, so the item's label decides what
     * runs; the popup is dismissed after every tap, including ids that match no case.
     */
    public OnPopupItemClickListener<PopupMenuItem> popupItemListener = new OnPopupItemClickListener<PopupMenuItem>() {
        @Override
        public void onItemClick(BasePopupWindow mPopupWindow, PopupMenuItem entity, int position) {
            switch (entity.getTextResId()) {
                // 加入黑名单
                case R.string.add_black_list:
                    openBlackListDialog(HisCenterActivity.this);
                    break;
                // 移出黑名单
                case R.string.del_black_list:
                    // Removal needs no confirmation and goes straight to a "del" request; the URL
                    // is built when the request runs, from the uid2 current at that time.
                    requestDataByTag(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return delBlackListUrlOf(HisCenterActivity.this);
                        }
                    }, "del");
                    break;
                // 举报
                case R.string.report:
                    openReportDialog(HisCenterActivity.this);
                    break;
                default:
            }
            PopupWindowUtils.dismiss(mPopupWindow);
        }
    };
    /**
     * Returning false from both callbacks leaves Glide to do its normal handling, so the listener
     * only observes loads.
     */
    public GlideRequestListener<Drawable> glideListener = new GlideRequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Puts the uid under the "uid" key that parseIntent and onReadExtras read;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the page.
     */
    public static Intent createIntent(Context context, int uid) {
        Intent intent = new Intent(context, HisCenterActivity.class);
        intent.putExtra("uid", uid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * setblacklist interface with flag=add and the target in black_uid, e.g. uid2 42 ends the URL
     * with &flag=add&black_uid=42.
     */
    public final String addBlackListUrl() {
        return ServerUrls.buildDefaultInterfaceUrl("setblacklist") + "&flag=add&black_uid=" + uid2;
    }

    /**
     * Same interface with flag=del; here the target goes in del_uid rather than black_uid.
     */
    public final String delBlackListUrl() {
        return ServerUrls.buildDefaultInterfaceUrl("setblacklist") + "&flag=del&del_uid=" + uid2;
    }


    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        // A missing extra leaves uid2 at -1.
        uid2 = extras.getInt("uid", -1);
    }

    @Override
    public void onRequestError(HttpResponse<String> response, String tag) {
        switch (tag) {
            case "gethome":
                if (response.code() == 403 || response.code() == 404 || response.code() >= 500) {
                    if (response.code() == 403) {
                        ToastUtils.showRes(R.string.data_return_403);
                    } else {
                        String msg = getResources().getString(R.string.load_photolist_error);
                        ToastUtils.showText(msg);
                    }
                }
                break;
        }

    }

    /**
     * Builds the thread and reply tabs for uid2, adds each to the sub-tab widget with the first
     * one selected, then attaches the ViewPager to the SmartTabLayout and to an adapter built from
     * the same list. viewPager must already be found, as initData2 does before calling this.
     */
    public final void initSubTabs() {
        subTabs = new ArrayList<>();
        String post_subject = getString(R.string.post_subject);
        // Both tabs share "hispost" and differ in the second argument, "thread" or "reply"; each
        // carries uid2 so its page lists this user's content.
        MineSubTabBean subTabBean1 = new MineSubTabBean("hispost", "thread", post_subject, uid2);
        subTabs.add(subTabBean1);
        String post_return_card = getString(R.string.post_return_card);
        MineSubTabBean subTabBean2 = new MineSubTabBean("hispost", "reply", post_return_card, uid2);
        subTabs.add(subTabBean2);

        subTabWidget = (UiKitSubTabWidget) findViewCached(R.id.hw_subtab_widget);
        subTabWidget.setBlurEnable(true);
        for (int i = 0; i < subTabs.size(); i++) {
            MineSubTabBean subTabBean = subTabs.get(i);
            String title = subTabBean.getTitle();
            SpannableString brief = new SpannableString(title);
            // Bolds the whole title, spanning 0 to its length.
            brief.setSpan(new BlodSpan(), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            HwSubTab newSubTab = subTabWidget.newSubTab(brief);
            // 第一个tab默认选中
            addSubTab(i == 0, newSubTab, i);
        }
        // The agent is added before it has a target; setListener below makes the adapter receive
        // the pager's page changes.
        viewPager.addOnPageChangeListener(pageChangeAgent);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewCached(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        if (subTabs == null) {
            return;
        } else {
            subTabAdapter = new MineSubTabFragmentPagerAdapter(getSupportFragmentManager(), HisCenterActivity.this, subTabs);
            pageChangeAgent.setListener(subTabAdapter);
            // An offscreen limit equal to the tab count, two here, keeps both list pages alive
            // while switching.
            viewPager.setOffscreenPageLimit(subTabs.size());
            viewPager.setAdapter(subTabAdapter);
            viewPagerTab.setViewPager(viewPager);
        }
    }

    /**
     * Adds the tab only if it has no callback yet, so a tab already wired to a listener isn't
     * registered twice; onSubTabSelected then moves the pager to the tab's position.
     */
    public final void addSubTab(boolean isTabOne, HwSubTab tab, int index) {
        if (tab.getCallback() == null) {
            tab.setSubTabListener(this);
            subTabWidget.setTag(index);
            subTabWidget.addSubTab(tab, isTabOne);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // As in onReadExtras, a missing extra gives -1.
        uid2 = intent.getIntExtra("uid", -1);
    }

    /**
     * 绑定用户信息
     */
    public final void bindUserInfo(MineAndHisCenterBean myAndHisCenterBean) {
        refreshMedals();
        //加载用户头像
        ImageLoadUtils.loadAvatarImage(this, myAndHisCenterBean.getPortraitUrl(), headerImage);
        //判断是否自己或已关注
        if (myAndHisCenterBean.getIsself() == 1 || myAndHisCenterBean.getIsfollow() == 1) {
            this.isFollowing = false;
            hisFollowButton.setText(ResourceUtils.getString(R.string.alr_follow));
        } else {
            this.isFollowing = true;
            hisFollowButton.setText(ResourceUtils.getString(R.string.his_follow));
        }
        userNameText.setText(myAndHisCenterBean.getNickName());
        // Group, uid and area on one line split by two spaces, e.g. group "A", uid 42 and area "B"
        // give "A  UID：42  B".
        userGroupText.setText(myAndHisCenterBean.getGroupName() + "  UID：" + uid2 + "  " + myAndHisCenterBean.getArea());
        vipImage.setVisibility(myAndHisCenterBean.getIsvip() == 0 ? View.GONE : View.VISIBLE);
        // Points come from the third credits entry parsed into fansMonney; a negative value shows
        // "--", e.g. -1 gives "--" and 350 gives "350". The ternary mixes int and String, so
        // String.valueOf receives an Object.
        int chulianNum = userInfo.getFansMonney();
        String cashewNum = String.valueOf(chulianNum >= 0 ? userInfo.getFansMonney() : "--");
        String growthNum = String.valueOf(userInfo.getFansCredits());
        // formatCount shortens counts of 10000 and above, e.g. 25300 gives 25300/1000 = 25, then
        // 25/10.0 = 2.5, shown as "2.5w".
        String followNum = formatCount(myAndHisCenterBean.getFollower());
        String fansNum = formatCount(myAndHisCenterBean.getFollowing());
        cashewNumText.setText(cashewNum);
        growthNumText.setText(growthNum);
        followNumText.setText(fansNum);
        fansNumText.setText(followNum);

        myAndHisCenterBean.getPostList();

        // Accessibility text for the whole header, joining name, group, uid and the four counts
        // with semicolons so a screen reader reads them as one item.
        StringBuilder userHeaderContent = new StringBuilder();
        userHeaderContent.append("用户名：").append(myAndHisCenterBean.getNickName()).append(";");
        userHeaderContent.append("用户组：").append(myAndHisCenterBean.getGroupName()).append(";");
        userHeaderContent.append("用户id").append("     ").append(uid2).append(";");
        userHeaderContent.append(cashewNum).append("     ").append("积分").append(";");
        userHeaderContent.append(growthNum).append("     ").append("活跃值").append(";");
        userHeaderContent.append(followNum).append("     ").append("粉丝数").append(";");
        userHeaderContent.append(fansNum).append("     ").append("关注数");
        userHeaderView.setContentDescription(userHeaderContent);
    }

    /**
     * 初始化页面
     */
    @Override
    public void initViews() {
        userInfo = new MineAndHisCenterBean();   // 初始化，避免NullPointerException
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return homeUrlOf(HisCenterActivity.this);
            }
        }, "gethome");
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return reportMsgUrlOf(HisCenterActivity.this);
            }
        }, "getreportmsg");
    }

    /**
     * 请求返回成功
     */
    @Override
    public void onRequestSuccess(HttpResponse<String> data, String tag) {
        int result = -1;
        switch (tag) {
            case "adduserreport":
                String response_addreport = data.body();
                Logger2.debug("getreportmsg data = " + response_addreport);
                result = parseResult(data.body());
                if (result == 0) {
                    DialogUtils.dismiss(reportDialog);
                    ToastUtils.showRes(R.string.msg_report_success);
                } else {
                    String resultmsg = parseResultMsg(data.body());
                    ToastUtils.showText(resultmsg);
                }
                break;
            // On success the button flips to the followed state, the profile is requested again so
            // the counts refresh, and a follow-success event carrying uid2 is posted before the
            // push check.
            case "addfollow":
                result = parseResult(data.body());
                if (result == 0) {
                    isFollowing = false;
                    hisFollowButton.setText(ResourceUtils.getString(R.string.follow_added));
                    ToastUtils.showRes(R.string.msg_follow_add_success);
                    // 刷新用户信息
                    requestDataByTag(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return homeUrlOf(HisCenterActivity.this);
                        }
                    }, "gethome");
                    EventBusHelper.getInstance().post(new Event(CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS, uid2));
                    // When push is already on, this return skips the follow-settings dialog. The
                    // event is posted above, so every user gets it.
                    if (PushTokenManager.isPushOn()) {
                        return;
                    }
                    // Created with the "follow_setting" key and no callback, so nothing here
                    // reacts to what the user picks in it.
                    Dialog dialog = FocusUserSettingDialog.createWithoutCallback(this, "follow_setting");
                    DialogUtils.show(dialog);
                } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOW_SELF_ERROR) {
                    ToastUtils.showRes(R.string.msg_follow_self_error);
                } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOWED) {
                    ToastUtils.showRes(R.string.msg_followed_error);
                    isFollowing = false;
                    hisFollowButton.setText(ResourceUtils.getString(R.string.follow_added));
                } else {
                    // Any other code shows the server's resultmsg; a body that isn't JSON, which
                    // parseResult turned into -1, shows the local follow-failed text instead.
                    try {
                        //解析data中的resultmsg
                        JSONObject oj = new JSONObject(data.body());
                        ToastUtils.showText(oj.optString("resultmsg"));
                    } catch (JSONException e) {
                        String text = getResources().getString(R.string.text_follow_shibai);
                        ToastUtils.showText(text);
                    }
                }
                break;
            // Unfollow success sets isFollowing back to true so the next tap follows again,
            // reloads the profile and posts an event with the code shown and uid2.
            case "dellfollow":
                result = parseResult(data.body());
                if (result == 0) {

                    isFollowing = true;
                    hisFollowButton.setText(ResourceUtils.getString(R.string.follow));
                    ToastUtils.showRes(R.string.focus_on_cancel);
                    requestDataByTag(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return homeUrlOf(HisCenterActivity.this);
                        }
                    }, "gethome");
                    EventBusHelper.getInstance().post(new Event(1069073, uid2));
                } else {
                    String resultmsg = parseResultMsg(data.body());
                    ToastUtils.showText(resultmsg);
                }
                break;
            // A failed profile load shows the server message and closes the page; success replaces
            // userInfo and binds it.
            case "gethome":
                String response_home = data.body();
                result = parseResult(data.body());
                if (result == 0) {
                    userInfo = parseUserInfo(data.body());
                    bindUserInfo(userInfo);
                } else {
                    String resultmsg = parseResultMsg(response_home);
                    ToastUtils.showText(resultmsg);
                    finish();
                }
                break;
            // Rebuilds reportMessages from "messagearray", skipping empty strings; a missing array
            // yields an empty list rather than null.
            case "getreportmsg":
                result = parseResult(data.body());
                if (result == 0) {
                    try {
                        JSONObject his = new JSONObject(data.body());
                        JSONArray jsonArray = his.optJSONArray("messagearray");
                        reportMessages = new ArrayList<>();
                        int length = 0;
                        if (jsonArray != null) {
                            length = jsonArray.length();
                        }
                        for (int i = 0; i < length; i++) {
                            String msg = jsonArray.optString(i);
                            if (!TextUtils.isEmpty(msg)) {
                                reportMessages.add(msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String resultmsg = parseResultMsg(data.body());
                    ToastUtils.showText(resultmsg);
                }
                break;
            // Black-list changes only flip userInfo.isblack; the next showMorePopup reads it to
            // choose between the add and remove items.
            case "add":
                result = parseResult(data.body());
                if (result == 0) {
                    userInfo.setIsblack(1);
                    ToastUtils.showText("添加黑名单成功");
                } else {
                    String resultmsg = parseResultMsg(data.body());
                    ToastUtils.showText(resultmsg);
                }
                break;
            case "del":
                result = parseResult(data.body());
                if (result == 0) {
                    userInfo.setIsblack(0);
                    ToastUtils.showText("移出黑名单成功");
                } else {
                    String resultmsg = parseResultMsg(data.body());
                    ToastUtils.showText(resultmsg);
                }
                break;
        }
    }

    /**
     * Returns the integer "result" field, or -1 when the body isn't a JSON object or lacks the
     * field, e.g. {"result":0} gives 0 and plain text gives -1.
     */
    public static int parseResult(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject.optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Returns "resultmsg", or an empty string when the field is absent or the body isn't JSON, so
     * callers always get a string to toast.
     */
    public static String parseResultMsg(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject.optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Builds a new bean from the gethome body, filling it only when result is 0; a JSONException
     * midway is swallowed and the bean comes back with whatever was set before it. Besides the
     * bean it rewrites the activity's medal state: wearMedal, medalCount and medalList.
     */
    public final MineAndHisCenterBean parseUserInfo(String data) {
        MineAndHisCenterBean mineAndHisCenterBean_temp = new MineAndHisCenterBean();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int result = jsonObject.optInt("result", -1);
            if (result == 0) {
                mineAndHisCenterBean_temp.setNickName(jsonObject.optString("nickname", ""));
                mineAndHisCenterBean_temp.setPortraitUrl(jsonObject.optString("avaterurl", ""));
                mineAndHisCenterBean_temp.setGroupName(jsonObject.optString("groupname", ""));
                mineAndHisCenterBean_temp.setFansCredits(jsonObject.optInt("totalcredits"));
                mineAndHisCenterBean_temp.setFollower(jsonObject.optInt("follower"));
                mineAndHisCenterBean_temp.setFollowing(jsonObject.optInt("following"));
                mineAndHisCenterBean_temp.setIsblack(jsonObject.optInt("isblack"));
                if (jsonObject.has("followshow")) {
                    // followshow 0 means the fans and following lists may be opened, as
                    // widgetClick checks; when the key is absent the bean keeps its own default.
                    mineAndHisCenterBean_temp.setFollowShow(jsonObject.optInt("followshow") == 0);
                }
                mineAndHisCenterBean_temp.setIsLoginer(jsonObject.optInt("isme", 0));
                mineAndHisCenterBean_temp.setIsfollow(jsonObject.optInt("isfollow"));
                mineAndHisCenterBean_temp.setIsself(jsonObject.optInt("isself"));
                mineAndHisCenterBean_temp.setIsvip(jsonObject.optInt("isVGroup"));
                mineAndHisCenterBean_temp.setArea(jsonObject.optString("area"));
                mineAndHisCenterBean_temp.setResult(result);
                // Points are taken from the credits entry at index 2 only; with fewer than three
                // entries fansMonney keeps the bean default, and getJSONObject throws if that
                // entry isn't an object, ending the parse.
                if (jsonObject.has("credits")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("credits");
                    if (jsonArray != null && jsonArray.length() >= 3) {
                        JSONObject monney = jsonArray.getJSONObject(2);
                        if (monney != null) {
                            int value = monney.optInt("value", 0);
                            mineAndHisCenterBean_temp.setFansMonney(value);
                        }
                    }
                }
                // Each thread becomes a HisPostBean; images are read only when imglist exists and
                // imgcount is non-zero, so a post with imgcount 0 keeps empty lists even if
                // imglist has entries.
                if (jsonObject.has("threadlist")) {
                    JSONArray posts = jsonObject.optJSONArray("threadlist");
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = posts.getJSONObject(i);
                        int tid = post.optInt("tid");
                        String title = post.optString("title");
                        String message = post.optString("message");
                        String dateline = post.optString("dateline");
                        int views = post.optInt("views");
                        int replies = post.optInt("replies");
                        int recommend_add = post.optInt("recommend_add");
                        String fidname = post.optString("fidname");
                        int sharetimes = post.optInt("sharetimes");
                        String publishtime = post.optString("publishtime");
                        int favorite = post.optInt("attitude");
                        int imagecount = post.optInt("imgcount");
                        List<String> thumbList = new ArrayList<>();
                        List<String> imageList = new ArrayList<>();
                        if (post.has("imglist") && imagecount != 0) {
                            JSONArray imgArray = post.optJSONArray("imglist");
                            for (int j = 0; j < imgArray.length(); j++) {
                                JSONObject obj = imgArray.getJSONObject(j);
                                String thumb = obj.optString("thumb");
                                String image = obj.optString("attachment");
                                thumbList.add(thumb);
                                imageList.add(image);
                            }
                        }
                        mineAndHisCenterBean_temp.postList.add(new HisPostBean(tid, title, dateline, imagecount, thumbList, imageList, message, fidname, views, sharetimes, replies, recommend_add, publishtime, favorite));
                    }
                }
                // Cleared before the medal block, so a response without medalinfo leaves no worn
                // medal, while medalCount and medalList keep their earlier values in that case.
                wearMedal = null;
                if (jsonObject.has("medalinfo")) {
                    if (medalList != null) {
                        medalList.clear();
                    }

                    JSONObject medalInfoJson = jsonObject.optJSONObject("medalinfo");
                    if (medalInfoJson != null && medalInfoJson.has("num")) {
                        // 设置总勋章数量
                        medalCount = medalInfoJson.optInt("num");
                    }

                    if (medalInfoJson != null && medalInfoJson.has("wear")) {
                        JSONObject wearJson = medalInfoJson.optJSONObject("wear");
                        if (wearJson != null) {
                            // 设置佩戴勋章对象
                            wearMedal = parseMedal(wearJson);
                        }
                    }
                    if (medalInfoJson != null && medalInfoJson.has("medallist")) {
                        // Entries go into medalList, which initMedalViews creates; null entries
                        // are skipped, and getJSONArray throws if medallist isn't an array, ending
                        // the parse here.
                        JSONArray medalArray = medalInfoJson.getJSONArray("medallist");
                        if (medalArray != null && medalArray.length() > 0) {
                            // 解析勋章列表
                            for (int index = 0; index < medalArray.length(); index++) {
                                JSONObject medalJson = medalArray.optJSONObject(index);
                                if (medalJson != null) {
                                    // 设置勋章列表
                                    medalList.add(parseMedal(medalJson));
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
        return mineAndHisCenterBean_temp;
    }


    /**
     * 解析勋章对象
     */
    public final MineMedalBean parseMedal(JSONObject medalJson) {
        MineMedalBean bean = new MineMedalBean();
        // 勋章ID
        bean.setMedalid(medalJson.optInt("medalid"));
        // 勋章显示图片地址:已获得
        bean.setImage(medalJson.optString("image"));
        // 勋章显示图片地址:未获得
        bean.setGreyimage(medalJson.optString("greyimage"));
        // 勋章描述
        bean.setDescription(medalJson.optString("description"));
        // 勋章名称
        bean.setName(medalJson.optString("name"));
        // 勋章已获得/未获得
        bean.setHaved(medalJson.optBoolean("haved"));
        return bean;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayShowHomeEnabled(true);
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setDisplayShowTitleEnabled(false);
            this.actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            View abLayout = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            this.actionBar.setCustomView(abLayout, lp);
            this.optionsView = abLayout.findViewById(R.id.ab_options);
            View backLayout = abLayout.findViewById(R.id.back_layout);
            this.titleText = (TextView) abLayout.findViewById(R.id.noedit_title);
            this.optionsView.setVisibility(View.VISIBLE);
            this.optionsView.setOnClickListener(this);
            this.optionsView.setContentDescription("选项按钮");
            backLayout.setOnClickListener(this);
            setTitleRes(R.string.his_center_title);
            // The bar's own back and title (home-as-up, the pages' title) show; the custom view
            // adds the options.
            backLayout.setVisibility(View.GONE);
            this.titleText.setVisibility(View.GONE);
        }
    }

    /**
     * 创建Toolbar
     */
    @Override
    public Toolbar createToolbar() {
        // Hidden when uid matches the logged-in user, the same case in which initData2 hides the
        // toolbar.
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (uid == UserSession.getUid() && UserSession.isLogin()) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        return toolbar;
    }

    /**
     * Ignores null or empty text; otherwise puts the nickname on the clipboard under the label
     * "Label" and keeps the manager and clip in fields.
     */
    public void copyNickname(String str) {
        if (!TextUtils.isEmpty(str)) {
            ClipboardManager clipboardManager = (ClipboardManager) HwFansApplication.getInstance().getSystemService(CLIPBOARD_SERVICE);
            this.clipboardManager = clipboardManager;
            ClipData newPlainText = ClipData.newPlainText("Label", str);
            this.clipData = newPlainText;
            clipboardManager.setPrimaryClip(newPlainText);
            ToastUtils.showText("复制昵称成功");
        }
    }

    /**
     * The popup is created and anchored to the options button once, then its items are rebuilt on
     * every open so the black-list entry follows isblack: 1 offers removal, any other value offers
     * adding. Offsets are 6dp and 16dp converted to pixels.
     */
    public final void showMorePopup() {
        if (this.popupWindow == null) {
            this.popupWindow = new MineHisCenterPopupWindow(this);
            this.popupWindow.setListener(popupItemListener);
            this.popupWindow.setAnchorView(this.optionsView);
        }
        List<MineHisCenterPopupWindow.PopupOption> list = new ArrayList<>();
        // 加入或移出黑名单
        int optId = (userInfo.getIsblack() == 1) ? R.string.del_black_list : R.string.add_black_list;
        list.add(new MineHisCenterPopupWindow.PopupOption(optId));
        // 举报
        list.add(new MineHisCenterPopupWindow.PopupOption(R.string.report));
        this.popupWindow.setItems(list);
        PopupWindowUtils.show(popupWindow, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    public final void showBlackListDialog() {
        // Adding to the black list asks for confirmation first; only onSure sends the "add"
        // request.
        Dialog dialog = LayoutDialogFactory.create(HisCenterActivity.this, R.layout.add_black_list_dialog, new BaseDialog.ConfirmListener.DialogClickCallback() {
            @Override
            public void onSure(Dialog dialog) {
                super.onSure(dialog);
                requestDataByTag(new UrlProvider() {
                    @Override
                    public String getUrl() {
                        return addBlackListUrlOf(HisCenterActivity.this);
                    }
                }, "add");
            }
        });
        DialogUtils.show(dialog, true);
    }

    /**
     * Static forwarders like this one let the anonymous listeners reach instance methods through
     * an explicit activity argument.
     */
    public static void openBlackListDialog(HisCenterActivity activity) {
        activity.showBlackListDialog();
    }

    /**
     * 举报url
     */
    public final String reportMsgUrl() {
        // URL for the list of report reasons, with no extra parameters.
        return "" + ServerUrls.buildDefaultInterfaceUrl("getreportmsg");
    }

    public static String delBlackListUrlOf(HisCenterActivity activity) {
        return activity.delBlackListUrl();
    }

    public static String addBlackListUrlOf(HisCenterActivity activity) {
        return activity.addBlackListUrl();
    }

    /**
     * A new dialog is made on every open with the current reportMessages; it is kept in
     * reportDialog so the "adduserreport" success branch can dismiss it.
     */
    public final void showReportDialog() {
        reportDialog = BlogReportListDialog.create(HisCenterActivity.this, reportMessages);
        reportDialog.setCallback(new com.dorbebex.club.module.forum.dialog.BaseDialog.OnDialogActionListener.OnDialogListener<BlogReportListDialog, String>() {
            @Override
            public void onCancle(BlogReportListDialog dialog) {
                ViewTextUtils.hideKeyboardOfWindow(dialog.getWindow());
                super.onCancle(dialog);
            }

            @Override
            public void onManage(BlogReportListDialog dialog, String selectItem, String inputString) {
                ViewTextUtils.hideKeyboardOfWindow(dialog.getWindow());
                // A selected reason wins over typed text, which is used only when nothing is
                // selected; if both are blank a prompt is shown and no report is sent.
                String msg = selectItem;
                if (StringUtils.isBlank(msg)) {
                    msg = inputString;
                }
                if (StringUtils.isBlank(msg)) {
                    ToastUtils.showRes(R.string.msg_input_report_msg);
                } else {
                    sendReportOf(HisCenterActivity.this, msg, uidOf(HisCenterActivity.this));
                }
            }
        });
        DialogUtils.show(reportDialog, true);
    }

    public static void openReportDialog(HisCenterActivity activity) {
        activity.showReportDialog();
    }

    /**
     * Posts the message and target uid as body fields to adduserreport; the URL carries no uid, so
     * touid in the body names the reported user.
     */
    public final void sendReport(String message, final int touid) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("message", message);
        hashMap.put("touid", touid);
        requestPostDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                StringBuilder url = new StringBuilder();
                String stringBuilder = ServerUrls.buildDefaultInterfaceUrl("adduserreport");
                url.append(stringBuilder);
                Logger2.debug("requestAddUserReport   url = " + url.toString());
                return url.toString();
            }
        }, hashMap, "adduserreport");
    }

    public static void sendReportOf(HisCenterActivity activity, String message, int touid) {
        activity.sendReport(message, touid);
    }

    /**
     * Forwards to NavigationUtils.openHisCenter with the given uid.
     */
    public static void openMedalPage(Context context, int uid2) {
        NavigationUtils.openHisCenter(context, uid2);
    }

    /**
     * Collects the four medal slots and creates an empty medalList that parseUserInfo fills and
     * refreshMedals reads, so calling it again drops parsed medals. The medal layout's clicks are
     * handled under mymedal_layout in widgetClick.
     */
    public final void initMedalViews() {
        medalIv0 = (ImageView) findViewCached(R.id.mymedal_iv_0);
        medalIv1 = (ImageView) findViewCached(R.id.mymedal_iv_1);
        medalIv2 = (ImageView) findViewCached(R.id.mymedal_iv_2);
        medalIv3 = (ImageView) findViewCached(R.id.mymedal_iv_3);

        medalList = new ArrayList<>();
        medalNumText = (TextView) findViewCached(R.id.medal_num); // 当前勋章个数

        medalLayout = (ViewGroup) findViewCached(R.id.mymedal_layout);
        setOnClick(medalLayout);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back_layout:
                finish();
                break;
            case R.id.his_follow_btn:
                // A logged-out tap opens login and, on success, calls addFollow whatever the
                // button showed; a logged-in tap follows or unfollows by isFollowing.
                if (!UserSession.isLogin()) {
                    LoginNavigator.toLoginWithCallback(new LoginRequester() {
                        @Override
                        public void onLoginSuccess() {
                            doFollow(HisCenterActivity.this);
                        }

                        @Override
                        public void onLoginFailed(int plateId) {

                        }
                    });
                    return;
                } else if (isFollowing) {
                    addFollow();
                    return;
                } else {
                    cancelFollow();
                    return;
                }
            case R.id.his_msg_btn:
                // Messaging needs a login; the message screen gets the uid plus avatar URL and
                // nickname from userInfo as currently loaded.
                if (UserSession.isLogin()) {
                    Intent intent = new Intent(HisCenterActivity.this, MineMessageDetailsActivity.class);
                    intent.putExtra("hisUid", uid2);
                    intent.putExtra("headUrl", userInfo.getPortraitUrl());
                    intent.putExtra("nickName", userInfo.getNickName());
                    startActivity(intent);
                    return;
                } else {
                    LoginNavigator.toLogin();
                    return;
                }
            case R.id.fans_layout:
                //用户不允许时不能查看ta的粉丝
                if (userInfo.isFollowShow()) {
                    MyFansActivity.launchForUid(this, uid2);
                } else {
                    String statement = "该用户不允许其他用户查看Ta的粉丝和关注。";
                    ToastUtils.showText(statement);
                }
                break;

            case R.id.follow_layout:
                // Same followshow gate as the fans list; the following list opens in
                // MineUniversalActivity with type "hisfollow" and the uid.
                if (userInfo.isFollowShow()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "hisfollow");
                    bundle.putInt("uid", uid2);
                    startActivityWithBundle(MineUniversalActivity.class, bundle);
                } else {
                    String statement = "该用户不允许其他用户查看Ta的粉丝和关注。";
                    ToastUtils.showText(statement);
                }
                break;
            case R.id.ab_options:
                // The options popup needs a login; LoginNavigator.checkLogin handles the
                // logged-out case.
                if (!UserSession.isLogin()) {
                    LoginNavigator.checkLogin(null, true);
                    return;
                } else {
                    showMorePopup();
                }
                break;
            case R.id.mymedal_layout:
                // 跳转到勋章页
                NavigationUtils.openMineMedal(this, uid2);
                break;
        }
    }


    public static String homeUrlOf(HisCenterActivity activity) {
        return activity.homeUrl();
    }

    public static int uidOf(HisCenterActivity activity) {
        return activity.uid2;
    }

    public static String reportMsgUrlOf(HisCenterActivity activity) {
        return activity.reportMsgUrl();
    }

    /**
     * Called from the login callback in widgetClick to follow once login succeeds.
     */
    public static void doFollow(HisCenterActivity activity) {
        activity.addFollow();
    }

    /**
     * gethome URL with the uid appended, e.g. uid2 42 adds &uid=42; each request builds it in
     * getUrl, so it uses uid2 at send time.
     */
    public final String homeUrl() {
        String url = "" + ServerUrls.buildDefaultInterfaceUrl("gethome");
        String name = "&uid=" + this.uid2;
        url = url + name;

        return url;
    }

    /**
     * Negative counts return the first optional default, or "0" when none is given; 0 to 9999
     * print as they are; larger counts become tens of thousands with one decimal, truncated: 12345
     * gives integer 12345/1000 = 12, then 12/10.0 = 1.2, so "1.2w".
     */
    public final String formatCount(int count, String... defaults) {
        if (count < 0) {
            return defaults.length > 0 ? defaults[0] : "0";
        } else if (count < 10000) {
            return String.valueOf(count);
        } else {
            return (Math.floor((double) (count / 1000)) / 10.0d) + "w";
        }
    }

    /**
     * Sends "addfollow" with uid2 in the URL; onRequestSuccess updates the button from the
     * response.
     */
    public final void addFollow() {
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return ServerUrls.buildDefaultInterfaceUrl("addfollow") + "&uid=" + uidOf(HisCenterActivity.this);
            }
        }, "addfollow");
    }

    /**
     * The URL is built when cancelFollow runs rather than in getUrl, so the request uses the uid2
     * of the moment of the tap.
     */
    public final void cancelFollow() {
        StringBuilder urlBuilder = new StringBuilder();
        String apiUrl = ServerUrls.buildDefaultInterfaceUrl("dellfollow");
        urlBuilder.append(apiUrl).append("&uid=").append(uid2);
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return urlBuilder.toString();
            }
        }, "dellfollow");
    }

    public final void loadMedalImage(String url, ImageView iv) {
        ImageLoadUtils.loadImageWithGt(this, url, iv);
    }

    /**
     * Writes the medal count text and loads one image per slot from the start of medalList,
     * stopping at the shorter of the two lists: six medals fill all four slots, two medals fill
     * slots 0 and 1 and leave 2 and 3 as they were. medalImages is built on first call, so the
     * slot views must already be found.
     */
    public final void refreshMedals() {
        medalNumText.setText(getResources().getQuantityString(R.plurals.medal_obtain, 0, medalCount));
        if (medalImages == null) {
            medalImages = new ArrayList<>();
            medalImages.add(medalIv0);
            medalImages.add(medalIv1);
            medalImages.add(medalIv2);
            medalImages.add(medalIv3);
        }
        if (medalList != null && medalList.size() > 0) {
            // 已获得显示彩色图，未获得显示灰色图
            for (int i = 0; i < medalList.size() && i < medalImages.size(); i++) {
                loadMedalImage(medalList.get(i).isHaved() ? medalList.get(i).getImage() : medalList.get(i).getGreyimage(), medalImages.get(i));
            }
        }
    }

    /**
     * Applies ViewTextUtils.setBoldOutline to each view given; with no views nothing happens.
     */
    public final void applyTextStyles(TextView... textViewList) {
        for (TextView textView : textViewList) {
            ViewTextUtils.setBoldOutline(textView);
        }
    }

    @Override
    public void initData2() {
        rootLayout = (CoordinatorLayout) findViewCached(R.id.root_layout);
        appBarLayout = (AppBarLayout) findViewCached(R.id.appBarLayout);
        // On every app-bar scroll, each MineBaseFragment in the fragment manager is told; other
        // fragments and null entries are skipped.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout1, int verticalOffset) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                int size = ListUtils.getSize(fragments);
                for (int i = 0; i < size; i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null && fragment instanceof MineBaseFragment) {
                        ((MineBaseFragment) fragment).onOffsetChanged();
                    }
                }
            }
        });
        mineFragmentLayout = (FrameLayout) findViewCached(R.id.mine_fragment_layout);
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        // Viewing oneself swaps in MineCenterFragment and hides the other-user root and toolbar;
        // the rest of this method still finds and wires those hidden views.
        if (uid2 == UserSession.getUid() && UserSession.isLogin()) {
            //查看自己
            mineCenterFragment = new MineCenterFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.mine_fragment_layout, this.mineCenterFragment);
            transaction.commit();
            mineFragmentLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else {
            mineFragmentLayout.setVisibility(View.GONE);
            //查看别人
            rootLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }

        fansNumText = (TextView) findViewCached(R.id.fans_num_text);
        followNumText = (TextView) findViewCached(R.id.follow_num_text);
        cashewNumText = (TextView) findViewCached(R.id.cashew_num_text);
        growthNumText = (TextView) findViewCached(R.id.growth_num_text);
        headerImage = (ImageView) findViewCached(R.id.header_img);
        vipImage = (ImageView) findViewCached(R.id.vip_img);
        userGroupText = (TextView) findViewCached(R.id.usergroup_text);
        userNameText = (TextView) findViewCached(R.id.username_text);
        hisFollowButton = (TextView) findViewCached(R.id.his_follow_btn);
        userHeaderView = findViewCached(R.id.user_header);
        viewPager = (ViewPager) findViewCached(R.id.main_vp_container);
        // Long-press on the name copies the nickname; returning true consumes the press, and the
        // NBS calls bracket the handler for action tracing.
        userNameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                if (HisCenterActivity.this.userInfo != null) {
                    HisCenterActivity.this.copyNickname(HisCenterActivity.this.userInfo.getNickName());
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });

        // Follow, message, fans and following views all send their clicks to widgetClick.
        setOnClick(hisFollowButton, findViewCached(R.id.his_msg_btn), findViewCached(R.id.fans_layout), findViewCached(R.id.follow_layout));
        initSubTabs();
        initMedalViews();
        applyTextStyles(cashewNumText, growthNumText, fansNumText, followNumText, userNameText, (TextView) findViewCached(R.id.mymedal_text), hisFollowButton, (TextView) findViewCached(R.id.his_msg_btn));
    }

    @Override
    public void onStop() {
        // Reports the stop to the NBS state monitor before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onStart() {
        // The NBS start is reported before super.onStart and the end mark after it, bracketing the
        // base class work.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
        // Moves the pager to the selected tab's position; the tab strip and pager share the
        // subTabs order.
        viewPager.setCurrentItem(hwSubTab.getPosition());
    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public int getWindowBackgroundColor() {
        // Window and status bar share the same grey background colour.
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_his_center_fragment;
    }

    @Override
    public void onDestroy() {
        // On the own-profile page the embedded fragment reference is released; the popup is
        // dismissed only if still showing, and the page-change agent drops its adapter.
        if (this.uid == UserSession.getUid() && UserSession.isLogin()) {
            getSupportFragmentManager().beginTransaction().remove(this.mineCenterFragment);
            this.mineCenterFragment = null;
        }
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            PopupWindowUtils.dismiss(this.popupWindow);
            this.popupWindow = null;
        }
        if (this.pageChangeAgent != null) {
            this.pageChangeAgent.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkUnavailable() {

    }

    public void setTitleRes(@StringRes int res) {
        // Does nothing until initActionBar has found titleText.
        if (this.titleText != null) {
            this.titleText.setText(res);
        }
    }

    public void setTitleText(String title) {
        if (this.titleText != null) {
            this.titleText.setText(title);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is emptied before super.onCreate, so no saved fragment or view state
        // is restored; on API level Q and later the window is set up through
        // UserSession.setupWindow.
        NBSTraceEngine.startTracing(getClass().getName());
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
