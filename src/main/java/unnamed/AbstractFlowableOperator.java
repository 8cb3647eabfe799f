/*
 * A base for Flowable operators: the single upstream is stored in a final public field, and a null
 * upstream fails at construction with a NullPointerException.
 */
package unnamed;

import java.util.Objects;

/**
 * A Flowable operator over one upstream Flowable.
 */
public abstract class AbstractFlowableOperator<T, R> extends FlowableSource<R> {

    public final FlowableSource<T> source;

    public AbstractFlowableOperator(FlowableSource<T> source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }
}
