/*
 * A bounded queue over ArrayBlockingQueue, which can be shared between a producing thread and a
 * consuming thread. offer and poll never block: offer returns false when the queue is full, and
 * poll returns null when it is empty.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A queue of fixed capacity that one thread fills and another empties; offer is refused when full.
 */
public final class ArrayBackedQueue<T> implements PlainQueue<T> {

    public final ArrayBlockingQueue<T> queue;

    public ArrayBackedQueue(int capacity) {
        // ArrayBlockingQueue rejects a capacity below 1, so zero or a negative capacity becomes 1.
        this.queue = new ArrayBlockingQueue<>(Math.max(1, capacity));
    }

    @Override
    public boolean offer(T value) {
        // Returns false instead of waiting when the queue is full; a null value throws
        // NullPointerException.
        return queue.offer(value);
    }

    @Override
    public T poll() {
        return queue.poll();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }
}
