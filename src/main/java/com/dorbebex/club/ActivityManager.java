/*
 * Tracks live activities in a Vector held by one Manager, which init creates. Until init runs,
 * getManager returns null and getActiviys returns an empty list. Activities are kept in the order
 * they were added, and finishToIndex pops and finishes them from the end.
 */
package com.dorbebex.club;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorbebex.club.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ActivityManager {

    private static Manager mManager;
    public static final void init(){mManager = new Manager();}
    public static Manager getManager(){return mManager;}
    /**
     * Returns a new list copy, so callers can iterate or change it without touching the tracked
     * Vector.
     */
    public static List<Activity> getActiviys(){
        List<Activity> result = new ArrayList<>();
        if(mManager != null && !CollectionUtils.isEmpty(mManager.mActivitys)){
            result.addAll(mManager.mActivitys);
        }
        return result;
    }
    public static final class Manager{
        private final Vector<Activity> mActivitys=new Vector<>();
        public void addActivity(@NonNull Activity activity, Bundle savedInstanceState){
            mActivitys.add(activity);
        }
        public void delActivity(@NonNull Activity activity){ mActivitys.remove(activity);}
        public void finishAll(){finishToIndex(0);}
        /**
         * Index must be 0 or more; e.g. with 5 entries and index 2, entries 4, 3 and 2 are removed
         * and finished, leaving 2.
         */
        public void finishToIndex(int index){
            while((mActivitys.size()-1)>=index){
                Activity activity=mActivitys.remove(mActivitys.size()-1);
                if(!activity.isFinishing()){
                    activity.finish();
                }
            }
        }
        public int getActivityListSize(){
            return mActivitys.size();
        }

        /**
         * Matches the exact runtime class only; an instance of a subclass does not count.
         */
        public boolean contains(Class clazz){
            for(Activity activity:mActivitys){
                if(activity.getClass()==clazz){
                    return true;
                }
            }
            return false;
        }
    }
}
