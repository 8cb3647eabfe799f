/*
 * Queues upload requests by id and starts them through toStartLoading, with at most MaxSize (1)
 * running. addNewTask only queues, so the caller must call startLoading. remove frees a slot and
 * starts the next. Hashtable rejects null ids or requests, and an equal id replaces the queued
 * entry.
 */
package com.dorbebex.club.utils.upload;

import com.dorbebex.club.utils.CollectionUtils;

import java.util.Hashtable;
import java.util.Iterator;

public abstract class UploadController<I, U> {
    private final static int MaxSize = 1;
    private final Hashtable<I, U> mNewPics = new Hashtable<>();
    private final Hashtable<I, U> mLoadingNewPics = new Hashtable<>();


    protected abstract void toStartLoading(I id, U uRequest);

    public void addNewTask(I id, U uRequest) {
        mNewPics.put(id, uRequest);
    }

    public void remove(I id) {
        mLoadingNewPics.remove(id);
        startLoading();
    }

    public void clearAll() {
        mNewPics.clear();
        mLoadingNewPics.clear();
    }

    public void startLoading() {
        // The next task follows Hashtable key iteration, which does not follow insertion order.
        // Each pass moves one entry into the running table, so the loop ends when the slot is full
        // or the queue is empty.
        while (CollectionUtils.getSize(mLoadingNewPics) < MaxSize && !CollectionUtils.isEmpty(mNewPics)) {
            Iterator<I> iterator = mNewPics.keySet().iterator();
            if (iterator.hasNext()) {
                I id = iterator.next();
                U uRequest = mNewPics.get(id);
                mLoadingNewPics.put(id, uRequest);
                mNewPics.remove(id);
                toStartLoading(id, uRequest);
            }
        }
    }

}
