/*
 * Filters a Maybe source by a predicate. Each subscriber is wrapped in a FilterObserver, which
 * forwards a success value only when the predicate accepts it and otherwise completes empty.
 * Errors and completion pass straight through, and disposal goes to the upstream disposable.
 */
package unnamed;

public final class FilterSingle<T> extends AbstractMaybeWithUpstream<T, T> {
	public final Predicate<? super T> predicate;

	public FilterSingle(MaybeSource<T> source, Predicate<? super T> predicate) {
		super(source);
		this.predicate = predicate;
	}

	@Override
	public void subscribeActual(MaybeObserver<? super T> observer) {
		source.subscribe(new FilterObserver<>(observer, predicate));
	}

	public static final class FilterObserver<T> implements MaybeObserver<T>, Disposable {
		public final MaybeObserver<? super T> downstream;

		public final Predicate<? super T> predicate;

		public Disposable upstream;

		public FilterObserver(MaybeObserver<? super T> downstream, Predicate<? super T> predicate) {
			this.downstream = downstream;
			this.predicate = predicate;
		}

		@Override
		public void dispose() {
			Disposable u = upstream;
			upstream = DisposableHelper.DISPOSED;
			u.dispose();
		}

		@Override
		public boolean isDisposed() {
			return upstream.isDisposed();
		}

		@Override
		public void onSubscribe(Disposable d) {
			if (DisposableHelper.validate(this.upstream, d)) {
				this.upstream = d;
				downstream.onSubscribe(this);
			}
		}

		@Override
		public void onSuccess(T value) {
			boolean b;
			try {
				b = predicate.test(value);
			} catch (Throwable ex) {
				// A throwing predicate becomes an onError downstream, after throwIfFatal has had
				// the chance to rethrow errors it treats as fatal.
				Exceptions.throwIfFatal(ex);
				downstream.onError(ex);
				return;
			}
			if (b) {
				downstream.onSuccess(value);
			} else {
				// A rejected value ends the Maybe empty: with predicate x > 0, 5 is emitted, while
				// -1 only completes.
				downstream.onComplete();
			}
		}

		@Override
		public void onError(Throwable e) {
			downstream.onError(e);
		}

		@Override
		public void onComplete() {
			downstream.onComplete();
		}
	}
}
