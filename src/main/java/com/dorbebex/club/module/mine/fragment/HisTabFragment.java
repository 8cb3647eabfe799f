/*
 * Shows another user's profile header with two post tabs, and lets the viewer follow, unfollow or
 * message that user. onCreate reads the target uid from the arguments. onCreateView inflates the
 * layout into mView and then runs the init steps, with initView finding the views and wiring a
 * ViewPager with a thread tab and a reply tab. initData sends the "gethome" request, and every
 * reply comes back through loadDataSuccess or loadDataError keyed by that request tag. A home
 * reply is parsed into mData and bound to the header; follow and unfollow replies flip the two
 * follow layouts and mData's isfollow flag, and post a bus event carrying the uid.
 */
package com.dorbebex.club.module.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.google.android.material.tabs.TabLayout;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.activity.MineMessageDetailsActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.mine.adapter.HisCenterAdapter;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.module.mine.base.MineSubTabFragmentPagerAdapter;
import com.dorbebex.club.module.mine.bean.HisPostBean;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.view.EnhanceTabLayout;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserSession;
import unnamed.AddFollowLoginCallback;
import unnamed.DelFollowLoginCallback;
import com.dorbebex.club.eventbus.BusFactory;
import unnamed.HisTabSelectedListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.LogHelper;
import unnamed.LoginHelper;
import unnamed.ToastHelper;
import unnamed.UrlHelper;

/**
 * 功能说明 他人个人中心的选项卡容器Fragment
 */
public class HisTabFragment extends MineBaseFragment {
    /**
     * Target user id, -1 until onCreate copies a non-zero argument in. It goes into every request
     * URL, both sub-tab beans, the displayed uid and the bus events.
     */
    public int uid = -1;
    public EnhanceTabLayout tabLayout;
    public List<MineSubTabBean> subTabs;
    public MineSubTabFragmentPagerAdapter pagerAdapter;
    public String selIndexKey = "PREV_SELINDEX";
    /**
     * Written to the outgoing state bundle under selIndexKey in onSaveInstanceState.
     */
    public int currentIndex = 0;
    public LinearLayout loginHeadLayout;
    public ImageView avatarView;
    public TextView nicknameText, groupNameText, groupNameSecondText;
    public TextView moneyText, creditText, mUid;
    public LinearLayout messageGroupLayout, focusOnLayout, focusOnYesLayout, attentionLayout;
    /**
     * Latest header data. A new object replaces it on each "gethome" success, follow replies
     * update its isfollow flag, and widgetClick reads that flag to decide whether messaging is
     * allowed.
     */
    public MineAndHisCenterBean mData;
    public TextView postEntryText;
    public ImageView vipIconView;
    public RelativeLayout postLayout;
    public RelativeLayout groupLayout;
    public ViewPager mViewPager;
    public FrameLayout frameContainer;


    /**
     * Passes uid through the argument Bundle so the value survives when the framework recreates
     * the fragment.
     */
    public static HisTabFragment newInstance(int uid) {
        HisTabFragment mUserCenterFragment = new HisTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        mUserCenterFragment.setArguments(bundle);
        return mUserCenterFragment;
    }

    /**
     * Reads the top-level "result" integer. For example, {"result":0} gives 0, while a body
     * without "result" or one that isn't a JSON object gives -1.
     */
    public static int getResult(String response) {
        int result = -1;
        try {
            JSONObject object = new JSONObject(response);
            result = object.optInt("result", -1);
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Static entry points to the private follow requests, so other classes holding this fragment
     * can start them.
     */
    public static void addFollow(HisTabFragment fragment) {
        fragment.requestAddFollow();
    }

    public static void delFollow(HisTabFragment fragment) {
        fragment.requestDelFollow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Emptying the bundle before super.onCreate leaves the base classes nothing to restore,
        // including child fragment state, so the pager's tab fragments are built fresh.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when the base class hasn't set a context.
        if (mContext == null) {
            mContext = getActivity();
        }
        // getArguments() is non-null only when the fragment was made through newInstance. A
        // missing key yields -1, and an explicit 0 is ignored, leaving uid at -1.
        int uid = getArguments().getInt("uid", -1);
        if (uid != 0)
            this.uid = uid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be assigned before the init calls, because $ looks every view up inside it.
        mView = View.inflate(getContext(), R.layout.fans_his_center_fragment, null);
        initActionBar();
        initView();
        initTop();
        initTopCallback();
        return mView;
    }

    @Override
    public void initData() {
        // Starts from an empty bean so clicks that read mData before the home reply arrives don't
        // hit null. The "gethome" tag is what loadDataSuccess switches on.
        mData = new MineAndHisCenterBean();
        requestData(buildHomeUrl(), "gethome");
    }

    @Override
    public void networkNotConnected() {
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String requestId) {
        // The cases match the tags given to requestData, including the "dellfollow" spelling used
        // by requestDelFollow.
        switch (requestId) {
            case "gethome":
                LogHelper.e("hiscenterfragment_gethome  data = " + response.body());
                mData = parseHomeResponse(response.body());
                bindHomeInfo(mData);
                break;
            case "addfollow":
                // A body that isn't valid JSON yields -1. That value falls into the else branch
                // unless it equals one of the two named codes.
                int result = getResult(response.body());
                // Both the RESULT_CODE_FOLLOWED branch and the else branch show the followed state.
                // The else branch also records isfollow = 1 and posts event
                // CODE_DO_FOCUS_ON_SUCCESS with the uid.
                if (result == ConstanceResultCode.RESULT_CODE_FOLLOW_SELF_ERROR) {
                    ToastHelper.show(R.string.msg_follow_self_error);
                } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOWED) {
                    ToastHelper.show(R.string.msg_followed_error);
                    focusOnLayout.setVisibility(View.GONE);
                    focusOnYesLayout.setVisibility(View.VISIBLE);
                } else {
                    focusOnLayout.setVisibility(View.GONE);
                    focusOnYesLayout.setVisibility(View.VISIBLE);
                    ToastHelper.show(R.string.msg_follow_add_success);
                    mData.setIsfollow(1);
                    BusFactory.getBus().post(new Event<>(CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS, uid));
                }
                break;
            case "dellfollow":
                // The reply is not inspected here: any successful unfollow response restores the
                // follow button, clears isfollow and posts event code 1069073 with the uid.
                focusOnYesLayout.setVisibility(View.GONE);
                focusOnLayout.setVisibility(View.VISIBLE);
                ToastHelper.show(R.string.focus_on_cancel);
                mData.setIsfollow(0);
                BusFactory.getBus().post(new Event<>(1069073, uid));
                break;
        }
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String requestId) {
        switch (requestId) {
            case "gethome":
                // Toasts appear only for "gethome" failures with 403, 404 or any 5xx code. A 403
                // gets its own message, while 404 and 5xx share one. Other codes and failed follow
                // requests are silent.
                if (response.code() == 403 || response.code() == 404 || response.code() >= 500) {
                    if (response.code() == 403) {
                        ToastHelper.show(R.string.data_return_403);
                    } else {
                        ToastHelper.showText(mContext.getResources().getString(R.string.load_photolist_error));
                    }
                }
                break;
        }
    }

    private String buildHomeUrl() {
        // With uid 42 this gives the "gethome" URL followed by &uid=42. With no usable argument it
        // sends &uid=-1.
        StringBuilder url = new StringBuilder();
        url.append(UrlHelper.getUrl("gethome"));
        url.append("&uid=");
        url.append(uid);
        LogHelper.e("hisCenterUrl===" + url);
        return url.toString();
    }

    private MineAndHisCenterBean parseHomeResponse(String response) {
        // Fields are filled in order and a JSONException stops parsing midway, so the caller gets
        // either the defaults (result not 0 or unparsable body) or whatever was set before the
        // failure.
        MineAndHisCenterBean mod = new MineAndHisCenterBean();
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("result", -1) == 0) {
                LogHelper.e("hisCenterUrl===" + json.optString("resultmsg") + "99999" + json.toString());
                mod.setNickName(json.optString("nickname", ""));
                mod.setPortraitUrl(json.optString("avaterurl", ""));
                mod.setGroupName(json.optString("groupname", ""));
                mod.setFansCredits(json.optInt("totalcredits"));
                mod.setFollower(json.optInt("follower"));
                mod.setFollowing(json.optInt("following"));
                mod.setIsLoginer(json.optInt("isme", 0));
                mod.setIsfollow(json.optInt("isfollow"));
                mod.setIsself(json.optInt("isself"));
                mod.setIsvip(json.optInt("isVGroup"));
                mod.setResult(json.optInt("result", -1));
                // Fan money comes from the "value" of the third credits entry (index 2). With
                // fewer than three entries it keeps its default.
                if (json.has("credits")) {
                    JSONArray otherArray = json.optJSONArray("credits");
                    if (otherArray != null && otherArray.length() >= 3) {
                        // getJSONObject throws when that entry isn't an object, which skips the
                        // rest of the parse, including threadlist.
                        JSONObject fans = otherArray.getJSONObject(2);
                        if (fans != null) {
                            mod.setFansMonney(fans.optInt("value", 0));
                        }
                    }
                }
                if (json.has("threadlist")) {
                    JSONArray postArray = json.optJSONArray("threadlist");
                    List<String> imageUrls = null;
                    List<String> imagesOrigUrls;
                    // optJSONArray returns null when "threadlist" is present but not an array. In
                    // that case this loop is skipped and no posts are added.
                    for (int i = 0; postArray != null && i < postArray.length(); i++) {
                        JSONObject sub = postArray.getJSONObject(i);
                        // Local names don't always match their JSON keys: "replies" is stored in
                        // recommends, "recommend_add" in shares and "attitude" in isTop. The
                        // positional order in the HisPostBean constructor call decides where each
                        // value lands.
                        int tid = sub.optInt("tid");
                        String title = sub.optString("title");
                        String message = sub.optString("message");
                        String dateLine = sub.optString("dateline");
                        int views = sub.optInt("views");
                        int recommends = sub.optInt("replies");
                        int shares = sub.optInt("recommend_add");
                        String publishName = sub.optString("fidname");
                        int sharedTimes = sub.optInt("sharetimes");
                        String publishTime = sub.optString("publishtime");
                        int isTop = sub.optInt("attitude");
                        int cards = sub.optInt("imgcount");
                        // New lists for each post keep posts from sharing image lists. A post with
                        // imgcount 0 gets empty lists even if "imglist" is present.
                        imageUrls = new ArrayList<>();
                        imagesOrigUrls = new ArrayList<>();
                        if (sub.has("imglist") && cards != 0) {
                            JSONArray imageList = sub.optJSONArray("imglist");
                            for (int j = 0; j < imageList.length(); j++) {
                                JSONObject image = imageList.getJSONObject(j);
                                // Thumb and attachment URLs are appended in step, so index j in
                                // both lists refers to the same image.
                                String thumb = image.optString("thumb");
                                String attachment = image.optString("attachment");
                                imageUrls.add(thumb);
                                imagesOrigUrls.add(attachment);
                            }
                        }
                        HisPostBean post = new HisPostBean(tid, title, dateLine, cards, imageUrls, imagesOrigUrls, message, publishName, views, sharedTimes, recommends, shares, publishTime, isTop);
                        mod.getPostList().add(post);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return mod;
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // $ infers the return type from the target field, so a layout id whose view has a
        // different type fails with ClassCastException on assignment.
        loginHeadLayout = $(R.id.login_head);
        avatarView = $(R.id.nomorl_circle);
        nicknameText = $(R.id.tv_usercenter_nickname);
        groupNameText = $(R.id.tv_usercenter_groupname);
        groupNameSecondText = $(R.id.tv_usercenter_groupname_2);
        groupLayout = $(R.id.usercenter_group);
        vipIconView = $(R.id.my_vip_ic);
        attentionLayout = $(R.id.usercenter_group_attention);
        messageGroupLayout = (LinearLayout) $(R.id.message_group);
        focusOnLayout = (LinearLayout) $(R.id.focus_on_group);
        focusOnYesLayout = (LinearLayout) $(R.id.focus_on_group_yes);
        moneyText = $(R.id.money_no);
        creditText = $(R.id.credit_no);
        mUid = $(R.id.uid_no);
        postEntryText = $(R.id.my_tv_usercenter_post);
        postLayout = $(R.id.my_usercenter_post);
        loginHeadLayout.setVisibility(View.VISIBLE);
        mViewPager = $(R.id.hw_viewpager);
        mSmartrefreshLayout = $(R.id.smartrefresh_layout);
        setOnClick(messageGroupLayout, focusOnLayout, focusOnYesLayout, postEntryText, postLayout,
                loginHeadLayout);
        // Both tabs use the "hispost" source, one for "thread" and one for "reply", and carry uid.
        // This depends on onCreate having set uid before onCreateView runs.
        subTabs = new ArrayList<>();
        subTabs.add(new MineSubTabBean("hispost", "thread", getString(R.string.post_subject), uid));
        subTabs.add(new MineSubTabBean("hispost", "reply", getString(R.string.post_return_card), uid));
        pagerAdapter = new MineSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, subTabs);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout = $(R.id.enhance_tab_layout);
        tabLayout.addOnTabSelectedListener(new HisTabSelectedListener(this));
        // Tab titles are added in subTabs order, so tab i matches pager page i.
        for (int i = 0; i < subTabs.size(); i++) {
            tabLayout.addTab(subTabs.get(i).getTitle());
        }
        // Page swipes select the matching tab, and setupWithViewPager also links tab selection to
        // the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(mViewPager);
        setOnClick($(R.id.my_gift), $(R.id.go_login));
    }

    /**
     * 绑定个人中心头部信息
     */
    private void bindHomeInfo(MineAndHisCenterBean mod) {
        ImageLoadUtils.loadCenterCrop(mContext, mod.getPortraitUrl(), avatarView);
        // Own profile (isself 1) hides both follow layouts. Otherwise isfollow 1 shows the
        // followed layout and any other value shows the follow button; for example, isself 0 with
        // isfollow 1 gives focusOn GONE and focusOnYes VISIBLE.
        focusOnLayout.setVisibility(mod.getIsself() == 1 || mod.getIsfollow() == 1 ? View.GONE : View.VISIBLE);
        focusOnYesLayout.setVisibility(mod.getIsself() == 1 || mod.getIsfollow() != 1 ? View.GONE : View.VISIBLE);
        attentionLayout.setVisibility(View.VISIBLE);
        nicknameText.setText(mod.getNickName());
        groupNameText.setText(mod.getGroupName());
        groupNameSecondText.setText(mod.getGroupName());
        // Both group texts hold the same name. isvip 0 shows only the second text, and any other
        // value shows the group layout and hides the second text.
        groupLayout.setVisibility(mod.getIsvip() == 0 ? View.GONE : View.VISIBLE);
        groupNameSecondText.setVisibility(mod.getIsvip() == 0 ? View.VISIBLE : View.GONE);
        moneyText.setText(mod.getFansMonney() + "");
        creditText.setText(mod.getFansCredits() + "");
        mUid.setText(uid + "");
        if (mod.getPostList() != null) {
            RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
            HisCenterAdapter adapter = new HisCenterAdapter(mod.getPostList(), mod.getPortraitUrl(), mod.getNickName());
        }
    }

    @Override
    public void widgetClick(View v) {
        Bundle b;
        switch (v.getId()) {
            case R.id.message_group: {
                // Messaging needs login and then an existing follow (mData isfollow 1). Without
                // login it starts a plain login and returns without retrying.
                if (!UserSession.isLogin()) {
                    LoginHelper.login();
                    return;
                }
                if (mData.getIsfollow() == 1) {
                    Intent intent = new Intent(mActivity, MineMessageDetailsActivity.class);
                    intent.putExtra("hisUid", uid);
                    intent.putExtra("headUrl", mData.getPortraitUrl());
                    intent.putExtra("nickName", mData.getNickName());
                    startActivity(intent);
                } else {
                    ToastHelper.showText("需要关注TA才能和TA对话哦~");
                }
                break;
            }
            case R.id.focus_on_group:
                if (!UserSession.isLogin()) {
                    // Not logged in: the login runs with a callback built from this fragment
                    // rather than sending the follow request now.
                    LoginHelper.loginWithCallback(new AddFollowLoginCallback(this));
                    return;
                }
                requestAddFollow();
                break;
            case R.id.focus_on_group_yes:
                if (!UserSession.isLogin()) {
                    LoginHelper.loginWithCallback(new DelFollowLoginCallback(this));
                    return;
                }
                requestDelFollow();
                break;
            case R.id.my_tv_usercenter_post:
            case R.id.my_usercenter_post:
                // Opens the universal activity in "minepost" mode for this uid.
                b = new Bundle();
                b.putString("type", "minepost");
                b.putInt("uid", uid);
                LogHelper.i("yysss9996666" + uid);
                startActivity(MineUniversalActivity.class, b, true);
                break;
            default:
        }
    }

    private void requestAddFollow() {
        // The tag must match the "addfollow" case in loadDataSuccess for the reply to be handled.
        requestData(UrlHelper.getUrl("addfollow") + "&uid=" + uid, "addfollow");
    }

    private void requestDelFollow() {
        requestData(UrlHelper.getUrl("dellfollow") + "&uid=" + uid, "dellfollow");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(selIndexKey, currentIndex);
    }

    @Override
    public <T extends View> T $(int id) {
        return mView.findViewById(id);
    }

    @Override
    public int bindingView() {
        // Same layout that onCreateView inflates directly.
        return R.layout.fans_his_center_fragment;
    }

    @Override
    public int initTitle() {
        return R.string.his_center_title;
    }

    @Override
    public Toolbar initToolbar() {
        // Finds the toolbar inside the inflated layout, so it needs mView to be set.
        return (Toolbar) $(R.id.toolbar);
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_user_center_of_other);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
