/*
 * Lets an observable recover from its first error. The error is passed to resumeFunction, and the
 * same observer subscribes to the returned source, so the downstream sees the upstream items and
 * then the fallback items under one subscription. The completed and resumed flags decide whether
 * an error starts the fallback, is passed on, or goes to the global handler.
 */
package unnamed;

public final class ObservableResumeNext<T> extends AbstractObservableWithUpstream<T, T> {
  public final Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction;

  public ObservableResumeNext(ObservableSource<T> source,
      Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction) {
    super(source);
    this.resumeFunction = resumeFunction;
  }

  @Override
  public void subscribeActual(EventObserver<? super T> observer) {
    ResumeNextObserver<T> parent = new ResumeNextObserver<>(observer, resumeFunction);
    // The downstream gets the arbiter before any source is subscribed, so disposing it reaches
    // whichever source is current.
    observer.onSubscribe(parent.arbiter);

    source.subscribe(parent);
  }

  public static final class ResumeNextObserver<T> implements EventObserver<T> {

    public final EventObserver<? super T> downstream;

    public final Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction;

    public final SequentialDisposable arbiter;

    public boolean completed;

    public boolean resumed;

    public ResumeNextObserver(EventObserver<? super T> downstream,
        Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction) {
      this.downstream = downstream;
      this.resumeFunction = resumeFunction;
      this.arbiter = new SequentialDisposable();
    }

    @Override
    public void onSubscribe(Disposable d) {
      arbiter.replace(d);
    }

    @Override
    public void onNext(T value) {
      if (completed) {
        return;
      }

      downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
      if (resumed) {
        if (completed) {
          RxJavaPlugins.onError(e);
        } else {
          downstream.onError(e);
        }
        return;
      }
      // Set before the function runs, so any later error, including one from the fallback, is
      // passed on instead of resuming again.
      resumed = true;

      ObservableSource<? extends T> p;

      try {
        p = resumeFunction.apply(e);
      } catch (Throwable ex) {
        Exceptions.throwIfFatal(ex);
        // The original error and the function's failure are reported together.
        downstream.onError(new CompositeRuntimeException(e, ex));
        return;
      }

      if (p == null) {
        NullPointerException ex = new NullPointerException("Observable is null");
        ex.initCause(e);
        downstream.onError(ex);
        return;
      }

      // Resubscribing this observer makes the fallback's onSubscribe place its disposable in the
      // arbiter.
      p.subscribe(this);
    }

    @Override
    public void onComplete() {
      if (completed) {
        return;
      }
      completed = true;
      // Setting resumed here sends an error that arrives after completion to the global handler
      // instead of starting a fallback.
      resumed = true;
      downstream.onComplete();
    }

  }
}
