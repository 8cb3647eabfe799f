/*
 * Lets a web page read the user's step count through Health Kit and open the native address
 * editor. toGetStepsCount checks the page URL with UrlUtils.isTrustedUrl on the UI thread, then
 * asks HealthKitHelper about authorization. The listener then reads steps, requests the SCOPES, or
 * reports failure. Each outcome reaches the page through its getsteps function as a step count
 * plus a failure flag. After the authorization screen, the host must pass the result to
 * parseHealthKitAuthResultFromIntent, which needs the SettingController saved earlier in the same
 * flow.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.bean.INoProguard;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.SettingController;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.data.ScopeLangItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressActivityLauncher;
import unnamed.CollectionUtils;
import unnamed.HealthKitHelper;
import unnamed.ToastUtils;
import unnamed.UrlUtils;

public class ScripteOfStepsCount implements INoProguard {
    public static final String JS_NAME = "ScripteOfStepsCount";
    //HealthKit中的scope值：计步，只读
    public static final String SCOPES_STEP_READ = "https://www.huawei.com/healthkit/step.read";

    /**
     * Authorization counts as complete only when every entry here is a key of the
     * URL-to-description map that onScopesResult receives.
     */
    public static final String[] SCOPES = HealthKitHelper.SCOPES;
    public static int flag = 1;
    private Activity activity;
    private WebView webView;
    /**
     * Only forwarded to AddressActivityLauncher.start in toEditAdress.
     */
    private int requestCode;
    /**
     * Set by onSettingController during the auth flow, then used once and cleared by
     * parseHealthKitAuthResultFromIntent.
     */
    private SettingController mController;

    public ScripteOfStepsCount(Activity activity, WebView webView, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * JavaScript interface calls arrive off the UI thread, so the work is posted to the WebView,
     * where getUrl and the Health Kit calls run.
     */
    @JavascriptInterface
    public void toGetStepsCount() {
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // An untrusted page gets an immediate failure report and no Health Kit access.
                if (UrlUtils.isTrustedUrl(webView.getUrl())) {
                    HealthKitHelper.AuthListener callback = new HealthKitHelper.AuthListener() {

                        @Override
                        public void onAuthCheckResult(boolean success, Exception e) {
                            if (success) {
                                //当健康权限已授权时，直接发起数据查询
                                HealthKitHelper.readSteps(activity, this);
                            } else {
                                // Codes 50000 and 50005 lead to an authorization request. Any
                                // other ApiException code, or any other exception, ends in
                                // failure. Code 50045 also shows a toast asking the user to sign
                                // in to the health app.
                                if (e instanceof ApiException) {
                                    switch (((ApiException) e).getStatusCode()) {
                                        case 50000:
                                        case 50005:
                                            requestAuth(activity, this);
                                            break;
                                        case 50007:
                                            setStepCountFailed();
                                            break;
                                        case 50045:
                                            setStepCountFailed();
                                            ToastUtils.show("请确认设备上运动健康是否登录，若没有，请登录");
                                            break;

                                        default:
                                            setStepCountFailed();
                                            break;
                                    }
                                } else {
                                    setStepCountFailed();
                                }
                            }
                        }

                        @Override
                        public void onSettingController(SettingController controller) {
                            // 需要保存controller对象，在后续解析返回结果中使用。
                            mController = controller;
                        }

                        @Override
                        public void onScopesResult(ScopeLangItem scopeLangItem) {
                            // A null item counts as unauthorized. Example: if SCOPES has two
                            // entries and the map holds only the first, the loop breaks on the
                            // second and authorization is requested.
                            boolean needRequestAuth = false;
                            // 检查是否获得当前Health Kit所需要的全部授权
                            if (scopeLangItem == null) {
                                needRequestAuth = true;
                            } else {
                                for (String scope : SCOPES) {
                                    if (!scopeLangItem.getUrl2Desc().containsKey(scope)) {
                                        needRequestAuth = true;
                                        break;
                                    }
                                }
                            }
                            if (needRequestAuth) {
                                requestAuth(activity, this);
                            } else {
                                HealthKitHelper.readSteps(activity, this);
                            }
                        }

                        @Override
                        public void onSampleResult(SampleSet sampleSet, boolean success) {
                            dealSampleDataResult(sampleSet, success);
                        }
                    };
                    HealthKitHelper.checkHealthAppAuth(activity, callback);
                } else {
                    setStepCountFailed();
                }
            }
        });
    }

    /**
     * Reports the steps field of the first sample point only, and any exception while reading it
     * becomes a failure. An empty point list shows a toast about installing the health app and
     * enabling step counting before failing.
     */
    private void dealSampleDataResult(SampleSet sampleSet, boolean success) {
        if (success && sampleSet != null) {
            List<SamplePoint> pointList = sampleSet.getSamplePoints();
            if (!CollectionUtils.isEmpty(pointList)) {
                try {
                    SamplePoint SamplePoint = pointList.get(0);
                    int steps = SamplePoint.getFieldValue(sampleSet.getDataType().getField("steps")).asIntValue();
                    setStepCountSuccess(steps);
                } catch (Exception e) {
                    setStepCountFailed();
                }
            } else {
                ToastUtils.show("请确定是否安装了华为运动健康，并开启了计步服务");
                setStepCountFailed();
            }
        } else {
            setStepCountFailed();
        }
    }

    /**
     * On RESULT_OK the saved controller parses the intent, and steps are read again with a
     * listener that handles only the sample result. Any other result code reports failure.
     */
    public void parseHealthKitAuthResultFromIntent(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mController.parseHealthKitAuthResultFromIntent(data);
            mController = null;
            /*
             * 重新请求获取一次健康数据，
             * 检查是否有足够的权限。
             */
            HealthKitHelper.readSteps(activity, new HealthKitHelper.AuthListener() {
                @Override
                public void onSampleResult(SampleSet sampleSet, boolean success) {
                    dealSampleDataResult(sampleSet, success);
                }
            });
        } else {
            setStepCountFailed();
        }
    }

    /**
     * The trust check is repeated at post time, because the WebView may show another page by then.
     * Example: 1234 steps run getsteps(1234,0), and a failure runs getsteps(0,1).
     */
    private void setStepCount(final int steps, final boolean failed) {
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                //执行js方法getsteps
                if (UrlUtils.isTrustedUrl(webView.getUrl())) {
                    webView.loadUrl("javascript:getsteps(" + steps + "," + (failed ? 1 : 0) + ")");
                }
            }
        });
    }

    private void setStepCountFailed() {
        setStepCount(0, true);
    }

    private void setStepCountSuccess(int steps) {
        setStepCount(steps, false);
    }

    private void requestAuth(Activity activity, HealthKitHelper.AuthCallback callback) {
        HealthKitHelper.requestAuthorization(activity, SCOPES, callback);
    }

    private void checkAuth(Activity activity, HealthKitHelper.AuthCallback callback) {
        HealthKitHelper.queryAuthorization(activity, callback);
    }

    public static void revoke(Activity activity, HealthKitHelper.AuthCallback callback) {
        HealthKitHelper.revokeAuthorization(activity, new HealthKitHelper.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Malformed JSON returns without action. Missing keys fall back to empty strings and 0. For
     * example, {"mobile":"x"} opens the editor with empty name and address and order id 0. The
     * launch is posted so it runs on the UI thread.
     */
    @JavascriptInterface
    public void toEditAdress(String str) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
        }
        if (obj == null) {
            return;
        }
        /* 手机号码 */
        final String mobile = obj.optString("mobile");
        /* 详细地址 */
        final String address = obj.optString("address");
        /* 收货人姓名 */
        final String realname = obj.optString("realname");
        final int orderId = obj.optInt("orderid");
        final int rtype = obj.optInt("rtype");
        // 前往地址编辑页面
        webView.post(new Runnable() {
            @Override
            public void run() {
                AddressActivityLauncher.start(activity, mobile, realname, address, orderId, rtype, requestCode);
            }
        });
    }
}
