package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页与登录的衔接：网页接受 cookie，把登录会话的 cookie 写给网页所在的域名。
 */
public class WebLogger {

    public static final WebLogger instance = new WebLogger();

    private Context context;

    /** 应用启动时调用：网页接受 cookie。 */
    public void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /** 访问 host 时带上的请求头：登录后带会话 cookie。 */
    public Map<String, String> buildHeaders(String host) {
        Map<String, String> headers = new HashMap<>();
        String session = ConfigUtils.fetchSession();
        if (!StringUtils2.isEmpty(session)) {
            headers.put("Cookie", session);
        }
        return headers;
    }

    /** 把登录会话的 cookie（"k=v; k2=v2"）逐项写给 url；未登录时不写。 */
    public static void syncCookies(String url) {
        String session = ConfigUtils.fetchSession();
        if (StringUtils2.isEmpty(url) || StringUtils2.isEmpty(session)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (String part : session.split(";")) {
            if (!StringUtils2.isBlank(part)) {
                manager.setCookie(url, part.trim());
            }
        }
        manager.flush();
    }

    public static void syncCookie(String url) {
        syncCookies(url);
    }

    public static void setCookie(String url) {
        syncCookies(url);
    }
}
