/*
 * Mirrors a CompletableSource's completion or error, unless the timeout elapses first. In that
 * case it either fails with a TimeoutException or switches to the fallback source. The source
 * observer and the timer task share one AtomicBoolean, and whichever sets it first is the only one
 * that signals downstream. Both also share one CompositeDisposable, which the downstream receives
 * and which holds the timer, the source subscription and later the fallback subscription.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TimeoutObservable extends Completable {
    public final CompletableSource source;
    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final CompletableSource fallback;

    public TimeoutObservable(CompletableSource source, long timeout, TimeUnit unit, Scheduler scheduler, CompletableSource fallback) {
        this.source = source;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        CompositeDisposable d = new CompositeDisposable();
        // The container goes downstream before the timer and the source start, so disposing it
        // covers both.
        observer.onSubscribe(d);
        AtomicBoolean once = new AtomicBoolean();
        Disposable task = this.scheduler.scheduleDirect(new TimeoutTask(once, d, observer), this.timeout, this.unit);
        d.add(task);
        this.source.subscribe(new TimeoutObserver(d, once, observer));
    }

    public final class TimeoutTask implements Runnable {
        public final AtomicBoolean once;
        public final CompositeDisposable timer;
        public final CompletableObserver downstream;

        public TimeoutTask(AtomicBoolean once, CompositeDisposable timer, CompletableObserver downstream) {
            this.once = once;
            this.timer = timer;
            this.downstream = downstream;
        }

        @Override
        public void run() {
            if (this.once.compareAndSet(false, true)) {
                // The container is cleared rather than disposed here, and it stays in use:
                // FallbackObserver.onSubscribe adds the fallback's disposable to it.
                this.timer.clear();
                CompletableSource c = TimeoutObservable.this.fallback;
                // Take a timeout of 5 SECONDS and a source that stays silent. This run wins the
                // flag at five seconds and, without a fallback, reports a TimeoutException built
                // from those two values.
                if (c == null) {
                    this.downstream.onError(new TimeoutException(ExceptionHelper.timeoutMessage(TimeoutObservable.this.timeout, TimeoutObservable.this.unit)));
                } else {
                    c.subscribe(new TimeoutObservable.TimeoutTask.FallbackObserver());
                }
            }

        }

        public final class FallbackObserver implements CompletableObserver {
            public FallbackObserver() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // FallbackObserver needs no flag check, because it exists only after the timer has
                // won.
                TimeoutTask.this.timer.add(d);
            }

            @Override
            public void onError(Throwable e) {
                TimeoutTask.this.timer.dispose();
                TimeoutTask.this.downstream.onError(e);
            }

            @Override
            public void onComplete() {
                TimeoutTask.this.timer.dispose();
                TimeoutTask.this.downstream.onComplete();
            }
        }
    }

    public static final class TimeoutObserver implements CompletableObserver {
        public final CompositeDisposable timer;
        public final AtomicBoolean once;
        public final CompletableObserver downstream;

        public TimeoutObserver(CompositeDisposable timer, AtomicBoolean once, CompletableObserver downstream) {
            this.timer = timer;
            this.once = once;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.timer.add(d);
        }

        @Override
        public void onError(Throwable e) {
            if (this.once.compareAndSet(false, true)) {
                this.timer.dispose();
                this.downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }

        }

        @Override
        public void onComplete() {
            if (this.once.compareAndSet(false, true)) {
                this.timer.dispose();
                this.downstream.onComplete();
            }

        }
    }
}
