package unnamed;

import java.util.NoSuchElementException;

/**
 * Consumes a source into a future and signals its last value or
 * a default value if empty.
 *
 * @param <T> the value type
 */
public final class SingleDefaultValue<T> extends FutureObserver<T> {
  
  public final T defaultValue;
  
  public final boolean hasDefault;

  public SingleDefaultValue(boolean hasDefault, T defaultValue) {
        this.hasDefault = hasDefault;
    this.defaultValue = defaultValue;
  }

    @Override
    public void onNext(T t) {
        // only the last item is kept
        value = t;
    }

    @Override
    public void onComplete() {
        // Acts only once; a null last value counts as empty, giving the default if one was set and
        // NoSuchElementException otherwise.
        if(!isDone()) {
            T t = value;
            clear();
            if (t != null) {
                complete(t);
            } else if (this.hasDefault) {
                complete(this.defaultValue);
            }else completeExceptionally(new NoSuchElementException());
        }
    }
}
