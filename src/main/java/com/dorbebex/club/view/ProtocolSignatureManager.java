/*
 * Keeps the locally accepted privacy-agreement version in step with the server's version and asks
 * the user to accept again when they differ. checkSignInfoOnAppStart picks the path. When the
 * stored version is 0, requestAgreementfirst saves the server version with no dialog. Otherwise,
 * if agreementstate is true, a once-a-day check runs: requestSignInfo when the user has a fans
 * cookie, or requestAgreementversion when not. A version mismatch opens ProtocolChangedDialog,
 * whose handlers report the choice through signProtocol and update the stored state. Shared state
 * is the agreementversion int and agreementstate flag in SPStorage, plus two preference files that
 * hold the last check time for each path.
 */
package com.dorbebex.club.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.common.CodeFinal;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.SPStorage;
import com.dorbebex.club.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a Context for preference access and for showing the dialog, and tags each HTTP request
 * with this instance.
 */
@SuppressLint("DefaultLocale")
public class ProtocolSignatureManager {

    /**
     * Preference file that holds the last check time for the logged-in path used by
     * ensureTimeInterval.
     */
    public final static String  SP_PROTOCOL_SIGN = "protocol_sign";
    /**
     * Preference file that holds the last check time for the logged-out path in
     * checkSignInfoOnAppStart, kept apart from the logged-in file so each path is throttled on its
     * own.
     */
    public final static String  SP_PROTOCOL_SIGN1 = "protocol_sign1";
    /**
     * Key in both files for the last check time in milliseconds; it reads as 0 when absent, and
     * clearTime writes 1.
     */
    public final static String  PARAMS_TIME = "check_time";
    public final static String  PARAMS_ALREADY_SIGNED = "already_signed";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, or one day; the product fits in int before it is
     * widened to long.
     */
    private final static long TIME_INTERVAL = 1000 * 60 * 60 * 24;

    private Context mContext;
    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this object
     * must be built on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * A value of 0 means no accepted version is recorded; onRefused writes 0 back, so the next
     * start after a refusal takes the first-launch path again.
     */
    private static final String AGREEMENT_VERSION = "agreementversion";

    public ProtocolSignatureManager(Context context) {
        this.mContext = context;

    }

    /**
     * Must be called with agreementstate already set, because a false value stops every check on
     * this path.
     */
    public void checkSignInfoOnAppStart(){
        int agreementversion = SPStorage.getInstance().getMyInt(AGREEMENT_VERSION);

        // Version 0 is treated as a first launch and fetches the server version without asking the
        // user.
        if (agreementversion == 0){//第一次启动app
            requestAgreementfirst();
        }else{
            // After onRefused sets this flag to false, no request is made here.
            if (SPStorage.getInstance().getMyBoolen("agreementstate")){
                if (FansCommon.hasFansCookie()){
                    ensureTimeInterval();
                }else {
                    long valueNow = System.currentTimeMillis();
                    SharedPreferences sp = mContext.getSharedPreferences(SP_PROTOCOL_SIGN1, Context.MODE_PRIVATE);

                    long valueLast = sp.getLong(PARAMS_TIME, 0);
                    // Example: last check at T, so a start at T+23h only logs, while a start at
                    // T+25h fetches. A stored 0 or 1 always passes.
                    if (valueNow - valueLast > TIME_INTERVAL) {
                        // The time is saved before the request is sent, so a failed request still
                        // uses up that day's check.
                        sp.edit().putLong(PARAMS_TIME, valueNow).apply();
                        requestAgreementversion();
                    } else {
                        LogUtil.i("ProtocolSign"+"\t请求间隔太短");

                    }
                }
            }else{
                LogUtil.i("ProtocolSign"+"  agreementstate  false "); }
        }

    }


    /**
     * Compares the server version with the stored one. A different value opens the dialog, and the
     * stored version changes only when the user confirms there.
     */
    public void requestAgreementversion(){
        String url = CodeFinal.getBaseUrl(mContext, "getprivacyversion") + "&ver=10";

        LogUtil.i("ProtocolSign"+"  -->"+"requestAgreementversion "+ url);
        HttpRequest.get(url).tag(this)
                .execute(new JsonCallbackHf< String>(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        LogUtil.i("ProtocolSign"+" requestAgreementversion "+"<--"+str);
                        if (str == null) {
                            return;
                        }

                        try {
                            JSONObject jsonOb = new JSONObject(str);
                            // A missing "version" gives an empty string, and parseInt then throws
                            // NumberFormatException, which is caught below.
                            int serAg = Integer.parseInt(jsonOb.optString("version"));
                            LogUtil.i("ProtocolSign"+"  本地version"+SPStorage.getInstance().getMyInt(AGREEMENT_VERSION));
                            // When the versions are equal, the same value is written back and
                            // nothing else changes.
                            if (serAg == SPStorage.getInstance().getMyInt(AGREEMENT_VERSION)){
                                SPStorage.getInstance().setMyInt(AGREEMENT_VERSION, serAg);
                            }else{
                                showProtocolChangedDialog(serAg);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }



                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(R.string.load_photolist_error);
                    }
                });    }

    /**
     * On first launch the server version is taken as accepted. If the user is logged in,
     * acceptance is also posted with signProtocol(1).
     */
    public void requestAgreementfirst(){
        String url = CodeFinal.getBaseUrl(mContext, "getprivacyversion") + "&ver=10";

        LogUtil.i("ProtocolSign"+"  -->"+"requestagreementfirst "+ url);
        HttpRequest.get(url).tag(this)
                .execute(new JsonCallbackHf< String>(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        LogUtil.i("ProtocolSign"+"  requestagreementfirst"+"<--"+str);
                        if (str == null) {
                            return;
                        }

                        try {
                            JSONObject jsonOb = new JSONObject(str);
                            // If parsing fails, the stored version stays 0, so the next start
                            // tries this request again.
                            int serAg = Integer.parseInt(jsonOb.optString("version"));
                            SPStorage.getInstance().setMyInt(AGREEMENT_VERSION, serAg);
                            if (FansCommon.hasFansCookie()){
                                signProtocol(1);
                            }

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }



                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(R.string.load_photolist_error);
                    }
                });    }
    /**
     * Writes 1 rather than removing the keys; now - 1 is greater than one day, so both paths check
     * again on the next start.
     */
    public void clearTime(){
        SharedPreferences sp = mContext.getSharedPreferences(SP_PROTOCOL_SIGN, Context.MODE_PRIVATE);
        SharedPreferences sp1 = mContext.getSharedPreferences(SP_PROTOCOL_SIGN1, Context.MODE_PRIVATE);

        sp.edit().putLong(PARAMS_TIME, 1).apply();
        sp1.edit().putLong(PARAMS_TIME, 1).apply();
    }

    /**
     * Daily throttle for the logged-in path, which works like the logged-out branch of
     * checkSignInfoOnAppStart but uses its own file.
     */
    public void ensureTimeInterval() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_PROTOCOL_SIGN, Context.MODE_PRIVATE);
        long valueNow = System.currentTimeMillis();
        long valueLast = sp.getLong(PARAMS_TIME, 0);
        if (valueNow - valueLast > TIME_INTERVAL) {
            sp.edit().putLong(PARAMS_TIME, valueNow).apply();
            requestSignInfo();
        } else {
            LogUtil.i("ProtocolSign"+"\t请求间隔太短");

        }
    }
    /**
     * Asks the server for this user's status and the current version, and shows the dialog only
     * when both call for it.
     */
    public void requestSignInfo(){
        String url = CodeFinal.getBaseUrl(mContext, "getuserprivacy") + "&ver=10";

        LogUtil.i("ProtocolSign"+"  -->"+"requestSignInfo "+ url);
        HttpRequest.get(url).tag(this)
                .execute(new JsonCallbackHf< String>(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        LogUtil.i("ProtocolSign"+"  requestSignInfo"+"<----"+str);
                        // Example: local 3, server 4, status 1 shows the dialog. With status 0 or
                        // 2, nothing happens. When local and server are both 4, status is ignored.
                        boolean needDialog = false;
                        try {

                            // Any failure here, including a null body or a bad version string, is
                            // caught below without logging.
                            JSONObject jsonOb = new JSONObject(str);
                            int status = jsonOb.optInt("status");
                            int serverVersion = Integer.parseInt(jsonOb.optString("version"));
                            LogUtil.i("ProtocolSign"+"  本地version->"+SPStorage.getInstance().getMyInt(AGREEMENT_VERSION));
                            int localversion = SPStorage.getInstance().getMyInt(AGREEMENT_VERSION);
                            if (localversion == serverVersion){

                                SPStorage.getInstance().setMyInt(AGREEMENT_VERSION, serverVersion);
                            }else{
                                if (status != 0){
                                    if (status == 1){
                                        needDialog = true;
                                    }
                                }
                            }

                            if (needDialog) {
                                showProtocolChangedDialog(serverVersion);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * version is the server version. It is stored only on confirm; on refusal the local state is
     * reset.
     */
    public void showProtocolChangedDialog(final int version) {
        ProtocolChangedDialog dialog = new ProtocolChangedDialog();
        dialog.show(mContext, new ProtocolChangedDialog.DialogListener() {
            @Override
            public void onRefused() {
                if (FansCommon.hasFansCookie()){
                    signProtocol(0);
                }
                // Turning agreementstate off and setting the version to 0 stops further checks
                // until the flag is set true again elsewhere.
                SPStorage.getInstance().setMyBoolen("agreementstate", false);
                SPStorage.getInstance().setMyInt(AGREEMENT_VERSION, 0);
                clearTime();
                // commit writes synchronously, so IsFirstIn is saved before the activity is
                // finished.
                mContext.getSharedPreferences(HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE).edit().putBoolean("IsFirstIn", true).commit();
                // A non-Activity context is not closed; only the stored state is reset.
                if(mContext instanceof Activity){
                    ((Activity)mContext).finish();
                }
            }

            @Override
            public void onConfirm() {
                // Logged-out users have their acceptance stored only on the device, because the
                // version is saved whether or not a sign request is sent.
                if (FansCommon.hasFansCookie()){
                    signProtocol(1);
                }
                SPStorage.getInstance().setMyInt(AGREEMENT_VERSION,version);
            }
        });
    }
    /**
     * sign is sent as the accept parameter; callers pass 1 for acceptance and 0 for refusal.
     */
    public void signProtocol(final int sign){
        String url = CodeFinal.getBaseUrl(mContext, "updateprivacy") + "&ver=10"+"&accept="+sign;

        LogUtil.i("ProtocolSign"+"  -->  "+"signProtocol  "+ url);
        HttpRequest.get(url).tag(this)
                .execute(new JsonCallbackHf< String>(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        LogUtil.i("ProtocolSign"+"  <----"+str);
                        try {
                            JSONObject jsonOb = new JSONObject(str);


                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }

}
