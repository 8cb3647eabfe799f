/*
 * Configures logging and then initialises the app's SDK and helper singletons when the Application
 * is created, passing this Application to every helper that takes a context.
 */
package com.dorbebex.club.base.app;

import android.app.Application;

import unnamed.ExportBackHelper;
import unnamed.AnalyticsReporter;
import unnamed.Logger2;
import unnamed.OaidHelper;
import unnamed.ResourceUtils;
import unnamed.SdkInitializer;
import unnamed.WebLogger;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Logging is set up before the SDKs, so the start banner is printed ahead of any SDK
        // setup.
        initLog();
        initSdks();
    }

    public final void initLog() {
        Logger2.setDebugMode(false);
        Logger2.printer.print("------------Application onCreate------------");
    }

    public final void initSdks() {
        WebLogger.instance.init(this);
        ResourceUtils.init(this);
        ExportBackHelper.init(this);
        OaidHelper.init(this);
        AnalyticsReporter.init(this);
        SdkInitializer.init();
    }
}
