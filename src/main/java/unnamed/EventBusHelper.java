/*
 * Both getters call BusFactory.getBus() and add nothing, so either name gives exactly what that
 * call returns.
 */
package unnamed;

import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.HwFansBus;

/**
 * The app's event bus ({@link BusFactory#getBus()}) under the names some screens use.
 */
public class EventBusHelper {
    public static HwFansBus getDefault() {
        return BusFactory.getBus();
    }

    public static HwFansBus getInstance() {
        return BusFactory.getBus();
    }
}
