/*
 * Settings screen that shows account, sign-in reminder, push, follow visibility, cache, save-mode
 * and autoplay rows, and routes each tap to another screen or a server call. initView binds the
 * views, restores the switch states and calls showAccountRows to decide which account rows are
 * visible. initData builds the label arrays and starts requestSignData, whose reply sets the
 * sign-reminder switch. Switch changes arrive in onCheckedChanged and send requests, while row
 * taps in widgetClick open other activities. onResume rereads the save-mode and autoplay
 * preferences each time the screen returns, and a login state event reruns the account and sign-in
 * setup.
 */
package com.dorbebex.club.module.mine.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.ExtendBusinessExplainSettingFragmentContainerActivity;
import com.dorbebex.club.module.mine.activity.MineBlackListActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.mine.activity.RecommendServiceSettingActivity;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.module.signdays.bean.SignListBean;
import com.dorbebex.club.module.synchronization.SyncBindAccountWebActivity;
import com.dorbebex.ui_agent.UiKitSwitch;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginPrefs;
import unnamed.ActivityStateUtils;
import unnamed.JsonCallback;
import unnamed.LoginHelper;
import unnamed.OnLoginSuccessListener;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.ConfigUtils;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ImageLoadUtils;
import unnamed.FileUtils;
import unnamed.UrlProvider;
import unnamed.PrefsCache;
import unnamed.ForumRequests;
import unnamed.AppPrefs;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.PushTokenManager;
import unnamed.PostRequest;
import unnamed.RequestFactory;
import unnamed.LoginNavigator;
import unnamed.NetUtil;

/**
 * MineSettingsFragment
 * desc:设置界面
 */
public class MineSettingsFragment extends MineBaseFragment implements CompoundButton.OnCheckedChangeListener {
    private ViewGroup mAutoPlayMode;

    
	/**
	 * Dismissed in onDestroy if it is still showing, so it is not left on screen after the
	 * fragment is destroyed.
	 */
	private AlertDialog alert;
	private ViewGroup mRecommendService ;
	private LinearLayout accountCenter,accountEdit,extendbusiness_privacy_managentment ;
	private LinearLayout accountDataBind;//账号数据绑定

	private ViewGroup mMessagePrompt;

	private TextView tvCacheSize;

	private View btnClearCache;

    private TextView mAutoPlayModeState;

    private CharSequence[] mAutoPlayModeList;

    private UiKitSwitch mSwitch;
    private ViewGroup mExtendBusiness;
    private UiKitSwitch	 mFansFollowShow ;
    private RelativeLayout setFansFollowSetting;
    private UiKitSwitch sign_layout_switch;
    /**
     * Becomes true only after a sign data request returns result 0.
     */
    private boolean signInited ;

    /**
     * The running cache-clear task, or null when none is running; clearImageCache uses it to allow
     * one clear at a time.
     */
    private AsyncTask mTask;

    public static MineSettingsFragment newInstance () {
        MineSettingsFragment fragment = new MineSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static MineSettingsFragment newInstance (String param1) {
        MineSettingsFragment fragment = new MineSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindingView () {
        return R.layout.fans_mine_fragment_settings;
    }

    //省流量模式选项名称
    private CharSequence[] mSelectNameList;
    /**
     * Index into mSelectNameList, recomputed from preferences in onResume: 0 for WLAN only, 1
     * otherwise.
     */
    private int mCurrentSelectPos = 1;

    @Override
	public void getEventBus(Event event){
		super.getEventBus(event);
		
		if (event.getCode() == CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED) { // signed in or out: the account rows
			showAccountRows();
			// The switch is disabled first so that onCheckedChanged ignores the state
			// requestSignData applies, and loading that state sends no setsignin request. The
			// request's onFinish enables the switch again.
			sign_layout_switch.setDisable(true);
			requestSignData();
		}
	}

    @Override
    public void initData () {
        // Indexed by mCurrentSelectPos, whose values 0 and 1 match the save modes of
        // MineSaveNetFragment: 0 is WLAN only and 1 is mobile network and WLAN.
        mSelectNameList = new CharSequence[2];
        mSelectNameList[0] = mContext.getText(R.string.wlan);
        mSelectNameList[1] = mContext.getText(R.string.gprs_wlan);

        // This array is indexed by AppPrefs.getAutoPlay(), so its order has to match that
        // mode's values: 0 mobile and WLAN, 1 WLAN, 2 off. Note it is not the same order as
        // mSelectNameList.
        mAutoPlayModeList = new CharSequence[3];
        mAutoPlayModeList[0] = mContext.getText(R.string.gprs_wlan);
        mAutoPlayModeList[1] = mContext.getText(R.string.wlan);
        mAutoPlayModeList[2] = mContext.getText(R.string.settings_off);
        requestSignData();
    }

    @Override
    public String getPageName () {
        return HwFansApplication.getInstance().getString(R.string.page_name_settings);
    }
    
    @Override
    public int initTitle () {
        return R.string.my_settings;
    }

    @Override
    public Toolbar initToolbar () {
        return null;
    }


    @Override
    public void initView () {
        btnClearCache = $(R.id.btn_cache_clear);
        tvCacheSize = $(R.id.tv_cache_size);

        //计算缓存目录下文件的大小
        tvCacheSize.setText(FileUtils
                .formatByteSize(ImageLoadUtils.getPhotoCacheSize()));

        mSwitch = $(R.id.remind_switch);
        mExtendBusiness = $(R.id.extendbusiness_setting);

        mRecommendService = $(R.id.recommend_service);
        mFansFollowShow = $(R.id.see_fans_follow_setting_switch);
		setFansFollowSetting = $(R.id.see_fans_follow_setting_layout);
		accountDataBind = $(R.id.account_data_bind);
        mSaveModeState = $(R.id.save_mode_tv);
        mAutoPlayModeState = $(R.id.auto_play_mode_tv);
        mSaveMode = $(R.id.setting_save_mode_layout);
        mAutoPlayMode = $(R.id.auto_video_setting_layout);
		mMessagePrompt = $(R.id.setting_message_prompt_layout);
		//支持推送时才显示消息提示设置
		mMessagePrompt.setVisibility(PushTokenManager.supportsPush() ? View.VISIBLE : View.GONE);
		
		accountCenter = $(R.id.account_center);
		accountEdit = $(R.id.account_exit);
		extendbusiness_privacy_managentment = $(R.id.extendbusiness_privacy_managentment);
        View btnBlackList = $(R.id.blacklist_setting);

        setOnClick(mRecommendService,mMessagePrompt,mSaveMode, accountCenter, accountEdit, btnBlackList, mAutoPlayMode,setFansFollowSetting,accountDataBind,mExtendBusiness,extendbusiness_privacy_managentment);
        // 绑定事件
        btnClearCache.setOnClickListener(this);
        // The checked state is set before the listener is attached, so restoring it does not call
        // updataPushState.
        mSwitch.setChecked(PushTokenManager.isPushOn());
        mSwitch.setOnCheckedChangeListener(this);
      
        // 绑定事件
        boolean follow_show = AppPrefs.getInstance().isFollowShow();
        // Same order here: restoring the follow state sends no setfollowshow request.
        mFansFollowShow.setChecked(follow_show);
        mFansFollowShow.setOnCheckedChangeListener(this);

        sign_layout_switch = $(R.id.sign_layout_switch);
        // The switch starts disabled so that nothing is sent until the sign data has loaded;
        // requestSignData's onFinish enables it. When no account is logged in the request is
        // skipped and the switch stays disabled, and showAccountRows hides its row.
        sign_layout_switch.setDisable(true);
        sign_layout_switch.setOnCheckedChangeListener(this);
        showAccountRows();
    }

    /**
     * Chooses rows by login state. The sign row needs an account login. The exit row replaces the
     * account-center row only when the account is valid and a user session exists. The follow row
     * needs a user session, and the data-bind row needs both a user session and
     * LoginPrefs.isGotoBind().
     */
    private void showAccountRows() {
        $(R.id.sign_layout).setVisibility(ConfigUtils.isAccountLoggedIn() ? View.VISIBLE : View.GONE);
        if (ConfigUtils.isAccountValid() && UserSession.isLoggedIn()) {
            accountCenter.setVisibility(View.GONE);
            accountEdit.setVisibility(View.VISIBLE);
        } else {
            accountEdit.setVisibility(View.GONE);
            accountCenter.setVisibility(View.VISIBLE);
        }
        if(LoginPrefs.isGotoBind()&& UserSession.isLoggedIn()){
			accountDataBind.setVisibility(View.VISIBLE);
		}
		else{
			accountDataBind.setVisibility(View.GONE);
		}
		if(!UserSession.isLoggedIn())
			setFansFollowSetting.setVisibility(View.GONE);
		else
			setFansFollowSetting.setVisibility(View.VISIBLE);

    }

    /**
     * Fetches the user's sign data and copies its sign-reminder flag into the switch. The reply is
     * used only when getResult gives 0, and the switch is enabled in onFinish.
     */
    private void requestSignData() {
        if(!ConfigUtils.isAccountLoggedIn()){
            return;
        }
        ForumRequests.postMySign(this, new JsonCallback<String>() {

            @Override
            public void onFinish() {
                super.onFinish();
                sign_layout_switch.setDisable(false);
            }

            @Override
            public void onSuccess (HttpResponse<String> httpResponse) {
                if(MineBaseFragment.getResult(httpResponse.body()) == 0){
                    signInited = true;
                    SignListBean bean = JsonUtils.fromJson(httpResponse.body(), SignListBean.class);
                    sign_layout_switch.setChecked(bean.isSignremind());
                }
            }
        });

    }

    @Override
    public void loadDataError (HttpResponse<String> httpResponse, String tag) {
        
    }

    /**
     * Builds the setfollowshow URL by appending the isshow value to the default interface URL; for
     * example, isshow 1 adds &isshow=1.
     */
    private String initSetFollowShow(int isshow) {
        StringBuilder urlBuilder = new StringBuilder(
				ServerUrls.buildDefaultInterfaceUrl("setfollowshow"));

        urlBuilder.append("&isshow=");
        urlBuilder.append(isshow);

		Logger2.info("init setfollowshow" + urlBuilder.toString());
		return urlBuilder.toString();
    }
	
    @Override
    public void loadDataSuccess (HttpResponse<String> httpResponse, String tag) {
		// Only the setfollowshow reply is handled here, and its body is logged.
		switch (tag) {
		case "setfollowshow":
			Logger2.info("setfollowshow data = " + httpResponse.body());
			MineBaseFragment.getResult(httpResponse.body());
			break;
		default:
            break;
		}
    }

    // check 监听
    @Override
    public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sign_layout_switch:
                // Changes are ignored while the switch is disabled, which covers the state applied
                // from requestSignData.
                if(sign_layout_switch.isDisabled()){
                    return;
                }
                // Turning the sign reminder on also checks the push switch. If push was off, this
                // listener runs again for remind_switch and turns push on as well.
                if(sign_layout_switch.isChecked()){
                    mSwitch.setChecked(true);
                }
                signedRemend(sign_layout_switch.isChecked());
                break;
            case R.id.remind_switch:// 更新Push开关的状态
                updataPushState(isChecked);
                // Besides updating push, each change clears the stored dialog-cancel preferences.
                PrefsCache.clearAll(PrefsCache.getDialogSettingCancelPrefs());
                break;
            case R.id.see_fans_follow_setting_switch:
                if (isChecked == false) {
                    // The value sent is the inverse of the switch: unchecked sends isshow 1 and
                    // checked sends isshow 0. The URL is built by the UrlProvider when requestData
                    // asks for it.
                    requestData(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            int isResult = 0;
                            if(!isChecked){
                                isResult = 1;
                            }else {
                                isResult = 0;
                            }
                            return initSetFollowShow(isResult);
                        }
                    }, "setfollowshow");
                } else {
                    requestData(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            int isResult = 0;
                            if(!isChecked){
                                isResult = 1;
                            }else {
                                isResult = 0;
                            }
                            return initSetFollowShow(isResult);
                        }
                    }, "setfollowshow");
                }
                break;
            default:
                break;
        } 
    }
    /**
     * Sends the sign-reminder setting as open 1 or 0 in a POST tagged with this fragment, and
     * sends nothing when the activity is no longer valid. A 403 and other failures show different
     * toasts. A reply whose result is not 0000 shows its resultmsg, and a body that cannot be
     * parsed is only printed.
     */
    public void signedRemend(boolean isOpen) {
       String open = isOpen ? "1" :"0";
        if(ActivityStateUtils.isInvalid(mActivity)){
            return;
        }
       String mRequestURL = ServerUrls
                .buildDefaultInterfaceUrl("setsignin")+
                "&open=" + open;
        
        ((PostRequest) RequestFactory.post(mRequestURL)
                .tag(this)).execute(new JsonCallback<String>() {
          
            
            @Override
            public void onError(HttpResponse<String> httpResponse) {
                if (httpResponse.code() == 403) {
                    ToastUtils.show(R.string.data_return_403);
                } else {
                    ToastUtils.show(R.string.data_failed_tips);
                 
                }
            }


            @Override
            public void onSuccess(HttpResponse<String> httpResponse) {
                String json = httpResponse.body();
                Logger2.debug(json);
                try {
                    JSONObject jObject = new JSONObject(json);
                    if(jObject.optString("result").equals("0000")){
                      
                    }else {
                       ToastUtils.showText(jObject.optString("resultmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
               
            }
        });
        
 
    }
    @Override
    public void onDestroy () {
        super.onDestroy();
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
    }

    @Override
    public void networkNotConnected () {

    }

    @Override
    public void widgetClick (View v) {
        Bundle mBundle = null;
        Intent mIntent = null;
        switch (v.getId()) {
            // Data binding and the blacklist both need a user session; without one the user is
            // sent to login and nothing else happens.
            case R.id.account_data_bind:
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.goLogin(null,true);
                    return;
                }
                String mUrl = LoginPrefs.getBindUrl();
                SyncBindAccountWebActivity.openUrl(mContext, mUrl);
               break;
            case R.id.setting_save_mode_layout:
                // The save-mode and autoplay rows open the same MineUniversalActivity; the type
                // extra, minesavenet or autoplaysetting, selects the page it shows.
                mBundle = new Bundle();
                mBundle.putString("type", "minesavenet");
                mIntent = new Intent(mContext, MineUniversalActivity.class);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.recommend_service:
                mBundle = new Bundle();
                mIntent = new Intent(mContext, RecommendServiceSettingActivity.class);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.auto_video_setting_layout:
                mBundle = new Bundle();
                mBundle.putString("type", "autoplaysetting");
                mIntent = new Intent(mContext, MineUniversalActivity.class);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.account_center:
                //登录
                if (!NetUtil.isConnected(mContext)) {
                    ToastUtils.show(R.string.networking_tips);
                    return;
                }
                // With an account logged in, the account center opens; otherwise the login flow
                // starts. Both paths need the network connection checked above.
                if (ConfigUtils.isAccountLoggedIn()) {
                    LoginHelper.openAccountCenter(getActivity(), new OnLoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {

                        }
                    });
                }else{
                    ConfigUtils.startLogin(getActivity(), null, false);
                }


				break;
			case R.id.account_exit:
                ConfigUtils.logout(this);
				break;
			case R.id.blacklist_setting:
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.goLogin(null,true);
                    return;
                }
				//黑名单设置
				startActivity(MineBlackListActivity.class);
				break;
            case R.id.btn_cache_clear:
                clearImageCache();
                break;
			case R.id.extendbusiness_setting:
				//跳转拓展业务界面
                ExtendBusinessExplainSettingFragmentContainerActivity.launch(getActivity());
				break;
			case R.id.extendbusiness_privacy_managentment:
				//隐私设置
				NavigationUtils.openPrivacySettings(mContext);
				break;
            default:
                break;
        }
    }

    private void updataPushState(boolean isOn) {
        PushTokenManager.updatePushSwitch(isOn);
    }

    /**
     * Clears the image disk cache off the main thread, then refreshes the size label. While a
     * clear is running mTask is non-null, so a second tap only shows the clearing toast.
     * THREAD_POOL_EXECUTOR lets the task run without queuing behind other AsyncTasks on the
     * default serial executor.
     */
    private void clearImageCache () {
        if (mTask == null) {
            mTask = new AsyncTask<Void, Void, Boolean>() {

                @Override
                public Boolean doInBackground (Void... params) {
                    ImageLoadUtils.clearDiskCache2();
                    return true;
                }

                @Override
                public void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    // Resetting mTask here is what allows the next clear.
                    mTask = null;
                    tvCacheSize.setText(FileUtils.formatByteSize(ImageLoadUtils.getPhotoCacheSize()));
                    ToastUtils.show(R.string.msg_cache_cleared);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            ToastUtils.show(R.string.msg_cache_clearing);
        }
    }
    
    @Override
    public void onDetach() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the label and toast
        // are not touched after detach.
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        
        // Reread on every resume so the label shows the choice made on the save-mode page. Only
        // picture_auto_module is read: true gives 0 (WLAN) and anything else gives 1, including
        // the no-picture mode 2.
        int current = 1;
        if (AppPrefs.getInstance().getBooleanPref("picture_auto_module", false)) {
            current = 0;
        } else {
            current = 1;
        }
        mCurrentSelectPos = current;
        if (null != mSaveModeState) {
            mSaveModeState.setText(mSelectNameList[mCurrentSelectPos]);
        }

        if (null != mAutoPlayModeState) {
            int mode = AppPrefs.getInstance().getAutoPlay();
            // getAutoPlay() must return 0 to 2. Any other value would index past the end of
            // mAutoPlayModeList.
            mAutoPlayModeState.setText(mAutoPlayModeList[mode]);
        }

    }
 
    /**
     * Bound in initView; onResume checks these for null before using them.
     */
    private ViewGroup mSaveMode;
    private TextView mSaveModeState;
}
