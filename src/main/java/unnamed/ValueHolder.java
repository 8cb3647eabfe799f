package unnamed;

public interface ValueHolder<T> {
	/**
	 * Set the value.
	 *
	 * @param value the value to set.
	 */
	void setValue(final T value);

	/**
	 * Returns the value.
	 *
	 * @return the value.
	 */
	T getValue();

	/**
	 * Both sub-interfaces add nothing to ValueHolder, and they exist only as type markers.
	 */
	interface ReadableHolder<T> extends ValueHolder<T> { }

	interface WritableHolder<T> extends ValueHolder<T> { }

	/**
	 * Forwards to another holder; without one, values are ignored and
	 * null is returned.
	 */
	class DelegatingHolder<T> implements ReadableHolder<T> {

		/**
		 * Public and mutable, so it may be null or replaced at any time.
		 */
		public WritableHolder<T> delegate;

		@Override
		public void setValue(final T value) {
			if (delegate != null) {
				delegate.setValue(value);
			}
		}

		@Override
		public T getValue() {
			return delegate != null ? delegate.getValue() : null;
		}

		/**
		 * Returns this, so calls can be chained. Passing null detaches the holder.
		 */
		public DelegatingHolder<T> setDelegate(final WritableHolder<T> delegate) {
			this.delegate = delegate;
			return this;
		}
	}
}
