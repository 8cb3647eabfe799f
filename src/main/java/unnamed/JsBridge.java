/*
 * Receives calls from a web page's JavaScript and turns them into local broadcasts or results for
 * the calling app. The context, callbackProvider and result given to the constructor are shared by
 * every entry point. A call either sends an account, user-info or avatar broadcast, or hands a
 * result to the callback from callbackProvider and then finishes the hosting Activity. Most entry
 * points post their work to the main looper; verifyResult runs on the calling thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

/**
 * 提供js的回调
 */
public class JsBridge {

    private static final String TAG = "LiteJs";

    private static final String PARAMS_AVATAR_URL = "avatarUrl";

    private static final String PARAMS_NICK_NAME = "nickName";

    private static final String PARAMS_SCENE = "scene";

    private static final String HEAD_PIC_ACTION = "com.hihonor.id.ACTION_HEAD_PIC_CHANGE";

    private static final String REMOVE_ACCOUNT_ACTION = "com.hihonor.id.ACTION_REMOVE_ACCOUNT";

    private static final String USERINFO_CHANGE_ACTION = "com.hihonor.id.ACTION_USERINFO_CHANGE";

    /**
     * Overwritten in place by backToShop with code -100 and message "cancel" before it is passed
     * to the callback.
     */
    public AuthResult result;

    public AuthConfig callbackProvider;

    public Context context;

    /**
     * Only stores the references. With a null context, every entry point does no more than log.
     */
    public JsBridge(Context context, AuthConfig callbackProvider, AuthResult result) {
        LogUtil.info(TAG, "LiteJs create", true);
        this.context = context;
        this.callbackProvider = callbackProvider;
        this.result = result;
    }

    @JavascriptInterface
    public void onLogout() {
        LogUtil.debug(TAG, "onLogout", true);
        if (context == null) {
            LogUtil.warn(TAG, "mContext is null ", true);
            return;
        }
        // @JavascriptInterface methods run on a WebView background thread, so the broadcast is
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(this::removeAccount);
    }

    /**
     * 注销前端通知，发送移除账号的广播
     */
    private void removeAccount() {
        // Exceptions from building or sending the broadcast are only printed, so they never reach
        // the JavaScript caller.
        try {
            Intent intent = new Intent(REMOVE_ACCOUNT_ACTION);
            BroadcastSender.getInstance(context).sendBroadcast(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 二维码扫描结果返回
     *
     * @param code 扫码结果码
     */
    @JavascriptInterface
    public void qrCodeResult(String code) {
        LogUtil.info(TAG, "qrCodeResult  code=" + code, false);
        if (context == null) {
            LogUtil.debug(TAG, "mContext is null ", true);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> finishWithCode(code));
    }

    /**
     * 回传结果码后finish
     *
     * @param code 返回给业务侧的code
     */
    private void finishWithCode(String code) {
        // A non-Activity context gets no result and nothing is finished.
        if (context instanceof Activity) {
            if (null != callbackProvider) {
                ResultCallback callback = callbackProvider.getCallback();
                CloseResult resultCallback = new CloseResult();
                boolean validCode = true;
                // For example, "0" sets code 0 and reaches the callback. "abc" throws
                // NumberFormatException, which skips the callback, but the Activity is still
                // finished below.
                try {
                    resultCallback.setCode(Integer.parseInt(code));
                } catch (NumberFormatException exception) {
                    validCode = false;
                    LogUtil.warn(TAG, "qrCodeResult code is not a number", true);
                }
                if (validCode) {
                    callback.onResult(resultCallback);
                }
            }
            ((Activity) context).finish();
        }
    }

    /**
     * 用户资料信息变更通知
     *
     * @param hn    变更的值
     * @param scene 场景
     */
    @JavascriptInterface
    public void userInfoChange(String hn, String scene) {
        LogUtil.info(TAG, "userInfoChange name = " + scene, true);
        if (context == null) {
            LogUtil.warn(TAG, "mContext is null ", true);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> notifyUserInfo(scene, hn));
    }

    /**
     * 发送用户信息变更或头像信息变更的广播
     *
     * @param scene 更改的信息
     * @param hn    变更的值
     */
    private void notifyUserInfo(String scene, String hn) {
        try {
            // Only the literal "scene" sends the user-info broadcast with hn as its extra. Any
            // other value goes to broadcastHeadPic, with hn as avatarUrl and scene as nickName.
            if (PARAMS_SCENE.equals(scene)) {
                LogUtil.info(TAG, "scene = " + hn, true);
                Intent intent = new Intent(USERINFO_CHANGE_ACTION);
                intent.putExtra(PARAMS_SCENE, hn);
                BroadcastSender.getInstance(context).sendBroadcast(intent);
            } else {
                broadcastHeadPic(hn, scene);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 以取消结果返回并结束页面
     */
    @JavascriptInterface
    public void backToShop() {
        LogUtil.debug(TAG, "backToShop ", true);
        if (context == null) {
            LogUtil.debug(TAG, "mContext is null ", true);
            return;
        }
        // This entry point runs on the calling thread rather than being posted like the others.
        if (context instanceof Activity) {
            if (null != callbackProvider) {
                result.setCode(-100);
                result.setMessage("cancel");
                ResultCallback callback = callbackProvider.getCallback();
                callback.onResult(result);

            }
            ((Activity) context).finish();
        }
    }

    /**
     * 发送头像信息变更的广播
     */
    public final void broadcastHeadPic(String avatarUrl, String nickName) {
        // Public, so it repeats the null check that userInfoChange already made.
        if (context == null) {
            LogUtil.warn(TAG, "mContext is null ", true);
            return;
        }
        Intent intent = new Intent(HEAD_PIC_ACTION);
        intent.putExtra(PARAMS_AVATAR_URL, avatarUrl);
        intent.putExtra(PARAMS_NICK_NAME, nickName);
        BroadcastSender.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 校验结果回调，回传idToken后结束页面
     */
    @JavascriptInterface
    public void verifyResult(final String clientNonce, String idToken) {
        LogUtil.info(TAG, "verifyResult  clientNonce=" + clientNonce, false);
        // Runs on the calling thread without posting. A non-Activity or null context makes the
        // call do nothing beyond logging.
        if (context instanceof Activity) {
            VerifyResult tokenResult = new VerifyResult();

            // A null or empty idToken gives a failure result with code -100; otherwise the result
            // succeeds with code 200 and carries the token.
            if (TextUtils.isEmpty(idToken)) {
                tokenResult.setSuccess(false);
                tokenResult.setCode(-100);
                tokenResult.setMessage("check pwd fail , idToken is null");
            } else {
                tokenResult.setSuccess(true);
                tokenResult.setCode(200);
                tokenResult.setIdToken(idToken);
            }
            LogUtil.debug(TAG, "verifyResult enter", true);
            ResultCallback callback = callbackProvider.getCallback();
            // A missing callback only skips the result; the Activity is still finished.
            if (null != callback) {
                LogUtil.debug(TAG, "verifyResult callback", true);
                callback.onResult(tokenResult);
            }
            ((Activity) context).finish();
        }
    }

}
