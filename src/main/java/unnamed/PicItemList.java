/*
 * Queue that starts keyed loading tasks one at a time. addNewTask only stores a task as pending.
 * startLoading moves pending tasks into the in-progress table until it holds MaxSize entries and
 * hands each one to the subclass's toStartLoading. remove marks a task finished and immediately
 * starts the next. isLoading stays true while either table has entries.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Iterator;

public abstract class PicItemList<I, U> {

    private static final int MaxSize = 1;

    private final Hashtable<I, U> mNewPics = new Hashtable<>();
    private final Hashtable<I, U> mLoadingNewPics = new Hashtable<>();

    public void clearAll() {
        mNewPics.clear();
        mLoadingNewPics.clear();
    }

    public void remove(I pic) {
        mLoadingNewPics.remove(pic);
        startLoading();
    }

    public void startLoading() {
        while (ListUtils.size(mLoadingNewPics) < MaxSize && !ListUtils.isEmpty(mNewPics)) {
            // Pending tasks start in Hashtable key order, not in insertion order.
            Iterator<I> iterator_new = mNewPics.keySet().iterator();
            I loadingTask;
            if (iterator_new.hasNext()) {
                loadingTask = iterator_new.next();
                U t = mNewPics.get(loadingTask);
                mLoadingNewPics.put(loadingTask, t);
                mNewPics.remove(loadingTask);
                //start Loading
                toStartLoading(loadingTask, t);
            }
        }
    }

    public abstract void toStartLoading(I pic, U list);

    public void addNewTask(I pic, U list) {
        mNewPics.put(pic, list);
    }

    public boolean isLoading() {
        return !ListUtils.isEmpty(mLoadingNewPics) || !ListUtils.isEmpty(mNewPics);
    }
}
