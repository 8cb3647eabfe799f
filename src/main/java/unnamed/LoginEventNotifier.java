/*
 * Builds one login-state event holding the uid and posts it through EventBusHelper's shared
 * instance. Every call posts a new event.
 */
package unnamed;

import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;

/**
 * Tells the screens that a user has signed in: the login-state event, carrying the user's id.
 */
public class LoginEventNotifier {

    public static void notifyLogin(int uid) {
        Event<Integer> event = new Event<>(CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED);
        event.setData(uid);
        EventBusHelper.getInstance().post(event);
    }
}
