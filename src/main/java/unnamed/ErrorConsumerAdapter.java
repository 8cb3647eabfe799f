/*
 * Consumer that casts each accepted object to IOException and hands it, with the stored sink, to
 * ErrorSink.handleError; any other argument type throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class ErrorConsumerAdapter implements Consumer2 {

  public final ErrorSink sink;

  public ErrorConsumerAdapter(final ErrorSink sink) {
    this.sink = sink;
  }

  @Override
  public final void accept(final Object obj) {
    ErrorSink.handleError(this.sink, (IOException) obj);
  }

  @Override
  public Consumer2 andThen(final Consumer2 next) {
    return ConsumerDefaults.andThen(this, next);
  }
}
