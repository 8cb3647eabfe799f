/*
 * Keeps a list of lifecycle listeners with no repeated entries, guarded by a lock on the list.
 * notifyAllListener calls each listener once, in the order it was added.
 */
package com.dorbebex.club.base.manager;

import java.util.ArrayList;
import java.util.List;

public class LifeStateChangeListenerController {
    private final List<LifeStateChangedListener> mListeners = new ArrayList<>();
    
    public void addListener(LifeStateChangedListener listener){
        synchronized (mListeners){
            // contains compares with equals, so adding an equal listener again keeps one entry and
            // it is notified only once.
            if(!mListeners.contains(listener)){
                mListeners.add(listener);
            }
        }
    }
    
    public void removeListener(LifeStateChangedListener listener){
        synchronized (mListeners){
            mListeners.remove(listener);
        }
    }
    
    public void notifyAllListener(){
        // Returns early when no listener is registered, before taking the lock.
        if(mListeners.size() == 0){
            return;
        }
        
        synchronized (mListeners){
            for(LifeStateChangedListener listener : mListeners){
                listener.onLifeStateChanged();
            }
        }
    }
    
    public void clear(){
        synchronized (mListeners){
            mListeners.clear();
        }
    }
    
    public interface LifeStateChangedListener{
        void onLifeStateChanged();
    }
}
