package unnamed;

import java.util.Objects;

/**
 * A Maybe operator over one upstream Maybe.
 */
public abstract class BaseSingle<T, R> extends Maybe<R> {

    public final MaybeSource<T> source;

    public BaseSingle(MaybeSource<T> source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }
}
