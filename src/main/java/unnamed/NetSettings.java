/*
 * Keeps two booleans in private shared preferences, one for data saving being on and one for the
 * user opting out of reminders, and launches the asking activity by class name. The static field
 * asking marks an ask in progress: showDialog sets it to this instance's context, setDialogClosed
 * clears it, and isDialogShowing checks it alongside the top activity. Every instance normalises
 * to the application context, so all instances share one asking state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 省流量设置：是否开启省流量、是否不再提醒；以及询问是否开启的对话框页面。
 */
public class NetSettings {

    static final String PREFS_NAME = "save_net_settings";
    static final String KEY_ENABLED = "save_net_enabled";
    static final String KEY_NO_REMINDER = "save_net_no_reminder";
    static final String DIALOG_ACTIVITY = "com.dorbebex.club.SaveNetDialogActivity";

    /** 打开了询问页面（还没显示出来的也算）、页面还没关的应用。 */
    static Context asking;

    private final Context context;
    private final SharedPreferences prefs;

    public NetSettings(Context context) {
        // Falls back to the given context when getApplicationContext returns null; whichever is
        // kept is what gets compared with asking.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        // apply writes to disk in the background, but a read right after it through this
        // SharedPreferences object already sees the new value.
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public void setSaveNetEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isNoReminder() {
        return prefs.getBoolean(KEY_NO_REMINDER, false);
    }

    public void setNoReminder(boolean noReminder) {
        prefs.edit().putBoolean(KEY_NO_REMINDER, noReminder).apply();
    }

    /** 用户选过"不再提醒"，对话框不再出现。 */
    public boolean isDialogShown() {
        return isNoReminder();
    }

    /** 询问页面已打开（还没显示出来的也算），或正显示在最上面。 */
    public boolean isDialogShowing() {
        Activity top = LoginNavigator.topActivity();
        // && binds tighter than ||, so the top-activity test is a single alternative, and a
        // finishing top activity counts as not showing.
        return asking == context || top != null && !top.isFinishing() && DIALOG_ACTIVITY.equals(top.getClass().getName());
    }

    /** 询问页面关了（答过或按了返回）。 */
    public void setDialogClosed() {
        asking = null;
    }

    /** 打开询问页面；打不开时返回 false。 */
    public boolean showDialog() {
        try {
            Intent intent = new Intent();
            intent.setClassName(context, DIALOG_ACTIVITY);
            // NEW_TASK is required because context is normally the application context, not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Set only after startActivity returns, so a failed start leaves asking unchanged.
            asking = context;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
