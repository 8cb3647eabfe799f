/*
 * All holders share one lazily started HandlerThread, so background work from every page runs in
 * posting order on that single thread. Each holder's main Handler posts to the UI thread. release
 * removes only what that holder still has queued.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 一个页面的任务投递口：后台任务在一个工作线程里按顺序执行，界面任务在主线程执行；
 * release 后取消未执行的任务。
 */
public class ThreadPoster {

    private static HandlerThread worker;

    /** 一个页面的投递状态。 */
    public static final class Holder {
        final Handler work;
        final Handler main = new Handler(Looper.getMainLooper());

        Holder(Handler work) {
            this.work = work;
        }
    }

    /**
     * Synchronized, so two first callers cannot start two workers. The thread is never quit here,
     * so it lasts for the whole process.
     */
    private static synchronized Looper workerLooper() {
        if (worker == null) {
            worker = new HandlerThread("ThreadPoster");
            worker.start();
        }
        return worker.getLooper();
    }

    public static Holder obtainHolder() {
        return new Holder(new Handler(workerLooper()));
    }

    public static void postWork(Holder holder, Runnable r) {
        if (holder != null && r != null) {
            holder.work.post(r);
        }
    }

    public static void postMain(Holder holder, Runnable r) {
        if (holder != null && r != null) {
            holder.main.post(r);
        }
    }

    public static void postMainDelayed(Holder holder, Runnable r, long delay) {
        if (holder != null && r != null) {
            holder.main.postDelayed(r, Math.max(delay, 0L));
        }
    }

    public static void release(Holder holder) {
        if (holder != null) {
            // removeCallbacksAndMessages(null) on a Handler removes only that Handler's own
            // messages, so other holders sharing the worker keep theirs.
            holder.work.removeCallbacksAndMessages(null);
            holder.main.removeCallbacksAndMessages(null);
        }
    }
}
