/*
 * Holds SsoHandler objects with no repeated entries, under a lock on the list. notifyAllListener
 * passes an activity result unchanged to authorizeCallBack on every registered handler.
 */
package com.dorbebex.club.base.manager;

import android.content.Intent;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

public class WeiboController {
    private final List<SsoHandler> mListeners = new ArrayList<>();
    
    public void addListener(SsoHandler listener){
        synchronized (mListeners){
            // An equal handler added twice is stored once, so it gets each result only once.
            if(!mListeners.contains(listener)){
                mListeners.add(listener);
            }
        }
    }
    
    public void removeListener(SsoHandler listener){
        synchronized (mListeners){
            mListeners.remove(listener);
        }
    }
    
    public void clear(){
        synchronized (mListeners){
            mListeners.clear();
        }
    }
    
    public void notifyAllListener(int requestCode, int resultCode, Intent data){
        if(mListeners.size() == 0){
            return;
        }
        
        synchronized (mListeners){
            // Handlers are called in the order they were added, while the lock is held.
            for(SsoHandler listener : mListeners){
                listener.authorizeCallBack(requestCode,resultCode,data);
            }
        }
    }
}
