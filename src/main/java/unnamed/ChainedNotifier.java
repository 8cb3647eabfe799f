package unnamed;

import java.util.List;

/**
 * 通知器
 */
public class ChainedNotifier extends Statement {
    public final Statement next;
    public final List<Listener> listeners;
    public final Object event;

    /**
     * 通知器构造函数
     *
     * @param next      执行对象
     * @param listeners 通知类
     * @param event     事件对象分发
     */
    public ChainedNotifier(Statement next, List<Listener> listeners, Object event) {
        this.next = next;
        this.listeners = listeners;
        this.event = event;
    }

    @Override
    public void evaluate() throws Throwable {
        // Every listener is notified before the wrapped statement runs; a listener that throws
        // stops the loop, so later listeners and next are skipped.
        for (Listener listener : listeners) {
            notifyListener(listener);
        }

        next.evaluate();
    }

    /**
     * 事件通知
     *
     * @param listener 指定的事件对象
     * @throws Throwable
     */
    public void notifyListener(Listener listener) throws Throwable {
        // The same event object goes to every listener, so a listener that mutates it changes what
        // the following listeners see.
        listener.onEvent(event);
    }
}
