/*
 * Consumer2 adapter that casts each accepted value to IOException and hands it with its owner to
 * IoErrorHandler.onIoError.
 */
package unnamed;

import java.io.IOException;

public final class IoErrorConsumer implements Consumer2
{
    public final IoErrorHandler owner;
    
    public IoErrorConsumer(final IoErrorHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public Consumer2 andThen(final Consumer2 after) {
        return ConsumerDefaults.andThen(this, after);
    }
    
    @Override
    public final void accept(final Object value) {
        // A value of another type fails with ClassCastException.
        IoErrorHandler.onIoError(this.owner, (IOException) value);
    }
}
