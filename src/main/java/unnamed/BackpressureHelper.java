/*
 * Keeps request counts in an AtomicLong that never wrap: sums and products saturate at
 * Long.MAX_VALUE, and a count at that value means unbounded, which add and produced leave
 * untouched. Both updates retry in a compare-and-set loop, so concurrent callers never lose an
 * update.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Request counting that saturates at Long.MAX_VALUE, which means unbounded.
 */
public final class BackpressureHelper {

    private BackpressureHelper() {
        throw new IllegalStateException("No instances!");
    }

    public static long addCap(long a, long b) {
        long u = a + b;
        // Two non-negative counts that overflow wrap to a negative sum, for example Long.MAX_VALUE
        // + 1, so the result is capped instead.
        if (u < 0L) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    public static long multiplyCap(long a, long b) {
        long u = a * b;
        // When both operands are below 2^31 their product fits in 62 bits, so the division check
        // is needed only when either reaches 2^31.
        if (((a | b) >>> 31) != 0) {
            if (u / a != b) {
                return Long.MAX_VALUE;
            }
        }
        return u;
    }

    /**
     * Adds n to requested, capped at Long.MAX_VALUE; returns the value before.
     */
    public static long add(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addCap(r, n);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    public static long getAndAddCap(AtomicLong requested, long n) {
        return add(requested, n);
    }

    /**
     * Takes n from requested unless it is unbounded; returns what is left.
     */
    public static long produced(AtomicLong requested, long n) {
        for (;;) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            // Producing more than was requested would go below zero, so the excess is reported and
            // the count is clamped to 0.
            if (update < 0L) {
                SubscriptionHelper.reportMoreProduced(update);
                update = 0L;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }
}
