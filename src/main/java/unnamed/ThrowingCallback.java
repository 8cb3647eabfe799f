/*
 * Functional callback that receives a ValueEmitter of T and may throw anything.
 */
package unnamed;

import androidx.annotation.NonNull;

@FunctionalInterface
public interface ThrowingCallback<T> {
    void accept(@NonNull ValueEmitter<T> emitter) throws Throwable;
}
