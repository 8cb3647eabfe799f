/*
 * Resolves account server domains for a site ID from a site list parsed on a background thread.
 * The single shared instance loads its data lazily: lookups call refreshIfEmpty, which runs
 * initSiteData to parse the sites, the default site and the country codes, and then waits up to
 * three seconds. refreshAndGetDomain picks the site whose l() matches the ID, or the default site
 * when no positive ID is known. It then writes the chosen domains into the stored account and
 * saves it. getAsServerUrlBySiteId prefers the account's own c() value and uses the lookup only
 * when that value is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudservice.honorid.core.data.SiteDefaultInfo;
import com.hihonor.cloudservice.honorid.core.data.SiteListInfo;
import com.hihonor.honorid.core.data.HonorAccount;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParserException;

public final class SiteCountryManager {
    /**
     * This list is static and shared, and initSiteData replaces its contents in place rather than
     * replacing the list.
     */
    public static ArrayList<String> countryCodes = new ArrayList();
    public static SiteCountryManager instance = null;
    /**
     * Volatile, so a list swapped in by the parsing thread is seen by callers on other threads.
     */
    public volatile ArrayList<SiteListInfo> siteList = new ArrayList();
    public volatile SiteDefaultInfo defaultSite = new SiteDefaultInfo();

    /**
     * Creates the instance on the first call; the method lock and the inner block both lock the
     * class object.
     */
    public static synchronized SiteCountryManager getInstance() {
        SiteCountryManager siteCountryManager;
        synchronized (SiteCountryManager.class) {
            if (instance == null) {
                instance = new SiteCountryManager();
            }
            siteCountryManager = instance;
        }
        return siteCountryManager;
    }

    public final String buildAsServerUrl(Context context, int siteId) {
        LogUtil.d("SiteCountryDataManager", "getASServerDomainBySiteID start", true);
        // Mode 0 asks for the AS domain. An empty result is returned as is; otherwise it is
        // wrapped with the https scheme and the /AccountServer path.
        String refreshAndGetDomain = refreshAndGetDomain(context, siteId, 0);
        if (!TextUtils.isEmpty(refreshAndGetDomain)) {
            StringBuilder sb = new StringBuilder();
            sb.append("https://");
            sb.append(refreshAndGetDomain);
            sb.append("/AccountServer");
            refreshAndGetDomain = sb.toString();
        }
        LogUtil.d("SiteCountryDataManager", new StringBuilder().append("accountServerDomain::=").append(refreshAndGetDomain).toString(), false);
        return refreshAndGetDomain;
    }

    public final synchronized void refreshIfEmpty(Context context) {
        // Parses only while the list is empty, so a load that failed or timed out is retried on
        // the next lookup.
        if (this.siteList.isEmpty()) {
            LogUtil.d("SiteCountryDataManager", "inner update.", true);
            initSiteData(context);
        }
    }

    public synchronized String getAsServerUrlBySiteId(Context context, int siteId) {
        String buildAsServerUrl;
        LogUtil.d("SiteCountryDataManager", "Start getASServerUrlBySiteID.", true);
        HonorAccount account = AccountStore.getInstance(context).getHonorAccount();
        LogUtil.d("SiteCountryDataManager", new StringBuilder().append("honorAccount == null:").append(account == null).toString(), true);
        LogUtil.d("SiteCountryDataManager", new StringBuilder().append("honorAccount getASDomain:").append(account != null ? account.c() : "empty").toString(), true);
        // A missing account or an empty c() value sends resolution to the site list instead.
        if (account == null || TextUtils.isEmpty(account.c())) {
            LogUtil.d("SiteCountryDataManager", new StringBuilder().append("getASServerUrlBySiteID getHonorAccount was empty siteID:").append(siteId).toString(), true);
            buildAsServerUrl = buildAsServerUrl(context, siteId);
        } else {
            LogUtil.d("SiteCountryDataManager", new StringBuilder().append("getASServerUrlBySiteID getHonorAccount was not empty siteID:").append(siteId).toString(), true);
            buildAsServerUrl = new StringBuilder().append("https://").append(account.c()).append("/AccountServer").toString();
        }
        // Both paths can still yield an empty string, which is only logged and returned.
        if (TextUtils.isEmpty(buildAsServerUrl)) {
            LogUtil.d("SiteCountryDataManager", "AS server url is null from current cache and file.", true);
        }
        return buildAsServerUrl;
    }

    // mode 0 returns the AS domain, 1 the CAS domain; 2 also stamps the account with the current time
    public String refreshAndGetDomain(Context context, int siteId, int mode) {
        String casDomain;
        String asDomain;
        LogUtil.d("SiteCountryDataManager", "Start refresh accout info cache and file, siteID: " + siteId, true);
        refreshIfEmpty(context);
        String result = "";
        // A non-positive ID is replaced by SiteIdProvider's value; if that value is also
        // non-positive, the default site is used.
        if (siteId <= 0) {
            siteId = SiteIdProvider.getSiteId(context, result);
        }
        if (siteId > 0) {
            Iterator<SiteListInfo> it = this.siteList.iterator();
            while (true) {
                // When no site matched, both domains take the still-empty result, and those empty
                // values are written to the account below.
                if (!it.hasNext()) {
                    asDomain = result;
                    casDomain = asDomain;
                    break;
                }
                SiteListInfo next = it.next();
                // The first matching entry wins, and null entries are skipped.
                if (next != null && next.l() == siteId) {
                    asDomain = next.b();
                    casDomain = next.j();
                    LogUtil.d("SiteCountryDataManager", new StringBuilder().append("asDomain From Global::= ").append(asDomain).toString(), false);
                    LogUtil.d("SiteCountryDataManager", new StringBuilder().append("casDomain From Global::= ").append(casDomain).toString(), false);
                    break;
                }
            }
        } else {
            LogUtil.d("SiteCountryDataManager", "get serverDomainBySiteID default.", true);
            casDomain = this.defaultSite.e();
            asDomain = this.defaultSite.a();
            LogUtil.d("SiteCountryDataManager", new StringBuilder().append("asDomain From Default::= ").append(asDomain).toString(), false);
            LogUtil.d("SiteCountryDataManager", new StringBuilder().append("casDomain From Default::= ").append(casDomain).toString(), false);
        }
        HonorAccount account = AccountStore.getInstance(context).getHonorAccount();
        // The chosen domains are stored on the account and saved on every call, whatever the mode.
        if (account != null) {
            LogUtil.d("SiteCountryDataManager", "No accout info from memcache and local file to refresh.", true);
            account.u(casDomain);
            account.f(asDomain);
            if (2 == mode) {
                account.M(String.valueOf(System.currentTimeMillis()));
            }
            GlideHelper2.getRequestManager(context).saveAccount(context, account);
        }
        // Any mode other than 0 and 1, including 2, returns the initial empty result.
        if (mode == 0) {
            result = asDomain;
        } else if (1 == mode) {
            result = casDomain;
        }
        return result;
    }

    public synchronized void initSiteData(Context context) {
        LogUtil.d("SiteCountryDataManager", "start countDownLatch innerinit", true);
        // The latch lets the calling thread wait for the parser. It is counted down on both the
        // normal path and the Throwable path.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("SiteCountryDataManager", "start thread innerinit", true);
                try {
                    // Parsing fills fresh containers, which replace the shared ones only once it
                    // completes. countryCodes is static and shared by all instances.
                    ArrayList<SiteListInfo> parsedSites = new ArrayList<SiteListInfo>();
                    SiteDefaultInfo parsedDefault = new SiteDefaultInfo();
                    ArrayList<String> parsedCodes = new ArrayList<String>();
                    IpCountryUtil.parseSites(context, parsedSites, parsedDefault, parsedCodes);
                    // The containers are replaced together under the class lock, and siteList is
                    // written last. A reader that sees the new non-empty list therefore also sees
                    // the new default site and codes.
                    synchronized (SiteCountryManager.class) {
                        SiteCountryManager.this.defaultSite = parsedDefault;
                        SiteCountryManager.getCountryCodes().clear();
                        SiteCountryManager.getCountryCodes().addAll(parsedCodes);
                        SiteCountryManager.this.siteList = parsedSites;
                    }
                } catch (XmlPullParserException e) {
                    // Parse failures are only logged. The old data stays in place, and the latch
                    // is still released after the try block.
                    LogUtil.d("SiteCountryDataManager", "XmlPullParserException = " + e.getClass().getSimpleName(), true);
                } catch (IOException e) {
                    LogUtil.d("SiteCountryDataManager", "IOException = " + e.getClass().getSimpleName(), true);
                } catch (Exception e) {
                    LogUtil.d("SiteCountryDataManager", "Exception = " + e.getClass().getSimpleName(), true);
                } catch (Throwable th) {
                    // Throwables outside Exception also release the latch before propagating, so
                    // the waiting caller is not held for the full timeout.
                    LogUtil.d("SiteCountryDataManager", "finish thread innerinit", true);
                    countDownLatch.countDown();
                    throw th;
                }
                LogUtil.d("SiteCountryDataManager", "finish thread innerinit", true);
                countDownLatch.countDown();
            }
        }).start();
        boolean awaitValue = false;
        try {
            // On timeout, the method returns with whatever data is present, and the parser may
            // still finish and swap in its data later.
            awaitValue = countDownLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtil.d("SiteCountryDataManager", "InterruptedException", true);
        }
        LogUtil.d("SiteCountryDataManager", new StringBuilder().append("end countDownLatch innerinit awaitValue:").append(awaitValue).toString(), true);
        return;
    }

    public static ArrayList getCountryCodes() {
        // Returns the shared static list itself.
        return countryCodes;
    }

    public static SiteDefaultInfo getDefaultSite(SiteCountryManager siteCountryManager) {
        return siteCountryManager.defaultSite;
    }
}
