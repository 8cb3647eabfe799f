/*
 * Wraps every downstream subscriber so that cancelling it sends the upstream cancel through the
 * given scheduler. Items, errors and completion pass straight through on whatever thread upstream
 * signals on. The wrapper's AtomicBoolean value is the cancelled flag, and cancel flips it once.
 * After that, onNext and onComplete are dropped, and onError is routed to RxJavaPlugins instead of
 * downstream. The scheduler is used only for that cancel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SubscribeOnOperator<T> extends AbstractFlowableOperator<T, T> {

    public final Scheduler scheduler;

    public SubscribeOnOperator(FlowableSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {

        CancellableSubscriber<T> csub = new CancellableSubscriber<T>(s, scheduler);

        super.source.subscribe(csub);
    }

    public static final class CancellableSubscriber<T>
            extends AtomicBoolean
            implements ReactiveSubscriber<T>, Subscription {

        public static final long serialVersionUID = 1015244841293359600L;

        public final Subscriber<? super T> downstream;
        public final Scheduler worker;

        public Subscription upstream;

        public CancellableSubscriber(Subscriber<? super T> subscriber, Scheduler worker) {
            this.downstream = subscriber;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // The downstream receives this wrapper, not the upstream subscription, so its cancel
            // calls pass through the flag below.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!get()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (get()) {
                RxJavaPlugins.onError(t);
            } else {
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!get()) {
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            // Requests are forwarded directly, without the scheduler; upstream is set in
            // onSubscribe before downstream is handed this object.
            upstream.request(n);
        }

        @Override
        public void cancel() {
            // compareAndSet makes repeated or concurrent cancels schedule only one upstream
            // cancel.
            if (compareAndSet(false, true)) {
                worker.scheduleDirect(new CancelTask());
            }
        }

        public final class CancelTask implements Runnable {
            @Override
            public void run() {
                upstream.cancel();
            }
        }
    }
}
