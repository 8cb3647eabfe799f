/*
 * Callback for a praise request: failure, or the new praised state.
 */
package com.dorbebex.club.module.photograph.utils;

public interface PariseListener {
    public void onError();
    public void onSuccess(boolean flag);
}
