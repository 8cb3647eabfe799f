/*
 * Adapts a Single into this source type. Each subscription subscribes the wrapped Single with an
 * ErrorObserver that carries the downstream observer and the error predicate.
 */
package unnamed;

public final class ErrorHandlingSingle<T> extends AbstractSource<T> {

    public final Single<T> source;

    public final Predicate<? super Throwable> errorMapper;

    public ErrorHandlingSingle(Single<T> source, Predicate<? super Throwable> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public void subscribeActual(SourceObserver<? super T> observer) {
        source.subscribe(new SingleOnErrorResume.ErrorObserver<T>(observer, errorMapper));
    }


}
