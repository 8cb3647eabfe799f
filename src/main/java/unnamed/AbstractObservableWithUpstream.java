/*
 * A base for Observable operators: the single upstream is stored final, and a null upstream throws
 * a NullPointerException at construction.
 */
package unnamed;

import java.util.Objects;

/**
 * An observable operator over one upstream source.
 */
public abstract class AbstractObservableWithUpstream<T, U> extends Observable<U> {

    public final ObservableSource<T> source;

    public AbstractObservableWithUpstream(ObservableSource<T> source) {
        this.source = Objects.requireNonNull(source, "source is null");
    }
}
