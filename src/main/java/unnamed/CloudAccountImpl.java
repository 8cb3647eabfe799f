/*
 * Checks that the account app reached through HonorIdApkUtils is installed and recent enough. When
 * it is not, the code reports an error to the caller and then starts an install or upgrade through
 * UpdateLauncher. checkHonorIdUpdate and queryRealNameStatus each run a fixed sequence of guards,
 * and every failing guard reports one ErrorStatus and returns early. Only the final step of
 * queryRealNameStatus hands the real work on. downloadHonorIdApk builds an UpdateRequest whose
 * version code and upgrade flag depend on whether the app is present at version code 20300000 or
 * above.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.honorid.core.data.HonorAccount;
import com.dorbebex.honorid.core.helper.handler.ErrorStatus;
import com.dorbebex.openSdk.R;

public class CloudAccountImpl extends CloudAccountBase {

    /**
     * A null bundle only logs and returns, with no callback. The context is stored through
     * initContext before the context and callback are validated. An app installed at or above
     * 20300000 ends with onFinish carrying the installed versionName. Both other outcomes call
     * onError first and then still fall through to downloadHonorIdApk, so the callback sees the
     * error before the download starts.
     */
    public static void checkHonorIdUpdate(Context context, Bundle data, CloudRequestHandler callback) {
        if (data == null) {
            LogUtil.e("CloudAccountImpl", "bundle is null.", true);
            return;
        }
        CloudAccountBase.initContext(context);
        if (!HonorIdApkUtils.isValidRequest(context, callback)) {
            LogUtil.e("CloudAccountImpl", "initial: context or cloudRequestHandler is null", true);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(new ErrorStatus(5, context.getString(R.string.CS_no_network_content)));
            LogUtil.i("CloudAccountImpl", "error: have no network", true);
            return;
        }
        if (HonorIdApkUtils.isHonorIdInstalled(context)) {
            if (!HonorIdApkUtils.isVersionLower(context, 20300000)) {
                Bundle params = new Bundle();
                params.putString("versionName", HonorIdApkUtils.getVersionName(context));
                callback.onFinish(params);
                return;
            }
            callback.onError(new ErrorStatus(35, "honor id low update"));
            LogUtil.i("CloudAccountImpl", "apk version is low", true);
        } else {
            LogUtil.i("CloudAccountImpl", "hnid is not exit", true);
            callback.onError(new ErrorStatus(34, "honor id is not exit"));
            // The flag is written into the caller's bundle, and that same bundle is then passed on
            // to downloadHonorIdApk.
            data.putBoolean("updateApk", false);
        }

        downloadHonorIdApk(context, data);
    }

    /**
     * Guards run in this order and stop at the first failure: null context, app missing, app
     * unusable, version too low, not logged in, no stored account, security level "0". Only when
     * all of them pass is the request handed to HonorAccountApkHelper, along with the app's
     * request info and the same callback.
     */
    public static void queryRealNameStatus(Context ctx, ErrorStatusCallback callback) {
        if (ctx == null) {
            LogUtil.i("CloudAccountImpl", "getRealNameStatus:context is null", true);
            callback.onError(new ErrorStatus(12, "context is null"));
            return;
        }
        CloudAccountBase.initContext(ctx);
        if (!HonorIdApkUtils.isHonorIdInstalled(ctx)) {
            LogUtil.i("CloudAccountImpl", "getRealNameStatus:getRealNameStatus:honor id is not exit", true);
            callback.onError(new ErrorStatus(34, "honor id is not exit"));
            return;
        }
        if (!AppEnvironment.isHonorIdUsable(ctx)) {
            LogUtil.i("CloudAccountImpl", "getRealNameStatus:can not use honor id", true);
            callback.onError(new ErrorStatus(33, "honor id is not exit"));
            return;
        }
        // A version code of exactly 60130300 is accepted without the lower-bound check. Any other
        // code must not be lower than 60100311.
        if (HonorIdApkUtils.getVersionCode(ctx) != 60130300 && HonorIdApkUtils.isVersionLower(ctx, 60100311) ) {
            LogUtil.e("CloudAccountImpl", "getRealNameStatus:HonorAPK version is too low", true);
            callback.onError(new ErrorStatus(35, "HonorAPK version is too low"));
            return;
        }
        if (!CloudAccountBase.isLoggedIn(ctx, "getRealNameStatus")) {
            LogUtil.i("CloudAccountImpl", "getRealNameStatus:honor id is not login", true);
            callback.onError(new ErrorStatus(31, "honor id is not login"));
            return;
        }
        HonorAccount mHonorAccount = AccountStore.getInstance(ctx).getAccount();
        if (mHonorAccount == null) {
            LogUtil.i("CloudAccountImpl", "getRealNameStatus:account not exist", true);
            callback.onError(new ErrorStatus(13, "account not exist"));
            return;
        }
        if ("0".equals(mHonorAccount.W())) {
            LogUtil.i("CloudAccountImpl", "getRealNameStatus:securityLevel is low", true);
            callback.onError(new ErrorStatus(65, "securityLevel is low"));
            return;
        }
        HonorAccountApkHelper.getRealNameStatus(ctx, AppEnvironment.getRequestInfo(ctx), callback);
    }

    /**
     * With a null bundle the request code defaults to 0. The target version code is 20300000
     * unless the app is installed at or above that. In that case it is the installed code plus
     * one, so an installed 20400000 asks for 20400001.
     */
    public static void downloadHonorIdApk(Context context, Bundle data) {
        LogUtil.i("CloudAccountImpl", "downloadHnIDAPK", true);
        int requestCode = data != null ? data.getInt("requestcode") : 0;
        int versionCodeLocal = HonorIdApkUtils.getVersionCode(context);
        boolean isInstallHnId = HonorIdApkUtils.isHonorIdInstalled(context);
        LogUtil.i("CloudAccountImpl", "isInstallHonorAccount:" + isInstallHnId, true);
        int versionCode = 20300000;
        if (isInstallHnId && !HonorIdApkUtils.isVersionLower(context, 20300000)) {
            versionCode = versionCodeLocal + 1;
        }
        LogUtil.i("CloudAccountImpl", "versionCode:" + versionCode, true);
        UpdateRequest request = new UpdateRequest();
        String packageName = HonorIdManager.getInstance(context).getPackageName();
        // An empty package name skips the package, app id and upgrade flag, but the request is
        // still launched with its version code and title. Both branches target the same package
        // and differ only in app id and upgrade flag. Upgrade is true only when the app is
        // installed and the manager reports that package, compared ignoring case.
        if (!TextUtils.isEmpty(packageName)) {
            if (isInstallHnId && packageName.equalsIgnoreCase("com.hihonor.id")) {
                request.setPackageName("com.hihonor.id");
                request.setAppId("YOUR_UPDATE_APP_ID");
                request.setUpgrade(true);
            } else {
                request.setPackageName("com.hihonor.id");
                request.setAppId("YOUR_INSTALL_APP_ID");
                request.setUpgrade(false);
            }
        } else {
            LogUtil.e("CloudAccountImpl", "packageName is null.", true);
        }
        request.setVersionCode(versionCode);
        request.setTitle(context.getString(R.string.cs_update_honor_title));
        UpdateLauncher.start(context, requestCode, request);
    }
}
