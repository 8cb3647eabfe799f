/*
 * Adapts a process-wide DNS lookup manager to the DNKeeper interface and returns results as
 * DomainResult objects or plain address strings. A single lazily created instance keeps the
 * application context and initialises the manager when it is built. Every other method delegates
 * to DNKeeperManager.getInstance(), so all cache and request state lives there. Lookups wrap the
 * domain, failed IP and fail type in a RequestHost, query the manager synchronously, from cache or
 * asynchronously, and convert each DnsResult through changeToDns.
 */
package com.huawei.hms.framework.network.restclient.dnkeeper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.CheckParamUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DefaultDNKeeper implements DNKeeper {
    @SuppressLint({"StaticFieldLeak"})
    private static volatile DefaultDNKeeper instance = null;
    private static final String TAG = "DefaultDNKeeper";

    private Context context;

    private DefaultDNKeeper(Context context) {
        // Keeps the application context rather than the caller's, so the static reference does not
        // hold on to a shorter-lived component.
        this.context = context.getApplicationContext();

        DNKeeperManager.getInstance().init(this.context);
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * racing threads from both constructing it. A later call with a different context gets the
     * first instance unchanged.
     */
    public static DefaultDNKeeper getInstance(Context context) {
        CheckParamUtils.checkNotNull(context, "context == null");
        if (instance == null) {
            synchronized (DefaultDNKeeper.class) {
                if (instance == null) {
                    instance = new DefaultDNKeeper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Initialises the manager again with the stored context plus the given integer, and returns
     * this so calls can be chained.
     */
    public DefaultDNKeeper init(int i) {
        DNKeeperManager.getInstance().init(context, i);
        return this;
    }

    @Override
    public void setRequestIntervalFailed(int i) {
        DNKeeperManager.getInstance().setRequestIntervalFailed(i);
    }

    @Override
    public boolean removeDns(String str) {
        return DNKeeperManager.getInstance().removeCache(str);
    }

    @Override
    public String getDomainName() {
        return DNKeeperManager.getInstance().getDomainName();
    }

    @Override
    public DomainResult queryIpsSync(String domain, String failIP, int failType) {
        if (TextUtils.isEmpty(domain)) {
            // A null or empty domain gives null here, whereas getDns returns an empty list for the
            // same input.
            return null;
        }
        RequestHost requestHost = new RequestHost(domain);
        requestHost.setFailIP(failIP);
        // The fail type is passed on as its decimal string, so 3 becomes "3".
        requestHost.setDnsFailType(failType + "");
        requestHost.enableAccelerate(true);
        // changeToDns never returns null, so any non-empty domain yields a DomainResult, which may
        // hold no addresses.
        return changeToDns(DNKeeperManager.getInstance().queryIpsSync(requestHost));
    }

    @Override
    public List<String> getDns(String domain, String failIP, int failType) {
        List<String> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(domain)) {
            return arrayList;
        }
        DnsResult queryIpsFromCache;
        // Fail type 0 reads from the cache only; any other type queries synchronously.
        if (failType == 0) {
            queryIpsFromCache = DNKeeperManager.getInstance().queryIpsFromCache(domain);
        } else {
            RequestHost requestHost = new RequestHost(domain);
            requestHost.setFailIP(failIP);
            requestHost.setDnsFailType(failType + "");
            queryIpsFromCache = DNKeeperManager.getInstance().queryIpsSync(requestHost);
        }
        // A null result leaves the list empty, so callers cannot tell a cache miss from a lookup
        // that found nothing.
        if (queryIpsFromCache != null) {
            for (DnsResult.Address value : queryIpsFromCache.getAddressList()) {
                arrayList.add(value.getValue());
            }
        }
        return arrayList;
    }

    @Override
    public HashMap<String, DomainResult> batchQueryIpsSync(String recordDomain, List<String> domains, String failIP, int failType) {
        RequestRecord requestRecord;
        HashMap<String, DomainResult> hashMap = new HashMap();
        if (!TextUtils.isEmpty(recordDomain)) {
            requestRecord = DNKeeperManager.getInstance().getRequestRecord(recordDomain);
            // A record that needs no update and has at least one IP short-circuits the call: the
            // map holds only recordDomain, and the domains list is not queried.
            if (requestRecord != null && !requestRecord.isNeedUpdate() && !DNKeeperUtil.isIpListEmpty(requestRecord.getDnsResult())) {
                hashMap.put(recordDomain, changeToDns(requestRecord.getDnsResult()));
                Logger.i(TAG, recordDomain + " queryIps from recordMap");
                return hashMap;
            }
        }
        DomainResult changeToDns;
        // Duplicate domains collapse only as far as RequestHost's equals and hashCode treat them
        // as equal.
        HashSet<RequestHost> hashSet = new HashSet<>();
        for (String domain : domains) {
            RequestHost requestHost = new RequestHost(domain);
            requestHost.setFailIP(failIP);
            requestHost.setDnsFailType(failType + "");
            requestHost.enableAccelerate(true);
            hashSet.add(requestHost);
        }
        Logger.d(TAG, "batch domains : " + Arrays.toString(domains.toArray()));
        // Keys come from the manager's batch result, so a requested domain that is missing there
        // is also missing from the returned map.
        for (Map.Entry entry : DNKeeperManager.getInstance().batchQueryIpsSync(hashSet).entrySet()) {
            changeToDns = changeToDns((DnsResult) entry.getValue());
            hashMap.put((String) entry.getKey(), changeToDns);
        }
        Logger.d(TAG, "batch domainResults : " + hashMap);
        return hashMap;
    }

    /**
     * When DNKeeperUtil.isIpListEmpty reports no addresses, this returns an empty DomainResult
     * whose type and create time keep their defaults.
     */
    private DomainResult changeToDns(DnsResult dnsResult) {
        DomainResult domainResult = new DomainResult();
        if (!DNKeeperUtil.isIpListEmpty(dnsResult)) {
            domainResult.setType(dnsResult.getType());
            domainResult.setCreateTime(dnsResult.getCreateTime());
            for (DnsResult.Address address : dnsResult.getAddressList()) {
                // Copies each address's value, ttl and type in list order.
                domainResult.addAddress(new com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult.Address.Builder().value(address.getValue()).ttl(address.getTtl()).type(address.getType()).build());
            }
        }
        return domainResult;
    }

    @Override
    public void forceUseDnkeeper(String str, int i) {
        // The query runs asynchronously, and the callback only logs the result, so this returns
        // before any answer arrives. No fail IP is set, and an empty name does nothing.
        if (!TextUtils.isEmpty(str)) {
            RequestHost requestHost = new RequestHost(str);
            requestHost.setDnsFailType(i + "");
            DNKeeperManager.getInstance().queryIpsAsync(requestHost, new DNSCallback() {
                @Override
                public void onResult(DnsResult dnsResult) {
                    Logger.v(DefaultDNKeeper.TAG, "dnsResult: " + dnsResult);
                }
            });
        }
    }

    @Override
    public int getVersionCode() {
        return 40016300;
    }
}
