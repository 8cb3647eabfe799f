/*
 * Records uncaught exceptions for the whole app. init makes the shared instance the thread default
 * handler and remembers the handler it replaced. uncaughtException passes each crash, with the
 * stored context, to code in com.baidu.mobstat, then chains to that earlier handler.
 */
package unnamed;

import android.content.Context;

/**
 * 崩溃日志统计监听器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler instance = new CrashHandler();

    public Thread.UncaughtExceptionHandler defaultHandler;

    public Context context;

    /**
     * Only the first call installs this handler and records the previous default; later calls only
     * replace the context.
     */
    public void init(Context context) {
        // Refreshed on every init, so a crash is reported with the context from the latest call.
        this.context = context;
        if (this.defaultHandler == null) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (!com.baidu.mobstat.b.K().L()) {
            com.baidu.mobstat.d.c().f(this.context, throwable, true);
        }

        // Passes the crash to the earlier handler so normal crash handling still runs. The check
        // avoids calling itself.
        if (!this.defaultHandler.equals(this)) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }

    }

    public static CrashHandler getInstance() {
        return instance;
    }
}
