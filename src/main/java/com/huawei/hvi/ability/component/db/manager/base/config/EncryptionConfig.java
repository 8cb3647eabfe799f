package com.huawei.hvi.ability.component.db.manager.base.config;

/**
 * Encrypt table configuration
 *
 */
public final class EncryptionConfig {
    /**
     * Single instance object
     */
    private static final EncryptionConfig INSTANCE = new EncryptionConfig();

    /**
     * Whether the encrypted table
     */
    private boolean isEncrypted = false;

    /**
     * Process-wide flag with no synchronization; it defaults to false until setEncrypted is
     * called.
     */
    private EncryptionConfig() {
        // Do nothing
    }

    /**
     * Get encrypted table configuration instance
     *
     * @return Encrypted table configuration instance
     */
    public static EncryptionConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the encrypted table
     * @return True - encrypted table
     */
    public boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * Set whether the encrypted table
     * @param encrypted True - encrypted table
     */
    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }
}
