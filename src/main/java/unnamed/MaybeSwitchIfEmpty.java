/*
 * Runs a completable source and, once it completes, subscribes the same observer to a fallback
 * source whose items, error or completion go downstream. One SwitchIfEmptyObserver serves both
 * stages and stores the current upstream Disposable in itself as an AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the fallback source once the completable source completes.
 *
 * @param <R> the value type
 */
public final class MaybeSwitchIfEmpty<R> extends Observable<R> {
  
  public final CompletableSource source;
  
  public final ObservableSource<? extends R> fallback;
  
  public MaybeSwitchIfEmpty(CompletableSource source, ObservableSource<? extends R> fallback) {
    this.source = source;
    this.fallback = fallback;
  }
  
  @Override
  public void subscribeActual(EventObserver<? super R> observer) {
    SwitchIfEmptyObserver<R> parent = new SwitchIfEmptyObserver<R>(observer, fallback);
    // Downstream gets the parent as its Disposable before the source starts, so disposing from
    // downstream cancels whichever stage is running.
    observer.onSubscribe(parent);
    source.subscribe(parent);
  }
  
  public static final class SwitchIfEmptyObserver<R> extends AtomicReference<Disposable>
      implements EventObserver<R>, CompletableObserver, Disposable {
    
    private static final long serialVersionUID = -8948264376121066672L;
    
    public final EventObserver<? super R> downstream;
    
    public ObservableSource<? extends R> other;
    
    public SwitchIfEmptyObserver(EventObserver<? super R> actual, ObservableSource<? extends R> other) {
      this.other = other;
      this.downstream = actual;
    }
    
    @Override
    public void onSubscribe(Disposable d) {
      // The completed source's Disposable is swapped for the fallback's when the fallback
      // subscribes.
      DisposableHelper.replace(this, d);
    }
    
    @Override
    public void onNext(R value) {
      downstream.onNext(value);
    }
    
    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }
    
    @Override
    public void onComplete() {
      
      ObservableSource<? extends R> o = other;
      if (o == null) {
        downstream.onComplete();
      } else {
        // other is cleared before subscribing, so the fallback's own onComplete takes the null
        // branch and completes downstream instead of subscribing again.
        other = null;
        o.subscribe(this);
      }
    }
    
    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
    }
    
    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }
  }
}
