/*
 * A Maybe that subscribes to its source and, if the source completes empty, switches to the
 * fallback; values and errors from the source pass straight through. ResumeMainObserver is both
 * the upstream observer and the Disposable handed downstream. It keeps the active upstream
 * disposable in its own AtomicReference. On empty completion it clears that reference and
 * subscribes ResumeInnerObserver, which stores the fallback's disposable in the same slot, so
 * disposing downstream cancels whichever source is active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleResumeWith<T> extends AbstractMaybeWithUpstream<T, T> {

    public final MaybeSource<? extends T> fallback;

    public SingleResumeWith(MaybeSource<T> source, MaybeSource<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void U1(MaybeObserver<? super T> observer) {
        source.subscribe(new ResumeMainObserver<T>(observer, fallback));
    }

    public static final class ResumeMainObserver<T> extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = -2223459372976438024L;
        public final MaybeObserver<? super T> downstream;
        public final MaybeSource<? extends T> other;

        public ResumeMainObserver(MaybeObserver<? super T> downstream, MaybeSource<? extends T> other) {
            this.downstream = downstream;
            this.other = other;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The downstream receives onSubscribe only when setOnce accepts d.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            Disposable d = get();
            // Skips the fallback once disposed. Setting the slot to null lets the inner observer's
            // setOnce store the fallback's disposable, and the compareAndSet fails if dispose got
            // in first.
            if (d != DisposableHelper.DISPOSED && compareAndSet(d, null)) {
                other.subscribe(new ResumeInnerObserver<T>(downstream, this));
            }
        }

        public static final class ResumeInnerObserver<T> implements MaybeObserver<T> {

            public final MaybeObserver<? super T> downstream;
            public final AtomicReference<Disposable> parent;

            public ResumeInnerObserver(MaybeObserver<? super T> downstream, AtomicReference<Disposable> parent) {
                this.downstream = downstream;
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stores into the parent's reference, so ResumeMainObserver.dispose also cancels
                // the fallback subscription.
                DisposableHelper.setOnce(parent, d);
            }

            @Override
            public void onSuccess(T value) {
                downstream.onSuccess(value);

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
}
