/*
 * Holds fixed build settings for the encryption library: a build type name, its package name, and
 * a debug switch turned off.
 */
package unnamed;

/** 加密库构建配置 */
public final class EncryptConfig {
    public static final String BUILD_TYPE = "release";

    /** 加密库包名 */
    public static final String ENCRYPT_PACKAGE = "com.hihonor.secure.android.common.encrypt";

    /** 加密库调试开关 */
    public static final boolean DEBUG_ENABLED = false;
}
