package unnamed;

/**
 * Wraps an Action instance and runs it for each individual observer.
 *
 * @param <T> the value type
 */
public final class MaybeFromAction<T> extends Observable<T> implements Supplier<T> {
  
  public final Action action;
  
  public MaybeFromAction(Action action) {
    this.action = action;
  }
  
  @Override
  public void subscribeActual(EventObserver<? super T> observer) {
    // The observer gets its disposable before the action runs, so disposing inside onSubscribe
    // skips the action entirely.
    CancellableQueueFuseable d = new CancellableQueueFuseable();
    observer.onSubscribe(d);
    if (d.isDisposed()) {
      return;
    }
    
    try {
      action.run();
    } catch (Throwable ex) {
      Exceptions.throwIfFatal(ex);
      // Once disposed, the error cannot reach the observer and goes to the global handler instead.
      if (!d.isDisposed()) {
        observer.onError(ex);
      } else {
        RxJavaPlugins.onError(ex);
      }
      return;
    }
    
    if (!d.isDisposed()) {
      observer.onComplete();
    }
  }
  
  @Override
  public T get() throws Throwable {
    action.run();
    // Actions return null
    return null;
  }
}
