/*
 * Login callback with one method for success and one for error.
 */
package com.dorbebex.club.module.mine.utils;

public interface HwLoginAccountListener {
    void onHwLoginSuccess();

    void onHwLoginError();
}
