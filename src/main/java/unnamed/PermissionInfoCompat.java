/*
 * Splits a permission's protectionLevel into its base level and its flag bits. It uses the
 * PermissionInfo getters on API 28 (P) and later, and bit masks on older releases.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PermissionInfoCompat {
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface Protection{};

    @Retention(RetentionPolicy.SOURCE)
    @SuppressLint("UniqueConstants")
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface ProtectionFlags{}

    /**
     *
     * protectionLevel属性，低4位为具体的level值，其余位为flag
     */
    @SuppressLint("WrongConstant")
    @Protection
    public static int getProtectionLevel(@NonNull PermissionInfo info) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return info.getProtection();
        }
        // For example, a protectionLevel of 0x12 gives a level of 0x2 here.
        return info.protectionLevel&0xf;
    }

    /**
     * 返回protectionLevel中的Flags部分
     */
    @SuppressLint("WrongConstant")
    @ProtectionFlags
    public static int getProtectionFlags(@NonNull PermissionInfo info) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return info.getProtectionFlags();
        }
        // Keeps every bit except the low four, so 0x12 gives flags 0x10; the two masks together
        // cover all 32 bits.
        return info.protectionLevel&0xfffffff0;
    }
}
