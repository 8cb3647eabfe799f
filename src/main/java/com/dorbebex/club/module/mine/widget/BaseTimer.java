/*
 * Abstract timer base that is a Runnable with an empty run() and a shared Handler; subclasses
 * supply start, stop and destroy.
 */
package com.dorbebex.club.module.mine.widget;

import android.os.Handler;

public abstract class BaseTimer implements Runnable {
    public Handler handler = new Handler();

    @Override
    public void run() {

    }

    public abstract void start();

    public abstract void stop();

    public abstract void destroy();
}
