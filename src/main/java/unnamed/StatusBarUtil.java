/*
 * Adds alternative names for helpers inherited from UserSession; apart from formatGroupName every
 * method forwards unchanged to one inherited method. dip2px and dp2px both use dpToPx, isLoggedIn
 * and isEnabled both use isLogin, and the three window methods all apply setLightStatusBar.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Window;

/**
 * 状态栏、屏幕与计数格式化工具：与 UserSession 相同，另有以下别名
 */
public class StatusBarUtil extends UserSession {

    public static int dip2px(Context context, float dipValue) {
        return dpToPx(context, dipValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Pages that act for the signed-in user refresh only while one is signed in.
     */
    public static boolean isEnabled() {
        return isLogin();
    }

    public static String formatCount(String count, String... defaultValue) {
        return formatCountString(count, defaultValue);
    }

    public static String formatCountWithUnit(String count, String unit) {
        return formatCountStringAlt(count, unit);
    }

    /**
     * 用户组名（超过 12 个字符时截断）与机型
     */
    public static String formatGroupName(String groupName, String type) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(groupName)) {
            // Example: a 14-character name becomes its first 11 characters plus "...", 14
            // characters in all, while a name of exactly 12 characters is kept whole.
            builder.append(groupName.length() > 12 ? groupName.substring(0, 11) + "..." : groupName);
        }
        if (!TextUtils.isEmpty(type)) {
            // The two-space separator is added only after a group name was written, so a lone type
            // has no leading spaces and two empty inputs give an empty string.
            if (builder.length() > 0) {
                builder.append("  ");
            }
            builder.append(type);
        }
        return builder.toString();
    }

    public static String ellipsize(String text, int maxLength) {
        return truncateText(text, maxLength);
    }

    public static void applyWindowStyle(Window window) {
        setLightStatusBar(window);
    }

    public static void setupStatusBar(Window window) {
        setLightStatusBar(window);
    }

    public static void setupWindow(Window window) {
        setLightStatusBar(window);
    }
}
