/*
 * Runs the daily sign-in tab. Each time the tab loads or becomes visible, it posts a continuesign
 * request and fetches the sign-in list, wrapping the list response as a one-item list for
 * SingEveryDayAdapter. A successful continuesign opens a success dialog, and its confirm can show
 * a floating popup once, tracked through TabStateStore, before reloading the list. A resume,
 * network reconnect or login event also reloads the list. The adapter is built either by the list
 * response or by a root size change, whichever comes first.
 */
package com.dorbebex.club.module.signdays.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.signdays.adapter.SingEveryDayAdapter;
import com.dorbebex.club.module.signdays.bean.SignListBean;
import com.dorbebex.club.module.signdays.bean.SignedBeans;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.ConfigUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.LoginNavigator;
import unnamed.Logger2;
import unnamed.PushTokenManager;
import unnamed.RequestFactory;
import unnamed.PostRequest;
import unnamed.SignPopupDialog;
import unnamed.SignSuccessDialog;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class SingEveryDayFragment extends SubTabClickRefreshChildFragment {
    public RecyclerView signRecyclerView;
    public SingEveryDayAdapter adapter;
    public Bundle extras = new Bundle();
    public ArrayList<SignListBean> signList = new ArrayList<>();
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    /**
     * Read from the "first" argument in onCreate and stored in TabStateStore by initView.
     */
    public boolean firstTab = false;
    public LinearLayout loadingLayout;
    public Dialog popupDialog;
    public SignSuccessDialog signSuccessDialog;
    /**
     * Root width minus 24 dp, set by onRootViewSizeChanged; it is 0 until that runs.
     */
    public float contentWidth;
    public AlertDialog dialog;
    /**
     * Set from TabStateStore just before each continuesign request and read by its callbacks and
     * by the success dialog's confirm.
     */
    public volatile Boolean popupPending = false; //悬浮框是否尚未显示过
    /**
     * Set as soon as the list is first requested; onResume and the login event reload the list
     * only after that.
     */
    public volatile boolean hasRequested = false; //是否已发起过请求


    public final void loadSignData() {
        // Runs unless the activity is in the background and the tab isn't visible to the user;
        // both requests start together and neither waits for the other.
        if (!ActivityStateUtils.isInBackground(getActivity()) || isUserVisible()){
            requestContinueSign();
            requestSignList();
        }
    }

    /**
     * 调列表接口
     *
     */
    public final void requestSignList () {

        /**
         * 未登录时的处理
         */
        if (!UserSession.isLogin()) {
            // A guest's stored login state is cleared, yet the list is still requested.
            ConfigUtils.clearLoginState(this);
        }
        hasRequested = true;
        ForumRequests.getMySign(this, new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> hr) {
                super.onError(hr);
                if(hr.code() == 403){
                    ToastUtils.showToast(R.string.data_return_403);
                    return;
                }
                ToastUtils.showToast(R.string.data_failed_tips);
            }

            @Override
            public void onSuccess(HttpResponse<String> hr) {
                String s = hr.body();
                Logger2.log("签到json" + s);
                // Any successful HTTP response swaps the loading view for the list, even when the
                // result code reports an error.
                loadingLayout.setVisibility(View.GONE);
                signRecyclerView.setVisibility(View.VISIBLE);
                try {
                    JSONObject jb = new JSONObject(s);
                    if(jb.optString("result") == null){
                        ToastUtils.showToast(R.string.msg_operation_params_error);
                    }else{
                        // "0000" is parsed into a bean; every other result code shows the server's
                        // resultmsg.
                        if(jb.optString("result").equals("0000")){
                                final  SignListBean bean = JsonUtils.fromJson(s, SignListBean.class);

                                // A bean without a reward list leaves signList untouched, so the
                                // previous card stays on screen.
                                if(bean.getRewardlist()!=null){
                                    signList.clear();
                                    signList.add(bean);
                                }
                                // The adapter may already exist from onRootViewSizeChanged, in
                                // which case it is refreshed over the same list.
                                if(adapter == null){
                                    adapter = new SingEveryDayAdapter(R.layout.signdays_list,signList,mActivity,contentWidth);
                                    adapter.setTagUICallback(getTagForUICallback());
                                    signRecyclerView.setLayoutManager(new LinearLayoutManager(SingEveryDayFragment.this.getActivity()));
                                    signRecyclerView.setAdapter(adapter);
                                }else {
                                    adapter.setNewData(signList);
                                    adapter.notifyDataSetChanged();
                                }
                                // Reattached on every successful load. Only taps on the sign
                                // button act: a guest is sent to login, otherwise the continuesign
                                // request is posted again.
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                                        //点击签到
                                        if (v.getId() == R.id.sign_button){
                                            if(!UserSession.isLogin()){
                                                LoginNavigator.toLogin();
                                            }else{
                                                requestContinueSign();
                                            }
                                        }
                                    }
                                });

                        }else if (jb.optString("result").equals("0002")) {

                            ToastUtils.showMessage(jb.optString("resultmsg"));
                        }else {
                            ToastUtils.showMessage(jb.optString("resultmsg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.sing_day_layout;
    }
    public static SingEveryDayFragment newInstance() {
        return new SingEveryDayFragment();
    }

    @Override
    public void initView() {
        signRecyclerView = $(R.id.sing_recycleview);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        signRecyclerView.setVisibility(View.GONE);
        TabStateStore.setFirstSignDays(firstTab);
        // The popup is built once per view and cancelled in onDestroyView.
        popupDialog = SignPopupDialog.create(mActivity);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData() {
        loadSignData();
    }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // onCreate runs before the view is created, so firstTab is already set when initView
            // stores it.
            Bundle bundle = getArguments();
            if (bundle != null) {
                firstTab = bundle.getBoolean("first");
            }
        }

    @Override
    public void onTabClickRefresh() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter and cancels both dialogs, clearing the dialog references so they
        // aren't kept past the view.
        if(adapter != null){
            adapter.release();
        }
        if(popupDialog != null){
            popupDialog.cancel();
            popupDialog = null;
        }
        if(signSuccessDialog != null){
            signSuccessDialog.cancel();
            signSuccessDialog =null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // Same foreground-or-visible test as loadSignData, which checks it again.
        if (!ActivityStateUtils.isInBackground(getActivity()) || isUserVisible()){
            initData();
        }
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The first load comes from initData; a resume reloads the list only once that has
        // happened.
        if (hasRequested) {
            requestSignList();
        }
    }
    @Override
    public void onRootViewSizeChanged(int oldWidth, int oldHeight, int width, int height) {
        // e.g. a 1080 px root at density 3 gives 1080 − 72 = 1008 px.
        contentWidth = width - DensityUtils.dp2px(24.0F);
        // If the list hasn't arrived yet, the adapter is created over the still empty signList;
        // otherwise the new width is pushed and all items rebind.
        if (adapter == null){
            adapter = new SingEveryDayAdapter(R.layout.signdays_list,signList, mActivity,contentWidth);
            adapter.setTagUICallback(getTagForUICallback());
            adapter.setTagUICallback(getTagForUICallback());
            signRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            signRecyclerView.setAdapter(adapter);
        }else {
            adapter.setWidth(contentWidth);
        }
    }

    @Override
    public void receiveEvent(Event event) {
        // Event code CODE_DO_LOGIN_ACCOUNT refreshes the list, but only once a first request has
        // been made.
        if (event.getCode() == CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT && hasRequested) {
            requestSignList();
        }
    }

    public void showPopupWindow() {
        // Places the popup from the top. For example, a 24 dp status bar and a 56 dp action bar at
        // density 3 give y = 72 + 168 + 390 = 630 px and x = 18 px.
        Window dialogWindow = popupDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = UserSession.getStatusBarHeight(getActivity()) + UserSession.getActionBarHeight(getActivity()) + UserSession.dpToPx(getActivity(), 130);
        lp.x = UserSession.dpToPx(getActivity(), 6);
        dialogWindow.setAttributes(lp);
        // Shown only if not already showing; the top gravity is applied afterwards either way.
        if (!popupDialog.isShowing()) {
            popupDialog.show();
        }
        dialogWindow.setGravity(Gravity.TOP);
        // Marks the popup as shown, so the next requestContinueSign sets popupPending to false.
        TabStateStore.setShowSigned(true);

    }

    public void requestContinueSign() {
        // Skipped when the activity is no longer valid.
        if (ActivityStateUtils.isActivityInvalid(mActivity)){
            return;
        }
        // Taken before the request so its callbacks and the success dialog know whether the popup
        // is still unseen.
        popupPending = !TabStateStore.isShowSigned();
        ((PostRequest)RequestFactory.post(ServerUrls.buildDefaultInterfaceUrl("continuesign")).tag(this)).execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> hr) {
                if(hr.code() == 403){
                    ToastUtils.showToast(R.string.data_return_403);
                    return;
                }
                ToastUtils.showToast(R.string.data_failed_tips);
            }

            @Override
            public void onSuccess(HttpResponse<String> hr) {
                String s = hr.body();
                Logger2.log(s);
                try {
                    JSONObject jb = new JSONObject(s);
                    if(jb.optString("result") == null){
                        ToastUtils.showToast(R.string.msg_operation_params_error);
                    }else{
                        if(jb.optString("result").equals("0000")){
                            final  SignedBeans signedBean = JsonUtils.fromJson(s, SignedBeans.class);
                            // Only the first credit entry is shown; a null or empty credit list
                            // skips both dialogs.
                            if(signedBean.getCredits()==null || signedBean.getCredits().isEmpty())return;
                            // The first credit value and the streak length are passed as strings;
                            // the dialog's confirm handles the popup and the list reload.
                            showSignDialog(signedBean.getCredits().get(0).getValue()+"",signedBean.getContinuedays()+"");

                            // With push notifications on, nothing more is shown. Otherwise a
                            // streak above 2 days opens the notification settings dialog, so 3
                            // days shows it and 2 days does not.
                            if(PushTokenManager.isPushOn())return;
                            if(signedBean.getContinuedays()>2){
                                DialogUtils.show(FocusUserSettingDialog.createWithoutCallback(mActivity, "signed_message_setting"));
                            }

                        }else if (jb.optString("result").equals("0002")) {
                            // "0002" sends the user to login.
                            LoginNavigator.toLogin();
                        }else {
                            // Any other result code shows the popup, but only if it had not been
                            // shown when the request started.
                            if(popupPending){
                                showPopupWindow();
                                TabStateStore.setShowSigned(true);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /****
     * 签到成功提示对话框
     * @param credits 获得的积分
     * @param continueDays 连续签到天数
     */
    public void showSignDialog(String credits,String continueDays) {
        // A new dialog is created on each call and replaces the field that onDestroyView cancels.
        signSuccessDialog = SignSuccessDialog.create(mActivity);
        signSuccessDialog.setOnConfirmListener(new SignSuccessDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm dismisses the dialog, shows the popup if pending, then reloads the list
                // so the card reflects the new sign-in.
                signSuccessDialog.dismiss();
                if(popupPending){
                    showPopupWindow();
                }
                requestSignList();
            }
        });
        Window dialogWindow = signSuccessDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        // Credits are shown with a leading " +", e.g. " +5".
        signSuccessDialog.setCredits(" +"+credits);
        signSuccessDialog.setContinueDays(continueDays);

        signSuccessDialog.show();

    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser, int type, boolean isShowLoading) {
        // Every time the tab becomes visible, initData runs again, so both the continuesign
        // request and the list reload repeat.
        if (isVisibleToUser) {
            initData();
        }
    }
}
