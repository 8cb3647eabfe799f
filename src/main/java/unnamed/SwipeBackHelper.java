/*
 * Gives every owner the same fixed answers: the enabled checks all end in isEnabled, which returns
 * true for any owner including null, the intercept and block checks return false, and every event
 * and item hook returns at once.
 */
package unnamed;

/**
 * The default bodies of the list screens' item and swipe callbacks, which screens call with
 * themselves when they keep the default: swiping back is allowed, nothing intercepts or blocks,
 * and the item actions that a screen does not handle itself do nothing.
 */
public class SwipeBackHelper {

    /**
     * The one switch that the three enabled queries read, so changing it changes all of them
     * together.
     */
    public static boolean isEnabled(Object owner) {
        return true;
    }

    public static boolean isSwipeBackEnabled(Object owner) {
        return isEnabled(owner);
    }

    public static boolean isSwipeEnabled(Object owner) {
        return isEnabled(owner);
    }

    public static boolean isDefaultEnabled(Object owner) {
        return isEnabled(owner);
    }

    public static boolean shouldIntercept(Object owner) {
        return false;
    }

    public static boolean isBlocked(Object owner) {
        return false;
    }

    public static void onBack(Object owner) {
    }

    public static void onSwipeBack(Object owner) {
    }

    public static void onAttach(Object owner) {
    }

    public static void onReset(Object owner) {
    }

    public static void onRelease(Object owner) {
    }

    public static void refresh(Object owner) {
    }

    public static void disable(Object owner) {
    }

    public static void dispatchDefault(Object owner) {
    }

    /**
     * The varargs hooks ignore both owner and args, so callers may pass any number of arguments or
     * none.
     */
    public static void onItemAction(Object owner, Object... args) {
    }

    public static void onItemSecondaryAction(Object owner, Object... args) {
    }

    public static void onSwipe(Object owner, Object... args) {
    }

    public static void share(Object owner, Object... args) {
    }

    public static void report(Object owner, Object... args) {
    }

    public static void dispatchTap(Object owner, Object... args) {
    }

    public static void dispatchLongTap(Object owner, Object... args) {
    }

    public static void onLikeClick(Object owner, Object... args) {
    }

    public static void onCommentClick(Object owner, Object... args) {
    }

    public static void onFollowClick(Object owner, Object... args) {
    }

    public static void onAvatarClick(Object owner, Object... args) {
    }

    public static void onShareClick(Object owner, Object... args) {
    }
}
