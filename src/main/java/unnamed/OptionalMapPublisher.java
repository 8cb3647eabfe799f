/*
 * Maps each item on every rail of a parallel flow through a function returning Optional, so each
 * rail passes on only the present values. subscribeActual wraps each downstream subscriber, using
 * the conditional wrapper when the subscriber is conditional, and subscribes the whole array to
 * the source at once. A dropped item asks upstream for one more so downstream demand is still met.
 * A mapper failure cancels that rail's upstream and ends it with an error.
 */
package unnamed;

import java.util.Objects;
import java.util.Optional;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Maps the 'rail' items through an Optional-returning function and drops empty Optionals.
 */
public final class OptionalMapPublisher<T, R> extends ParallelFlowable<R> {
	public final ParallelFlowable<T> source;
	public final Function<? super T, Optional<? extends R>> mapper;

	public OptionalMapPublisher(ParallelFlowable<T> source, Function<? super T, Optional<? extends R>> mapper) {
		this.source = source;
		this.mapper = mapper;
	}

	@Override
	public void subscribeActual(Subscriber<? super R>[] subscribers) {
		// Nothing is subscribed unless validate accepts the subscriber array.
		if (validate(subscribers)) {
			int parallelism = subscribers.length;
			@SuppressWarnings("unchecked")
			Subscriber<? super T>[] parents = new Subscriber[parallelism];

			for (int i = 0; i < parallelism; i++) {
				Subscriber<? super R> s = subscribers[i];
				if (s instanceof ConditionalSubscriber) {
					@SuppressWarnings("unchecked")
					ConditionalSubscriber<? super R> s2 = (ConditionalSubscriber)s;
					parents[i] = new ConditionalMapSubscriber<>(s2, mapper);
				} else {
					parents[i] = new MapSubscriber<>(s, mapper);
				}
			}

			source.subscribeActual(parents);
		}
	}

	@Override
	public int getPrefetch() {
		// Mapping adds no buffering, so the source's prefetch is reported unchanged.
		return source.getPrefetch();
	}

	public static final class ConditionalMapSubscriber<T, R> implements ConditionalSubscriber<T>, Subscription {
		/** The actual subscriber. */
		public final ConditionalSubscriber<? super R> actual;

		public final Function<? super T, Optional<? extends R>> mapper;

		public Subscription upstream;

		public boolean done;

		public ConditionalMapSubscriber(ConditionalSubscriber<? super R> actual,
									Function<? super T, Optional<? extends R>> mapper) {
			this.actual = actual;
			this.mapper = mapper;
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean tryOnNext(T t) {
			if (done) {
				return false;
			}

			R v;

			try {
				Optional<? extends R> w = mapper.apply(t);
				// A null Optional throws here and is caught below, so it ends the rail with an
				// error just like a mapper exception.
				Objects.requireNonNull(w, "The mapper returned a null value");

				if (w.isPresent()) {
					v = w.get();
				} else {
					// false tells the caller that the item was not consumed, so it can take
					// another item instead.
					return false;
				}
			} catch (Throwable ex) {
				Exceptions.throwIfFatal(ex);
				cancel();
				onError(ex);
				return false;
			}

			// For a present value, the downstream's own tryOnNext answer is passed up unchanged.
			return actual.tryOnNext(v);
		}

		@Override
		public void onNext(T t) {
			if (!tryOnNext(t)) {
				// Replacing a dropped item keeps demand balanced: if downstream asked for 3 and
				// one item maps to empty, one extra item is requested so 3 values can still
				// arrive.
				upstream.request(1);
			}
		}

		@Override
		public void cancel() {
			upstream.cancel();
		}

		@Override
		public void onComplete() {
			if (done) {
				return;
			}
			done = true;
			actual.onComplete();
		}

		@Override
		public void onError(Throwable ex) {
			// Once terminated, a late error goes to the global RxJavaPlugins handler instead of
			// downstream, so downstream sees at most one terminal signal.
			if (done) {
				RxJavaPlugins.onError(ex);
				return;
			}
			done = true;
			actual.onError(ex);
		}

		@Override
		public void onSubscribe(Subscription s) {
			// validate accepts only the first subscription, so upstream is set once.
			if (SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				actual.onSubscribe(this);
			}
		}

		@Override
		public void request(long n) {
			upstream.request(n);
		}
	}



	public static final class MapSubscriber<T, R> implements ConditionalSubscriber<T>, Subscription {

		/** The actual subscriber. */
		public final Subscriber<? super R> actual;

		public final Function<? super T, Optional<? extends R>> mapper;

		public Subscription upstream;

		public boolean done;

		public MapSubscriber(Subscriber<? super R> actual,
				Function<? super T, Optional<? extends R>> mapper) {
			this.actual = actual;
			this.mapper = mapper;
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean tryOnNext(T t) {
			// This wrapper answers true after termination or an error, so no replacement item is
			// requested; false comes back only for an empty Optional.
			if (done) {
				return true;
			}

			Optional<? extends R> w;

			try {
				Optional<? extends R> z = mapper.apply(t);
				Objects.requireNonNull(z, "The mapper returned a null Optional");
				w = z;
			} catch (Throwable ex) {
				Exceptions.throwIfFatal(ex);
				cancel();
				onError(ex);
				return true;
			}

			if (w.isPresent()) {
				actual.onNext(w.get());
				return true;
			}
			return false;
		}

		@Override
		public void onNext(T t) {
			if (!tryOnNext(t)) {
				upstream.request(1);
			}
		}

		@Override
		public void cancel() {
			upstream.cancel();
		}

		@Override
		public void onComplete() {
			if (done) {
				return;
			}
			done = true;
			actual.onComplete();
		}

		@Override
		public void onError(Throwable ex) {
			if (done) {
				RxJavaPlugins.onError(ex);
				return;
			}
			done = true;
			actual.onError(ex);
		}

		@Override
		public void onSubscribe(Subscription s) {
			if (SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				actual.onSubscribe(this);
			}
		}

		@Override
		public void request(long n) {
			upstream.request(n);
		}
	}
}
