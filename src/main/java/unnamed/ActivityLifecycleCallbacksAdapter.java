package unnamed;

/**
 * Activity 生命周期回调，默认什么也不做，按需复写。
 */
public class ActivityLifecycleCallbacksAdapter extends ActivityLifecycleAdapter {
}
