/*
 * Gives NetSettings a second type name; construction only passes the context on to NetSettings.
 */
package unnamed;

import android.content.Context;

/**
 * 省流量开关，即 {@link NetSettings}。
 */
public class NetSwitch extends NetSettings {
    public NetSwitch(Context context) {
        super(context);
    }
}
