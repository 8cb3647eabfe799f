/*
 * Emits one fixed value synchronously to every subscriber, and get gives the same value to callers
 * without subscribing.
 */
package unnamed;

public final class MaybeJust<T> extends Maybe<T> implements ScalarSupplier<T> {

	public final T value;

	public MaybeJust(T value) {
		this.value = value;
	}

	@Override
	public void subscribeActual(MaybeObserver<? super T> observer) {
		// onSubscribe always comes first, then value is emitted during subscribe.
		observer.onSubscribe(Disposables.disposed());
		observer.onSuccess(value);
	}

	@Override
	public T get() {
		return value;
	}
}
