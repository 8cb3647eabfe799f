/*
 * Encodes signals as plain Objects so that one queue can hold both items and terminal events
 * without a wrapper per item. A value is stored as itself and completion as one private sentinel
 * compared by identity. An error goes inside ErrorNotification and a Subscription inside
 * SubscriptionNotification, and a reader tells them apart with isComplete and instanceof checks. A
 * value that is itself one of these wrapper types would be read as that signal.
 */
package unnamed;

import java.io.Serializable;

import org.reactivestreams.Subscription;

/**
 * Turns each signal into one object that a queue can hold: a value stands for itself, the
 * others are wrapped.
 */
public final class NotificationLite {

    /**
     * An anonymous Serializable makes the sentinel one unique object, so isComplete can compare by
     * reference.
     */
    private static final Object COMPLETE = new Serializable() {
        private static final long serialVersionUID = -2361186931082236652L;

        @Override
        public String toString() {
            return "NotificationLite.Complete";
        }
    };

    /**
     * Throws, so even reflection cannot make an instance.
     */
    private NotificationLite() {
        throw new IllegalStateException("No instances!");
    }

    public static <T> Object next(T value) {
        // No wrapping, so queuing a value allocates nothing.
        return value;
    }

    public static Object complete() {
        return COMPLETE;
    }

    public static Object error(Throwable e) {
        return new ErrorNotification(e);
    }

    public static Object subscription(Subscription s) {
        return new SubscriptionNotification(s);
    }

    public static boolean isComplete(Object o) {
        return o == COMPLETE;
    }

    public static final class ErrorNotification implements Serializable {
        private static final long serialVersionUID = -8759979445933046293L;
        public final Throwable error;

        ErrorNotification(Throwable e) {
            this.error = e;
        }

        @Override
        public String toString() {
            return "NotificationLite.Error[" + error + "]";
        }
    }

    public static final class SubscriptionNotification implements Serializable {
        private static final long serialVersionUID = -1322257508628817540L;
        /**
         * transient because a Subscription cannot be serialized; a deserialized copy has upstream
         * null.
         */
        public final transient Subscription upstream;

        SubscriptionNotification(Subscription s) {
            this.upstream = s;
        }

        @Override
        public String toString() {
            return "NotificationLite.Subscription[" + upstream + "]";
        }
    }
}
