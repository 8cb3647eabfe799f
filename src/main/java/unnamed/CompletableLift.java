/*
 * Builds a completable that first passes each incoming observer through an operator, then
 * subscribes the observer the operator returns to the source.
 */
package unnamed;

/**
 * Applies the operator to each subscribing observer and subscribes the result to the source.
 */
public final class CompletableLift extends BaseCompletable {

    public final CompletableSource source;
    public final CompletableOperator operator;

    public CompletableLift(CompletableSource source, CompletableOperator operator) {
        this.source = source;
        this.operator = operator;
    }


    @Override
    public void subscribeActual(CompletableObserver observer) {
        try {
            CompletableObserver st = operator.apply(observer);
            source.subscribe(st);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }
}
