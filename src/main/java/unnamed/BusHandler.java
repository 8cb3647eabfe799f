/*
 * Delivers queued events to subscribers on the looper this handler is bound to. enqueue adds a
 * post to the shared queue and sends a handler message only when no drain is already pending or
 * running, and handleMessage drains the queue in order, invoking each subscriber. The
 * handlerActive flag is set under this object's lock so enqueue does not post a second message for
 * a pending drain. A drain that runs too long hands the rest of the queue to a fresh message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class BusHandler extends Handler implements Poster {

    public final PendingPostQueue queue;
    public final int maxMillisInLoop;
    public final EventBusHelper eventBus;

    /**
     * True from the moment enqueue posts a message until a drain finds the queue empty or stops
     * early.
     */
    public boolean handlerActive;

    public BusHandler(EventBusHelper eventBus, Looper looper, int maxMillisInLoop) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInLoop = maxMillisInLoop;
        queue = new PendingPostQueue();
    }

    /**
     * 发送消息
     */
    @Override
    public void enqueue(Subscription2 subscription, Object event) {
        /* 创建一个 PendingPost 标准发送体 */
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new AppRuntimeException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        boolean drained = false;
        try {
            long started = SystemClock.uptimeMillis();

            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    // The second poll under the lock closes the race with enqueue: a post added
                    // after the first poll is either returned here, or is added once handlerActive
                    // is false and so posts a new message itself.
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            handlerActive = false;
                            drained = true;
                            return;
                        }
                    }
                }

                // 将这条消息交给订阅方产生回调
                eventBus.invokeSubscriber(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // Yields the looper once the budget is spent, e.g. with maxMillisInLoop 10 and 4
                // ms per event, the third event ends at 12 ms and the rest wait for the new
                // message.
                if (timeInMethod >= maxMillisInLoop) {
                    if (!sendMessage(obtainMessage())) {
                        throw new AppRuntimeException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // Reached on reschedule or when a subscriber throws; in the throwing case
            // handlerActive becomes false, so the next enqueue starts a new drain.
            if (!drained) {
                handlerActive = rescheduled;
            }
        }
    }
}
