/*
 * Obtains a push token on a background AsyncTask, trying the Honor client first and falling back
 * to HMS, records in PushSettings which source won and switches HMS push on or off to match. On
 * the main thread the token and its type are posted on the event bus and, when non-empty, sent to
 * the server through ForumRequests.bindToken. The push switch path (updatePushSwitch,
 * setPushEnabled) stores the user's choice, toggles PushManager and HMS push and then requests a
 * fresh token. The static uploadPending flag is cleared whenever an upload starts, and
 * checkAndRefresh starts a new fetch only while the flag is set.
 */
package unnamed;

import android.os.AsyncTask;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.KeyValuePair;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

public class PushTokenManager {

    public static final String HMS_APP_ID = "YOUR_HMS_APP_ID";
    public static final String PUSH_APP_CODE = "10032";

    public static final int TYPE_NONE = 0;
    public static final int TYPE_HMS = 1;
    public static final int TYPE_HONOR = 2;

    public static final float MIN_EMUI_VERSION = (float) 5.1;

    /**
     * Text of the last Honor token failure; fetchHonorToken clears it at its start, and
     * postTokenEvent appends it to the token.
     */
    public static String honorPushError;

    /**
     * This client and the HMS instance below are created on first use and then reused.
     */
    public static HonorPushHelper getHonorClient() {
        if (honorPushClient == null) {
            honorPushClient = HonorPushHelper.getInstance(ResourceUtils.getContext());
        }
        return honorPushClient;
    }

    public static HonorPushHelper honorPushClient;

    public static final float MIN_MAGIC_VERSION = 2.0f;

    public static HmsInstanceId hmsInstanceId;

    public static HmsInstanceId getHmsInstance() {
        if (hmsInstanceId == null) {
            hmsInstanceId = HmsInstanceId.getInstance(HwFansApplication.getInstance());
        }
        return hmsInstanceId;
    }

    /**
     * Passes when either the EMUI minimum or the Magic minimum is met.
     */
    public static boolean supportsPush() {
        return DeviceUtils.isEmuiVersionAtLeast(MIN_EMUI_VERSION) || DeviceUtils.isMagicVersionAtLeast(MIN_MAGIC_VERSION);
    }


    /**
     * checkAndRefresh reads this flag to decide whether a token refresh is owed.
     */
    public static boolean uploadPending = false;
    /**
     * Reads the app id from the AGConnect configuration and requests a token for the HCM scope.
     * Any exception is logged and the method returns null, which the caller treats as no token.
     * The call blocks, so it runs only inside doInBackground.
     */
    public static String fetchHmsToken() {
        String token = null;
        try {
            String appId = AGConnectServicesConfig.fromContext(HwFansApplication.getInstance()).getString("client/app_id");
            String appCode = "HCM";
            token = getHmsInstance().getToken(appId, appCode);
            if (isDebugBuild()) {

            }
        } catch (ApiException e) {

            Logger2.logger.error("get hms pushtoken failed, " + e);
        } catch (Exception e) {

            Logger2.logger.error("get hms pushtoken failed, " + e);
        }
        return token;
    }

    public static String fetchHonorToken() {
        String token = null;
        // Cleared first so an error from an earlier attempt is not reported with a new token. On
        // an Honor ApiException the code, message and stack are kept and null is returned; other
        // exceptions are not caught here.
        honorPushError = null;
        try {
            token = getHonorClient().getPushToken();
        } catch (com.hihonor.push.sdk.common.data.ApiException e) {
            final int errorCode = e.getErrorCode();
            Logger2.logger.error("get honor pushtoken failed, " + e);
            honorPushError = "Honor push error code : " + e.getErrorCode() + "\n message : "
                    + e.message + "\n" + Logger2.logger.getStackTraceString(e.getStackTrace());
        }
        return token;
    }

    public static void refreshPushToken() {
        if (!isPushAllowed()) {
            return;
        }

        // tokenType lives on the task so doInBackground can hand it to onPostExecute on the main
        // thread.
        AsyncTask<Void, Void, String> getTokenTaskCompat = new AsyncTask<Void, Void, String>() {
            public int tokenType = TYPE_NONE;

            @Override
            public String doInBackground(Void... param) {
                // Honor wins whenever it returns a token; only a null result falls through to HMS.
                String token = getHonorToken();
                tokenType = TYPE_HONOR;
                if (token == null) {
                    token = getHmsToken();
                    tokenType = TYPE_HMS;
                    // setVendorPush must come before setHmsPushEnabled because that method reads
                    // isVendorPush. With an Honor token HMS push is turned off, and with an HMS
                    // token it follows the stored push switch.
                    PushSettings.setVendorPush(false);
                    setHmsPushEnabled(PushSettings.isPushStateEnabled());
                } else {
                    PushSettings.setVendorPush(true);
                    setHmsPushEnabled(PushSettings.isPushStateEnabled());
                }
                return token;
            }

            @Override
            public void onPostExecute(String token) {
                super.onPostExecute(token);
                // Every outcome is reported on the bus, with an empty string standing for a failed
                // fetch, but only a non-empty token is uploaded.
                reportToken(StringUtils.safeString(token), tokenType);
                if (StringUtils.isEmpty(token)) {
                    return;
                }
                uploadToken(StringUtils.safeString(token), tokenType);
            }
        };
        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // wait behind other AsyncTasks.
        getTokenTaskCompat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void checkAndRefresh() {
        if (isUploadPending()) {
            refreshPushToken();
        }
    }

    public static void uploadHmsToken(String token) {
        uploadToken(token, TYPE_HMS);
    }

    public static void uploadToken(String token, int tokenType) {
        // Cleared before the request is sent; a successful upload leaves it cleared.
        setUploadPending(false);

        JsonCallback<BaseStateInfo> callback = new JsonCallback<BaseStateInfo>() {
            @Override
            public void onError(HttpResponse<BaseStateInfo> response) {
                super.onError(response);
                if (isDebugBuild()) {
                    setUploadPending(true);
                    ToastUtils.show("token 上传失败 ");
                }
            }

            @Override
            public void onSuccess(HttpResponse<BaseStateInfo> response) {
                final BaseStateInfo result = response.body();
                if(result.getResult() == 0) {
                    if (isDebugBuild()) {
                        ToastUtils.show("token 上传完成 ");
                        Logger2.logger.info("toSetPushToken---------->onSuccess");
                    }
                } else {
                    if (isDebugBuild()) {
                        setUploadPending(true);
                        ToastUtils.show("token 上传失败 （" + result.getMsg() + "）");
                    }
                }
            }
        };

        // A logged-in user binds even an empty token; a logged-out user binds only a non-empty
        // one.
        if (UserSession.isLoggedIn()) {
            ForumRequests.bindToken(HwFansApplication.getInstance(), token, tokenType, callback);
        } else {
            if (!StringUtils.isEmpty(token)) {
                ForumRequests.bindToken(HwFansApplication.getInstance(), token, tokenType, callback);
            }
        }
    }

    public static boolean isDebugBuild() {
        return false;
    }

    /**
     * The key is the token type as text. The value is the token, followed by a space and the Honor
     * error when one was recorded, for example key "1" with value "abc Honor push error code : …"
     * after an Honor failure and an HMS fallback.
     */
    public static void postTokenEvent(String token, int tokenType) {
        KeyValuePair<String> event = new KeyValuePair<>();
        event.setKey(StringUtils.valueOf(tokenType));
        if (StringUtils.isEmpty(honorPushError)) {
            event.setValue(token);
        }else{
            event.setValue(token + " " + honorPushError);
        }
        Event<KeyValuePair<String>> busEvent = new Event<>(CommonEvent.EventCode.CODE_PUSH_TOKEN);
        busEvent.setData(event);
        BusFactory.getBus().post(busEvent);
    }

    public static boolean isPushAllowed() {
        return true;
    }

    /**
     * Turns HMS push off when push is disabled or an Honor token is in use, and turns it on only
     * when push is enabled and the vendor flag is false.
     */
    public static void setHmsPushEnabled(boolean enabled) {
        if (!enabled  || PushSettings.isVendorPush()) {
            HmsMessaging.getInstance(HwFansApplication.getInstance())
                    .turnOffPush();
        } else {
            HmsMessaging.getInstance(HwFansApplication.getInstance())
                    .turnOnPush();
        }
    }

    /**
     * Saves the choice first so the later token fetch, which reads isPushStateEnabled, sees the
     * new value. It then toggles PushManager and HMS push and refreshes the token.
     */
    public static void setPushEnabled(boolean enabled) {
        PushSettings.setPushStateEnabled(enabled);
        if (enabled) {
            PushManager.getInstance(HwFansApplication.getInstance()).enablePush();
            setHmsPushEnabled(enabled);
        } else {
            PushManager.getInstance(HwFansApplication.getInstance()).disablePush();
            setHmsPushEnabled(enabled);
        }
        refreshPushToken();
    }

    public static void updatePushSwitch(boolean newState) {
        setPushEnabled(newState);
    }

    public static String getHonorToken() {
        return fetchHonorToken();
    }

    public static String getHmsToken() {
        return fetchHmsToken();
    }

    public static void reportToken(String token, int tokenType) {
        postTokenEvent(token, tokenType);
    }

    public static boolean isPushOn() {
        return PushSettings.isPushStateEnabled();
    }

    /**
     * Push is switched on in the app while the system still blocks its notifications.
     */
    public static boolean isNotificationGuideNeeded() {
        return isPushOn() && !androidx.core.app.NotificationManagerCompat.from(HwFansApplication.getInstance()).areNotificationsEnabled();
    }

    public static boolean isUploadPending() {
        return uploadPending;
    }

    public static void setUploadPending(boolean uploadPending) {
        PushTokenManager.uploadPending = uploadPending;
    }
}
