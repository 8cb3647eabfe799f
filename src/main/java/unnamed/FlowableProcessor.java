package unnamed;

import org.reactivestreams.Processor;

/**
 * A Flowable that is also a Subscriber: what it receives, it emits to its own subscribers.
 */
public abstract class FlowableProcessor<T> extends FlowableSource<T> implements Processor<T, T> {
}
