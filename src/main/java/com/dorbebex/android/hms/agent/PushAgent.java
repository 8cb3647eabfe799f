/*
 * Manages HMS push through static state: it turns push on or off from a stored preference, and it
 * fetches the push token and uploads it to the server. getToken reads the app id from the
 * AGConnect config and requests the token on a background thread. On the main thread it then hands
 * any non-empty token to sendTokenToServer. The upload callbacks set needRepostToken when the
 * server rejects the token or the request fails, and retryToPostTokenToServerIfNeeded then reruns
 * the whole fetch-and-upload path. The HmsInstanceId is created lazily from the application
 * context and reused.
 */
package com.dorbebex.android.hms.agent;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.RequestAgent;
import com.dorbebex.club.utils.SPHelper;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

public class PushAgent {
    /**
     * 缓存的 HmsInstanceId 实例，用于获取 token。
     */
    private static HmsInstanceId instanceId;

    /**
     * Tells retryToPostTokenToServerIfNeeded whether to fetch and upload the token again; starts
     * false.
     */
    private static boolean needRepostToken = false;

    /**
     * getToken returns early when this is false, so no token is fetched without the Huawei account
     * app.
     */
    public static boolean IsInstallHuaweiAccount(){
        return  CloudAccountManager.checkIsInstallHuaweiAccount( HwFansApplication.getContext());
    }

    public  static void setNeedRepostToken(boolean value){
        needRepostToken = value;
    }

    public  static boolean isNeedRepostToken(){
        return needRepostToken;
    }

    /**
     * Only a web login starts a token fetch and upload; other logins do nothing here.
     */
    public  static void  onLogin(boolean isWebLanding ){
        if(isWebLanding) {
            PushAgent.getToken();
        }
    }

    public static  HmsInstanceId getInstance() {
        if(instanceId==null){
            instanceId= HmsInstanceId.getInstance(HwFansApplication.getContext());
        }
        return instanceId;
    }

    /**
     * Reads the stored switch under push_state_module, defaulting to true when it was never saved.
     */
    public static boolean getPushOpenOrClose(){
        return  SPHelper.getBoolean(SPHelper.getPushSettings(), "push_state_module", true);
    }

    public static void setPushOpenOrCloseByUser(boolean isOpen) {
        updateOpenOrClosePush(isOpen);
    }

    public static void  updateOpenOrClosePush(){
        boolean isOpen = getPushOpenOrClose();
        updateOpenOrClosePush(isOpen);
    }
    /**
     * Saves the state first, then calls turnOnPush or turnOffPush, so the stored value and the HMS
     * state both follow the last call.
     */
    private static void updateOpenOrClosePush(boolean isOpen){
        SPHelper.putBoolean(SPHelper.getPushSettings(), "push_state_module", isOpen);
        if ( isOpen){
            HmsMessaging.getInstance( HwFansApplication.getContext()).turnOnPush();
        }else {
            HmsMessaging.getInstance( HwFansApplication.getContext()).turnOffPush();
        }
    }
    /**
     * 获取应用的 push token 并上传到服务器。
     */
    @SuppressLint("StaticFieldLeak")
    public static void getToken() {
        // With no Huawei account app, no task starts and the retry flag is left unchanged.
        if(!IsInstallHuaweiAccount()) return;
        AsyncTask asyncTask = new AsyncTask<Void, Void, String>(){
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // The app id comes from the AGConnect config key client/app_id, not from
                    // HMSConstance.
                    String appId = AGConnectServicesConfig.fromContext( HwFansApplication.getContext()).getString("client/app_id");
                    // This call blocks, which is why it runs in doInBackground; HCM is the scope
                    // passed to HMS.
                    String token = PushAgent.getInstance().getToken(appId,"HCM");

                    LogUtil.SubLogUtil.i("appid---->"+appId);
                    LogUtil.SubLogUtil.i("token---->"+(StringUtil.isEmpty(token) ? "empty" : "received"));
                    return token;
                } catch (ApiException e) {
                    LogUtil.SubLogUtil.e("get token failed, " + e);
                }catch (Exception e){
                    LogUtil.SubLogUtil.e("get token failed, " + e);
                }
                // Any failure returns null, which onPostExecute skips; a failed fetch does not set
                // needRepostToken, so that flag does not retry it.
                return null;
            }

            @Override
            protected void onPostExecute(String token) {
                super.onPostExecute(token);
                // Runs on the main thread; a null or empty token ends the path here.
                if(StringUtil.isEmpty(token)) return;
                sendTokenToServer(StringUtil.getString(token));

            }

        };
        // Uses the shared thread pool so this fetch can run alongside other AsyncTasks instead of
        // queuing on the serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR );

    }

    public static void retryToPostTokenToServerIfNeeded(){
        if(isNeedRepostToken()){
            getToken();
        }
    }

    public static void  sendTokenToServer(String token){
        // The flag is cleared before the request. A rejected upload or a failed request sets it
        // back to true, so retryToPostTokenToServerIfNeeded fetches and uploads it again.
        setNeedRepostToken(false);
        JsonCallbackHf jsonCallbackHf = new JsonCallbackHf<BaseStateInfo>() {
            @Override
            public void onSuccess(Response<BaseStateInfo> response) {
                BaseStateInfo baseStateInfo = response.body();
                // A result of 0 counts as accepted; any other result marks the token for a repost.
                if (baseStateInfo.getResult() == 0) {
                    if (Test()) {
                        ToastUtils.show("token 上传完成 （" + token + "）");
                        LogUtil.SubLogUtil.i("toSetPushToken---------->onSuccess");
                    }
                } else {
                    setNeedRepostToken(true);
                    if (Test()) {
                        ToastUtils.show("token 上传失败 （" + baseStateInfo.getMsg() + "）");
                    }
                }
            }

            @Override
            public void onError(Response<BaseStateInfo> response) {
                super.onError(response);
                setNeedRepostToken(true);
                if (Test()) {
                    ToastUtils.show("token 上传失败 （" + token + "）");
                }
            }
        };
        // With the fans cookie the token is sent even if empty; without it an empty token is
        // dropped and the flag stays false.
        if (FansCommon.hasFansCookie()) {
            RequestAgent.toSetPushToken(HwFansApplication.getContext(),token, jsonCallbackHf);
        } else {
            if(StringUtil.isEmpty(token)) return;
            RequestAgent.toSetPushToken(HwFansApplication.getContext(),token, jsonCallbackHf);
        }
    }

    public static  boolean Test() {
        return false;
    }
}
