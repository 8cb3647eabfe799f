/*
 * A base for Maybe operators: the single upstream is stored final, and a null upstream throws a
 * NullPointerException at construction.
 */
package unnamed;

import java.util.Objects;

/**
 * A Maybe operator over one upstream Maybe.
 */
public abstract class AbstractMaybeWithUpstream<T, R> extends Maybe<R> {

    public final MaybeSource<T> source;

    public AbstractMaybeWithUpstream(MaybeSource<T> source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }
}
