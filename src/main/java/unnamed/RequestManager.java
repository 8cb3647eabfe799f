/*
 * Sends account-server requests either synchronously or on a shared thread pool, and records each
 * outcome as numeric error codes on the request. sendRequestSyn drives a synchronous attempt:
 * checkRetryLimit gates it, sendRequest executes the HTTP call and hands the reply to
 * parseResponse, and thrown exceptions are mapped to codes. Replies other than 200 or 307,
 * redirects and session renewals all re-enter sendRequestSyn with the attempt counter already
 * advanced. Retries therefore form a recursion that stops once that counter reaches 3. The static
 * needRefresh flag links getNewSession to the account request it sends, so that request's success
 * handler runs autoCheck.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.honorid.core.data.HonorAccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Headers;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParserException;

public class RequestManager {
    private static final String TAG = "RequestManager";
    /**
     * Shared by every sendRequestAsync call, so at most 12 queued requests run at the same time.
     */
    public static final Executor executor = Executors.newFixedThreadPool(12);
    /**
     * Set by getNewSession before it sends its account request, and cleared in handleResponseOk
     * when an account request reaches it, which gates the single autoCheck pass for that request;
     * writes go through the synchronized setter.
     */
    public static boolean needRefresh;

    /**
     * The starting counter is 3 minus the retry count. A retry count of 3 gives 0 and the full
     * sequence of attempts; 1 gives 2, so the global-file check runs first; 0 gives 3, so nothing
     * is sent and the bundle comes back as getBundle left it.
     */
    public static Bundle sendRequestForBundle(Context context, BaseRequest request, String str) {
        sendRequestSyn(context, request, str, 3 - request.getRetryCount(), 0, 0, false);
        Bundle bundle = request.getBundle();
        // Response data is merged only for HTTP 200 together with error code 0.
        if (200 == request.getResponseCode() && request.getErrorCode() == 0) {
            bundle.putAll(request.getResponseBundle());
        }
        return bundle;
    }

    /**
     * Makes one attempt and records the outcome on the request; failures may recurse back into
     * this method with larger counters until checkRetryLimit refuses.
     */
    public static void sendRequestSyn(Context context, BaseRequest request, String str, int startFromTimes, int errorTimes, int requestType, boolean fromThirdApp) {
        LogUtil.debug(TAG, "sendRequestSyn: " + request.getClass().getSimpleName() + " -- startFromTimes: " + startFromTimes, false);
        if (checkRetryLimit(context, request, str, startFromTimes, requestType, fromThirdApp)) {
            // Both counters advance before sending, so any retry below starts past this attempt.
            // An errorTimes above 1 triggers a reset and is folded back to 1: a value of 1 becomes
            // 2, resets the request, and is stored as 1.
            int startFromTimes1 = startFromTimes + 1;
            int errorTimes1 = errorTimes + 1;
            if (errorTimes1 > 1) {
                resetRequestState(context, request);
                errorTimes1 = 1;
            }
            LogUtil.debug(TAG, "startFromTimes1::=" + startFromTimes1, true);
            request.setRequestId(AppEnvironment.getDeviceId());
            try {
                // A true result means sendRequest already recorded a final outcome (no network or
                // an HTML body), so the reset at the end is skipped.
                if (sendRequest(context, request, str, startFromTimes1, errorTimes1, requestType, fromThirdApp)) {
                    return;
                }
            } catch (SSLPeerUnverifiedException e) {
                LogUtil.debug(TAG, "exception::=" + e.getMessage(), true);
                setRequestError(request, errorTimes1, e.getClass().getSimpleName(), 3008);
            } catch (UnsupportedEncodingException e) {
                LogUtil.debug(TAG, "exception::=" + e.getMessage(), true);
                setRequestError(request, errorTimes1, e.getClass().getSimpleName(), 1001);
            } catch (IllegalArgumentException e) {
                LogUtil.debug(TAG, "exception::=" + e.getMessage(), true);
                setRequestError(request, errorTimes1, e.getClass().getSimpleName(), 1002);
            } catch (IllegalStateException e) {
                LogUtil.debug(TAG, "exception::=" + e.getMessage(), true);
                setRequestError(request, errorTimes1, e.getClass().getSimpleName(), 1003);
            } catch (IOException e) {
                // An I/O failure records code 1005 and retries at once with the advanced counters;
                // the recursion ends when startFromTimes reaches 3.
                LogUtil.debug(TAG, "exception::=" + e.getMessage(), true);
                setRequestError(request, errorTimes, e.getClass().getSimpleName(), 1005);
                sendRequestSyn(context, request, str, startFromTimes1, errorTimes1, requestType, fromThirdApp);
            } catch (XmlPullParserException e) {
                LogUtil.debug(TAG, "exception::=" + e.getMessage(), true);
                setRequestError(request, errorTimes1, e.getClass().getSimpleName(), 1006);
            } catch (AuthException e) {
                LogUtil.debug(TAG, "exception::=" + e.getMessage(), true);
                setRequestErrorDetail(request, errorTimes1, AuthException.class.getSimpleName(), 3000, e.getMessage());
            } catch (NullPointerException e) {
                LogUtil.debug(TAG, "exception::=" + e.getMessage(), true);
                setRequestErrorDetail(request, errorTimes1, e.getClass().getSimpleName(), 3001, e.getMessage());
            } catch (Exception e) {
                LogUtil.debug(TAG, "exception::=" + e.getMessage(), true);
            }
            // Reached after a false return or any caught exception; renews the client id and
            // cookie state through resetRequestState.
            resetRequestState(context, request);
        }
    }

    /**
     * Returns true only when the attempt ends without parsing a reply, and false after
     * parseResponse has run.
     */
    public static boolean sendRequest(Context context, BaseRequest request, String siteDomain, int startTimes, int errorTimes, int requestType, boolean fromThirdApp) throws IOException, XmlPullParserException, AuthException {
        LogUtil.debug(TAG, "sendRequest", true);
        // When offline the request gets code 1007 and no HTTP call is made; resetRequestState also
        // skips requests carrying 1007.
        if (!NetworkUtils.isNetworkConnected(context)) {
            request.setErrorCode(1007);
            return true;
        }
        LogUtil.info(TAG, "request url : " + request.getRequestUrl(context), false);
        Response response = HttpClient2.execute(context, request, siteDomain);
        Headers headers = response.headers();
        int responseCode = response.code();
        // The body is read once here, and every later step works on responseContent.
        String responseContent = readBodyString(response);
        LogUtil.info(TAG, "responseXMLContent : " + responseContent, false);
        // An HTML page where a reply was expected is recorded as code 1001 and ends the attempt
        // without parsing.
        if (!TextUtils.isEmpty(responseContent) && responseContent.contains("<html")) {
            request.setErrorCode(1001);
            request.setErrorInfo(errorTimes, 1001, "UNSUPPORTED_ENCODING_EXCEPTION");
            return true;
        }
        // The HTTP status becomes the error code first; later parsing steps may overwrite it.
        request.setErrorCode(responseCode);
        parseResponse(response, request, errorTimes, responseCode, context, siteDomain, startTimes, headers, responseContent, requestType, fromThirdApp);
        return false;
    }

    public static void sendRequestAsync(Context context, BaseRequest request, String siteDomain, Handler handler) {
        LogUtil.debug(TAG, "Start sendRequestAsyn, request name is:" + AppEnvironment.formatRequestName(request.getRequestName()), true);
        // The site id is resolved on the caller's thread before the task is queued on the shared
        // pool.
        if (request.getSiteId() <= 0) {
            LogUtil.debug(TAG, "Invalid siteID, start setGlobalSiteId.", true);
            request.setSiteId(context, SiteUtils.getSiteId(context, siteDomain));
        }
        executor.execute(new RequestTask(context, request, handler, siteDomain));
    }

    /**
     * With 0 or 1 the call simply proceeds. With 2 a global-file refresh and an extra direct send
     * come first, and then the call still proceeds. From 3 upward the caller gives up.
     */
    public static boolean checkRetryLimit(Context context, BaseRequest request, String siteDomain, int startTimes, int requestType, boolean fromThirdApp) {
        if (startTimes == 2) {
            LogUtil.debug(TAG, "Will check and download global file.", true);
            downloadGlobalAndRetry(context, request, siteDomain, startTimes, requestType, fromThirdApp);
            return true;
        } else if (startTimes >= 3) {
            LogUtil.debug(TAG, "exceed max request try time", true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does nothing for an empty site domain. Error codes 70002015 or 70002016 raise AuthException,
     * which sendRequestSyn maps to 3000. Code 70001101 clears the stored session and renews it.
     */
    public static void autoCheck(Context context, BaseRequest request, String siteDomain, int startTimes, int errorTimes, int requestType, boolean fromThirdApp) throws AuthException, IOException, XmlPullParserException {
        LogUtil.debug(TAG, "autoCheck start.", true);
        if (!TextUtils.isEmpty(siteDomain)) {
            if (isTokenInvalid(request)) {
                throw new AuthException("token is invalidated");
            } else if (isSessionExpired(request)) {
                resetRequestState(context, request);
                LogUtil.debug(TAG, "user session is out of date.", true);
                AccountManager.getInstance(context).clearSession();
                getNewSession(context, siteDomain, request, startTimes, errorTimes, requestType, fromThirdApp);
            }
        }
    }

    /**
     * Sends an AccountRequest built from the current account and, when the checks below pass,
     * repeats the original request.
     */
    public static void getNewSession(Context context, String siteDomain, BaseRequest request, int startTimes, int errorTimes, int requestType, boolean fromThirdApp) throws AuthException, IOException, XmlPullParserException {
        LogUtil.debug(TAG, "getNewSession start.", true);
        String wAPAuthorization = "";
        String userId = "", deviceName = "", deviceType = "";
        HonorAccount currentAccount = AccountManager.getInstance(context).getCurrentAccount();
        if (currentAccount != null) {
            // Values are read as they stand; a null account leaves all of them empty, so the token
            // check below throws.
            wAPAuthorization = currentAccount.o0();
            userId = currentAccount.r0();
            deviceName = currentAccount.v();
            deviceType = currentAccount.y();
        }
        if (TextUtils.isEmpty(wAPAuthorization)) {
            throw new AuthException("token is null");
        }
        // Set before sending, so that the account request's handleResponseOk runs autoCheck on it.
        setNeedRefresh(true);
        int siteId = SiteUtils.getSiteId(context, siteDomain);
        BaseRequest accountRequest = new AccountRequest(context, userId, wAPAuthorization, siteId, deviceName, deviceType);
        // Counters start at 0, giving the account request its own retry budget apart from the
        // original request's.
        sendRequestSyn(context, accountRequest, siteDomain, 0, 0, requestType, fromThirdApp);
        // The original request takes the account request's HTTP status as its error code, replaced
        // by 3000 when a 200 reply carries either token code.
        request.setErrorCode(accountRequest.getResponseCode());
        if (accountRequest.getResponseCode() == 200 && (accountRequest.getErrorCode() == 70002016 || accountRequest.getErrorCode() == 70002015)) {
            request.setErrorCode(3000);
        }
        // The retry needs the original request's response bundle to hold responseCode 200 and the
        // account request to end with error code 0.
        if (200 == request.getResponseBundle().getInt("responseCode") && accountRequest.getErrorCode() == 0) {
            handleRequestAgain(context, request, siteDomain, startTimes, errorTimes, requestType, fromThirdApp);
        }
    }

    /**
     * Only 200 and 307 get dedicated handling; any other status is recorded and retried with the
     * same counter, which the caller has already advanced.
     */
    public static void parseResponse(Response response, BaseRequest request, int errorTimes, int responseCode, Context context, String siteDomain, int startTimes, Headers headers, String responseContent, int requestType, boolean fromThirdApp) throws AuthException, IOException, XmlPullParserException {
        if (200 == responseCode) {
            if (responseContent == null) {
                return;
            }
            parseNormalResponse(request, errorTimes, context, siteDomain, startTimes, headers, responseContent, requestType, fromThirdApp);
        } else if (307 == responseCode) {
            handleTemporaryRedirect(response, request, errorTimes, context, siteDomain, startTimes, requestType, fromThirdApp);
        } else {
            request.setErrorInfo(errorTimes, responseCode, "other code");
            sendRequestSyn(context, request, siteDomain, startTimes, errorTimes, requestType, fromThirdApp);
        }
    }

    private static void parseNormalResponse(BaseRequest request, int errorTimes, Context context, String str, int startFromTimes, Headers headers, String responseXMLContent, int type, boolean fromThirdApp) throws AuthException, IOException, XmlPullParserException {
        LogUtil.debug(TAG, "parse response start", true);
        // The reply text is stored as XML or as a plain body depending on the request's URL type.
        if (BaseRequest.RequestType.URLType.equals(request.getUrlType())) {
            request.setResponseXml(responseXMLContent);
        } else {
            request.setResponseBody(responseXMLContent);
        }
        int errorCode = 200;
        request.setErrorInfo(errorTimes, errorCode, "");
        LogUtil.debug(TAG, "parse response end", true);
        String cookie = "";
        // In multiple-cookie mode the last Set-Cookie value containing JSESSIONID wins; otherwise
        // the single Set-Cookie header is used.
        if (AppEnvironment.isSetCookieMultiple(context)) {
            for (String cookieName : headers.values("Set-Cookie")) {
                if (cookieName.contains("JSESSIONID")) {
                    cookie = cookieName;
                }
            }
        } else if (headers != null) {
            cookie = headers.get("Set-Cookie");
        }
        saveSessionCookie(context, request, cookie);
        handleResponseOk(request, errorTimes, context, str, startFromTimes, type, fromThirdApp);
    }

    /**
     * Account requests first run the token-refresh check and the optional account save. Other
     * requests always go through autoCheck, while account requests do so only while needRefresh is
     * set.
     */
    public static void handleResponseOk(BaseRequest request, int errorTimes, Context context, String siteDomain, int startTimes, int requestType, boolean fromThirdApp) throws AuthException, IOException, XmlPullParserException {
        LogUtil.debug(TAG, "handleResponseOK ==", true);
        boolean isAccountRequest = request instanceof AccountRequest;
        if (isAccountRequest) {
            doAnotherStAuthRequest(request, errorTimes, context, siteDomain, startTimes, requestType, fromThirdApp);
            // The account is saved unless the call came from a third app, except when requestType
            // is 1.
            if (((AccountRequest) request).isNeedUpdateAccount() && (!fromThirdApp || requestType == 1)) {
                updateHnAccount(request, context);
            }
        }
        if (!isAccountRequest) {
            autoCheck(context, request, siteDomain, startTimes, errorTimes, requestType, fromThirdApp);
        } else if (needRefresh) {
            // The flag is cleared before autoCheck, so a nested account request within it does not
            // take this branch again.
            setNeedRefresh(false);
            autoCheck(context, request, siteDomain, startTimes, errorTimes, requestType, fromThirdApp);
        }
    }

    public static void handleTemporaryRedirect(Response response, BaseRequest request, int errorTimes, Context context, String siteDomain, int startTimes, int requestType, boolean fromThirdApp) {
        request.setErrorInfo(errorTimes, 307, "SC_TEMPORARY_REDIRECT");
        Headers headers = response.headers();
        // Without a location header the 307 is only recorded and nothing is resent.
        String loc = headers == null ? "" : headers.get("location");
        if (!TextUtils.isEmpty(loc)) {
            request.setUrl(loc);
            sendRequestSyn(context, request, siteDomain, startTimes, errorTimes, requestType, fromThirdApp);
        }
    }

    public static void handleRequestAgain(Context context, BaseRequest request, String siteDomain, int startTimes, int errorTimes, int requestType, boolean fromThirdApp) {
        LogUtil.debug(TAG, "handleRequestAgain start.", true);
        HonorAccount currentAccount = AccountManager.getInstance(context).getCurrentAccount();
        if (currentAccount != null) {
            String host = currentAccount.f0();
            // The URL is rebuilt from the https scheme, the account host, /AccountServer and the
            // request's own path, but only when the hosts differ.
            if (!isSameSiteHost(request.getRequestUrl(context), host)) {
                request.setUrl("https://" + host + "/AccountServer" + request.getUrlPath());
                request.setHost(host);
            }
        }
        sendRequestSyn(context, request, siteDomain, startTimes, errorTimes, requestType, fromThirdApp);
    }

    public static void downloadGlobalAndRetry(Context context, BaseRequest request, String siteDomain, int startTimes, int requestType, boolean fromThirdApp) {
        // Any failure in the download or the resend is logged and swallowed, so sendRequestSyn
        // still goes on with its own attempt.
        if (shouldDownloadGlobal(context, request)) {
            LogUtil.debug(TAG, "Download global from sendRequestSyn.", true);
            try {
                if (GlobalFileManager.downloadGlobalFile(context, null)) {
                    LogUtil.debug(TAG, "Start to request again after refresh global.", true);
                    // The current site id is applied again after the global file is refreshed,
                    // before the request is resent.
                    request.setSiteId(context, request.getSiteId());
                    // sendRequest is called directly with a counter of 3 and errorTimes 0, so a
                    // retry nested inside it meets the limit at once.
                    sendRequest(context, request, siteDomain, startTimes + 1, 0, requestType, fromThirdApp);
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "IOException when download global.", true);
            } catch (Exception e) {
                LogUtil.error(TAG, "exception when request again after refresh global.", true);
            }
        }
    }

    public static boolean shouldDownloadGlobal(Context context, BaseRequest request) {
        // Returns false when no global file exists yet; GlobalSiteRequest and SiteFreeRequest
        // never trigger a download.
        if (!GlobalFileManager.isGlobalFileExist(context)) {
            return false;
        }
        boolean shouldDownload = false;
        if (!(request instanceof GlobalSiteRequest) && !(request instanceof SiteFreeRequest)) {
            shouldDownload = true;
            LogUtil.debug(TAG, "should download global.", true);
        }
        return shouldDownload;
    }

    public static boolean isTokenInvalid(BaseRequest request) {
        return 70002015 == request.getErrorCode() || 70002016 == request.getErrorCode();
    }

    public static boolean isSessionExpired(BaseRequest request) {
        return 70001101 == request.getErrorCode();
    }

    public static void resetRequestState(Context context, BaseRequest request) {
        // Skipped for SiteFreeRequest and for the no-network code 1007. Otherwise the client id is
        // renewed from the device id, the cookie for the request's key is synced, and the
        // request's own cookie is cleared.
        if (!(request instanceof SiteFreeRequest) && request.getErrorCode() != 1007) {
            request.setClientId(AppEnvironment.getDeviceId());
            CookieManager2.syncCookie(request.getCookieKey(context), context);
            request.clearCookie();
        }
    }

    public static void doAnotherStAuthRequest(BaseRequest request, int errorTimes, Context context, String siteDomain, int startFromTimes, int requestType, boolean fromThirdApp) throws AuthException, IOException, XmlPullParserException {
        LogUtil.debug(TAG, "doAnotherSTAuthRequest start.", true);
        AccountRequest accountRequest = (AccountRequest) request;
        // Only account requests flagged for a token refresh continue, and only while requestType
        // is below 1.
        if (!accountRequest.isNeedRefreshToken() || requestType >= 1) {
            return;
        }
        resetRequestState(context, request);
        updateHnAccount(request, context);
        AccountManager.getInstance(context).clearSession();
        // Passing requestType plus 1 makes the nested account request return at the check above,
        // which limits this path to one level; fromThirdApp is forced to true.
        getNewSession(context, siteDomain, request, startFromTimes, errorTimes, requestType + 1, true);
    }

    /**
     * Returns true when the new host is empty, so no rewrite happens, and false when the current
     * URL is empty or malformed.
     */
    public static boolean isSameSiteHost(String currentHost, String newHost) {
        if (TextUtils.isEmpty(newHost)) {
            LogUtil.debug(TAG, "siteDomain is null.", true);
            return true;
        } else if (TextUtils.isEmpty(currentHost)) {
            LogUtil.debug(TAG, "hostUrl is null.", true);
            return false;
        } else {
            boolean isSameSiteHostName = true;
            try {
                URL currentHostUrl = new URL(currentHost);
                URL curhost = new URL("https://" + newHost + "/AccountServer");
                // The check compares host and explicit port: the same host written with port 443
                // against one without a port gives 443 versus -1, and counts as a different site.
                if (!currentHostUrl.getHost().equals(curhost.getHost()) || currentHostUrl.getPort() != curhost.getPort()) {
                    isSameSiteHostName = false;
                }
            } catch (MalformedURLException e) {
                isSameSiteHostName = false;
                LogUtil.error(TAG, "host utl exception:" + e.getClass().getSimpleName(), true);
            }
            LogUtil.debug(TAG, "result:" + isSameSiteHostName, true);
            LogUtil.debug(TAG, "init hostUrl:" + currentHost, false);
            LogUtil.debug(TAG, "siteDomain:" + newHost, false);
            return isSameSiteHostName;
        }
    }

    public static void updateHnAccount(BaseRequest request, Context context) {
        LogUtil.debug(TAG, "updateHnAccount start.", true);
        Bundle responseBundle = ((AccountRequest) request).getResponseBundle();
        // The account request's response bundle is persisted through saveAccount; the result is
        // only logged.
        boolean isSaveOk = ((AccountRequest) request).saveAccount(responseBundle, context);
        if (isSaveOk) {
            LogUtil.debug(TAG, "HonorAccount save:" + isSaveOk, true);
        }
    }

    public static void saveSessionCookie(Context context, BaseRequest request, String cookie) {
        // A cookie is stored only with error code 0, only for AccountRequest, and only when the
        // request supplies a non-empty cookie name.
        if (!TextUtils.isEmpty(cookie) && request.getErrorCode() == 0) {
            String cookieName = null;
            if (request instanceof AccountRequest) {
                cookieName = ((AccountRequest) request).getCookieName();
            }
            if (!TextUtils.isEmpty(cookieName)) {
                AccountManager.getInstance(context).setSessionCookie(cookieName, cookie);
            }
        }
    }

    public static synchronized void setNeedRefresh(boolean needRefresh) {
        RequestManager.needRefresh = needRefresh;
    }

    /**
     * Decodes the whole body as UTF-8; a null response or a null body gives an empty string, never
     * null.
     */
    public static String readBodyString(Response response) throws IOException {
        String result = "";
        String c = "UTF-8";
        if (response != null && response.body() != null) {
            result = new String(response.body().bytes(), c);
        }
        return result;
    }

    /**
     * Uses the exception message as error info, while setRequestError stores the exception class
     * name instead.
     */
    public static void setRequestErrorDetail(BaseRequest request, int errorTimes, String vLog, int errType, String msg) {
        LogUtil.error(TAG, vLog, true);
        request.setErrorCode(errType);
        request.setErrorInfo(errorTimes, errType, msg);
    }

    public static void setRequestError(BaseRequest request, int errorTimes, String vLog, int errType) {
        LogUtil.error(TAG, vLog, true);
        request.setErrorCode(errType);
        request.setErrorInfo(errorTimes, errType, vLog);
    }
}
