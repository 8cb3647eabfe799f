/*
 * Wraps calls into a separately installed account app and does not sign users in itself. Flags and
 * counts such as login count, fingerprint support, feature switches and real-name state are read
 * from the app's content provider, and each read closes its cursor in a finally block. Token,
 * code, OAID and real-name requests are queued as tasks on a manager that is fetched per call.
 * When that manager is null the method logs and returns, so the callback is never reached.
 * getAccountsByType chooses between AIDL login and launching DummyActivity, using bundle flags,
 * app info and, optionally, an asynchronous account-status lookup.
 */
package unnamed;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.apkimpl.DummyActivity;
import com.hihonor.cloudservice.honorid.usecase.GetAccountStatusUseCase;
import com.dorbebex.honorid.UseCase;
import com.hihonor.honorid.core.data.HonorAccount;

/**
 * 与账号相关的 API
 *
 */
public class HonorAccountApkHelper {

    /**
     * 获取登录次数
     * @param context 上下文
     * @return 登录次数，查询不到时为 -1
     */
    public static long getLoginCount(final Context context) {
        LogUtil.d("APKCloudAccountImpl", "getLoginCount", true);
        Cursor cursor = null;
        // -1 stays the result when the provider returns no cursor or an empty one. Only the first
        // row's LOGIN_COUNT column is read, and any later rows are ignored.
        long loginCount = -1L;
        try {
            // There is no catch here, so a query exception propagates to the caller. The finally
            // block still closes any cursor that was returned.
            cursor = context.getContentResolver().query(Uri.parse("content://com.hihonor.id.api.provider/LOGIN_COUNT"),
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getColumnIndex("LOGIN_COUNT");
                loginCount = cursor.getLong(count);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return loginCount;
    }

    /**
     * Results reach callback only through the queued task. If no manager is available, the method
     * logs and returns, and callback is never called.
     */
    public static void loginByTempServiceToken(Context context, int appType, Bundle bundle, CloudRequestHandler callback) {
        LogUtil.d("APKCloudAccountImpl", "loginByTempServiceToken", true);
        AidlApiManager service = AidlApiManagerProvider.getManager(context);
        if (service == null) {
            LogUtil.d("APKCloudAccountImpl", "manager is null", true);
            return;
        }
        service.addTask(new TempServiceTokenLoginTask(context, appType, bundle, callback));
    }

    /**
     * 预登录获取一次性 code
     * @param context    应用上下文
     * @param appType        应用类型
     * @param param          可变参数信息
     * @param callback       回调接口
     */
    public static void getPreLoginCode(Context context, int appType, Bundle param,
                                          CloudResultCallback callback) {
        LogUtil.d("APKCloudAccountImpl", "getPreLoginCode", true);
        AidlApiManager service = AidlApiManagerProvider.getManager(context);
        if (service == null) {
            LogUtil.d("APKCloudAccountImpl", "manager is null", true);
            return;
        }
        service.addTask(new PreLoginCodeTask(context, appType, param, callback));
    }

    /**
     * 获取临时SToken
     * @param context    应用上下文
     * @param appType    应用类型
     * @param serviceId      子服务id
     * @param params         可变参数信息
     * @param callback       回调接口
     */
    public static void getTemporaryServiceToken(Context context, int appType, String serviceId,
                                                Bundle params, TempServiceTokenCallback callback) {
        LogUtil.d("APKCloudAccountImpl", "getTemporaryServiceToken", true);
        AidlApiManager service = AidlApiManagerProvider.getManager(context);
        if (service == null) {
            LogUtil.d("APKCloudAccountImpl", "manager is null", true);
            return;
        }
        service.addTask(new TemporaryServiceTokenTask(context, appType, serviceId, params, callback));
    }

    /**
     * 获取授权OAID的相关信息
     */
    public static void getOaIdInfo(final Context context, OaIdCallback goCallback) {
        // OAID requests use the AidlOaIdManager singleton rather than the AidlApiManagerProvider
        // lookup used elsewhere in this class. A null instance drops the request without calling
        // goCallback.
        AidlOaIdManager manager = AidlOaIdManager.getInstance(context);
        if (manager == null) {
            LogUtil.d("APKCloudAccountImpl", "aidlOaIdManager is null", true);
            return;
        }
        manager.addTask(new OaIdInfoTask(context, goCallback));
    }


    /**
     * 获取OAID状态
     * @param context 上下文信息
     * @param callback 回调接口
     */
    public static void getOaIdStatus(final Context context, CloudResultCallback callback) {
        AidlOaIdManager manager = AidlOaIdManager.getInstance(context);
        if (manager == null) {
            LogUtil.d("APKCloudAccountImpl", "aidlOaIdManager is null", true);
            return;
        }
        manager.addTask(new OaIdStatusTask(context, callback));
    }

    public static void startRealNameActivity(Context context, CloudRequestHandler callback) {
        // The callback is registered with ErrorStatusCallback before the activity is launched, so
        // it is already in place once the launch happens.
        ErrorStatusCallback.setCallback(callback);
        Intent intent = new Intent();
        intent.putExtra("jump_to_real_name", true);
        // NEW_TASK is needed because context may not be an Activity, and Android rejects a plain
        // startActivity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, DummyActivity.class);
        // requestTokenType carries the calling app's own package name, not a token type.
        intent.putExtra("requestTokenType", context.getPackageName());
        context.startActivity(intent);
    }


    /**
     * 获取账号状态
     * @param context 应用上下文
     * @param callback 回调接口
     */
    public static void getAccountStatus(Context context, UseCase.a callback) {
        // A null context returns without ever calling callback.
        if (context == null) {
            LogUtil.d("APKCloudAccountImpl", "context is null", true);
            return;
        }
        GetAccountStatusUseCase getAccountStatusUseCase =
                new GetAccountStatusUseCase(context);
        GetAccountStatusUseCase.RequestValues requestValues =
                new GetAccountStatusUseCase.RequestValues();
        // The use case and the empty request values are passed along with callback. Results arrive
        // through callback.b(Bundle), which getAccountsByType reads under the accountstatus key.
        new com.hihonor.honorid.a(com.hihonor.honorid.c.c()).b(getAccountStatusUseCase, requestValues, callback);

    }

    public static void invalidateAuthToken2(Context c, HonorAccount account) {
        // A null account throws here, before AccountManager is reached.
        AccountManager.get(c).invalidateAuthToken(
                HonorIdManager.getInstance(c).getHonorIdPackage(), account.o0());
    }


    /**
     * 获取实名信息
     */
    public static void getRealNameStatus(Context context, String appId, CloudResultCallback callback) {
        LogUtil.d("APKCloudAccountImpl", "getRealNameStatus", true);
        AidlApiManager service = AidlApiManagerProvider.getManager(context);
        if (service == null) {
            LogUtil.d("APKCloudAccountImpl", "manager is null", true);
            return;
        }
        service.addTask(new RealNameStatusTask(context, appId, callback));
    }

    /**
     * Certification
     * @param context Application context
     * @param appId APPID
     * @param params Variable information
     * @param verifyCallback Callback interface
     */
    public static void getRealNameVerifyIntent(Context context, String appId, Bundle params, RealNameVerifyCallback verifyCallback) {
        LogUtil.d("APKCloudAccountImpl", "getRealNameVerifyIntent", true);
        AidlApiManager service = AidlApiManagerProvider.getManager(context);
        if (service == null) {
            LogUtil.d("APKCloudAccountImpl", "manager is null", true);
            return;
        }

        // The service id is passed as an empty string. startRealNameVerify repeats the manager
        // lookup and queues the verify task itself.
        startRealNameVerify(context, appId, "" , params, verifyCallback);

    }

    public static void startRealNameVerify(Context context, String appId, String serviceId, Bundle params, RealNameVerifyCallback verifyCallback) {
        AidlApiManager service = AidlApiManagerProvider.getManager(context);
        if (service == null) {
            LogUtil.d("APKCloudAccountImpl", "manager is null", true);
            return;
        }
        service.addTask(new RealNameVerifyTask(context, appId, serviceId, params, verifyCallback));
    }


    /**
     * 通过 AIDL 或旧方式（DummyActivity）登录
     *
     * @param context Application context
     * @param origPkgName 请求方包名
     * @param accountType 账号名
     * @param bundle 参数
     * @param callback 回调接口
     * @param sL sL 参数
     */
    public static void getAccountsByType(final Context context, String origPkgName, String accountType, final Bundle bundle, final CloudRequestHandler callback, final String sL) {
        // bundle must be non-null, because it is read directly. A missing transid becomes the
        // empty string that is used in every report below.
        String transId = bundle.getString("bundle_key_transid", "");
        LogUtil.d("APKCloudAccountImpl", "getAccountsByType use the apk", true);
        final String packageName = origPkgName;
        final boolean isAidl = bundle.getBoolean("AIDL");

        // sL is written into the caller's own bundle, so every route below sees it, including the
        // asynchronous one.
        bundle.putString("sL", sL);

        // hasSim is true only when the account app info string is non-empty; no other check feeds
        // it.
        boolean hasSim = !TextUtils.isEmpty(AppEnvironment.getAccountApkInfo(context));
        LogUtil.d("APKCloudAccountImpl", "a_s:" + isAidl + "_" + hasSim, true);
        // AIDL login needs both the AIDL flag and non-empty app info; otherwise the activity route
        // runs. For example, AIDL=true with info present and check_sim_status=false goes straight
        // to startLoginByAidl. AIDL=false always takes startApkByOldWay.
        if (isAidl && hasSim) {
            boolean isCheckSimSta = bundle.getBoolean("check_sim_status");
            LogUtil.d("APKCloudAccountImpl", "css:" + isCheckSimSta, true);
            if (isCheckSimSta) {
                // The status lookup is asynchronous, so this method returns before any login
                // starts. packageName, transId and bundle are captured for later use.
                getAccountStatus(context, new UseCase.a() {
                    @Override
                    public void b(Bundle result) {
                        // The success event is reported first, before the returned status is
                        // examined.
                        BiReportUtil.report(context, bundle, 907114505,
                                0, "getAccountStatus onSuccess",
                                packageName, transId,
                                "_success");
                        String status = result.getString("accountstatus");
                        // Only the exact string "blocked" falls back to the activity route. A
                        // missing status, which is null, or any other value continues with AIDL
                        // login.
                        if ("blocked".equals(status)) {
                            startApkByOldWay(context, packageName, accountType, bundle, sL, 907114505);
                        } else  {
                            startLoginByAidl(context, packageName, bundle, transId, callback);
                        }


                    }
                });
            } else {
                startLoginByAidl(context, packageName, bundle, transId, callback);
            }
        } else {
            startApkByOldWay(context, packageName, accountType, bundle, sL, 907114505);
        }
    }

    public static void startApkByOldWay(Context context, String packageName, String accountType, Bundle bundle, String sL, int jumpEventId) {
        LogUtil.d("APKCloudAccountImpl", "startAPKByOldWay", true);

        Intent intent = new Intent();
        // 先默认登录跳转到dummyActivity
        intent.setClass(context, DummyActivity.class);
        intent.putExtra("requestTokenType", packageName);
        // A null bundle is replaced by a new one. Otherwise the caller's bundle itself gets
        // accountName and isFromApk added and is nested into the intent.
        Bundle cloudBundle = (bundle == null ? new Bundle() : bundle);
        String transId = cloudBundle.getString("bundle_key_transid", "");
        cloudBundle.putString("accountName", accountType);
        cloudBundle.putBoolean("isFromApk", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.putExtra("sL", sL);
        intent.putExtra("bundle", cloudBundle);
        intent.putExtra("jumpEventId", jumpEventId);
        BiReportUtil.report(context, bundle, 907114505,
                10000, "start dummyActivity",
                packageName, transId, "start_sdk_activity");


        AppEnvironment.startActivitySafely(context, intent, 0);
        return ;

    }
    /**
     * Returns false for a null context, a failed query, or a null or empty cursor. It returns true
     * only when the first row's isSupport column equals 1, so both 0 and 2 give false.
     */
    public static boolean isSupportFingerprint(Context mContext, Bundle bundle) {
        boolean isSuppotFinger = false;
        if (mContext == null) {
            LogUtil.d("APKCloudAccountImpl", "context is null", true);
            return false;
        } else {
            ContentResolver contentResolver = mContext.getContentResolver();
            Uri uri = Uri.parse("content://com.hihonor.id.api.provider/is_support_fingerprint/1");
            Cursor cursor = null;

            try {
                cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("isSupport");
                    isSuppotFinger = 1 == cursor.getInt(index);
                }
            } catch (RuntimeException e) {
                LogUtil.error("APKCloudAccountImpl", "RuntimeException", true);
            } catch (Exception e) {
                LogUtil.error("APKCloudAccountImpl", "Exception", true);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return isSuppotFinger;
        }
    }

    /**
     * 获取能力开关
     * @param mContext 上下文
     * @param columnKey 查询的能力 key
     * @return 对应的结果
     */
    public static boolean isSupportFeature(Context mContext, String columnKey) {
        boolean isSuppotFinger = false;
        if (mContext == null) {
            LogUtil.d("APKCloudAccountImpl", "isSupportFeature:context is null", true);
            return false;
        } else {
            ContentResolver contentResolver = mContext.getContentResolver();
            Uri uri = Uri.parse("content://com.hihonor.id.api.provider/apk_feature");
            // The projection requests just columnKey, and the same name is then looked up in the
            // row. For example, columnKey "x" holding 1 gives true, while a missing row gives
            // false.
            String[] projection = new String[1];
            projection[0] = columnKey;
            Cursor cursor = null;

            try {
                cursor = contentResolver.query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(columnKey);
                    isSuppotFinger = 1 == cursor.getInt(index);
                }
            } catch (RuntimeException e) {
                LogUtil.error("APKCloudAccountImpl", "isSupportFeature:RuntimeException", true);
            } catch (Exception e) {
                LogUtil.error("APKCloudAccountImpl", "isSupportFeature:Exception", true);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return isSuppotFinger;
        }
    }

    /**
     * With no manager, a report is sent with code 6000 and the method returns; callback is not
     * invoked.
     */
    public static void startLoginByAidl(final Context context, String packageName, Bundle bundle, String transId, CloudRequestHandler callback) {
        LogUtil.d("APKCloudAccountImpl", "startLoginByAIDL", true);
        AidlApiManager service = AidlApiManagerProvider.getManager(context);
        if (service == null) {
            LogUtil.d("APKCloudAccountImpl", "manager is null", true);
            BiReportUtil.report(context, bundle, 907114505,
                    6000, "The incoming package name is inconsistent",
                    packageName, transId, "api_ret");
            return ;
        }
        service.addTask(new AidlLoginTask(context, packageName, bundle, callback));
    }

    /**
     * 获取是否实名信息
     * @param cx 上下文
     * @return 是否已实名认证
     */
    public static boolean isRealName(Context cx) {
        // cx must be non-null here, because this method has no null check, unlike
        // isSupportFeature.
        ContentResolver resolver = cx.getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.id.api.provider/is_real_name");
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("isRealName");
                // Returning inside try still runs the finally block, so the cursor is closed on
                // this path too.
                return 1 == cursor.getInt(index);
            }
        } catch (RuntimeException ex) {
            //Do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static void loginByAidl(Context mContext, String mPackageName, Bundle mBundle,
                                   String mTransID, CloudRequestHandler mLoginCallBack) {
        // Pure pass-through to startLoginByAidl with the same argument order.
        startLoginByAidl(mContext, mPackageName, mBundle, mTransID, mLoginCallBack);

    }
}
