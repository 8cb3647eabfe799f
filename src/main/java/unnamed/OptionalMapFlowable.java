/*
 * Maps each upstream item through a function that returns an Optional, forwarding present values
 * and dropping empty ones without any signal. MapOptionalSubscriber does this in onNext for normal
 * delivery and in poll when fusion is active. In the fused case onNext only signals downstream
 * with a null item.
 */
package unnamed;

import java.util.Objects;
import java.util.Optional;

public final class OptionalMapFlowable<T, R> extends Observable<R> {
    public final Observable<T> source;

    public final Function<? super T, Optional<? extends R>> mapper;

    public OptionalMapFlowable(Observable<T> source, Function<? super T, Optional<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(EventObserver<? super R> observer) {
        source.subscribe(new MapOptionalSubscriber<>(observer, mapper));
    }

    public static final class MapOptionalSubscriber<T, R> extends BasicFuseableObserver<T, R> {

        public final Function<? super T, Optional<? extends R>> mapper;

        public MapOptionalSubscriber(EventObserver<? super R> downstream, Function<? super T, Optional<? extends R>> mapper) {
            super(downstream);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // In a fused mode the item stays in the queue; the null signal tells downstream to
            // call poll, where the mapper is applied.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            Optional<? extends R> result;

            // A mapper exception or a null Optional is routed to fail, and nothing is emitted for
            // this item.
            try {
                result = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Optional");
            } catch (Throwable ex) {
                fail(ex);
                return;
            }

            if (result.isPresent()) {
                downstream.onNext(result.get());
            }
        }

        @Override
        public R poll() throws Throwable {
            // Loops past empty results, so one poll call returns the next present value, or null
            // once the queue is empty. Mapper exceptions and null Optionals propagate to the
            // caller of poll.
            for (;;) {
                T item = queue.poll();
                if (item == null) {
                    return null;
                }

                Optional<? extends R> result = Objects.requireNonNull(mapper.apply(item), "The mapper returned a null Optional");

                if (result.isPresent()) {
                    return result.get();
                }
            }
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
    }
}
