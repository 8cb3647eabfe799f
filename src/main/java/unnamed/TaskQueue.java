/*
 * Each Token wraps a Handler on the main looper. post and postDelayed queue work on it. release
 * sets the flag that makes later posts return early and removes whatever is still queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 页面的串行任务队列：同一个 {@link Token} 上的任务在主线程里按顺序执行（任务会改页面上的视图），release 后取消未执行的任务。
 */
public class TaskQueue {


    /** 一个页面的任务队列。 */
    public static final class Token {
        final Handler handler;
        /**
         * Volatile, so a release on one thread is seen by threads that post afterwards.
         */
        volatile boolean released;

        Token(Handler handler) {
            this.handler = handler;
        }
    }

    public static Token create() {
        return new Token(new Handler(Looper.getMainLooper()));
    }

    public static void post(Token token, Runnable r) {
        postDelayed(token, r, 0L);
    }

    public static void postDelayed(Token token, Runnable r, long delay) {
        if (token == null || token.released || r == null) {
            return;
        }
        // A negative delay becomes 0, so the task runs on the next loop like a plain post.
        token.handler.postDelayed(r, Math.max(delay, 0L));
    }

    /** 同一个任务只保留最后一次投递。 */
    public static void postUnique(Token token, Runnable r) {
        postUniqueDelayed(token, r, 0L);
    }

    public static void postUniqueDelayed(Token token, Runnable r, long delay) {
        if (token == null || r == null) {
            return;
        }
        // removeCallbacks matches the same Runnable instance, so only a pending post of this exact
        // object is replaced.
        token.handler.removeCallbacks(r);
        postDelayed(token, r, delay);
    }

    public static void release(Token token) {
        if (token == null) {
            return;
        }
        token.released = true;
        token.handler.removeCallbacksAndMessages(null);
    }
}
