/*
 * Runs the user's personal center screen: a profile header with counters, medals, member cards,
 * sign-in, a mall entry, a timed-discount strip and three lists of service entries. Each resume
 * re-checks the login state through ConfigUtils. Depending on the outcome it either fetches the
 * profile and redraws the logged-in header through refreshUserInfo, or falls back to
 * showLoggedOutState. Every requestData and requestPostData result comes back through
 * loadDataSuccess or loadDataError, keyed by a type string such as "sign", "membercenter" or
 * "getmyservice". Each branch parses its JSON into shared fields such as userInfo, medalList,
 * serviceList and timeOffList, then writes into the views that initView set up.
 */
package com.dorbebex.club.module.mine.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.JikeRakeFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.SignFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.activity.AboutUsActivity;
import com.dorbebex.club.module.mine.activity.HonorSettingFragmentContainerActivity;
import com.dorbebex.club.module.mine.activity.MinePostHistoryActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.mine.activity.MyFansActivity;
import com.dorbebex.club.module.mine.adapter.MineServiceAdapter;
import com.dorbebex.club.module.mine.adapter.MineTimeOffAdapter;
import com.dorbebex.club.module.mine.adapter.MultiplePagerAdapter;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.dorbebex.club.module.mine.bean.MineMedalBean;
import com.dorbebex.club.module.mine.bean.MineMemberBean;
import com.dorbebex.club.module.mine.bean.MineServiceBean;
import com.dorbebex.club.module.mine.bean.MineSignBean;
import com.dorbebex.club.module.mine.bean.MineTimeOffBean;
import com.dorbebex.club.module.mine.utils.OnTabClickRefreshChildListener;
import com.dorbebex.club.module.mine.widget.TimeRunTextView;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;
import com.dorbebex.club.module.recommend.fuli.activity.FuliListActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HonorLoginHelper;
import unnamed.AnalyticsReporter;
import unnamed.AnalyticsUtils;
import unnamed.ActivityStateUtils;
import unnamed.AppPrefs;
import unnamed.AppUpdateManager;
import unnamed.BaseUiCallback;
import unnamed.ConfigUtils;
import unnamed.DensityUtils;
import unnamed.DeviceInfo2;
import unnamed.EventBusHelper;
import unnamed.FoldDeviceUtils;
import unnamed.FragmentStatsHelper;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.LoginCallbackDefaults;
import unnamed.LoginManager;
import unnamed.LoginNavigator;
import unnamed.LoginPrefs;
import unnamed.LongClickHolder;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.NetworkUtils;
import unnamed.LoginHelper;
import unnamed.OnLoginSuccessListener;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.ServiceJumpManager;
import unnamed.ServiceRouter;
import unnamed.StateListener;
import unnamed.StringUtils;
import unnamed.Subscribe;
import unnamed.TabStateStore;
import unnamed.TimeOffStore;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UrlUtils;
import unnamed.UserInfoLoader;
import unnamed.UserSession;
import unnamed.ViewTextUtils;
import unnamed.VisibilityListener;

/**
 * 描述：我的主界面
 */
public class MineCenterFragment extends MineBaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseUiCallback, VisibilityListener, OnTabClickRefreshChildListener {
    public static final int ALL_HIDDEN = 944;
    public static final int PART_ABOVE = 620;
    /**
     * Deep-link prefix that ends in a url= parameter; openDeepLink appends the percent-encoded
     * mall URL directly after it.
     */
    public static final String MY_HONOR_DEEPLINK_URL = "honorphoneservice://externalapp/information?router=/Service/CommonWebActivity&ui=true&url=";
    public boolean isTask = false;
    /**
     * Set when the profile reports unread messages. Together with isUpdatePoint it decides the
     * badge total that postUnreadCount broadcasts.
     */
    public boolean isReadPoint = false;
    /**
     * Turned on by message 20 and off by message 21 in getEventBus. While it is true, the
     * broadcast badge total gets one extra.
     */
    public boolean isUpdatePoint = false;
    public boolean hasUnreadFlag = false;
    /**
     * Only stored and returned through setTabVisible and isTabVisible. The daily medal check is
     * gated by isFragmentShown, which onHiddenChanged sets.
     */
    public boolean fragmentVisible;
    public boolean isFragmentShown;
    public ImageView avatarImage, vipImage, editUsernameImage;
    public TextView usernameText, userGroupText;
    public TextView cashewNumText, growthNumText, fansNumText, followNumText;
    public ViewGroup userHeaderLayout, loginHeaderLayout, medalLayout;
    public ImageView settingImage, noticeImage;
    public TextView redPointText;
    public TextView serviceTitle, settingTitle, forumTitle;
    public RecyclerView serviceRecycler, settingRecycler, forumRecycler;
    public MineServiceAdapter serviceAdapter, settingAdapter, forumAdapter;
    public List<MineServiceBean> serviceList, settingList, forumList;
    public NotificationManager notificationManager;
    public MineAndHisCenterBean userInfo;
    public AlertDialog editNameDialog;
    public TextView editNextButton, editCancelButton;
    public EditText usernameEdit;
    public TextView usernameRepeatText;
    public ImageView shopIcon;
    public View shopLayout2;
    public ViewGroup timeOffLayout;
    public TextView timeOffTitle;
    public RecyclerView timeOffRecycler;
    public MineTimeOffAdapter timeOffAdapter;
    public List<MineTimeOffBean> timeOffList;
    public TimeRunTextView timeOffCountdownView;
    /**
     * Set in the countdown's onStart to whether any time remained. The onFinish handler fetches
     * new discounts only when this is true, so a countdown that began at zero does not fetch again
     * when it ends.
     */
    public boolean hasTimeOffRunning = false;
    public View memberViewGroup;
    public ViewPager memberCardPager;
    public MultiplePagerAdapter memberCardAdapter;
    public List<View> memberCardViews;
    public Dialog medalDialog;
    public ImageView medalContentImage, medalCloseButton;
    public ImageView medalImage0, medalImage1, medalImage2, medalImage3;
    public List<ImageView> medalImages;
    public List<MineMedalBean> medalList;
    public TextView medalNumText;
    /**
     * Filled from the member-center response. When it is empty, parseMemberCard shows the
     * alternate shop entry and onMallClick stops with a toast.
     */
    public String mallUrl = "";
    public Date resumeTime, pauseTime;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    /**
     * Milliseconds left in the current discount round; this is the value handed to the countdown
     * view.
     */
    public long timeOffRemaining = 0;
    /**
     * The round's end time and length as the server and TimeOffStore deliver them.
     * computeTimeOffRemaining receives them multiplied by 1000, so they are held in seconds.
     */
    public long timeOffEndTime = 0;
    public long timeOffDuration = 0;
    public int medalCount = 0;
    public int unreadCount = 0;
    /**
     * Cleared after the first successful fetchUserInfo. From then on, refreshLoginState skips the
     * account check entirely while the fragment is hidden.
     */
    public boolean canRefresh = true;
    /**
     * Shared debounce timestamp for the service, forum and setting lists. A tap on any of them
     * within 500 ms of the last accepted tap is ignored.
     */
    public long lastClickTime = 0;
    /**
     * A long press on the nickname copies it to the clipboard. Returning true consumes the long
     * press, so no click follows it.
     */
    public final LongClickHolder nicknameLongClick = new LongClickHolder().setListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (userInfo != null) {
                copyNickname(userInfo.getNickName());
            }
            return true;
        }
    });
    /**
     * Receives the profile after a login started from onResume or onLoginClick. It rebuilds
     * medalList and redraws the logged-in header. A null bean still sets userInfo to null but
     * skips the redraw. Failures are ignored. The builder is released in onDestroy.
     */
    public final UserInfoLoader.UserInfoLoaderBuilder userInfoCallback = new UserInfoLoader.UserInfoLoaderBuilder()
            .setLoader(new UserInfoLoader() {
                @Override
                public void onSuccess(String success, MineAndHisCenterBean bean, boolean isLogin) {
                    userInfo = bean;
                    // medalList is cleared and refilled rather than replaced. The else branch
                    // covers a callback that arrives before initMedalViews has created the list.
                    if (medalList != null) {
                        medalList.clear();
                    } else {
                        medalList = new ArrayList<>();
                    }
                    if (bean != null) {
                        if (!ListUtils.isEmpty(bean.getMineMedalList())) {
                            medalList.addAll(bean.getMineMedalList());
                        }
                        medalCount = bean.getNum();
                        refreshUserInfo(true, true);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                }
            });

    /**
     * Returns the resultmsg field of a JSON body. A missing field gives an empty string through
     * optString, and a body that is not valid JSON also gives an empty string.
     */
    public static String parseResultMsg(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            return jSONObject.optString("resultmsg");
        } catch (JSONException unused) {
            return "";
        }
    }

    public final void initExtras() {
    }

    public static MineCenterFragment newInstance() {
        return new MineCenterFragment();
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_my;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_user_center_of_mine);
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * The user's data loads on each resume (onResume), so there is nothing to load here.
     */
    @Override
    public void initData() {
    }

    /**
     * Sets up each screen section in turn. The network handlers below write into these views
     * without null checks, so every section has to be prepared here first.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void initView() {
        TextView medalText = $(R.id.mymedal_text);
        ViewTextUtils.setBoldOutline(medalText);
        initUserViews();
        initShopViews();
        initForumViews();
        initServiceViews();
        initTimeOffViews();
        initSettingViews();
        initMedalViews();
        initMemberCardViews();
    }


    /**
     * Restarts the discount countdown from the end time and round length saved in TimeOffStore.
     * When either saved value is zero or less, timeOffRemaining is not recomputed, and the
     * countdown restarts from whatever it last held, which is 0 at first.
     */
    public void refreshTimeOffDisplay() {
        if (timeOffCountdownView != null) {
            // 获取限时优惠剩余时间
            timeOffEndTime = TimeOffStore.getEndTime();
            timeOffDuration = TimeOffStore.getPeriod();
            if (timeOffEndTime > 0 && timeOffDuration > 0) {
                long nowTime = System.currentTimeMillis();
                // The stored values are in seconds; multiplying by 1000 puts them on the same
                // millisecond scale as System.currentTimeMillis.
                computeTimeOffRemaining(nowTime, timeOffEndTime * 1000, timeOffDuration * 1000);
                Logger2.debug("myTimeOffDateTextView  now = " + nowTime);
            }
            timeOffCountdownView.startCountDownWithFormat(timeOffRemaining, "2");
        }
    }

    /**
     * Refreshes everything on each resume, in order: the one-time cookie reset, the update check,
     * the discount countdown, the service list request and then the login branch. If there is a
     * session with a web or ID login, refreshLoginState re-verifies the account. A session with
     * neither is cleared and drawn logged out. With no session but an ID login, a login is started
     * and its profile arrives in userInfoCallback.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.info("login--------startlogin time = " + System.currentTimeMillis());
        // The flag defaults to true, so the first resume on a fresh install clears the login state
        // once and then stores false.
        if (needClearCookie()) {
            ConfigUtils.clearLoginState(this);
            saveClearCookieFlag(false);
        }
        AppUpdateManager.checkUpdate(getActivity(), true, false);
        refreshTimeOffDisplay();
        // Start of the stay that onPause measures and reports.
        resumeTime = NetworkUtils.now();
        AnalyticsUtils.onEvent(getActivity(), "我的", "启动");

        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildMyServiceUrl();
            }
        }, "getmyservice");

        if (UserSession.isLogin()) {
            if (ConfigUtils.isWebLoggedIn()) {
                refreshLoginState(true, "onresume_web");
            } else if (ConfigUtils.isIdLoggedIn()) {
                refreshLoginState(true, "onresume_id");
            } else {
                ConfigUtils.clearLoginState(this);
                refreshUserInfo(false, true);
            }
        } else {
            if (!ConfigUtils.isIdLoggedIn()) {
                refreshUserInfo(false, true);
            } else {
                HonorLoginHelper.login(getActivity(), userInfoCallback, true);
            }
        }
    }

    /**
     * Reads the private "clearcookie" preferences; a missing key counts as true.
     */
    public boolean needClearCookie() {
        SharedPreferences preferences = HwFansApplication.getInstance().getSharedPreferences("clearcookie", Context.MODE_PRIVATE);
        return preferences.getBoolean("IsClearCookie", true);
    }

    public final void saveClearCookieFlag(boolean z) {
        SharedPreferences.Editor edit = HwFansApplication.getInstance().getSharedPreferences("clearcookie", Context.MODE_PRIVATE).edit();
        edit.putBoolean("IsClearCookie", z);
        // commit writes synchronously, so the false flag is already stored before onResume goes on
        // to the login checks.
        edit.commit();
    }

    /**
     * 账号切换重新刷新数据
     *
     * @param isForce 是否强制刷新
     * @param source  刷新动作来源
     */
    public final void refreshLoginState(boolean isForce, String source) {
        Logger2.logger.write("login   1------------------>" + source, true);
        if (ActivityStateUtils.isDestroyed(getActivity())) {
            return;
        }
        // checkAccount calls back onPause when the account check fails, which only redraws, and
        // onVisibilityChanged, which fetches the full user profile again.
        if (UserSession.isLogin() && NetUtil.isConnected(getContext())) {
            // Once canRefresh has been cleared by a successful fetchUserInfo, a hidden fragment
            // returns here and the isForce argument has no effect.
            if (isHidden() && !canRefresh) {
                return;
            }
            ConfigUtils.checkAccount(getActivity(), isForce, new StateListener() {
                @Override
                public void onPause() {
                    Logger2.logger.write("login   3------------------>" + source, true);
                    refreshUserInfo(false, true);
                }

                @Override
                public void onVisibilityChanged(boolean z) {
                    Logger2.logger.write("login   2------------------>" + source, true);
                    fetchUserInfo();
                }

                @Override
                public void onStart() {
                    LoginCallbackDefaults.onStart(this);
                }

                @Override
                public void onComplete() {
                    LoginCallbackDefaults.onFinish(this);
                }
            });
        } else {
            // With no session or no network, the header is drawn logged out and the member-center
            // data is requested with hidcard=1.
            refreshUserInfo(false, true);
        }
    }

    /**
     * Fetches the full profile. If the session is still logged in when it arrives, it replaces
     * userInfo and medalList, posts CODE_DO_LOGIN_SUCCESS and redraws the header. A failure logs
     * the user out completely: the login state is cleared, the session ends, a toast appears and
     * the logged-out header is drawn. Nothing is requested when the activity is destroyed, nobody
     * is logged in or there is no network.
     */
    public final void fetchUserInfo() {
        Logger2.logger.write("login   7------------------> requestGetHome", true);
        if (ActivityStateUtils.isDestroyed(getActivity())) {
            return;
        }
        if (UserSession.isLogin() && NetUtil.isConnected(getContext())) {
            ConfigUtils.requestUserInfo(getActivity(), new ConfigUtils.UserFetchCallback() {
                @Override
                public void onUserGet(MineAndHisCenterBean data) {
                    // The session is checked again because it can end while the request is in
                    // flight.
                    if (UserSession.isLogin()) {
                        // From here on, refreshLoginState skips refreshes while the fragment is
                        // hidden.
                        canRefresh = false;
                        userInfo = data;
                        if (medalList != null) {
                            medalList.clear();
                        } else {
                            medalList = new ArrayList<>();
                        }
                        if (data != null) {
                            if (!ListUtils.isEmpty(data.getMineMedalList())) {
                                medalList.addAll(data.getMineMedalList());
                            }
                            medalCount = data.getNum();
                        }
                        userInfo.getResultMsg();
                        EventBusHelper.getInstance().post(new Event<>(CommonEvent.EventCode.CODE_DO_LOGIN_SUCCESS, Boolean.TRUE));
                        refreshUserInfo(true, true);
                    }
                }

                @Override
                public void onUserGetFailed(int errorCode, String message) {
                    Logger2.logger.write("login   6------------------> onUserGetFailed", true);
                    ConfigUtils.clearLoginState(this);
                    UserSession.logout();
                    ToastUtils.show("获取用户信息失败，请检查网络后重新登录。");
                    showLoggedOutState(false);
                }
            });
        }
    }

    /**
     * 加载用户信息
     *
     * @param isLogin 是否已登录
     */
    public final void refreshUserInfo(boolean isLogin, boolean isHome) {
        // With isLogin true, every line below reads userInfo, so it must already be set. That
        // branch requests the member-center data, saves the profile and its uid, and redraws the
        // counters, medals and header texts. With isLogin false it requests the member-center data
        // with hidcard=1 and draws the logged-out header.
        if (isLogin) {
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return buildMemberCenterUrl(true);
                }
            }, "membercenter");
            ConfigUtils.saveUserInfo(userInfo);
            AppPrefs.getInstance().setFansUidRecom(userInfo.getFansUid());
            Logger2.verbose("nnn--> MineCenterFragment-->onresume->if3");
            updateUserStats();
            updateMedalViews();
            userHeaderLayout.setVisibility(View.VISIBLE);
            medalLayout.setVisibility(View.VISIBLE);
            loginHeaderLayout.setVisibility(View.GONE);
            // An upNickName value of 0 shows the edit pencil and any other value hides it, so the
            // rename dialog can be reached only while that value is 0.
            int updateNickNameCount = userInfo.getUpNickName();
            editUsernameImage.setVisibility(updateNickNameCount == 0 ? View.VISIBLE : View.GONE);
            if (updateNickNameCount == 0) {
                editUsernameImage.setContentDescription("修改昵称");
            }
            // Only an isvip value of exactly 1 shows the badge and marks the VIP group in
            // TabStateStore.
            vipImage.setVisibility(userInfo.getIsvip() == 1 ? View.VISIBLE : View.GONE);
            TabStateStore.setVipGroup(userInfo.getIsvip() == 1);
            // An empty nickname or group name leaves the previous text on screen. An empty
            // portrait URL falls back to the default avatar instead.
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                usernameText.setText(userInfo.getNickName());
                LoginPrefs.setUsername(userInfo.getNickName());
            }
            if (!TextUtils.isEmpty(userInfo.getGroupName())) {
                // Example: group "A", uid 42 and area "B" give "A  UID：42  B", with two spaces
                // between the parts.
                userGroupText.setText(userInfo.getGroupName() + "  UID：" + userInfo.getFansUid() + "  " + userInfo.getArea());
                userGroupText.setContentDescription("用户组：" + userInfo.getGroupName());
            }
            if (!TextUtils.isEmpty(userInfo.getPortraitUrl())) {
                ImageLoadUtils.loadAvatarImage(getActivity(), userInfo.getPortraitUrl(), avatarImage);
                TabStateStore.setHeaderAvatarUrl(userInfo.getPortraitUrl());
            } else {
                avatarImage.setImageResource(R.mipmap.ic_avatar);
            }
            Logger2.info("login--------endlogin time = " + System.currentTimeMillis());
        } else {
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return buildMemberCenterUrl(false);
                }
            }, "membercenter");
            showLoggedOutState(false);
        }
    }

    /**
     * 加载用户数据
     */
    public final void updateUserStats() {
        // One unread count drives both the broadcast badge and the local red dot. The dot shows
        // the number up to 99 and "···" from 100: 7 shows "7" and 120 shows "···".
        unreadCount = userInfo.getNewscount();
        isReadPoint = unreadCount > 0;
        postUnreadCount(unreadCount);
        redPointText.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        redPointText.setText(unreadCount >= 100 ? "···" : String.valueOf(unreadCount));
        // All four counters go through formatCount, so values of 100000 and above are shown in
        // units of ten thousand.
        cashewNumText.setText(formatCount(userInfo.getFansMonney()));
        growthNumText.setText(formatCount(userInfo.getFansCredits()));
        followNumText.setText(formatCount(userInfo.getFollowing()));
        fansNumText.setText(formatCount(userInfo.getFollower()));
    }

    /**
     * 加载勋章
     */
    public final void updateMedalViews() {
        medalNumText.setText("已获得 " + medalCount + "枚");
        // The four medal slots are collected into a list once, on the first call.
        if (medalImages == null) {
            medalImages = new ArrayList<>();
            medalImages.add(medalImage0);
            medalImages.add(medalImage1);
            medalImages.add(medalImage2);
            medalImages.add(medalImage3);
        }
        if (medalList != null && medalList.size() > 0) {
            // Fills at most four slots, and no more than there are medals. Earned medals use the
            // color image and the others the grey one. Slots past the end of the list keep
            // whatever they showed before.
            for (int i = 0; i < medalList.size() && i < medalImages.size(); i++) {
                String src = medalList.get(i).isHaved() ? medalList.get(i).getImage() : medalList.get(i).getGreyimage();
                loadImage(src, medalImages.get(i));
            }
        }
    }

    /**
     * Skips loading once the activity is destroyed, because the loader is handed getActivity().
     */
    public final void loadImage(String imageUrl, ImageView imageView) {
        if (isActivityDestroyed()) {
            return;
        }
        ImageLoadUtils.loadImageWithGt(getActivity(), imageUrl, imageView);
    }

    /**
     * 会员中心接口地址
     */
    public final String buildMemberCenterUrl(boolean getCard) {
        String url;
        // True returns the plain member-center URL. False appends hidcard=1, which is the request
        // refreshUserInfo makes on the logged-out path.
        if (getCard) {
            url = ServerUrls.buildDefaultInterfaceUrl("membercenter");
        } else {
            url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("membercenter")).append("&hidcard=1").toString();
        }
        return url;
    }

    /**
     * Values from 0 to 99999 are shown as they are. From 100000 up, the value is truncated to one
     * decimal of ten-thousands with a W suffix: 123456 / 1000 is 123 by integer division, and 123
     * / 10.0 gives "12.3W". A negative value gives the first optional default, or "0" when there
     * is none.
     */
    public final String formatCount(int number, String... defaultStr) {
        String countStr;
        if (number >= 0) {
            if (number >= 100000) {
                countStr = Math.floor(number / 1000) / 10.0 + "W";
            } else {
                countStr = String.valueOf(number);
            }
        } else {
            if (defaultStr.length > 0) {
                countStr = defaultStr[0];
            } else {
                countStr = "0";
            }
        }
        return countStr;
    }

    /**
     * The empty-string prefix only forces string concatenation; the result is the plain
     * getdiscount interface URL.
     */
    public final String buildDiscountUrl() {
        return "" + ServerUrls.buildDefaultInterfaceUrl("getdiscount");
    }

    public final String buildMyServiceUrl() {
        return "" + ServerUrls.buildDefaultInterfaceUrl("getmyservice");
    }

    public final String buildHomeUrl() {
        String url = ServerUrls.buildDefaultInterfaceUrl("gethome");
        Logger2.debug("onlybase1===isTask = " + isTask);
        Logger2.debug("onlybase2===isTask = " + isTask);
        return url + "&onlybase=1";
    }

    public final String buildCheckMedalUrl() {
        String url = "";
        url += ServerUrls.buildDefaultInterfaceUrl("checkmedal");
        Logger2.debug("MineCenterFragment===" + url);
        return url;
    }

    public final String buildEditNicknameUrl() {
        String url = "";
        url += ServerUrls.buildDefaultInterfaceUrl("editnickname");
        return url;
    }

    /**
     * 请求签到
     */
    public final void requestSign() {
        // The checks run in order. With no network a toast is shown. With no session the login
        // screen opens. With no profile loaded, nothing happens.
        if (!NetUtil.isConnected(mContext)) {
            ToastUtils.showRes(R.string.networking_tips);
            return;
        }
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin();
            return;
        }
        if (userInfo != null) {
            Logger2.debugTag("devuser", "点击签到按钮");
            AnalyticsUtils.onEvent(getActivity(), "我的签到按钮", "点击");
            Map<String, Object> par = new HashMap<>();
            par.put("广告位点击数", "签到有礼");
            trackAdEventName("MineSigninClick");
            // The reply comes back through loadDataSuccess under the "sign" type.
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return ServerUrls.buildDefaultInterfaceUrl("sign");
                }
            }, "sign");
        }
    }

    /**
     * 解析 签到
     */
    public MineSignBean parseSignBean(String str) {
        // Builds a MineSignBean from whichever fields are present, and absent fields keep the
        // bean's defaults. Only the first credits entry is read. Its name and value use getString
        // and getInt, which throw when the key is missing; the exception is swallowed, so the bean
        // keeps whatever was set before the failure.
        MineSignBean signBean = new MineSignBean();
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("result")) {
                // A result that is present but not an integer becomes -1, which loadDataSuccess
                // reports as a generic sign failure.
                signBean.setResult(jSONObject.optInt("result", -1));
            }
            if (jSONObject.has("mdays")) {
                signBean.setDay(jSONObject.optInt("mdays"));
            }
            if (jSONObject.has("credits")) {
                JSONArray jsonArr = jSONObject.optJSONArray("credits");
                if (jsonArr != null && jsonArr.length() > 0) {
                    JSONObject object = jsonArr.optJSONObject(0);
                    if (object != null) {
                        signBean.setName(object.getString("name"));
                        signBean.setValue(object.getInt("value"));
                    }
                }
            }
        } catch (JSONException unused) {
        }
        return signBean;
    }

    /**
     * Parses the discount reply and, along the way, saves the round's end time and length to
     * TimeOffStore and recomputes timeOffRemaining. Only result 0 with a non-empty list is read.
     * Any other reply, including malformed JSON, gives an empty list, which hides the discount
     * strip.
     */
    public final List<MineTimeOffBean> parseTimeOffList(String result) {
        List<MineTimeOffBean> timeOffBeans = new ArrayList<>();
        try {
            JSONObject jSONResult = new JSONObject(result);
            int hasData = jSONResult.optInt("result", -1);
            if (hasData == 0) {
                JSONArray jArray = jSONResult.optJSONArray("list");
                if (jArray != null && jArray.length() > 0) {
                    long stimeLong = jSONResult.optLong("starttime", 0L);
                    timeOffEndTime = jSONResult.optLong("endtime", 0L);
                    // Round length in seconds is the end time minus the start time. If starttime
                    // is missing it defaults to 0, so the length equals the end time itself.
                    timeOffDuration = timeOffEndTime - stimeLong;
                    TimeOffStore.saveEndTime(timeOffEndTime);
                    TimeOffStore.savePeriod(timeOffDuration);
                    if (timeOffEndTime > 0) {
                        long nowTime = System.currentTimeMillis();
                        computeTimeOffRemaining(nowTime, timeOffEndTime * 1000, timeOffDuration * 1000);
                        Logger2.debug("myTimeOffDateTextView  now = " + nowTime);
                    }
                    for (int i = 0; i < jArray.length(); i++) {
                        MineTimeOffBean timeOffBean = new MineTimeOffBean();
                        JSONObject object = jArray.optJSONObject(i);
                        // Null array entries are skipped, so the returned list can be shorter than
                        // the JSON array.
                        if (object != null) {
                            timeOffBean.setProductid(object.optString("productid"));
                            timeOffBean.setProducturl(object.optString("producturl"));
                            timeOffBean.setOriginalprice(object.optString("originalprice"));
                            timeOffBean.setSaleprice(object.optString("saleprice"));
                            timeOffBean.setProductname(object.optString("productname"));
                            timeOffBean.setTitle(object.optString("title"));
                            timeOffBean.setImageurl(object.optString("imageurl"));
                            timeOffBean.setDeeplink(object.optString("deeplink"));
                            timeOffBean.setCid(object.optString("cid"));
                            timeOffBeans.add(timeOffBean);
                        }
                    }
                }
            }
        } catch (JSONException unused) {
        }
        return timeOffBeans;
    }

    /**
     * Restarts the countdown and installs a fresh adapter over timeOffList each time discounts
     * arrive. The click handler looks up timeOffList by position, so the adapter and the list must
     * be the same instance.
     */
    public final void setupTimeOffList() {
        Logger2.debug("myTimeOffDateTextView  dateTime = " + timeOffRemaining);
        timeOffCountdownView.startCountDownWithFormat(timeOffRemaining, "2");
        timeOffAdapter = new MineTimeOffAdapter(timeOffList);
        timeOffAdapter.setTagUICallback(getTagForUICallback());
        timeOffAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineTimeOffBean timeOffBean = timeOffList.get(position);
                Map<String, Object> par = new HashMap<>();
                par.put("name", timeOffBean.getProductname());
                trackAdEvent("MineDiscountClick", par);
                UrlUtils.openUrl(getActivity(), timeOffBean.getProducturl(), timeOffBean.getProductname());
            }
        });
        timeOffRecycler.setAdapter(timeOffAdapter);
    }

    /**
     * Works out how long is left in the current discount round, treating rounds as repeating every
     * timeOffPeriod after the end time. All arguments are in milliseconds. If the end is still
     * ahead, the gap is the answer. Otherwise the end moves forward by one period and the check
     * repeats. Example with end 1,000,000, period 600,000 and now 1,300,000: the end moves to
     * 1,600,000, which is ahead, so 300,000 remain.
     */
    public final void computeTimeOffRemaining(long nowTime, long timeOffEndTimeTemporary, long timeOffPeriod) {
        if (timeOffEndTimeTemporary > nowTime) {
            timeOffRemaining = timeOffEndTimeTemporary - nowTime;
        } else {
            timeOffEndTimeTemporary += timeOffPeriod;
            // The move repeats only while now is less than two periods past the moved end. With
            // now 3,000,000 and the same end and period, the moved end 1,600,000 is 1,400,000
            // behind, which is not under 1,200,000, so the result is 0. A zero period also lands
            // here, since the end never moves.
            if (nowTime - timeOffEndTimeTemporary < 2 * timeOffPeriod) {
                computeTimeOffRemaining(nowTime, timeOffEndTimeTemporary, timeOffPeriod);
            } else {
                timeOffRemaining = 0;
            }
        }
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    /**
     * Single dispatch point for every successful requestData and requestPostData call, keyed by
     * the type string sent with the request. The "click" type from reportServiceClick is not
     * matched and falls to the default case.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void loadDataSuccess(HttpResponse<String> response, String type) {
        switch (type) {
            case "sign":
                MineSignBean signBean = parseSignBean(response.getBody());
                String signToast;
                int result = signBean.getResult();
                // Result 0 updates userInfo locally instead of fetching it again. It marks the
                // user as signed in, stores the streak text, adds the credited value to fansMonney
                // and redraws the header. Codes 4306 and 4303 re-check the account without
                // forcing, 4301 and 4302 only show a toast, and any other code, including -1,
                // shows the generic failure.
                if (result == 0) {
                    Logger2.verbose("nnn--> MineCenterFragment-->RESULT_ACTION_SUCESS->if3");
                    if (userInfo == null) {
                        // userInfo can be null when the reply arrives, so a blank bean is created
                        // to hold the fields set below.
                        userInfo = new MineAndHisCenterBean();
                    }
                    signToast = HwFansApplication.getInstance().getString(R.string.sign_success, signBean.getName(), signBean.getValue());
                    userInfo.setIsSign(1);
                    // The plural form is chosen by the streak day count, which is also passed as
                    // the format argument.
                    userInfo.setSignDescription(HwFansApplication.getInstance().getResources().getQuantityString(R.plurals.sign_days, signBean.getDay(), signBean.getDay()));
                    int money = userInfo.getFansMonney();
                    userInfo.setFansMonney(money + signBean.getValue());
                    TabStateStore.setSignStatus(userInfo.getIsSign());
                    TabStateStore.setSignDescription(userInfo.getSignDescription());
                    refreshUserInfo(true, false);
                } else if (result == 4306) {
                    signToast = HwFansApplication.getInstance().getString(R.string.sign_today);
                    refreshLoginState(false, "RESULT_SIGNED_TODAY");
                } else if (result == 4301) {
                    signToast = HwFansApplication.getInstance().getString(R.string.sign_not_begin);
                } else if (result == 4302) {
                    signToast = HwFansApplication.getInstance().getString(R.string.sign_is_end);
                } else if (result == 4303) {
                    signToast = HwFansApplication.getInstance().getString(R.string.sign_cannot);
                    refreshLoginState(false, "RESULT_CANNOT_SIGN");
                } else {
                    signToast = mContext.getString(R.string.sign_falt);
                }
                ToastUtils.show(signToast);
                break;
            // A missing result counts as 0, meaning success. On success the profile is fetched
            // again and the dialog closes. On failure the server message, or the default text,
            // appears under the input and the dialog stays open.
            case "editnickname":
                try {
                    String editResultMsg = "更改昵称失败";
                    JSONObject jSONObject = new JSONObject(response.getBody());
                    if (jSONObject.has("resultmsg")) {
                        editResultMsg = jSONObject.optString("resultmsg");
                    }
                    int editNameResult = 0;
                    if (jSONObject.has("result")) {
                        editNameResult = jSONObject.optInt("result");
                    }
                    if (editNameResult == 0) {
                        fetchUserInfo();
                        editNameDialog.dismiss();
                    } else {
                        usernameRepeatText.setText(editResultMsg);
                        usernameRepeatText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException unused) {
                }
                break;
            case "membercenter":
                parseMemberCard(response.getBody());
                break;
            // timeOffList is cleared and refilled in place. An empty result hides the whole
            // discount strip.
            case "getdiscount":
                timeOffList.clear();
                timeOffList.addAll(parseTimeOffList(response.getBody()));

                if (timeOffList.size() == 0) {
                    timeOffLayout.setVisibility(View.GONE);
                } else {
                    timeOffLayout.setVisibility(View.VISIBLE);
                    setupTimeOffList();
                }
                break;
            case "checkmedal":
                try {
                    JSONObject jSONObject = new JSONObject(response.getBody());
                    // Any positive count in the medalcounnt field opens the new-medal dialog; a
                    // missing field reads as 0.
                    int count = jSONObject.optInt("medalcounnt");
                    if (count > 0) {
                        showNewMedalDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getmyservice":
                // serviceList is refilled in place because serviceAdapter was built over this same
                // list object. Assigning a new list would leave the adapter showing the old one.
                serviceList.clear();
                serviceList.addAll(parseServiceList(response.getBody()));
                refreshServiceList();
            default:
                break;
        }
    }

    /**
     * The section title is visible only when at least one service exists.
     */
    public final void refreshServiceList() {
        if (serviceList != null) {
            if (serviceList.size() > 0) {
                serviceTitle.setVisibility(View.VISIBLE);
            } else {
                serviceTitle.setVisibility(View.GONE);
            }
        } else {
            serviceTitle.setVisibility(View.GONE);
        }
        // The first call creates and attaches the adapter and registers this fragment as its click
        // listener; later calls only notify it.
        if (serviceAdapter == null) {
            serviceAdapter = new MineServiceAdapter(R.layout.fans_mine_service_grid_item, serviceList);
            serviceAdapter.setTagUICallback(getTagForUICallback());
            serviceAdapter.setOnItemClickListener(this);
            serviceRecycler.setAdapter(serviceAdapter);
        } else {
            serviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 解析 服务 list
     */
    public final List<MineServiceBean> parseServiceList(String str) {
        List<MineServiceBean> serviceList = new ArrayList<>();
        try {
            JSONObject jSONObject = new JSONObject(str);
            int code = jSONObject.optInt("result", -1);
            // Any result other than 0, including -1 for a missing result, returns an empty list,
            // which hides the service title.
            if (code != 0) {
                return serviceList;
            }
            JSONArray jsonArr = jSONObject.optJSONArray("servicelist");
            if (jsonArr != null && jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    MineServiceBean service = new MineServiceBean();
                    JSONObject object = jsonArr.optJSONObject(i);
                    if (object != null) {
                        service.setIcon(object.optString("icon"));
                        service.setName(object.optString("name"));
                        service.setUrlpath(object.optString("urlpath"));
                        service.setType(object.optString("type"));
                        service.setId(object.optString("id"));
                        service.setIshot(object.optInt("ishot"));
                        service.setIsdefault(false);
                        // Entries whose urlpath is "histroy" or "rake" are dropped. optString
                        // returns "" for a missing urlpath, so equals is never called on null.
                        if (!service.getUrlpath().equals("histroy") && !service.getUrlpath().equals("rake")) {
                            serviceList.add(service);
                        }
                    }
                }
            }
        } catch (JSONException unused) {
        }
        return serviceList;
    }

    /**
     * Only HTTP 403, 404 and 5xx are handled. Each clears the login state and shows a toast, a
     * specific one for 403 and a generic one for the rest. Any other error code is ignored.
     */
    @Override
    public void loadDataError(HttpResponse<String> response, String type) {
        if (response.getCode() == 403 || response.getCode() == 404 || response.getCode() >= 500) {
            if (response.getCode() == 403) {
                ConfigUtils.clearLoginState(this);
                ToastUtils.showRes(R.string.data_return_403);
            } else {
                ConfigUtils.clearLoginState(this);
                ToastUtils.showRes(R.string.load_photolist_error);
            }
        }
    }

    @Override
    public void onUiStateChanged(boolean status, int flag, boolean quest) {
    }

    /**
     * Click handler for the server-driven service grid, attached in refreshServiceList. After the
     * 500 ms debounce it records the tap twice: as an analytics event and as a POST to the click
     * interface. It sets entrance type 3 for "sign" and 2 for "beta_activity". An activity item
     * whose urlpath is "mineupdate" runs the manual update check; every other item goes to
     * ServiceRouter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 500) {
            lastClickTime = now;
            MineServiceBean bean = serviceList.get(position);
            Map<String, Object> par = new HashMap<>();
            par.put("name", bean.getName());
            trackAdEvent("MineServiceClick", par);
            reportServiceClick(bean.getId());
            switch (bean.getUrlpath()) {
                case "sign":
                    UserSession.setEntranceType(3);
                    break;
                case "beta_activity":
                    UserSession.setEntranceType(2);
                    break;
                default:
                    break;
            }
            if (bean.getType().equals("activity")) {
                if (bean.getUrlpath().equals("mineupdate")) {
                    checkAppUpdate();
                } else {
                    ServiceRouter.open(mActivity, bean);
                }
            } else {
                ServiceRouter.open(mActivity, bean);
            }
        }
    }

    public final void checkAppUpdate() {
        AppUpdateManager.checkUpdateManually(getActivity());
    }

    /**
     * 服务点击上报
     */
    public final void reportServiceClick(String id) {
        // Posts the service id to the click interface with type=myservice; loadDataSuccess does
        // nothing with the "click" reply.
        Map<String, Object> par = new HashMap<>();
        par.put("id", id);
        requestPostData(new UrlProvider() {
            @Override
            public String getUrl() {
                return ServerUrls.buildDefaultInterfaceUrl("click") + "&type=myservice";
            }
        }, par, "click");
    }

    @Override
    public void networkNotConnected() {
    }

    /**
     * 改变红点状态
     */
    public void postUnreadCount(int num) {
        // The accessibility text gives the real count only while a user is logged in.
        if (UserSession.isLogin()) {
            noticeImage.setContentDescription("未读消息" + num + "条");
        } else {
            noticeImage.setContentDescription("未读消息0条");
        }
        Logger2.info("mainfragment_getEventBus  isReadPoint = " + isReadPoint + "    isUpdataPoint = " + isUpdatePoint + "  num =  " + num);
        int red = 0;
        // Badge total: num when messages are unread, plus one for a pending update. For example,
        // num 5 with both flags gives 6, the update flag alone gives 1, and neither gives 0. Both
        // branches post the same event code, so the badge is re-sent even when the total is 0.
        if (isReadPoint || isUpdatePoint) {
            if (isReadPoint) {
                red = num;
            }
            if (isUpdatePoint) {
                red++;
            }
            EventBusHelper.getInstance().post(new Event<>(CommonEvent.EventCode.CODE_DO_ISREAD_SUCCESS, red));
        } else {
            EventBusHelper.getInstance().post(new Event<>(CommonEvent.EventCode.CODE_DO_ISREAD_SUCCESS, red));
        }
    }

    /**
     * Message codes 20 and 21 set and clear the update marker and re-broadcast the badge total
     * with the current unread count; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Message msg) {
        switch (msg.what) {
            case 20:
                isUpdatePoint = true;
                postUnreadCount(unreadCount);
                for (MineServiceBean bean : settingList) {
                    if ("mineupdate".equals(bean.getUrlpath())) {
                        bean.setRedPoint(true);
                        if (settingAdapter != null) {
                            settingAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 21:
                isUpdatePoint = false;
                postUnreadCount(unreadCount);
                for (MineServiceBean bean : serviceList) {
                    if ("mineupdate".equals(bean.getUrlpath())) {
                        bean.setRedPoint(false);
                        if (serviceAdapter != null) {
                            serviceAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tab-click refresh forces the account check, while a login-account event re-checks without
     * forcing. Page switching is handed to receiveSwitchHideVideoEvent.
     */
    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CLICK_REFRESH_MINE:
                refreshLoginState(true, "onTabClickRefresh");
                break;
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                break;
            case CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT:
                refreshLoginState(false, "initial");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        super.onDealActivityResult(requestCode, resultCode, data);
        // The login request sends the user to login. Every other result refreshes the account
        // state without forcing it.
        if (requestCode == LoginNavigator.REQUEST_CODE_LOGIN) {
            LoginNavigator.toLogin();
        } else {
            refreshLoginState(false, "onDealActivityResult");
        }
    }


    /**
     * Tears down in this order: the login callback and the long-press listener, each adapter's
     * release, detaching the adapters from their RecyclerViews, closing open dialogs and stopping
     * the countdown, with super called last. The countdown listener is removed before cancelling,
     * so the onFinish from initTimeOffViews, which posts a discount request, is detached first.
     */
    @Override
    public void onDestroy() {
        userInfoCallback.release();
        LoginManager.startAccountSdk(getActivity());
        nicknameLongClick.setListener(null);

        if (timeOffAdapter != null) {
            timeOffAdapter.release();
        }
        if (serviceAdapter != null) {
            serviceAdapter.release();
        }
        if (settingAdapter != null) {
            settingAdapter.release();
        }
        if (forumAdapter != null) {
            forumAdapter.release();
        }

        if (settingRecycler != null) {
            settingRecycler.setAdapter(null);
        }
        if (forumRecycler != null) {
            forumRecycler.setAdapter(null);
        }
        if (timeOffRecycler != null) {
            timeOffRecycler.setAdapter(null);
        }
        if (serviceRecycler != null) {
            serviceRecycler.setAdapter(null);
        }

        // A dialog is set to null only when it was showing; one that was built but already closed
        // keeps its reference.
        if (medalDialog != null && medalDialog.isShowing()) {
            medalDialog.dismiss();
            medalDialog = null;
        }
        if (editNameDialog != null && editNameDialog.isShowing()) {
            editNameDialog.dismiss();
            editNameDialog = null;
        }
        if (timeOffCountdownView != null) {
            timeOffCountdownView.setTimeViewListener(null);
            timeOffCountdownView.cancelCountDown();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtras();
    }

    /**
     * Runs the same silent update check that onResume runs, here once when the activity is
     * created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUpdateManager.checkUpdate(getActivity(), true, false);
    }

    /**
     * Resizes the member cards from the previous width and height. While the soft keyboard is
     * showing, the screen height stands in for the old height, so the keyboard does not skew the
     * aspect check.
     */
    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        super.onRootViewSizeChanged(w, h, oldw, oldh);
        int oldM;
        if (ViewTextUtils.isKeyboardShowing(getActivity())) {
            oldM = UserSession.getScreenHeight(getActivity());
        } else {
            oldM = oldh;
        }
        adjustMemberCardSize(oldw, oldM);
    }

    /**
     * 重新测量会员卡尺寸
     */
    public void adjustMemberCardSize(int w, int h) {
        // Does nothing until parseMemberCard has created the adapter. The pager is made
        // window-wide and 154 dp tall.
        if (memberCardPager != null && memberCardAdapter != null) {
            ViewGroup.LayoutParams params = memberCardPager.getLayoutParams();
            if (params != null) {
                int width = getWindowWidth();
                int height = DensityUtils.dp2px(154.0F);
                params.width = width;
                params.height = height;
                memberCardPager.setLayoutParams(params);
            }
            // Example: 1080 by 2340 gives 2.17, so pages use scale 1.0; 1800 by 2000 gives 1.11,
            // which is below 1.67, so pages shrink to 0.7. Foldable devices use 0.7 whatever the
            // ratio.
            boolean isShow = (((float) h) / ((float) w)) < 1.67F;
            if (FoldDeviceUtils.isFoldableDevice(mContext) || isShow) {
                memberCardAdapter.setPageScale(0.7F);
            } else {
                memberCardAdapter.setPageScale(1.0F);
            }
            // The pages are rebuilt with the window width and the adapter is set again, then a
            // layout pass is requested.
            memberCardAdapter.setPages(getWindowWidth(), memberCardViews);
            memberCardPager.setAdapter(memberCardAdapter);
            memberCardPager.requestLayout();
        }
    }

    /**
     * Maps tapped view ids to actions. The avatar, header, nickname and login views go to
     * onLoginClick. The cashew and growth counters open fixed blog posts by id. Notices and
     * follows open MineUniversalActivity with a type. Both shop views share onMallClick.
     */
    @Override
    public void widgetClick(View v) {
        Bundle data = new Bundle();
        switch (v.getId()) {
            case R.id.default_header_img:
            case R.id.user_header_layout:
            case R.id.username_text:
            case R.id.login_button:
                onLoginClick(data);
                break;
            case R.id.edit_username_img:
                showEditNicknameDialog();
                break;
            case R.id.fans_layout:
                openMyFans();
                break;
            case R.id.cashew_layout:
                BlogDetailsActivity.openBlog(mActivity, 26268988L);
                break;
            case R.id.growth_layout:
                BlogDetailsActivity.openBlog(mActivity, 16780171L);
                break;
            case R.id.img_setting:
                mActivity.startActivity(HonorSettingFragmentContainerActivity.newIntent(mActivity));
                break;
            case R.id.img_notice:
                trackAdEventName("MineMessageClick");
                startMineUniversal(data, "mineremind");
                break;
            case R.id.follow_layout:
                startMineUniversal(data, "minefollow");
                break;
            case R.id.sign_layout:
                openSignPage();
                break;
            case R.id.shop_layout:
            case R.id.shop_layout2: {
                Map<String, Object> adParams = new HashMap<>();
                adParams.put("广告位点击数", "积分商店");
                trackAdEventName("MineShopClick");
                onMallClick();
                break;
            }
            case R.id.task_layout:
                WebActivity.start(mActivity, ServerUrls.getGardenUrl(), "积分乐园");
                break;
            case R.id.mymedal_layout:
                onMedalClick();
                break;
            default:
                break;
        }
    }

    /**
     * Logged-out users are sent to the login screen. Otherwise entrance type 3 is set, the same
     * value the "sign" service entry sets in onItemClick, and then the sign page opens.
     */
    public final void openSignPage() {
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin();
        } else {
            UserSession.setEntranceType(3);
            Map<String, Object> adParams = new HashMap<>();
            adParams.put("广告位点击数", "签到有礼");
            trackAdEventName("MineSigninClick");
            SignFragmentContainerActivity.start(mActivity, ResourceUtils.getString(R.string.text_signeveryday_title));
        }
    }

    /**
     * Opens the welfare list only for a logged-in user; otherwise the login screen opens.
     */
    public final void openFansWelfare() {
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin();
        } else {
            FuliListActivity.start(mActivity, mContext.getResources().getString(R.string.fans_welfare));
        }
    }

    public final void openMyFans() {
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin();
        } else {
            MyFansActivity.launch(mContext);
        }
    }

    /**
     * MineUniversalActivity is started with the given bundle, which gets its "type" extra written
     * in place.
     */
    public final void startMineUniversal(Bundle data, String type) {
        data.putString("type", type);
        startActivity(MineUniversalActivity.class, data);
    }

    public final void startMineUniversalWithIntent(Bundle data, String type) {
        data.putString("type", type);
        Intent i = new Intent(mContext, MineUniversalActivity.class);
        i.putExtras(data);
        startActivity(i);
    }

    /**
     * Routes the fixed forum and setting entries by urlpath. Only "jikelist" and "posthistory"
     * check the login here, and an unknown urlpath does nothing.
     */
    public final void handleServiceClick(MineServiceBean item) {
        Bundle data = new Bundle();
        switch (item.getUrlpath()) {
            case "fanswelfare":
                FuliListActivity.start(mActivity, item.getName());
                break;
            case "minepost":
                startMineUniversal(data, "minepost");
                break;
            case "minephoto":
                startMineUniversal(data, "minephoto");
                break;
            case "jikelist":
                if (!UserSession.isLogin()) {
                    LoginNavigator.toLogin();
                } else {
                    JikeRakeFragmentContainerActivity.start(mActivity, item.getName());
                }
                break;
            case "minevote":
                startMineUniversal(data, "minevote");
                break;
            case "posthistory":
                if (!UserSession.isLogin()) {
                    LoginNavigator.toLogin();
                } else {
                    Intent intent = new Intent(mContext, MinePostHistoryActivity.class);
                    startActivity(intent);
                }
                break;
            case "minegift":
                startActivity(PetalShopGiftActivity.class);
                break;
            case "minesettings": {
                Intent intent = HonorSettingFragmentContainerActivity.newIntent(mActivity);
                mActivity.startActivity(intent);
                break;
            }
            case "mineupdate":
                checkAppUpdate();
                break;
            case "mineabout":
                AboutUsActivity.start(mActivity);
                break;
            default:
                break;
        }

    }

    /**
     * With no network it only shows a toast. A logged-in user gets the account center, and its
     * success callback redraws the header in the logged-out form. Otherwise a login starts, and
     * its profile arrives in userInfoCallback.
     */
    public final void onLoginClick(Bundle data) {
        if (!NetUtil.isConnected(mContext)) {
            ToastUtils.showRes(R.string.networking_tips);
            return;
        }
        if (UserSession.isLogin()) {
            LoginHelper.openAccountCenter(getActivity(), new OnLoginSuccessListener() {
                @Override
                public void onSuccess() {
                    refreshUserInfo(false, false);
                }
            });
        } else {
            HonorLoginHelper.login(getActivity(), userInfoCallback, true);
        }
    }

    /**
     * Shows the logged-in or logged-out header parts according to isLogin; every call in this
     * class passes false. It also clears the unread flag and re-broadcasts the badge, which can
     * still count the update marker, and cancels all posted notifications when a manager is set.
     */
    public final void showLoggedOutState(boolean isLogin) {
        if (!isAdded()) {
            return;
        }
        userHeaderLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        redPointText.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        medalLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        loginHeaderLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        isReadPoint = false;
        postUnreadCount(unreadCount);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onTabClickRefresh() {
        refreshLoginState(true, "onTabClickRefresh");
    }

    /**
     * Opens the medal page for the current uid. A logged-in user whose profile has not loaded yet
     * gets no response.
     */
    public final void onMedalClick() {
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin();
        } else {
            if (userInfo != null) {
                Map<String, Object> par = new HashMap<>();
                par.put("广告位点击数", "我的勋章");
                trackAdEventName("MineMedalClick");

                NavigationUtils.openMineMedal(mContext, userInfo.getFansUid());
            }
        }
    }

    /**
     * Clears isTask and opens MineUniversalActivity with type "minetask".
     */
    public final void openTaskCenter(Bundle data) {
        isTask = false;
        data.putString("type", "minetask");
        Map<String, Object> par = new HashMap<>();
        par.put("广告位点击数", "任务中心");
        trackAdEventName("MineTaskClick");
        startActivity(MineUniversalActivity.class, data);
    }

    /**
     * Asks the server about new medals at most once every 86,400,000 ms, which is 24 hours, and
     * only while the fragment is shown. The time is saved when the request is sent rather than
     * when it succeeds, so a failed request still waits a full day.
     */
    public final void checkMedalDaily() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - LoginPrefs.getLastTime() > 86400000L && isFragmentShown) {
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return buildCheckMedalUrl();
                }
            }, "checkmedal");
            LoginPrefs.setLastTime(nowTime);
        }
    }

    /**
     * Builds the dialog once and reuses it; later calls only show it when it is not already
     * showing. Tapping the image opens the medal page, and the close button or a touch outside
     * dismisses the dialog.
     */
    public final void showNewMedalDialog() {
        if (mContext == null) {
            return;
        }
        if (medalDialog == null) {
            medalDialog = new Dialog(mContext, R.style.edit_AlertDialog_style);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.mine_newmedal_dialog, null);
            medalDialog.setContentView(contentView);
            medalDialog.setCanceledOnTouchOutside(true);

            medalContentImage = medalDialog.findViewById(R.id.content_img);
            medalCloseButton = medalDialog.findViewById(R.id.close_botton);
            medalContentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfo == null) {
                        return;
                    }
                    NavigationUtils.openMineMedal(mContext, userInfo.getFansUid());
                    medalDialog.dismiss();
                }
            });
            medalCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    medalDialog.dismiss();
                }
            });

            // Example on a 1080-pixel-wide screen: the width is round(680.4) = 680 and the height
            // is round(680 × 1.5221239) = 1035.
            int width = Math.round(UserSession.getScreenWidth(mContext) * 0.63f);
            int height = Math.round(width * 1.5221239f);
            setMedalDialogSize(width, height);

            WindowManager.LayoutParams layoutParams = medalDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = height;
            layoutParams.width = width;
            layoutParams.x = 0;
            layoutParams.y = 0;
            medalDialog.onWindowAttributesChanged(layoutParams);
        }
        if (medalDialog.isShowing()) {
            return;
        }
        medalDialog.show();
    }

    /**
     * Sizes the image and close button from the dialog height. Continuing the 1035-pixel example:
     * the image is 836 high and 680 wide, and the button is 90 by 90 with a 108-pixel top margin.
     */
    public final void setMedalDialogSize(int width, int height) {
        ViewGroup.LayoutParams imageParams = medalContentImage.getLayoutParams();
        if (imageParams == null) {
            imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        imageParams.height = Math.round(height * 0.80813956f);
        imageParams.width = width;
        medalContentImage.setLayoutParams(imageParams);

        ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams) medalCloseButton.getLayoutParams();
        if (buttonParams != null) {
            buttonParams.height = Math.round(height * 0.0872093f);
            buttonParams.width = Math.round(height * 0.0872093f);
            buttonParams.setMargins(0, Math.round(height * 0.10465116f), 0, 0);
            medalCloseButton.setLayoutParams(buttonParams);
        }
    }

    @Override
    public void onTabShow() {
        FragmentStatsHelper.onTabShow(this);
    }

    /**
     * Stops the countdown while the screen is not visible; onResume restarts it through
     * refreshTimeOffDisplay.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (timeOffCountdownView != null) {
            timeOffCountdownView.cancelCountDown();
        }
    }

    /**
     * Records the pause time and reports the stay since resumeTime. The countdown is also
     * recomputed here before onStop cancels it.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTime = NetworkUtils.now();
        refreshTimeOffDisplay();
        AnalyticsUtils.onEvent(getActivity(), "我的", "退出 停留时长" + NetworkUtils.formatDuration(pauseTime, resumeTime));
    }


    @Override
    public final void setTabVisible(boolean visible) {
        fragmentVisible = visible;
    }

    @Override
    public final boolean isTabVisible() {
        return fragmentVisible;
    }

    /**
     * When the fragment is shown again, it recomputes the countdown first. Without a session, or
     * without a network, it draws the logged-out header. Otherwise it checks for new medals and
     * forces an account refresh. In every shown case it then reports the eight display events.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Set first, because checkMedalDaily below reads it.
        isFragmentShown = !hidden;
        if (!hidden) {
            refreshTimeOffDisplay();
            if (!UserSession.isLogin()) {
                showLoggedOutState(false);
            } else if (!NetUtil.isConnected(HwFansApplication.getInstance())) {
                showLoggedOutState(false);
            } else if (UserSession.isLogin()) {
                checkMedalDaily();
                refreshLoginState(true, "setUserVisibleHint");
            }
            // 广告上报
            Map<String, Object> par = new HashMap<>();
            par.put("我的-签到有礼广告位展示数", "签到有礼");
            par.put("我的-我的勋章广告位展示数", "我的勋章");
            par.put("我的-任务中心广告位展示数", "任务中心");
            par.put("我的-积分商店广告位展示数", "积分商店");
            par.put("我的-我的论坛广告位展示数", "我的论坛");
            par.put("我的-限时优惠广告位展示数", "限时优惠");
            par.put("我的-我的服务广告位展示数", "我的服务");
            par.put("我的-消息入口广告位展示数", "消息入口");
            trackAdEventName("MineSigninDisplay");
            trackAdEventName("MineMedalDisplay");
            trackAdEventName("MineTaskDisplay");
            trackAdEventName("MineShopDisplay");
            trackAdEventName("MineForumDisplay");
            trackAdEventName("MineDiscountDisplay");
            trackAdEventName("MineServiceDisplay");
            trackAdEventName("MineMessageDisplay");
        }
    }

    /**
     * Assigns the header fields that refreshUserInfo and showLoggedOutState write to. The tappable
     * views are registered with setOnClick so their ids reach widgetClick, and the nickname also
     * gets the copy-on-long-press listener.
     */
    public final void initUserViews() {
        avatarImage = $(R.id.header_img);
        vipImage = $(R.id.vip_img);
        usernameText = $(R.id.username_text);
        userGroupText = $(R.id.usergroup_text);
        editUsernameImage = $(R.id.edit_username_img);
        cashewNumText = $(R.id.cashew_num_text);
        growthNumText = $(R.id.growth_num_text);
        fansNumText = $(R.id.fans_num_text);
        followNumText = $(R.id.follow_num_text);
        userHeaderLayout = $(R.id.user_header);
        loginHeaderLayout = $(R.id.login_header);
        redPointText = $(R.id.remind_red_point);
        settingImage = $(R.id.img_setting);
        noticeImage = $(R.id.img_notice);
        settingImage.setContentDescription("设置");
        ViewTextUtils.setBoldOutline(usernameText);
        ViewTextUtils.setBoldOutline(cashewNumText);
        ViewTextUtils.setBoldOutline(growthNumText);
        ViewTextUtils.setBoldOutline(fansNumText);
        ViewTextUtils.setBoldOutline(followNumText);
        usernameText.setOnLongClickListener(nicknameLongClick);
        setOnClick(userHeaderLayout, loginHeaderLayout, editUsernameImage, usernameText,
                $(R.id.fans_layout), $(R.id.user_header_layout), $(R.id.login_button),
                $(R.id.follow_layout), $(R.id.growth_layout), $(R.id.cashew_layout),
                settingImage, noticeImage);
    }

    public final void initShopViews() {
        shopIcon = $(R.id.shop_layout);
        shopLayout2 = $(R.id.shop_layout2);
        shopIcon.setContentDescription("积分商城");
        View taskLayout = $(R.id.task_layout);
        taskLayout.setContentDescription("积分乐园");
        setOnClick($(R.id.sign_layout), $(R.id.shop_layout2), $(R.id.task_layout), $(R.id.shop_layout));
    }

    /**
     * Builds the fixed forum grid: four columns and six entries. Taps share the 500 ms debounce
     * and go through handleServiceClick.
     */
    public final void initForumViews() {
        forumRecycler = $(R.id.norecycler_view_top);
        forumTitle = $(R.id.mine_forum_tv);
        forumRecycler.setFocusable(false);
        ViewTextUtils.setBoldOutline(forumTitle);
        forumList = new ArrayList<>();
        forumList.add(new MineServiceBean("帖子", "minepost", R.mipmap.icon_post_img, "activity"));
        forumList.add(new MineServiceBean("影像", "minephoto", R.mipmap.icon_photo_img, "activity"));
        forumList.add(new MineServiceBean("投票", "minevote", R.mipmap.icon_vote_img, "activity"));
        forumList.add(new MineServiceBean("奖品", "minegift", R.mipmap.icon_gift_img, "activity"));
        forumList.add(new MineServiceBean("技术积分排行", "jikelist", R.mipmap.icon_jikelist_img, "activity"));
        forumList.add(new MineServiceBean("浏览记录", "posthistory", R.mipmap.icon_posthistroy_img, "activity"));
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        forumRecycler.setHasFixedSize(true);
        forumRecycler.setFocusableInTouchMode(false);
        forumRecycler.setNestedScrollingEnabled(false);
        forumRecycler.setLayoutManager(layoutManager);
        //适配器
        forumAdapter = new MineServiceAdapter(R.layout.fans_mine_service_grid_item, forumList);
        forumAdapter.setTagUICallback(getTagForUICallback());
        forumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {
                    lastClickTime = now;
                    MineServiceBean bean = forumList.get(position);
                    Map<String, Object> par = new HashMap<>();
                    par.put("name", bean.getName());
                    trackAdEvent("MineForumClick", par);
                    handleServiceClick(bean);
                }
            }
        });
        forumRecycler.setAdapter(forumAdapter);
    }

    /**
     * Only creates the empty list and the four-column grid. The adapter is attached later by
     * refreshServiceList, when the service reply arrives.
     */
    public final void initServiceViews() {
        serviceRecycler = $(R.id.norecycler_view);
        serviceTitle = $(R.id.mine_service_tv);
        serviceRecycler.setFocusable(false);
        ViewTextUtils.setBoldOutline(serviceTitle);
        serviceList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        serviceRecycler.setHasFixedSize(true);
        serviceRecycler.setFocusableInTouchMode(false);
        serviceRecycler.setNestedScrollingEnabled(false);
        serviceRecycler.setLayoutManager(layoutManager);
    }

    public final void initTimeOffViews() {
        timeOffLayout = $(R.id.time_off_layout);
        timeOffRecycler = $(R.id.mine_time_offer_list);
        timeOffTitle = $(R.id.mine_time_offer_title);
        timeOffCountdownView = $(R.id.mine_time_offer_dateline);
        ViewTextUtils.setBoldOutline(timeOffTitle);
        ViewTextUtils.setBoldOutline(timeOffCountdownView);
        // onStart records whether the countdown began with time left, and onFinish uses that to
        // decide whether to fetch new discounts.
        timeOffCountdownView.setTimeViewListener(new TimeRunTextView.TimeListener() {
            @Override
            public void onFinish() {
                // The fetch is posted to the main thread with no delay. This is the only
                // getdiscount request in this class, and its reply, when non-empty, restarts the
                // countdown through setupTimeOffList.
                if (hasTimeOffRunning) {
                    // 倒计时结束后重新请求限时优惠数据
                    postMainRunnable(new Runnable() {
                        @Override
                        public void run() {
                            requestData(new UrlProvider() {
                                @Override
                                public String getUrl() {
                                    return buildDiscountUrl();
                                }
                            }, "getdiscount");
                        }
                    }, 0L);
                }
            }

            @Override
            public void onStart() {
                hasTimeOffRunning = timeOffRemaining > 0;
            }
        });
        timeOffList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        timeOffRecycler.setFocusable(false);
        timeOffRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Two fixed rows, update and about. The update row's red point is switched on by message 20 in
     * getEventBus.
     */
    public final void initSettingViews() {
        settingRecycler = $(R.id.setting_list);
        settingTitle = $(R.id.mine_setting_tv);
        ViewTextUtils.setBoldOutline(settingTitle);
        settingRecycler.setHasFixedSize(true);
        settingRecycler.setFocusableInTouchMode(false);
        settingRecycler.setNestedScrollingEnabled(false);
        settingRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        settingList = new ArrayList<>();
        settingList.add(new MineServiceBean(ResourceUtils.getString(R.string.my_update), "mineupdate", R.mipmap.icon_update_img, "activity"));
        settingList.add(new MineServiceBean(ResourceUtils.getString(R.string.my_about), "mineabout", R.mipmap.icon_about_img, "activity"));
        settingAdapter = new MineServiceAdapter(R.layout.fans_mine_setting_list_item, settingList);
        settingAdapter.setTagUICallback(getTagForUICallback());
        settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {
                    lastClickTime = now;
                    MineServiceBean bean = settingList.get(position);
                    handleServiceClick(bean);
                }
            }
        });
        settingRecycler.setAdapter(settingAdapter);
    }

    public final void initMedalViews() {
        medalImage0 = $(R.id.mymedal_iv_0);
        medalImage1 = $(R.id.mymedal_iv_1);
        medalImage2 = $(R.id.mymedal_iv_2);
        medalImage3 = $(R.id.mymedal_iv_3);
        medalList = new ArrayList<>();
        medalNumText = $(R.id.medal_num);
        medalLayout = $(R.id.mymedal_layout);
        setOnClick(medalLayout);
    }

    /**
     * Inflates three card layouts up front. parseMemberCard falls back to page index 2, the third
     * of these.
     */
    public final void initMemberCardViews() {
        memberCardViews = new ArrayList<>();
        memberCardViews.add(getLayoutInflater().inflate(R.layout.v1_member_card_item, null));
        memberCardViews.add(getLayoutInflater().inflate(R.layout.v2_member_card_item, null));
        memberCardViews.add(getLayoutInflater().inflate(R.layout.v3_member_card_item, null));
        memberCardPager = $(R.id.member_card_viewpager);
        memberViewGroup = $(R.id.member_view_group);
        memberCardPager.setClipToPadding(false);
    }

    /**
     * When grade info is present, it shows the pager, creates the adapter once from this first
     * reply, resizes the cards and selects the page for the grade level. A negative level selects
     * page 2. Without grade info, the member section is hidden.
     */
    public final void parseMemberCard(String result) {
        MineMemberBean memberBean = JsonUtils.fromJson(result, MineMemberBean.class);
        if (memberBean != null && memberBean.getGradeinfo() != null) {
            memberViewGroup.setVisibility(View.VISIBLE);
            memberCardPager.setVisibility(View.VISIBLE);
            memberCardPager.setPadding(DensityUtils.dp2px(16.0F), 0, DensityUtils.dp2px(16.0F), 0);
            memberCardPager.setPageMargin(DensityUtils.dp2px(8.0F));

            if (memberCardAdapter == null) {
                memberCardAdapter = new MultiplePagerAdapter(getWindowWidth(), memberCardViews, memberBean, mActivity);
                memberCardPager.setAdapter(memberCardAdapter);
            }
            int oldH;
            if (ViewTextUtils.isKeyboardShowing(getActivity())) {
                oldH = UserSession.getScreenHeight(getActivity());
            } else {
                // getSizeCallback supplies the current window height while the keyboard is hidden.
                oldH = getSizeCallback().getWindowHeight();
            }
            adjustMemberCardSize(getWindowWidth(), oldH);
            int gradeLevel = memberBean.getGradeinfo().getGradelevel();
            if (gradeLevel >= 0) {
                memberCardPager.setCurrentItem(gradeLevel);
            } else {
                memberCardPager.setCurrentItem(2);
            }
        } else {
            memberViewGroup.setVisibility(View.GONE);
            memberCardPager.setVisibility(View.GONE);
        }
        // mallUrl changes only when the reply carries H5 data; otherwise the earlier value
        // remains. An empty mallUrl shows shop_layout2 in place of shop_layout.
        if (memberBean != null && memberBean.getH5() != null) {
            mallUrl = memberBean.getH5().getMall();
        }
        if (StringUtils.isEmpty(mallUrl)) {
            shopIcon.setVisibility(View.GONE);
            shopLayout2.setVisibility(View.VISIBLE);
        } else {
            shopIcon.setVisibility(View.VISIBLE);
            shopLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 复制昵称到剪切板
     */
    public void copyNickname(String str) {
        // An empty nickname is ignored. The clip carries the text under a fixed label.
        if (!TextUtils.isEmpty(str)) {
            clipboardManager = (ClipboardManager) HwFansApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            Logger2.debug("ClipboardManager copy   str = " + str);
            clipData = ClipData.newPlainText("Label", str);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.show("复制昵称成功");
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in editNameDialog so the "editnickname" reply
     * can close it. Input is capped at 20 characters, with the profile's hint text shown above it.
     * Submitting posts the text as newname, and a rejection comes back under the field through
     * loadDataSuccess.
     */
    public final void showEditNicknameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View contentView = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.fans_mine_dialog_edit_username, null);
        builder.setView(contentView);
        TextView messageText = contentView.findViewById(R.id.name_message);
        String hintContent = userInfo != null ? userInfo.getUpnicknamehint() : null;
        messageText.setText(hintContent);
        messageText.setVisibility(View.VISIBLE);

        editNextButton = (TextView) contentView.findViewById(R.id.edit_username_next);
        editCancelButton = (TextView) contentView.findViewById(R.id.edit_username_cancel);
        usernameEdit = (EditText) contentView.findViewById(R.id.up_username);
        usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        usernameRepeatText = (TextView) contentView.findViewById(R.id.username_repeat);

        editNameDialog = builder.create();
        WindowManager.LayoutParams layoutParams = editNameDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.x = 10;
        layoutParams.y = UserSession.dp2px(mContext, 16f);
        editNameDialog.show();
        editCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameDialog.dismiss();
            }
        });
        editNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> par = new HashMap<>();
                par.put("newname", usernameEdit.getText().toString());
                requestPostData(new UrlProvider() {
                    @Override
                    public String getUrl() {
                        return buildEditNicknameUrl();
                    }
                }, par, "editnickname");
            }
        });
    }

    /**
     * An empty mallUrl shows a not-yet-open toast. When both install checks pass, the mall opens
     * through the deep link; otherwise it opens in WebActivity.
     */
    public final void onMallClick() {
        if (StringUtils.isEmpty(mallUrl)) {
            ToastUtils.show("暂未开启，敬请期待");
            return;
        }
        if (ServiceJumpManager.getInstance().isServiceInstalled(mContext) && DeviceInfo2.isAppInstalled("com.hihonor.id")) {
            openDeepLink(UserSession.isLogin());
        } else {
            WebActivity.start(mActivity, mallUrl, "积分商城");
        }
    }

    /**
     * Rewrites the mall URL and wraps it. "#/" becomes "&isLogin=true" when a user is logged in
     * and is removed otherwise, so "p#/q" becomes "p&isLogin=trueq". One endId value is swapped
     * for another. The result is percent-encoded and appended to MY_HONOR_DEEPLINK_URL, then
     * started as a VIEW intent in a new task.
     */
    public final void openDeepLink(boolean isLogin) {
        String url = mallUrl.replace("#/", isLogin ? "&isLogin=true" : "");
        url = url.replace("endId=honorClub", "endId=myhonor");

        StringBuilder stringBuilder = new StringBuilder(MY_HONOR_DEEPLINK_URL);
        stringBuilder.append(Uri.encode(url));
        Logger2.debug("myhonordeeplinkurl" + stringBuilder.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 广告位事件上报
     */
    public void trackAdEvent(String eventId, Map<String, Object> par) {
        // Maps each known event id to its display name and reports both. An unknown id is reported
        // with an empty name.
        String eventName;
        switch (eventId) {
            case "MineDiscountDisplay":
                eventName = "我的-优惠-广告位展示";
                break;
            case "MineMessageClick":
                eventName = "我的-消息-广告位点击";
                break;
            case "MineDiscountClick":
                eventName = "我的-优惠-广告位点击";
                break;
            case "MineTaskClick":
                eventName = "我的-任务-广告位点击";
                break;
            case "MineMessageDisplay":
                eventName = "我的-消息\u2014广告位展示";
                break;
            case "MineServiceClick":
                eventName = "我的-服务-广告位点击";
                break;
            case "MineForumDisplay":
                eventName = "我的-论坛-广告位展示";
                break;
            case "MineForumClick":
                eventName = "我的-论坛-广告位点击";
                break;
            case "MineSigninDisplay":
                eventName = "我的-签到-广告位展示";
                break;
            case "MineMedalDisplay":
                eventName = "我的-勋章-广告位展示";
                break;
            case "MineMedalClick":
                eventName = "我的-勋章-广告位点击";
                break;
            case "MineShopDisplay":
                eventName = "我的-商店-广告位展示";
                break;
            case "MineShopClick":
                eventName = "我的-商店-广告位点击";
                break;
            case "MineServiceDisplay":
                eventName = "我的-服务-广告位展示";
                break;
            case "MineSigninClick":
                eventName = "我的-签到-广告位点击";
                break;
            case "MineTaskDisplay":
                eventName = "我的-任务-广告位展示";
                break;
            default:
                eventName = "";
                break;
        }
        AnalyticsReporter.report(eventId, eventName, par);
    }

    /**
     * Reports the event with a null parameter map.
     */
    public void trackAdEventName(String eventId) {
        trackAdEvent(eventId, null);
    }
}
