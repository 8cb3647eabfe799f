/*
 * Builds the query for a password-check request. Setters collect parameters into a map, and
 * setCountryCode picks a host and caches it through LiteAppUtil. getUserAgent and getUrl then turn
 * that cached host and the map into the request address and query string. Outside lite mode the
 * host comes from a blocking lookup on a worker thread; in lite mode it is chosen from string
 * resources. Setting the app id or client info to an empty value records an error text that
 * isValid and getErrorMessage report. Set the country code before reading getUserAgent, because
 * the address uses whatever host is cached at that moment.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.openSdk.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 校验用户密码请求对象构建
 * <br>
 */

public class CasAuthConfig implements AuthConfig {
    private Context context;
    /**
     * Request parameters by key. Putting the same key again replaces its value, and getUrl adds
     * two fixed keys every time it runs.
     */
    private Map<String, String> params;

    /**
     * Last validation error. setUrl or setClientInfo set it on empty input, and neither later
     * calls nor clear reset it, so isValid stays false once either check has failed.
     */
    private String error;

    private SignInCallback<VerifyResult> callback;


    public CasAuthConfig(Context context) {
        params = new HashMap<>();
        this.context = context;
    }

    @Override
    public AuthConfig setTag(String langTag) {
        // query language tag of current locale, if it's not given.
        putParam("lang", TextUtils.isEmpty(langTag) ? LiteAppUtil.getLocaleTag(context) : langTag);
        return this;
    }

    /**
     * An empty code falls back to the country of the device locale. Outside lite mode a lookup
     * runs only when no host is cached or the cached channel is another country. In lite mode the
     * host comes from resources by upper-cased code: "ru" becomes "RU" and picks the RU test host,
     * a code in the comma-separated asian or europe list picks that region's host, and any other
     * code caches an empty host.
     */
    public CasAuthConfig setCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode =
                    context.getResources().getConfiguration().locale.getCountry();
        }
        putParam("countryCode", countryCode);

        if (!LiteAppUtil.isLiteMode()) {
            if (TextUtils.isEmpty(LiteAppUtil.getCachedAppId())
                    || !TextUtils.equals(LiteAppUtil.getChannel(), countryCode)) {
                fetchDomain(countryCode);
            }
        } else {
            // Lite mode "2" always caches one fixed host and skips the country choice entirely.
            if (TextUtils.equals("2", LiteAppUtil.getLiteMode())) {
                LiteAppUtil.setCachedAppId(
                        context.getString(R.string.default_per_test_host_drru));
                return this;
            }
            // This branch does not store the channel, so unless the channel already matches this
            // code, the host is chosen again on every call.
            if (TextUtils.isEmpty(LiteAppUtil.getCachedAppId())
                    || !TextUtils.equals(LiteAppUtil.getChannel(), countryCode)) {
                LiteAppUtil.setCachedAppId(
                        TextUtils.equals(countryCode.toUpperCase(), "CN")
                                ? context.getString(R.string.default_test_host)
                                : (TextUtils.equals(countryCode.toUpperCase(), "RU")
                                ? context.getString(R.string.default_test_host_drru)
                                : (Arrays.asList(context.getString(R.string.asian_domain).split(","))
                                .contains(countryCode.toUpperCase())
                                ? context.getString(R.string.default_test_host_dra)
                                : (Arrays.asList(
                                context.getString(R.string.europe_domain).split(","))
                                .contains(countryCode.toUpperCase())
                                ? context.getString(R.string.default_test_host_dre)
                                : ""))));
            }
        }
        return this;
    }

    /**
     * Blocks the caller until the domain query returns or the timeout passes. A timeout or failure
     * is only logged and leaves the cache unchanged, and so does an empty answer. Only a non-empty
     * answer stores both the host and the country code as the channel, and that stops
     * setCountryCode from querying again for the same country.
     */
    public void fetchDomain(String countryCode) {
        Callable<String> call = new Callable<String>() {
            @Override
            public String call() {
                 return SignInMode.INSTANCE.queryDomainUrl(context, countryCode.toUpperCase(),
                        "com.dorbebex.cloud.id", "CASDomainUrlHONOR");
            }
        };
        ExecutorService pool = Executors.newCachedThreadPool();
        Future<String> future = pool.submit(call);
        String result = "";

        try {
             // The timeout is in milliseconds. When it expires, get throws, the catch below logs
             // it, and result stays empty.
             result = future.get(0x1388, TimeUnit.MILLISECONDS);
        } catch (Exception exception) {
            Logger.error("ChkUserPwdConfiguration", exception.getMessage(), true);
        }
        if (!TextUtils.isEmpty(result)) {
            LiteAppUtil.setCachedAppId(result);
            LiteAppUtil.setChannel(countryCode);
        }
    }

    /**
     * Stores the app id as client_id. getUrl leaves that key out of the query, so the value can
     * only be read back through getHeader. An empty id is still stored, but it marks the config
     * invalid.
     */
    @Override
    public AuthConfig setUrl(String appId) {
        if (TextUtils.isEmpty(appId)) {
            error = "app id is null";
        }
        putParam("client_id", appId);
        return this;
    }

    public AuthConfig setClientInfo(String clientInfo) {
        if (TextUtils.isEmpty(clientInfo)) {
            error = "clientInfo is null";
        }
        putParam("ext_clientInfo", clientInfo);
        return this;
    }

    /**
     * 返回校验用户密码的请求地址
     */
    @Override
    public String getUserAgent() {
        // Reads the shared cache on every call, so the address follows the latest setCountryCode
        // or fetchDomain result.
        return LiteAppUtil.getCachedAppId()
                + "/CAS/mobile/chkUserPwd.html?";
    }

    /**
     * 返回回调
     */
    @Override
    public SignInCallback getCallback() {
        return callback;
    }

    @Override
    public AuthConfig setCallback(SignInCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 获取标签
     */
    @Override
    public String getTag() {
        return "ChkUserPwdConfiguration";
    }

    /**
     * 获取参数值
     */
    @Override
    public String getHeader(String name) {
        return params.get(name);
    }

    /**
     * 返回主体
     */
    @Override
    public String getBody() {
        return null;
    }

    /**
     * @return 拼接后的请求参数
     */
    @Override
    public String getUrl() {
        // 固定参数
        params.put("reqClientType", "7");
        params.put("chkType", "0");

        // Each key becomes key=value& in HashMap order, with no URL encoding, and access_token and
        // client_id are skipped. The two fixed keys mean there is always at least one pair, so
        // deleteCharAt always removes a trailing '&'. For example, with only lang=en set, the
        // result holds the three pairs chkType=0, lang=en and reqClientType=7 joined by '&' in map
        // order.
        StringBuffer url = new StringBuffer();
        for (String key : params.keySet()) {
            if (TextUtils.equals(key, "access_token") || TextUtils.equals(key, "client_id")) {
                continue;
            }
            url.append(key).append("=").append(params.get(key)).append("&");
        }
        return url.deleteCharAt(url.length() - 1).toString();
    }

    /**
     * 添加请求参数
     */
    public AuthConfig putParam(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * 检查构建信息是否有效
     *
     * @return 没有错误时为true
     */
    public boolean isValid() {
        return TextUtils.isEmpty(error);

    }

    /**
     * @return 具体错误信息
     */
    public String getErrorMessage() {
        return error;
    }

    /**
     * Empties the parameters but keeps the error text and the callback.
     */
    @Override
    public void clear() {
        if (null != params) {
            params.clear();
        }
    }

}
