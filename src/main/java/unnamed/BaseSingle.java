package unnamed;

import java.util.Objects;

/**
 * A Maybe operator over one upstream Maybe.
 */
public abstract class BaseSingle<T, R> extends Maybe<R> {

    public final SourceSubscriber<T> source;

    public BaseSingle(SourceSubscriber<T> source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }
}
