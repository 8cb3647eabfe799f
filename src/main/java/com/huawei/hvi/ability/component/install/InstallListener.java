package com.huawei.hvi.ability.component.install;

/**
 * install result listener
 */
public interface InstallListener {
    /**
     * install success
     */
    void onInstallSuccess();

    /**
     * install failed
     */
    void onInstallFailed();
}
