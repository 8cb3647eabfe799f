/*
 * Answers whether the running Android build is at or beyond a given API level, using SDK_INT for
 * released levels and the build codename for preview builds. isAtLeastS and isAtLeastT both rely
 * on isDevelopmentBuild for the codename part.
 */
package unnamed;

import android.os.Build;

public class SdkVersion {
    @RestrictTo({RestrictTo.GroupScope.TESTS})
    public static boolean isDevelopmentBuild(@NonNull String devBuild, @NonNull String buildVersion) {
        // A codename of REL marks a released build, so it never counts as a development build.
        if ("REL".equals(buildVersion)) {
            return false;
        } else {
            // Otherwise the codenames compare as strings: devBuild S with buildVersion Tiramisu
            // compares T after S, giving true, while buildVersion R gives false.
            return buildVersion.compareTo(devBuild) >= 0;
        }
    }

    @Deprecated
    @ApiLevel(
            api = 24
    )
    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    @Deprecated
    @ApiLevel(
            api = 25
    )
    public static boolean isAtLeastNMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    @Deprecated
    @ApiLevel(
            api = 26
    )
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Deprecated
    @ApiLevel(
            api = 27
    )
    public static boolean isAtLeastOMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    @Deprecated
    @ApiLevel(
            api = 28
    )
    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    @Deprecated
    @ApiLevel(
            api = 29
    )
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Deprecated
    @ApiLevel(
            api = 30
    )
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    @ApiLevel(
            api = 31,
            codename = "S"
    )
    public static boolean isAtLeastS() {
        // True on API 31 or newer, or on a preview build whose codename sorts at or after S.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || isDevelopmentBuild("S", Build.VERSION.CODENAME);
    }

    @PreviewApi
    @ApiLevel(
            codename = "T"
    )
    public static boolean isAtLeastT() {
        // Only the codename is checked, so the result depends on Build.VERSION.CODENAME alone and
        // not on SDK_INT.
        return isDevelopmentBuild("T", Build.VERSION.CODENAME);
    }

    @Experimental
    public @interface PreviewApi {
    }
}
