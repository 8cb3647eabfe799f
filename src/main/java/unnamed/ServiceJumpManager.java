/*
 * Keeps one shared instance that opens web pages either in an external app, through a
 * custom-scheme deep link, or in the MemberIntegralUi activity. A plugged-in ServiceProvider
 * supplies tokens, web view wiring and URL requests. Before launching, every URL has its endId
 * value replaced by a fixed value. pendingCount gates requestUrl so that only one provider request
 * runs at a time, until a result or opening MemberIntegralUi resets the count to zero.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hihonor.mh.member.integral.ui.MemberIntegralUi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 跳转服卡中心  单例模式
 */

public class ServiceJumpManager {
    // 是否已经准备就绪能跳转
    public boolean ready = false;
    public final List<String> trustedHosts = new ArrayList<>();
    public ServiceProvider provider;
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed object to
     * other threads before they see it non-null.
     */
    public static volatile ServiceJumpManager instance = null;

    public ServiceJumpManager() {
        // 默认支持 .hihonor. 网址
        trustedHosts.add(".hihonor.");
    }

    public static ServiceJumpManager getInstance() {
        if (instance == null) {
            synchronized (ServiceJumpManager.class) {
                if (instance == null) {
                    instance = new ServiceJumpManager();
                }
            }
        }
        return instance;
    }

    public void setProvider(ServiceProvider provider) {
        this.provider = provider;
    }

    private void dispatchResult(ServiceProvider.ServiceCallback callback, String token) {
        callback.onResult(token);
        // The reset comes after the callback, so a requestUrl made from inside the callback still
        // sees a nonzero count and is dropped.
        pendingCount.getAndSet(0);
    }

    public void addTrustedHost(String host) {
        if (!trustedHosts.contains(host)) {
            trustedHosts.add(host);
        }
    }

    public void addAllTrustedHosts(List<String> hosts) {
        // Unlike addTrustedHost this adds entries without a contains check, so the same host can
        // appear twice.
        trustedHosts.addAll(hosts);
    }

    public List<String> getTrustedHosts() {
        return trustedHosts;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    // 是否安装服卡
    public boolean isServiceInstalled(Context context) {
        return CommonUtils.canHandleUri(context, "honorphoneservice://externalapp");
    }

    // 获取token
    public String getProviderToken(Context context) {
        // Without a provider an empty string comes back rather than null.
        return provider != null ? provider.getToken(context) : "";
    }

    // 绑定web
    public void attachWebView(WebView webView, ServiceProvider.ServiceCallback callback) {
        if (provider != null) {
            provider.attachWebView(webView, callback);
        }
    }

    // 处理跳转尾号
    public final String normalizeEndId(String rawUrl) {
        Uri uri = Uri.parse(rawUrl);
        String endId = uri.getQueryParameter("endId");
        if (!TextUtils.isEmpty(endId)) {
            // Example: for a?endId=42&b=1 the text endId=42 is replaced, so other parameters stay
            // as they were and only the endId value changes.
            String appendParam = "endId=" + endId;
            rawUrl = rawUrl.replace(appendParam, "endId=myhonor");
        }
        return rawUrl;// url中尾号需要强制用myhonor
    }

    // Only the first pending request reaches the provider until a result resets the counter
    public void requestUrl(Context context, ServiceProvider.ServiceCallback callback) {
        // Example: three calls before any result move the count to 1, 2 and 3; only the first
        // reaches the provider, and the callbacks of the other two are never called.
        if (provider != null && pendingCount.getAndIncrement() == 0) {
            provider.requestUrl(context, token -> dispatchResult(callback, token));
        }
    }

    public boolean openCommonWebActivity(Context context, String url) {
        return openCommonWeb(true, context, url);
    }

    public void openIntegralPage(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // Clearing the gate lets a later requestUrl reach the provider again.
                pendingCount.getAndSet(0);
                Intent intent = new Intent(context, MemberIntegralUi.class);
                url = normalizeEndId(url);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } catch (Exception e) {
                CommonUtils.logError(e.toString());
            }
        }
    }

    // 跳转通用webView
    public boolean openCommonWeb(boolean isNeedLogin, Context context, String url) {
        return openService(isNeedLogin, context, url, "/Service/CommonWebActivity");
    }

    // 跳转服卡
    public boolean openService(boolean isNeedLogin, Context context, String url, String router) {
        // No launch happens when no app handles the custom scheme or the URL is empty; an
        // exception from startActivity also ends in false.
        if (!isServiceInstalled(context) || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            url = normalizeEndId(url);

            // Uri.encode escapes the inner URL so its own ?, & and = cannot split the outer query,
            // turning a/b?c=1 into a%2Fb%3Fc%3D1; %b writes isNeedLogin as true or false, and
            // router goes in unencoded.
            url = String.format(Locale.ROOT,
                "honorphoneservice://externalapp/information?url=%s&router=%s&ui=%b",
                Uri.encode(url), router, isNeedLogin);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setPackage("com.hihonor.phoneservice");// 跳转到服卡apk
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CommonUtils.logError(e.toString());
        }
        return false;
    }
}
