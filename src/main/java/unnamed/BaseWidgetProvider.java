/*
 * Base class for home-screen widget providers that draw a value of type T and keep a JSON copy of
 * it in the forum cache preferences, under a key the subclass supplies. The system's update
 * broadcasts arrive in two ways: through onUpdate, once for each widget id, or through onReceive
 * when the update intent's "type" extra is "splash", which refreshes with a null manager and id 0.
 * Both paths go through refreshWidgets, which chooses between the subclass's updateWidget, a
 * redraw from the cached value, and the subclass's fallback hooks. Subclasses build their views in
 * updateWidget and send them with pushWidgetUpdate.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseWidgetProvider<T> extends AppWidgetProvider {
    /**
     * Written only by onEnabled and onDisabled and read through isEnabled; it gates the splash
     * refresh in onReceive but not onUpdate.
     */
    public boolean enabled = true;

    /**
     * The two flags are added to the caller's own intent, so that intent is changed as a side
     * effect before it is wrapped in an immutable activity PendingIntent.
     */
    public final PendingIntent createPendingActivity(Context context, Intent intent, int requestCode) {
        // A new task is needed because a widget click starts from outside any activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK only takes effect together with NEW_TASK; with both set, an existing task for
        // the activity is emptied before the activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With FLAG_UPDATE_CURRENT a reused request code replaces the extras of the earlier intent.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Reads the string that saveValue wrote under the same key and parses it as JSON into T. Only
     * the direct superclass of the runtime class is inspected, so a deeper subclass gets the first
     * type argument of its own parent, or null when that parent is not parameterized.
     */
    public T loadSavedValue() {
        String string = PrefsCache.getString(PrefsCache.getForumCachePrefs(), getStorageKey());
        // The target type is the type argument the subclass gives T; null for a subclass that gives none.
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? JsonUtils.fromJsonByType(string, ((ParameterizedType) type).getActualTypeArguments()[0]) : null;
    }

    public final void hideViews(RemoteViews remoteViews, int... viewIds) {
        for (int i : viewIds) {
            remoteViews.setViewVisibility(i, View.GONE);
        }
    }

    public final void showViews(RemoteViews remoteViews, int... viewIds) {
        for (int i : viewIds) {
            remoteViews.setViewVisibility(i, View.VISIBLE);
        }
    }

    /**
     * A null manager is looked up from the context. A positive id updates that one widget; 0 or
     * below updates every instance of this provider through its ComponentName. The onReceive path
     * passes null and 0, so those values reach the all-instances branch when a subclass forwards
     * them here.
     */
    public final void pushWidgetUpdate(Context context, int appWidgetId, AppWidgetManager appWidgetManager, RemoteViews remoteViews) {
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context);
        }
        if (appWidgetId > 0) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } else {
            appWidgetManager.updateAppWidget(getComponentName(context), remoteViews);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For an update broadcast that carries widget ids, the base class also calls onUpdate, so
        // a splash broadcast with ids can cause a second refresh below.
        super.onReceive(context, intent);
        // All three checks must pass: the provider is enabled, the action is APPWIDGET_UPDATE, and
        // the "type" extra matches isSplashType.
        if (isEnabled() && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(IntentExtras.getAction(intent)) && isSplashType(IntentExtras.getStringExtra(intent, "type"))) {
            refreshWidgets(context, null, 0);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id is refreshed on its own; an empty array refreshes nothing.
        for (int i : appWidgetIds) {
            refreshWidgets(context, appWidgetManager, i);
        }
    }

    /**
     * Trace: with the gate passed and isDialogRequired true, an offline device draws the cached
     * value or calls onFallback when nothing is stored, and an online device calls
     * onDialogAccepted. With isDialogRequired false, updateWidget runs with null data. When the
     * gate fails, only onUpdateDisabled runs.
     */
    public final void refreshWidgets(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // With the default isUpdateAllowed of true, PrivacyGate alone decides. A subclass that
        // returns false skips the gate and always goes on.
        if (!isUpdateAllowed() || PrivacyGate.isAllowed()) {
            if (isDialogRequired()) {
                if (!NetUtil.isNetworkAvailable(context)) {
                    T loadSavedValue = loadSavedValue();
                    if (loadSavedValue != null) {
                        updateWidget(loadSavedValue, context, appWidgetManager, appWidgetId);
                        return;
                    } else {
                        onFallback(context);
                        return;
                    }
                }
                // When online, updateWidget is not called here; drawing is left to the subclass's
                // onDialogAccepted.
                onDialogAccepted(context);
            } else {
                // This path always passes null data, so updateWidget must accept null and load its
                // own data.
                updateWidget(null, context, appWidgetManager, appWidgetId);
            }
        } else {
            onUpdateDisabled(context);
        }
    }

    public abstract boolean isDialogRequired();

    public abstract void onDialogAccepted(Context context);

    public abstract void onFallback(Context context);

    public abstract void onUpdateDisabled(Context context);

    /**
     * Case-sensitive exact match; a null or missing type gives false.
     */
    public boolean isSplashType(String type) {
        return "splash".equals(type);
    }

    public boolean isUpdateAllowed() {
        return true;
    }

    /**
     * data is null on the path that skips the dialog, and it is the cached value on the offline
     * path.
     */
    public abstract void updateWidget(T data, Context context, AppWidgetManager appWidgetManager, int appWidgetId);

    /**
     * The value should be JSON for T, because loadSavedValue parses it with the subclass's type
     * argument.
     */
    public void saveValue(String value) {
        PrefsCache.putString3(PrefsCache.getForumCachePrefs(), getStorageKey(), value);
    }

    public abstract String getStorageKey();

    /**
     * Built from the runtime subclass, so it names the concrete provider registered for the
     * widgets.
     */
    @NonNull
    public final ComponentName getComponentName(Context context) {
        return new ComponentName(context, getClass());
    }

    @Override
    public void onDisabled(Context context) {
        enabled = false;
    }

    @Override
    public void onEnabled(Context context) {
        enabled = true;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
