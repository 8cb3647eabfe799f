/*
 * Wraps a processor so subscribers attach to it directly, while an atomic flag records the
 * connection. tryConnect succeeds at most once, and never after any subscription.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Subscriber;

public final class ConnectOnceFlowable<T> extends FlowableSource<T> {

    public final FlowableProcessor<T> source;

    public final AtomicBoolean connected;

    public ConnectOnceFlowable(FlowableProcessor<T> source) {
        this.source = source;
        this.connected = new AtomicBoolean();
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        ((FlowableSource<T>) source).subscribe(s);
        connected.set(true);
    }

    public boolean tryConnect() {
        return !connected.get() && connected.compareAndSet(false, true);
    }
}
