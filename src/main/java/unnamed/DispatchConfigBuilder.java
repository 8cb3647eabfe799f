/*
 * Collects options for building a jn0 through chainable setters that each return this builder.
 * Boolean options start true except strictSubscribers, throwSubscriberException and strictMode,
 * which start false. The executor defaults to one cached thread pool shared by every builder.
 * build makes a new jn0 from this builder, while installDefaultInstance also stores it in the
 * static jn0.t under a lock on jn0.class and refuses a second install. The logger and
 * main-thread-support getters supply a fallback when no value was set.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DispatchConfigBuilder {
    public jd2 mainThreadSupport;
    public vb2 logger;
    public boolean eventInheritance = true;
    public boolean sendNoSubscriberEvent = true;
    public boolean logNoSubscriberMessages = true;
    public boolean sendSubscriberExceptionEvent = true;
    public boolean strictSubscribers;
    public boolean throwSubscriberException;
    public boolean logSubscriberExceptions = true;
    public List<Class<?>> ignoredClasses;
    /**
     * Referring to the static pool declared below is legal here because static fields are
     * initialized when the class loads, before any instance exists.
     */
    public ExecutorService executorService = defaultExecutor;
    public List<ra4> interceptors;
    /**
     * Created once per class load, so all builders that keep the default share this pool.
     */
    public static final ExecutorService defaultExecutor = Executors.newCachedThreadPool();
    public boolean strictMode;

    /**
     * Any RuntimeException from the lookup yields null instead of propagating to
     * getMainThreadSupport.
     */
    public static Object getMainLooperOrNull() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public DispatchConfigBuilder() {
    }

    /**
     * Each call constructs a new jn0 from this builder; it does not touch jn0.t.
     */
    public jn0 build() {
        return new jn0(this);
    }

    public DispatchConfigBuilder setLogSubscriberExceptions(boolean logSubscriberExceptions) {
        this.logSubscriberExceptions = logSubscriberExceptions;
        return this;
    }

    public DispatchConfigBuilder setLogNoSubscriberMessages(boolean logNoSubscriberMessages) {
        this.logNoSubscriberMessages = logNoSubscriberMessages;
        return this;
    }
    public DispatchConfigBuilder setSendSubscriberExceptionEvent(boolean sendSubscriberExceptionEvent) {
        this.sendSubscriberExceptionEvent = sendSubscriberExceptionEvent;
        return this;
    }

    public DispatchConfigBuilder setSendNoSubscriberEvent(boolean sendNoSubscriberEvent) {
        this.sendNoSubscriberEvent = sendNoSubscriberEvent;
        return this;
    }

    public DispatchConfigBuilder setThrowSubscriberException(boolean throwSubscriberException) {
        this.throwSubscriberException = throwSubscriberException;
        return this;
    }

    public DispatchConfigBuilder setEventInheritance(boolean eventInheritance) {
        this.eventInheritance = eventInheritance;
        return this;
    }

    public DispatchConfigBuilder setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public DispatchConfigBuilder setStrictSubscribers(boolean strictSubscribers) {
        this.strictSubscribers = strictSubscribers;
        return this;
    }

    public DispatchConfigBuilder setLogger(vb2 logger) {
        this.logger = logger;
        return this;
    }

    /**
     * When no logger was set, a fallback comes from vb2.a.a() on every call; it is not stored back
     * into the field.
     */
    public vb2 getLogger() {
        return this.logger != null ? this.logger : vb2.a.a();
    }

    /**
     * An explicitly set value wins; otherwise the result is null when f9.c() is false or no main
     * looper is available.
     */
    public jd2 getMainThreadSupport() {
        if (this.mainThreadSupport != null) {
            return this.mainThreadSupport;
        } else {
            if (f9.c()) {
                Object looperOrNull = getMainLooperOrNull();
                return looperOrNull != null ? new jd2.a((Looper)looperOrNull) : null;
            } else {
                return null;
            }
        }
    }

    /**
     * The list stays null until the first add and keeps duplicates in insertion order.
     */
    public DispatchConfigBuilder addIgnoredClass(Class<?> clazz) {
        if (ignoredClasses == null) {
            ignoredClasses = new ArrayList<>();
        }
        ignoredClasses.add(clazz);
        return this;
    }

    public DispatchConfigBuilder setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        return this;
    }

    /**
     * Same lazy creation as ignoredClasses: null until the first interceptor, duplicates kept.
     */
    public DispatchConfigBuilder addInterceptor(final ra4 interceptor) {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Only the first call succeeds; a later call, or one after jn0.t was set elsewhere, throws
     * ln0. The lock on jn0.class keeps two racing calls from both installing.
     */
    public jn0 installDefaultInstance() {
        synchronized (jn0.class) {
            if (jn0.t != null) {
                throw new ln0("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.");
            } else {
                jn0.t = this.build();
                return jn0.t;
            }
        }
    }

}
