/*
 * Adapts an IOFunction and a Consumer2 into one Consumer2. accept hands the source, the consumer
 * and the input to FunctionUtils.thenAccept and can throw IOException. andThen leaves chaining to
 * ConsumerDefaults.
 */
package unnamed;

import java.io.IOException;

public final class ChainedConsumer implements Consumer2 {
    public final IOFunction source;
    public final Consumer2 consumer;

    public ChainedConsumer(IOFunction source, Consumer2 consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    public Consumer2 andThen(Consumer2 next) {
        return ConsumerDefaults.andThen(this, next);
    }

    @Override
    public final void accept(Object input) throws IOException {
        FunctionUtils.thenAccept(this.source, this.consumer, input);
    }
}
