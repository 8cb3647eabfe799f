/*
 * Eager singleton whose getBus returns EventBus's default instance on every call; unregister also
 * skips a null bus or a null subscriber.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 自己的默认总线（与 BusFactory 的应用总线分开）。
 */
public class BusManager {

    private static final BusManager INSTANCE = new BusManager();

    public static BusManager get() {
        return INSTANCE;
    }

    public EventBus getBus() {
        return EventBus.getDefault();
    }

    /** 只注销登记过的对象。 */
    public static void unregister(EventBus bus, Object subscriber) {
        if (bus != null && subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
