/*
 * Times one OkHttp exchange from its event callbacks and writes the results into the
 * NBSTransactionState returned by TransactionStateHolder.current.get(). Each event is first
 * forwarded to an optional wrapped listener. Start points are stamped at connectStart,
 * secureConnectStart, requestHeadersEnd or requestBodyEnd, and responseHeadersStart. connectEnd,
 * secureConnectEnd, responseHeadersStart and responseBodyEnd turn those stamps into TCP handshake,
 * SSL handshake, first-packet and remaining-download durations. responseBodyEnd sets finished;
 * after that the timing callbacks only forward until dnsStart calls reset. All callbacks of one
 * instance share the timestamp fields without synchronization.
 */
package com.networkbench.agent.impl.okhttp;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.LogUtil;
import com.networkbench.agent.impl.network.TransactionStateHolder;
import com.networkbench.agent.impl.util.TaskQueue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class TimingEventListener extends EventListener {

    /**
     * A single shared factory: the delegate set on it applies to every listener it creates
     * afterwards.
     */
    public static final DelegatingEventListenerFactory FACTORY = new DelegatingEventListenerFactory();

    /**
     * The listener built by the caller's own factory, or null when none was set. Forwarding comes
     * before the finished checks, so the caller still sees events that this class ignores.
     */
    public EventListener delegate;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis(); 0 means not yet stamped since
     * construction or since the last reset.
     */
    private long connectStartTime = 0;
    private long secureStartTime;
    private long requestEndTime;
    private long responseStartTime;
    /**
     * Set once the response body has been read; it blocks further timing updates until dnsStart
     * resets it.
     */
    private boolean finished = false;
    private String host;
    private boolean https;
    private int port;

    /**
     * The first address returned by DNS. It is kept across reset and is only logged at connectEnd.
     */
    private String hostAddress;

    public TimingEventListener(HttpUrl httpUrl, EventListener eventListener) {
        host = httpUrl.host();
        https = httpUrl.isHttps();
        port = httpUrl.port();
        delegate = eventListener;
    }

    public TimingEventListener(HttpUrl httpUrl) {
        host = httpUrl.host();
        port = httpUrl.port();
    }

    /**
     * Time from the end of the request to the first response headers. For example, a request
     * finished at 1000 with headers starting at 1040 gives 40. When both fall in the same
     * millisecond the result is raised to 1, so zero is never reported.
     */
    public int getFirstPacketPeriod() {
        int position = (int) (responseStartTime - requestEndTime);
        //当过快时第一包时间为0，默认为1
        if (0 == position) {
            position = 1;
        }
        return position;

    }

    /**
     * Measured from secureStartTime up to the moment of the call, so it equals the handshake
     * length only when called from secureConnectEnd.
     */
    public int getSslTime() {
        return (int) (System.currentTimeMillis() - secureStartTime);
    }

    /**
     * Clears the timestamps and the finished flag so a new exchange is timed from scratch; host,
     * port and hostAddress are kept.
     */
    private void reset() {
        connectStartTime = 0;
        secureStartTime = 0;
        requestEndTime = 0;
        responseStartTime = 0;
        finished = false;
    }

    /**
     * With TLS, the TCP phase ends where the handshake begins: connect at 1000 and TLS start at
     * 1030 gives 30. Without TLS it runs up to now, which at connectEnd is the connect duration.
     * OkHttp reports connectEnd after secureConnectEnd, so the first branch keeps the TLS time out
     * of the TCP figure.
     */
    public int getConnectTime2() {
        if (secureStartTime > 0) {
            return (int) (secureStartTime - connectStartTime);
        } else {
            return (int) (System.currentTimeMillis() - connectStartTime);
        }
    }

    /**
     * Cache, cancel, proxy and failure callbacks like this one only forward to the delegate and
     * record nothing.
     */
    @Override
    public void cacheConditionalHit(Call call, Response response) {
        if (delegate != null) delegate.cacheConditionalHit(call, response);
    }

    @Override
    public void cacheHit(Call call, Response response) {
        if (delegate != null) delegate.cacheHit(call, response);
    }

    @Override
    public void cacheMiss(Call call) {
        if (delegate != null) delegate.cacheMiss(call);
    }

    /**
     * Marks the end of the TCP data on the transaction state after the delegate has been told;
     * this runs even when finished is set.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (delegate != null) delegate.callEnd(call);

        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        LogUtil.debug("callEnd   " + nbsTransactionState);
        if (nbsTransactionState != null) {
            nbsTransactionState.endOkTcpData();
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (delegate != null) delegate.callFailed(call, ioe);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        if (delegate != null) delegate.callStart(call);
        LogUtil.debug("callStart   thread name : " + Thread.currentThread().getName());
    }

    @Override
    public void canceled(Call call) {
        if (delegate != null) delegate.canceled(call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (delegate != null) delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        // Once finished is set, later connection events leave the recorded timings untouched.
        if (finished) return;


        LogUtil.debug("connectEnd : hostAddress : " + hostAddress);
        LogUtil.debug("connectEnd : hostName : " + host);
        LogUtil.debug("connectEnd : getConnectTime() : " + getConnectTime2());

        // Stays null if the socket address is unresolved: getAddress() then returns null, and the
        // resulting exception is swallowed so the handshake time is still stored.
        String ipAddress = null;
        try {
            ipAddress = inetSocketAddress.getAddress().getHostAddress();
        } catch (Throwable th) {
        }

        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) {
            // The connected socket's IP replaces the one stored at dnsEnd, because the connection
            // may use a DNS result other than the first.
            nbsTransactionState.setTcpHandShakeTime(getConnectTime2());
            nbsTransactionState.setIpAddress(ipAddress);
        }
        if (nbsTransactionState != null) {
            LogUtil.debug("connectEnd  nbsTransactionState :  " + nbsTransactionState);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (delegate != null) delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);

        if (delegate != null) delegate.connectStart(call, inetSocketAddress, proxy);
        if (finished) return;
        // Start of the TCP phase used by getConnectTime2.
        connectStartTime = System.currentTimeMillis();
        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) LogUtil.debug("connectStart  " + nbsTransactionState);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        if (delegate != null) delegate.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (delegate != null) delegate.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        if (delegate != null) delegate.dnsEnd(call, s, list);
        if (finished) return;
        // Only the first resolved address is kept; the list must be non-empty.
        hostAddress = list.get(0).getHostAddress();
        LogUtil.debug("hostAddress  " + hostAddress);
        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) {
            nbsTransactionState.setIpAddress(hostAddress);
        }
        if (nbsTransactionState != null) LogUtil.debug("dnsEnd  " + nbsTransactionState);
    }

    @Override
    public void dnsStart(Call call, String s) {
        super.dnsStart(call, s);
        // The only place finished is cleared. Resetting here, before the timing callbacks of a new
        // exchange run, lets a reused listener time that exchange afresh.
        if (finished) reset();
        if (delegate != null) delegate.dnsStart(call, s);
        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) LogUtil.debug("dnsStart   " + nbsTransactionState);
    }

    @Override
    public void proxySelectEnd(Call call, HttpUrl httpUrl, List<Proxy> list) {
        if (delegate != null) delegate.proxySelectEnd(call, httpUrl, list);
    }

    @Override
    public void proxySelectStart(Call call, HttpUrl httpUrl) {
        if (delegate != null) delegate.proxySelectStart(call, httpUrl);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (delegate != null) delegate.requestBodyEnd(call, byteCount);
        if (finished) return;


        // Overwrites the headers-end stamp, so for requests with a body the first-packet period
        // starts after the body is sent.
        requestEndTime = System.currentTimeMillis();
        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();

        if (nbsTransactionState != null) LogUtil.debug("requestBodyEnd  " + nbsTransactionState);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        if (delegate != null) delegate.requestBodyStart(call);

        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) LogUtil.debug("requestBodyStart   " + nbsTransactionState);

    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        if (delegate != null) delegate.requestFailed(call, ioe);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        if (delegate != null) delegate.requestHeadersEnd(call, request);
        if (finished) return;

        // Set here only if no earlier stamp exists, which covers requests without a body;
        // requestBodyEnd later replaces it when there is a body.
        if (requestEndTime<=0){
            requestEndTime = System.currentTimeMillis();
        }

        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) LogUtil.debug("requestHeadersEnd   " + nbsTransactionState);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        if (delegate != null) delegate.requestHeadersStart(call);


        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) LogUtil.debug("requestHeadersStart  " + nbsTransactionState);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (delegate != null) delegate.responseBodyEnd(call, byteCount);
        if (finished) return;

        try {
            NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
            if (nbsTransactionState != null) {
                // Recomputes the first-packet period and stores the download time from first
                // headers to body end; headers at 1040 and body end at 1100 give 60.
                nbsTransactionState.setFirstPacketPeriod(getFirstPacketPeriod());
                nbsTransactionState.setRemainPackage((int) (System.currentTimeMillis() - responseStartTime));
                nbsTransactionState.setokhttp3(true);
            }
            if (nbsTransactionState != null) LogUtil.debug("responseBodyEnd   " + nbsTransactionState);
            LogUtil.debug("TaskQueue.okQueue : " + TaskQueue.okQueue.size());
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // From here on the timing callbacks skip their work until dnsStart calls reset.
        finished = true;
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        if (delegate != null) delegate.responseBodyStart(call);
        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) LogUtil.debug("responseBodyStart  " + nbsTransactionState);
    }

    @Override
    public void responseFailed(Call call, IOException ioe) {
        if (delegate != null) delegate.responseFailed(call, ioe);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        if (delegate != null) delegate.responseHeadersEnd(call, response);

        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null)
            LogUtil.debug("responseHeadersEnd   " + nbsTransactionState);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        if (delegate != null) delegate.responseHeadersStart(call);
        if (finished) return;


        // Keeps only the first response-start stamp since the last reset.
        if (responseStartTime <= 0) {
            responseStartTime = System.currentTimeMillis();
        }

        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) {
            // Stored now so the first-packet period is present even if the body is never read to
            // the end.
            nbsTransactionState.setFirstPacketPeriod(getFirstPacketPeriod());
            LogUtil.debug("responseHeadersStart   " + nbsTransactionState);
        }
    }

    @Override
    public void satisfactionFailure(Call call, Response response) {
        if (delegate != null) delegate.satisfactionFailure(call, response);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (delegate != null) delegate.secureConnectEnd(call, handshake);
        if (finished) return;

        LogUtil.debug("secureConnectEnd : hostName : " + host);
        LogUtil.debug("secureConnectEnd : getSSlTime() : " + getSslTime());
        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) {
            // SSL handshake time runs from secureConnectStart to now.
            nbsTransactionState.setSslHandShakeTime(getSslTime());
        }
        if (nbsTransactionState != null) LogUtil.debug("secureConnectEnd   " + nbsTransactionState);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        if (delegate != null) delegate.secureConnectStart(call);
        if (finished) return;
        // This stamp also ends the TCP phase in getConnectTime2.
        secureStartTime = System.currentTimeMillis();
        NBSTransactionState nbsTransactionState = TransactionStateHolder.current.get();
        if (nbsTransactionState != null) LogUtil.debug("secureConnectStart  " + nbsTransactionState);
    }
}
