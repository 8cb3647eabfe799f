/*
 * Declares the API of a connection pool keyed by route. lease and awaitLease hand out entries,
 * release returns them with a keep-alive choice, and cancelPending, cleanup and closeRoute manage
 * pending requests and routes. No behaviour stands behind the declarations, so code can compile
 * against the class but fails as soon as it runs any of it.
 */
package unnamed;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

/**
 * Every member here, the constructor included, throws RuntimeException("Stub!"). No instance can
 * be built, and the class supplies only signatures.
 */
@Deprecated
public class ConnPoolByRoute extends AbstractPool {

    /**
     * These public fields are never assigned in this class, because the constructor throws first.
     */
    public Map<RouteKey, RoutePool> routeToPool;

    public Queue<LeaseRequest> leasingRequests;

    public Queue<ReferenceCleaner> pendingRequests;
    public ConnectionFactory connFactory;
    public int defaultMaxPerRoute;

    /**
     * Getters exposing the pool's internal collections; like the fields, they cannot return
     * anything.
     */
    public Queue<ReferenceCleaner> getPendingRequests() {throw new RuntimeException("Stub!");}

    public Map<RouteKey, RoutePool> getRouteToPool() {throw new RuntimeException("Stub!");}

    public Queue<LeaseRequest> getLeasingRequests() {throw new RuntimeException("Stub!");}

    public ReferenceCleaner createEntry(RoutePool routePool, ConnectionFactory connFactory) {throw new RuntimeException("Stub!");}

    public void processPendingRequests() {throw new RuntimeException("Stub!");}

    /**
     * Declared per route, separate from defaultMaxPerRoute, yet it throws rather than reading that
     * field.
     */
    public int getMaxPerRoute(RouteKey route) {throw new RuntimeException("Stub!");}

    /**
     * Throws on every call, so subclasses cannot construct through it either.
     */
    public ConnPoolByRoute(ConnectionFactory connFactory, SslParameters sslParameters) {throw new RuntimeException("Stub!");}

    /**
     * Callers must handle the declared InterruptedException and PoolTimeoutException. The body
     * throws RuntimeException before either can arise.
     */
    public ReferenceCleaner awaitLease(RouteKey route, Object state, long lease,
                                TimeUnit timeUnit, WaitCallback callback)
            throws InterruptedException, PoolTimeoutException {throw new RuntimeException("Stub!");}

    /**
     * keepAlive, keepAliveDuration and timeUnit declare how long a returned entry may stay
     * reusable; none of it is acted on.
     */
    @Override
    public void release(ReferenceCleaner leaseReference,
                 boolean keepAlive, long keepAliveDuration, TimeUnit timeUnit) {throw new RuntimeException("Stub!");}

    /**
     * The non-blocking counterpart of awaitLease in shape: it returns a LeaseFuture instead of
     * waiting with a timeout.
     */
    @Override
    public LeaseFuture lease(RouteKey route, Object state) {throw new RuntimeException("Stub!");}

    @Override
    public void cancelPending() {throw new RuntimeException("Stub!");}

    @Override
    public void cleanup() {throw new RuntimeException("Stub!");}

    @Override
    public void closeRoute(RouteKey route) {throw new RuntimeException("Stub!");}

    public void recycleEntry(ReferenceCleaner leaseReference) {throw new RuntimeException("Stub!");}

    public ReferenceCleaner getFreeEntry(RoutePool routePool, Object state) {throw new RuntimeException("Stub!");}

    public RoutePool getOrCreatePool(RouteKey route, boolean readOnly) {throw new RuntimeException("Stub!");}

    public RoutePool findPool(RouteKey route) {throw new RuntimeException("Stub!");}

    public LeaseRequest getPendingEntry(Condition condition, RoutePool routePool) {throw new RuntimeException("Stub!");}

    public void disposeEntry(RoutePool routePool) {throw new RuntimeException("Stub!");}
}
