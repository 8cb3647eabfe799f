/*
 * Maps each upstream item through a function that returns an Optional: a present value is emitted
 * and an empty result drops the item. When the downstream accepts tryOnNext, the conditional
 * subscriber is used and drop decisions flow back through return values. Otherwise the plain
 * subscriber requests one more item for every drop, so the downstream's demand is still met. Both
 * subscribers support queue fusion, where poll does the mapping instead of onNext.
 */
package unnamed;

import java.util.Objects;
import java.util.Optional;

import org.reactivestreams.Subscriber;

public final class FlowableMapOptional<T, R> extends FlowableSource<R> {

    public final FlowableSource<T> source;

    public final Function<? super T, Optional<? extends R>> mapper;

    public FlowableMapOptional(FlowableSource<T> source,
                                     Function<? super T, Optional<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> subscriber) {
        if (subscriber instanceof ConditionalSubscriber) {
            source.subscribeFlowable(new MapOptionalConditionalSubscriber<T, R>((ConditionalSubscriber<? super R>)subscriber, mapper));
        } else {
            source.subscribeFlowable(new MapOptionalSubscriber<T, R>(subscriber, mapper));
        }
    }

    public static final class MapOptionalSubscriber<T, R> extends BasicFuseableSubscriber<T, R> implements ConditionalSubscriber<T> {

        public final Function<? super T, Optional<? extends R>> mapper;

        public MapOptionalSubscriber(Subscriber<? super R> actual, Function<? super T, Optional<? extends R>> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        /**
         * A false result means the item produced nothing, so one replacement is requested: with 3
         * requested and 2 empty results, two extra requests still allow 3 values through.
         */
        public void onNext(T t) {
            if (!tryOnNext(t)) {
                upstream.request(1L);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return true;
            }

            // A nonzero sourceMode means the upstream is fused: items wait in qs, and the
            // forwarded null only prompts the downstream to call poll.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return true;
            }

            Optional<? extends R> v;

            // A throwing mapper or a null Optional goes to fail. Returning true then keeps onNext
            // from requesting more after termination.
            try {
                v = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Optional");
            } catch (Throwable ex) {
                fail(ex);
                return true;
            }

            if (v.isPresent()) {
                downstream.onNext(v.get());
                return true;
            }
            return false;
        }

        @Override
        public R poll() throws Throwable {
            // Skips empty results until a present value appears or the queue is empty. Mapper
            // exceptions and null Optionals propagate to the caller of poll.
            for (;;) {
                T t = qs.poll();
                if (t == null) {
                    return null;
                }

                Optional<? extends R> v = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Optional");
                if (v.isPresent()) {
                    return v.get();
                }

                // When sourceMode is 2, each dropped item is replaced by requesting one more from
                // the fused queue.
                if (sourceMode == 2) {
                    qs.request(1);
                }
            }
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
    }

    public static final class MapOptionalConditionalSubscriber<T, R> extends FuseableFilterSubscriber<T, R> {

        public final Function<? super T, Optional<? extends R>> mapper;

      public MapOptionalConditionalSubscriber(ConditionalSubscriber<? super R> actual, Function<? super T, Optional<? extends R>> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        public void onNext(T t) {
        if (!tryOnNext(t)) {
          upstream.request(1L);
        }
      }

        /**
         * The downstream's tryOnNext answer is returned, so a value it rejects also counts as a
         * drop and triggers a request.
         */
        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return true;
            }

            if (sourceMode != 0) {
                downstream.onNext(null);
                return true;
            }

            Optional<? extends R> v;

            try {
                v = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Optional");
            } catch (Throwable ex) {
                fail(ex);
                return true;
            }

            if (v.isPresent()) {
                return downstream.tryOnNext(v.get());
            }
            return false;
        }

        @Override
      public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public R poll() throws Throwable {
            for (;;) {
                T t = qs.poll();
                if (t == null) {
                    return null;
                }

                Optional<? extends R> v = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Optional");
                if (v.isPresent()) {
                    return v.get();
                }

                if (sourceMode == 2) {
                    qs.request(1);
                }
            }
        }
    }
}
