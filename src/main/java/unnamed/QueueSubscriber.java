/*
 * Turns each Reactive Streams signal into a NotificationLite entry in the supplied queue, so a
 * consumer can drain and replay the signals in arrival order. The AtomicReference this class
 * extends holds the upstream Subscription, set once in onSubscribe and swapped to CANCELLED by
 * cancel.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

/**
 * 队列订阅者,把收到的事件放入队列
 *
 * @param <T> 接口参数
 **/
public final class QueueSubscriber<T> extends AtomicReference<Subscription> implements ReactiveSubscriber<T>, Subscription {
    /**
     * 序列化id
     **/
    public static final long serialVersionUID = -4875965440900746268L;

    /**
     * 队列
     **/
    public final Queue<Object> queue;

    /**
     * 取消
     **/
    public static final Object CANCEL_TOKEN = new Object();

    /**
     * 创建队列订阅者
     *
     * @param queue 队列
     */
    public QueueSubscriber(Queue<Object> queue) {
        this.queue = queue;
    }

    /**
     * 取消
     *
     */
    @Override
    public void cancel() {
        // The token is queued only when SubscriptionHelper.cancel returns true, so the consumer
        // sees the cancellation in order with the other queued events.
        if (SubscriptionHelper.cancel(this)) {
            queue.offer(CANCEL_TOKEN);
        }
    }

    /**
     * 订阅
     *
     * @param s 观测者
     */
    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.setOnce(this, s)) {
            // The queued notification wraps this object rather than s, so requests made by the
            // consumer pass through request below to the stored upstream.
            queue.offer(NotificationLite.subscription(this));
        }
    }

    /**
     * 是否被取消
     *
     * @return boolean
     */
    public boolean isCancelled() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    /**
     * 完成
     *
     */
    @Override
    public void onComplete() {
        queue.offer(NotificationLite.complete());
    }

    /**
     * 错误
     *
     * @param t 底层错误
     */
    @Override
    public void onError(Throwable t) {
        queue.offer(NotificationLite.error(t));
    }

    /**
     * 监听下一个
     *
     * @param value 参数
     */
    @Override
    public void onNext(T value) {
        queue.offer(NotificationLite.next(value));
    }

    /**
     * Precondition: onSubscribe must already have stored a subscription, because before that get()
     * returns null.
     */
    public void request(long n) {
        get().request(n);
    }
}
