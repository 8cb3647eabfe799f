/*
 * Wraps each subscriber in an InnerSubscriber that forwards items, demand and cancellation
 * directly. After forwarding each item, it tests that item and completes on the first match. The
 * done flag ensures downstream sees exactly one terminal signal.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Passes every item through and completes after the first item that matches the predicate.
 */
public final class FlowableTakeUntilPredicate<T> extends AbstractFlowableOperator<T, T> {

	public final Predicate<? super T> predicate;

	public FlowableTakeUntilPredicate(FlowableSource<T> source, Predicate<? super T> predicate) {
		super(source);
		this.predicate = predicate;
	}

	@Override
	public void subscribeActual(Subscriber<? super T> downstream) {
		source.subscribe(new FlowableTakeUntilPredicate.InnerSubscriber<T>(downstream, predicate));
	}

	public static final class InnerSubscriber<T> implements ReactiveSubscriber<T>, Subscription {


		public final Subscriber<? super T> downstream;

		public Subscription upstream;

		/**
		 * Set by a match, an error or completion; once set, every later signal is dropped or goes
		 * to RxJavaPlugins.
		 */
		public boolean done;


		public final Predicate<? super T> predicate;

		public InnerSubscriber(final Subscriber<? super T> downstream, final Predicate<? super T> predicate) {
			this.downstream = downstream;
			this.predicate = predicate;
		}


		// Emits the value first, then completes once the predicate matches.
		public void onNext(T value) {
			if (done) {
				return;
			}

			// Emitting before the test means the matching item is included. With the predicate x
			// == 3 and items 1, 2, 3, 4, downstream gets 1, 2, 3 and then completes, and 4 is
			// never delivered.
			downstream.onNext(value);

			boolean b;
			try {
				b = predicate.test(value);
			} catch (Throwable ex) {
				Exceptions.throwIfFatal(ex);
				// The item has already gone downstream, so the error follows it.
				upstream.cancel();
				onError(ex);
				return;
			}

			if (b) {
				done = true;
				// Upstream is cancelled before downstream completes, so no further items reach
				// this subscriber.
				upstream.cancel();
				downstream.onComplete();
			}
		}

		/**
		 * After a terminal event, further errors go to RxJavaPlugins instead of downstream, so
		 * downstream sees at most one terminal signal.
		 */
		public void onError(Throwable t) {
			if (done) {
				RxJavaPlugins.onError(t);
				return;
			}

			done = true;
			downstream.onError(t);
		}

		public void onComplete() {
			if (done) {
				return;
			}
			done = true;
			downstream.onComplete();
		}

		@Override
		public void onSubscribe(Subscription s) {
			// Accepts only the first subscription. validate rejects a second one.
			if (SubscriptionHelper.validate(this.upstream, s)) {
				this.upstream = s;
				downstream.onSubscribe(this);
			}
		}


		@Override
		public void request(long n) {
			// Demand is passed on unchanged, because no item is ever dropped before the match.
			upstream.request(n);
		}

		@Override
		public void cancel() {
			upstream.cancel();
		}
	}
}
