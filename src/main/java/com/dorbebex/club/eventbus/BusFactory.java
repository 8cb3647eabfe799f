/*
 * Runs one process-wide bus on top of EventBus's default instance. Every post goes through
 * EventBus, and AppBus listens there for every HwFansEvent. It hands each event to the methods it
 * found carrying the app's own Subscribe annotation, while objects using EventBus's annotation are
 * registered with EventBus directly. Sticky events are kept both by EventBus and in a per-class
 * map here, so a sticky subscriber registered later still gets the latest event of each class.
 * Subscribers live in a copy-on-write list, so registering and posting can happen on different
 * threads, and dispatch picks the thread each method asks for.
 */
package com.dorbebex.club.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Subscribe;

/**
 * 应用的事件总线。所有事件都经 EventBus.getDefault() 投递，这样直接向 EventBus 投递的事件也能送达；
 * 用 {@link Subscribe} 标注的订阅方法由这里登记并分发，用 EventBus 自己的注解标注的交给 EventBus。
 */
public final class BusFactory {

    /**
     * Created on the first use of BusFactory. Constructing it registers it with EventBus, so
     * forwarding is already live when getBus returns.
     */
    private static final AppBus BUS = new AppBus();

    private BusFactory() {
    }

    public static HwFansBus getBus() {
        return BUS;
    }

    /**
     * Binds one annotated method to one target object. eventType is the method's only parameter
     * type, so events of that type or any subtype reach it.
     */
    private static final class Subscriber {
        final Object target;
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;
        final boolean sticky;

        Subscriber(Object target, Method method, Subscribe annotation) {
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.threadMode = annotation.threadMode();
            this.sticky = annotation.sticky();
        }
    }

    public static final class AppBus implements HwFansBus {

        /**
         * Copy-on-write, so dispatch loops iterate a snapshot while other threads register or
         * unregister.
         */
        private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
        /**
         * Holds the latest sticky event for each exact runtime class. A new postSticky of the same
         * class replaces the old entry, and nothing here removes entries.
         */
        private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * An unbounded cached pool used for BACKGROUND and ASYNC dispatch.
         */
        private final ExecutorService background = Executors.newCachedThreadPool();

        AppBus() {
            EventBus.getDefault().register(this);
        }

        /** EventBus 投递的每个事件都转给这里登记的订阅方法。 */
        @org.greenrobot.eventbus.Subscribe
        public void onEvent(HwFansEvent event) {
            // EventBus also delivers sticky posts to current subscribers, so passing false here
            // reaches every matching subscriber, sticky or not.
            deliver(event, false);
        }

        @Override
        public void post(HwFansEvent event) {
            EventBus.getDefault().post(event);
        }

        @Override
        public void postSticky(HwFansEvent event) {
            // Keyed by the exact class, so an event of a subclass adds its own entry instead of
            // replacing its parent class's entry.
            stickyEvents.put(event.getClass(), event);
            EventBus.getDefault().postSticky(event);
        }

        @Override
        public void register(Object obj) {
            // An object that already has a subscriber here is skipped, so calling register twice
            // adds no duplicates. An object with only EventBus annotations has no entries here, so
            // it is scanned again each time, and the isRegistered check below keeps EventBus from
            // registering it twice.
            if (obj == null || isRegistered(obj)) {
                return;
            }
            List<Subscriber> found = new ArrayList<>();
            boolean hasBusAnnotation = false;
            // Walks up from the runtime class to Object, so methods declared in app superclasses
            // are found too.
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                String name = c.getName();
                // The walk ends at the first class whose name has one of these prefixes, so no
                // class above it is scanned either.
                if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                    break;
                }
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                        hasBusAnnotation = true;
                    }
                    Subscribe annotation = method.getAnnotation(Subscribe.class);
                    // Only public methods with exactly one parameter qualify; annotated methods
                    // that fail these checks are skipped without notice.
                    if (annotation == null || method.getParameterTypes().length != 1
                            || !Modifier.isPublic(method.getModifiers()) || overridden(found, method)) {
                        continue;
                    }
                    found.add(new Subscriber(obj, method, annotation));
                }
            }
            // Added before the sticky replay below, so the contains check in invoke lets these new
            // subscribers run.
            subscribers.addAll(found);
            // Objects that also use EventBus's own annotation are handed to EventBus as well, and
            // only once.
            if (hasBusAnnotation && !EventBus.getDefault().isRegistered(obj)) {
                EventBus.getDefault().register(obj);
            }
            // Sticky replay goes to each sticky method and every stored event its parameter type
            // accepts. For example, with stored events of classes A and B, where B extends A, a
            // method taking A gets both.
            for (Subscriber s : found) {
                if (s.sticky) {
                    for (Object event : stickyEvents.values()) {
                        if (s.eventType.isInstance(event)) {
                            dispatch(s, event);
                        }
                    }
                }
            }
        }

        @Override
        public void unregister(Object obj) {
            // Removing inside this loop is allowed because the copy-on-write list iterates over a
            // snapshot.
            for (Subscriber s : subscribers) {
                if (s.target == obj) {
                    subscribers.remove(s);
                }
            }
            if (obj != null && EventBus.getDefault().isRegistered(obj)) {
                EventBus.getDefault().unregister(obj);
            }
        }

        /**
         * Compares by identity, so two equal but distinct objects count as different targets.
         */
        private boolean isRegistered(Object obj) {
            for (Subscriber s : subscribers) {
                if (s.target == obj) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Subclasses are scanned first, so an override found in a subclass hides the superclass
         * method with the same name and event type, and that method runs once per event.
         */
        private static boolean overridden(List<Subscriber> found, Method method) {
            for (Subscriber s : found) {
                if (s.method.getName().equals(method.getName())
                        && s.eventType == method.getParameterTypes()[0]) {
                    return true;
                }
            }
            return false;
        }

        /**
         * With onlySticky false, every subscriber whose event type accepts the event is
         * dispatched; with true, only the sticky ones are.
         */
        private void deliver(Object event, boolean onlySticky) {
            for (Subscriber s : subscribers) {
                if ((!onlySticky || s.sticky) && s.eventType.isInstance(event)) {
                    dispatch(s, event);
                }
            }
        }

        private void dispatch(final Subscriber s, final Object event) {
            // Read once here, so the thread choice reflects the thread that is delivering the
            // event.
            boolean onMain = Looper.myLooper() == Looper.getMainLooper();
            switch (s.threadMode) {
                case MAIN:
                case MAIN_ORDERED:
                    // MAIN runs at once when already on the main thread. MAIN_ORDERED always
                    // queues on the main looper, so it runs after the current main-thread work
                    // even when the event is posted from the main thread.
                    if (onMain && s.threadMode == ThreadMode.MAIN) {
                        invoke(s, event);
                    } else {
                        mainHandler.post(() -> invoke(s, event));
                    }
                    break;
                case BACKGROUND:
                    // BACKGROUND moves to the pool only when the caller is the main thread;
                    // otherwise it runs in place.
                    if (onMain) {
                        background.execute(() -> invoke(s, event));
                    } else {
                        invoke(s, event);
                    }
                    break;
                case ASYNC:
                    // ASYNC always uses the pool, even when the event is posted from a background
                    // thread.
                    background.execute(() -> invoke(s, event));
                    break;
                default:
                    // POSTING and any other mode run on the delivering thread.
                    invoke(s, event);
                    break;
            }
        }

        private void invoke(Subscriber s, Object event) {
            // Checked when the call runs, so a subscriber unregistered after its event was queued
            // to the main thread or to the pool is not called.
            if (!subscribers.contains(s)) {
                return;
            }
            try {
                // Lets the reflective call reach a public method declared in a class this code
                // could not otherwise access.
                s.method.setAccessible(true);
                s.method.invoke(s.target, event);
            } catch (InvocationTargetException e) {
                // Unwraps the subscriber's own exception: a RuntimeException is rethrown as it is,
                // while checked exceptions and Errors are wrapped in IllegalStateException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
