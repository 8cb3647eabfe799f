/*
 * Lets fragments post Runnables to the main thread or a worker through one ThreadPoster holder,
 * created on the first post. On destroy it cancels forum requests tagged with this fragment and
 * releases the holder before super.onDestroy.
 */
package com.dorbebex.club.base.fragment;

import unnamed.ForumRequests;
import unnamed.ThreadPoster;

public abstract class BaseThreadFragment extends BaseShareFragment {


    private static final String TAG_BASE = "BaseThreadFragment";


    private ThreadPoster.Holder mThreadHolder;




    public final void MainPost(Runnable r) {
        // A delay of 0 means the Runnable is posted without delay.
        MainPost(r, 0L);
    }

    public final void WorkPost(Runnable r) {
        if (mThreadHolder == null) {
            mThreadHolder = ThreadPoster.obtainHolder();
        }
        ThreadPoster.postWork(mThreadHolder, r);
    }

    @Override
    public void onDestroy() {
        ForumRequests.cancelByTag(this);
        // The holder is released here even if no post ever created one, and it is not reset to
        // null.
        ThreadPoster.release(mThreadHolder);
        super.onDestroy();
    }


    /**
     * 在主线程执行，delay大于0时延迟执行
     */
    public final void MainPost(Runnable r, long delay) {
        if (mThreadHolder == null) {
            mThreadHolder = ThreadPoster.obtainHolder();
        }
        // Zero or negative delays both take the undelayed path.
        if (delay > 0) {
            ThreadPoster.postMainDelayed(mThreadHolder, r, delay);
        } else {
            ThreadPoster.postMain(mThreadHolder, r);
        }
    }

    public void postMainRunnable(final Runnable r, long delayMillis) {

        // Same as MainPost(r, delayMillis); it is not final, so subclasses may override it.
        MainPost(r,delayMillis);
    }
}
