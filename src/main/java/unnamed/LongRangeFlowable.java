/*
 * Emits the longs from start up to but excluding start + count, honouring backpressure.
 * subscribeActual picks one of two subscription types depending on whether the subscriber is
 * conditional; both extend AbstractRangeSubscription. That base class holds the next index and the
 * cancelled flag, and it reads the outstanding request count with get and adjusts it with
 * addAndGet. request sends an unbounded request to fastPath and a bounded one to slowPath. When
 * fusion is granted, the consumer can instead drain values synchronously through poll.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public final class LongRangeFlowable extends FlowableSource<Long> {
    public final long start;

    public final long end; // exclusive

    public LongRangeFlowable(long start, long count) {
        this.start = start;
        // With count 0, end equals start, so the first request yields onComplete without any
        // onNext.
        this.end = start + count;
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> s) {
        // A conditional subscriber receives tryOnNext, whose false result lets a value be skipped
        // without using up demand.
        if (s instanceof ConditionalSubscriber) {
            s.onSubscribe(new ConditionalRangeSubscription((ConditionalSubscriber<? super Long>) s, start, end));
        } else {
            s.onSubscribe(new RangeSubscription(s, start, end));
        }
    }

    public static final class RangeSubscription extends AbstractRangeSubscription {

        private static final long serialVersionUID = 2587302975077663557L;

        public final Subscriber<? super Long> downstream;

        public RangeSubscription(Subscriber<? super Long> downstream, long index, long end) {
            super(index, end);
            this.downstream = downstream;
        }

        /**
         * Reached only after an unbounded request, so every remaining value is emitted without
         * counting demand. cancelled is checked before each value and again before onComplete.
         */
        @Override
        public void fastPath() {
            long e = super.end;
            Subscriber<? super Long> downstream = this.downstream;
            for (long i = super.index; i != e; i++) {
                if (super.cancelled) {
                    return;
                }
                downstream.onNext(i);
            }
            if (super.cancelled) {
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void slowPath(long requested) {
            long e = super.end;
            long i = super.index;
            Subscriber<? super Long> downstream = this.downstream;

            long emitted = 0L;
            for (;;) {
                while (emitted != requested) {
                    // Reaching end completes at once, even with demand left over, so onComplete is
                    // not held back waiting for another request.
                    if (i == e) {
                        if (!super.cancelled) {
                            downstream.onComplete();
                        }
                        return;
                    }
                    if (super.cancelled) {
                        return;
                    }

                    downstream.onNext(i);

                    emitted++;
                    i++;
                }

                if (i == e) {
                    if (!super.cancelled) {
                        downstream.onComplete();
                    }
                    return;
                }

                // Picks up requests added while this loop was emitting. request starts slowPath
                // only when the count was zero before, so this loop is the only one emitting.
                requested = super.get();

                if (emitted == requested) {
                    super.index = i;
                    // addAndGet(-emitted), rather than setting the count to zero, keeps any
                    // request that raced in after the reread.
                    requested = addAndGet(-emitted);
                    if (requested == 0L) {
                        break;
                    }
                    emitted = 0L;
                }
            }
        }
    }

    public static final class ConditionalRangeSubscription extends AbstractRangeSubscription {

        private static final long serialVersionUID = 2587302975077663557L;

        public final ConditionalSubscriber<? super Long> downstream;

        public ConditionalRangeSubscription(ConditionalSubscriber<? super Long> downstream, long index, long end) {
            super(index, end);
            this.downstream = downstream;
        }

        @Override
        public void fastPath() {
            long e = super.end;
            ConditionalSubscriber<? super Long> downstream = this.downstream;
            for (long i = super.index; i != e; i++) {
                if (super.cancelled) {
                    return;
                }
                downstream.tryOnNext(i);
            }
            if (super.cancelled) {
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void slowPath(long requested) {
            long e = super.end;
            long i = super.index;
            ConditionalSubscriber<? super Long> downstream = this.downstream;

            long emitted = 0L;
            for (;;) {

                while (emitted != requested) {
                    if (i == e) {
                        if (!super.cancelled) {
                            downstream.onComplete();
                        }
                        return;
                    }
                    if (super.cancelled) {
                        return;
                    }

                    // The index advances whether or not tryOnNext accepts the value, but only
                    // accepted values count toward the request, so rejected values cost no demand.
                    boolean b = downstream.tryOnNext(i++);

                    if (b) {
                        emitted++;
                    }
                }

                if (i == e) {
                    if (!super.cancelled) {
                        downstream.onComplete();
                    }
                    return;
                }

                requested = super.get();

                if (emitted == requested) {
                    super.index = i;
                    requested = addAndGet(-emitted);
                    if (requested == 0L) {
                        break;
                    }
                    emitted = 0L;
                }
            }
        }
    }


    /**
     * Base class which performs the indexing.
     */
    public static abstract class AbstractRangeSubscription extends AbstractSubscriptionBase<Long> {

        private static final long serialVersionUID = -2252972430506210021L;

        /**
         * Next value to emit; it moves from start toward end and equals end once the range is
         * exhausted.
         */
        public long index;

        public final long end;

        /**
         * Volatile, so a cancel from another thread is seen by the emission loops.
         */
        public volatile boolean cancelled;

        public AbstractRangeSubscription(long index, long end) {
            this.index = index;
            this.end = end;
        }

        @Nullable
        @Override
        public final Long poll() {
            // Returns null at end to signal exhaustion; each other call hands out the current
            // index and advances it by one.
            long i = index;
            if (i == end) {
                return null;
            }
            index = i + 1;
            return i;
        }

        @Override
        public final int requestFusion(int requestedMode) {
            // Keeps only the lowest bit of the requested mode and returns 0 when that bit is
            // absent, so any other mode is refused.
            return requestedMode & 1;
        }

        @Override
        public final boolean isEmpty() {
            return index == end;
        }

        @Override
        public final void clear() {
            // Jumps the index to end, so isEmpty becomes true and poll returns null from then on.
            index = end;
        }

        public final void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Only the call that raises the count from zero starts emitting; any other call
                // just adds to the count, which the running loop reads.
                if (BackpressureHelper.getAndAddCap(this, n) == 0) {
                    // Long.MAX_VALUE means unbounded demand, so the counting-free fastPath is
                    // used.
                    if (n == Long.MAX_VALUE) {
                        fastPath();
                    } else {
                        slowPath(n);
                    }
                }
            }
        }

        public final void cancel() {
            // Only sets the flag; the emission loops check it before each onNext and before
            // onComplete, so emission stops at the next check.
            cancelled = true;
        }

        public abstract void fastPath();
        public abstract void slowPath(long requested);
    }

}
