package com.huawei.preload;

import android.content.Context;

import unnamed.ICacheProvider;

/**
 * <p>Description: Add interface class</p>
 */
public class IGetPreloaderImp implements ICacheProvider {
    /**
     * Add abstractMethod of ICacheProvider
     *
     * @param context context
     * @return Instance
     */
    @Override
    public Object getICache(Context context) {
        return WisePreloader.getInstance(context);
    }
}
