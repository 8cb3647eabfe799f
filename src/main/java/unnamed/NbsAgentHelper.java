/*
 * Starts the NBSAppAgent monitoring agent only after PrivacyGate reports agreement, and tags its
 * data with a user identifier. getAgent lazily builds one agent configured from string resources.
 * startAgent and startAgentIfAgreed each check agreement and set the shared started flag. They
 * then start the agent, one with start and the other with startInApplication, and push the
 * identifier. The identifier is the logged-in user id, or else a time-based id kept in
 * preferences.
 */
package unnamed;

import android.webkit.WebView;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

public class NbsAgentHelper {
    /**
     * Read from string resources when the class is first loaded.
     */
    public static final String LICENSE_KEY = ResourceUtils.getString(R.string.tingyun_appinfo);
    // 数据上报站点
    public static final String REDIRECT_HOST = ResourceUtils.getString(R.string.tingyun_host);

    public static NBSAppAgent agent;
    /**
     * Shared by both start methods; once set, a later call of either one does nothing.
     */
    public static boolean started = false;

    public static NBSAppAgent getAgent() {
        // Built on first use and cached; later calls return the same configured instance.
        if (agent == null) {
            agent = NBSAppAgent.setLicenseKey(LICENSE_KEY)
                    .setRedirectHost(REDIRECT_HOST)
                    .setStartOption(0x1FF)
                    .setHttpEnabled(true)
                    .withLocationServiceEnabled(false);
        }
        return agent;
    }

    /**
     * 若当前用户已登录，则为登录的用户 id；
     * 否则为临时生成的用户 id.
     */
    public static String getUserIdentifier() {
        if (UserSession.isLoggedIn()) {
            return StringUtils.toSafeString(UserSession.getUserId());
        }
        return getTmpIdString();
    }

    public static void startAgent() {
        // Without agreement this returns before the flag is touched, so a later call after
        // agreement can still start the agent.
        if (!PrivacyGate.isAgreed()) {
            return;
        }
        if (!started) {
            started = true;
            getAgent().start(ResourceUtils.getContext());
            // Pushed only after the agent has started.
            updateUserIdentifier();
        }
    }

    public static void startAgentIfAgreed() {
        Logger2.Tracer.logCallSite();
        final boolean agreed = PrivacyGate.isAgreed();
        Logger2.Tracer.logStep("----------------------------------------agreed=" + agreed);

        if (!agreed) {
            return;
        }

        // Copied only for the trace log; the decision below reads the field itself.
        final boolean alreadyStarted = started;
        Logger2.Tracer.logStep("----------------------------------------started=" + alreadyStarted);
        if (!started) {
            started = true;
            Logger2.Tracer.logStep("----------------------------------------");
            getAgent().startInApplication(ResourceUtils.getContext());
            updateUserIdentifier();
        }
    }

    /**
     * Reads the identifier when called, so it reflects the login state at that moment.
     */
    public static void updateUserIdentifier() {
        String value = NbsAgentHelper.getUserIdentifier();
        NBSAppAgent.setUserIdentifier(value);
    }

    /* 临时生成的用户 id，首次使用时以当前时间生成并保存 */
    public static class TmpIdHolder {
        public static final String TMP_ID_KEY = "tmp_id";

        public static long loadOrCreateTmpId() {
            // A missing, zero or negative stored value counts as no id.
            long tmpId = PrefsCache.getLongSafe(PrefsCache.getPrefs(), TMP_ID_KEY, 0L);
            if (tmpId <= 0) {
                // Example: the first call stores the current epoch milliseconds, and every later
                // call reads that same number back.
                tmpId = System.currentTimeMillis();
            }
            // Writes on every call, even when the id was already stored.
            PrefsCache.putLong3(PrefsCache.getEditablePrefs(), TMP_ID_KEY, tmpId);
            return tmpId;
        }
    }

    public static String getTmpIdString() {
        return String.valueOf(TmpIdHolder.loadOrCreateTmpId());
    }

    /**
     * 听云的 WebView 监控接口，录入h5页面加载时长等。
     */
    public static void initJsMonitor(WebView webView, int progress) {
        NBSWebChromeClient.initJSMonitor(webView, progress);
    }
}
