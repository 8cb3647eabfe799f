/*
 * Adds a cleanup step to a completable source. The action runs after the downstream observer gets
 * completion or an error, or when the downstream disposes. subscribeActual wraps each observer in
 * a DoFinallyObserver, which is also the Disposable handed downstream, so disposal goes through
 * it. The observer's own AtomicInteger value is the run-once flag shared by the terminal callbacks
 * and dispose.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableDoFinally extends Completable {
   public final CompletableSource source;
   public final Action onFinally;

   public CompletableDoFinally(CompletableSource source, Action onFinally) {
      this.source = source;
      this.onFinally = onFinally;
   }

   @Override
   public void subscribeActual(CompletableObserver observer) {
      this.source.subscribe(new DoFinallyObserver(observer, this.onFinally));
   }

   public static final class DoFinallyObserver extends AtomicInteger implements CompletableObserver, Disposable {
      private static final long serialVersionUID = 4109457741734051389L;
      public Disposable upstream;
      public final CompletableObserver downstream;
      public final Action onFinally;

      public DoFinallyObserver(CompletableObserver downstream, Action onFinally) {
         this.downstream = downstream;
         this.onFinally = onFinally;
      }

      @Override
      public void dispose() {
         this.upstream.dispose();
         this.runFinally();
      }

      @Override
      public boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      @Override
      public void onComplete() {
         // The downstream is signalled first, so the action runs only after completion has been
         // delivered; onError keeps the same order.
         this.downstream.onComplete();
         this.runFinally();
      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
         this.runFinally();
      }

      @Override
      public void onSubscribe(Disposable d) {
         if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // Passing this rather than d makes downstream dispose calls go through dispose(),
            // which triggers the action.
            this.downstream.onSubscribe(this);
         }

      }

      // Runs the finally action at most once.
      public void runFinally() {
         if (this.compareAndSet(0, 1)) {
            try {
               this.onFinally.run();
            } catch (Throwable ex) {
               // Fatal errors are rethrown. Any other failure goes to the global handler, because
               // the downstream has already been signalled or disposed by the time this runs.
               Exceptions.throwIfFatal(ex);
               RxJavaPlugins.onError(ex);
            }
         }

      }
   }
}
