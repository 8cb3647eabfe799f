package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A thread safe unbounded queue backed by a linked-list.
 *
 */
public final class LinkedQueue<T> implements QueueContract<T> {

    public final AtomicReference<Node<T>> tail;
    public final AtomicReference<Node<T>> head;

    /**
     * Head and tail start on one empty sentinel node. Head == tail always means empty.
     */
    public LinkedQueue() {
        tail = new AtomicReference<Node<T>>();
        head = new AtomicReference<Node<T>>();
        final Node<T> node = new Node<T>();
        setHead(node);
        swapTail(node);
    }

    @Override
    public boolean offer(T value) {
        // Null is rejected because poll returns null to signal an empty queue.
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        final Node<T> node = new Node<T>(value);
        // Claims the tail atomically first, then links the old tail to the new node. Between those
        // two steps the old tail's next link is still null.
        swapTail(node).setNext(node);
        return true;
    }

    @Overridden
    @Override
    public T poll() {
        final Node<T> headNode = getHeadNode();
        Node<T> firstNode = headNode.nextNode();
        if (firstNode != null) {
            // The value is cleared because the node becomes the new sentinel head and must not
            // hold on to the element.
            T val = firstNode.takeValue();
            setHead(firstNode);
            return val;
        } else if (headNode != getTail()) {
            // head and tail differ but the next link is not set yet:
            // a producer is in the middle of offer, so spin until
            // the next reference is valid
            do {
                firstNode = headNode.nextNode();
            } while (firstNode == null);

            T val = firstNode.takeValue();
            setHead(firstNode);
            return val;
        }
        return null;
    }

    @Override
    public boolean offer(T value, T nextValue) {
        offer(value);
        offer(nextValue);
        return true;
    }

    /**
     * Removes the queued elements.
     */
    @Override
    public void clear() {
        while (poll() != null && !isEmpty()) {
        }
    }

    /**
     * @return whether the queue is empty
     */
    @Override
    public boolean isEmpty() {
        return getHead() == getTail();
    }

    public void setHead(Node<T> node) {
        head.lazySet(node);
    }

    public Node<T> getHead() {
        return head.get();
    }

    public Node<T> getHeadNode() {
        return head.get();
    }

    public Node<T> getTail() {
        return tail.get();
    }

    public Node<T> swapTail(Node<T> n) {
        return tail.getAndSet(n);
    }

    /**
     * The AtomicReference this node extends holds its next link.
     */
    public static final class Node<E> extends AtomicReference<Node<E>> {

        private static final long serialVersionUID = 2404266111789071508L;
        private E value;

        public Node() {
        }

        /**
         * @return get value
         */
        public E getValue() {
            return value;
        }

        /**
         * @return the next node
         */
        public Node<E> nextNode() {
            return get();
        }

        /**
         * @return get value and set null
         */
        public E takeValue() {
            final E val = getValue();
            setValue(null);
            return val;
        }

        /**
         * @param value new val
         */
        public Node(E value) {
            setValue(value);
        }

        /**
         * @param node next new node
         */
        public void setNext(Node<E> node) {
            lazySet(node);
        }

        /**
         * @param val set new val
         */
        public void setValue(E val) {
            value = val;
        }
    }
}
