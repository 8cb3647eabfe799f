/*
 * Hands objects between screens by id. push and pushWeak store the object in a shared
 * ConcurrentHashMap under a fresh id, and get removes the entry and returns the object if it
 * matches the requested class, so each id can be read from the static map only once. The get
 * overload that takes a FragmentActivity moves the entry into a RecyclerViewModel scoped to that
 * activity, so repeated reads on the main thread still find it until the ViewModel is cleared.
 * pushWeak keeps only a WeakReference, so its object may be collected before get runs.
 */
package com.huawei.hvi.ability.util.deliver;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.huawei.hvi.ability.component.log.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Object
 *
 * <p>
 * 传递对象用，如果需要传递model给另外一个activity，请用此类
 */
public class ObjectContainer {
    /**
     * 空Id，用于没拿到的情况
     */
    public static final long NO_ID = 0;

    private static final String TAG = "ObjectContainer";
    private static final ConcurrentHashMap<Long, Container> OBJECTS_MAP = new ConcurrentHashMap<>();
    /**
     * Starts at 1 and generateId pre-increments, so the first id is 2 and NO_ID (0) is never
     * issued.
     */
    private static final AtomicLong CURRENT_ID = new AtomicLong(1);

    /**
     * 推入一个新的对象
     *
     * @param object 待传递的对象
     * @return id
     * @see #pushWeak(Object)
     */
    public static long push(Object object) {
        long id = generateId();

        // The entry stays, and keeps the object strongly reachable, until get or remove takes it
        // out.
        OBJECTS_MAP.put(id, new Container(object, false));
        Logger.i(TAG, "push by id: " + id + ", Total Length: " + OBJECTS_MAP.size());
        return id;
    }

    /**
     * 推入一个新的对象，使用弱引用
     *
     * <p>
     * 传入的容器取出使用的是弱引用，弱引用有被清除的风险
     *
     * @param object 待传递的对象
     * @return id
     * @see #push(Object)
     */
    public static long pushWeak(Object object) {
        long id = generateId();
        OBJECTS_MAP.put(id, new Container(object, true));
        Logger.i(TAG, "pushWeak by id: " + id + " Total Length: " + OBJECTS_MAP.size());
        return id;
    }

    /**
     * 获取一个对象，取出后从容器中移除
     *
     * @param id         容器Id
     * @param objectClazz 期望的操作类型
     * @param <T>        操作类型
     * @return 某个类实例，类型不符或未找到时为null
     */
    @Nullable
    public static <T> T get(long id, @NonNull Class<T> objectClazz) {
        // Using remove rather than get makes the id single-use: a second call with the same id
        // returns null.
        Container container = OBJECTS_MAP.remove(id);
        if (container != null) {
            Logger.i(TAG, "container found for savedId: " + id);
            return container.getObject(objectClazz);
        }
        Logger.w(TAG, "container not found for savedId: " + id);
        return null;
    }

    /**
     * 获取一个对象，并保存到activity的RecyclerViewModel中以便再次获取
     *
     * @param id         容器Id
     * @param objectClazz 期望的操作类型
     * @param activity   FragmentActivity
     * @param <T>        操作类型
     * @return 某个类实例，类型不符或未找到时为null
     */
    @MainThread
    @Nullable
    public static <T> T get(long id, @NonNull Class<T> objectClazz, FragmentActivity activity) {
        if (activity == null) {
            // Without an activity there is nowhere to keep the entry, so this falls back to the
            // one-shot lookup.
            return get(id, objectClazz);
        }
        Container container = OBJECTS_MAP.remove(id);
        // ViewModelProviders returns the same RecyclerViewModel for this activity while its
        // ViewModelStore lives, which is what lets a later call with the same id succeed after the
        // static entry is gone.
        RecyclerViewModel vm = ViewModelProviders.of(activity).get(RecyclerViewModel.class);
        if (container != null) {
            Logger.i(TAG, "container found from  OBJECTS_MAP");
            // The first call moves the container into the ViewModel; later calls take the else
            // branch and read it from there.
            vm.push(id, container);
        } else {
            Logger.i(TAG, "container found from  RecyclerViewModel");
            container = vm.get(id);
        }
        if (container != null) {
            Logger.i(TAG, "container found for savedId: " + id);
            return container.getObject(objectClazz);
        }
        Logger.w(TAG, "container not found for savedId: " + id);
        return null;
    }

    /**
     * 删除容器内对象
     *
     * @param id 容器Id
     */
    public static void remove(long id) {
        OBJECTS_MAP.remove(id);
    }

    /**
     * 生成容器Id
     *
     * @return Id
     */
    private static long generateId() {
        return CURRENT_ID.incrementAndGet();
    }

    /**
     * 容器
     *
     * @see #get(long, Class)
     * @see #get(long, Class, FragmentActivity)
     */
    private static final class Container {
        private final Object mObjectWrapper;
        private final boolean mWeakRef;

        private Container(@NonNull Object object, boolean useWeakRef) {
            // A null object pushed through push leaves mObjectWrapper null; with pushWeak a
            // WeakReference is stored instead.
            this.mObjectWrapper = useWeakRef ? new WeakReference<>(object) : object;
            this.mWeakRef = useWeakRef;
        }

        /**
         * 从容器内获取对象
         *
         * @param objectClazz 期望的操作类型
         * @param <T>       操作类型
         * @return 某个类实例
         */
        @Nullable
        <T> T getObject(@Nullable Class<T> objectClazz) {
            if (mObjectWrapper == null) {
                return null;
            }
            Object object;
            if (mWeakRef && mObjectWrapper instanceof WeakReference) {
                // This yields null once the referent has been collected.
                object = ((WeakReference) mObjectWrapper).get();
            } else {
                object = mObjectWrapper;
            }

            // isInstance(null) is false, so a collected weak object is logged as a type mismatch
            // and null is returned. With a null class, any object is returned unchecked.
            if (objectClazz != null && !objectClazz.isInstance(object)) {
                Logger.w(TAG, "unExpected Error, expected class: " + objectClazz
                        + " ,real class: " + (object != null ? object.getClass() : null));
                return null;
            }
            return (T) object;
        }
    }

    /**
     * 可存储容器
     *
     */
    public static class RecyclerViewModel extends ViewModel {
        /**
         * A plain HashMap, relying on access being marked main-thread only.
         */
        private final HashMap<Long, Container> vmMap = new HashMap<>();

        @MainThread
        Container get(long id) {
            return vmMap.get(id);
        }

        @MainThread
        void push(long id, Container container) {
            vmMap.put(id, container);
        }

        @Override
        protected void onCleared() {
            // Runs when the owning activity is finished for good, dropping every container the
            // ViewModel held.
            vmMap.clear();
        }
    }
}
