/*
 * Returns the JVM input arguments by calling RuntimeMXBean.getInputArguments reflectively on a
 * given target object. The Method is looked up once, in the nested class's static initializer. A
 * failed lookup or a failed invocation yields an empty list instead of an exception.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Reads the JVM input arguments from a RuntimeMXBean through reflection.
 */
public final class InputArgumentsReader implements InputArgumentsSource {
  /**
   * Should be a RuntimeMXBean instance; an object of another type makes invoke throw
   * IllegalArgumentException, which ends in the empty list.
   */
  public final Object target;

  public InputArgumentsReader(Object target) {
    this.target = target;
  }

  @Override
  public List<String> getInputArguments() {
    Method method = RuntimeArguments.getInputArgumentsMethod();
    // A null method means the lookup failed when the class loaded, so the empty list is returned
    // at once.
    if (method != null) {
      try {
        @SuppressWarnings("unchecked")
        List<String> wildCasted = (List<String>) method.invoke(target);
        return wildCasted;
      } catch (ClassCastException
          | IllegalAccessException
          | IllegalArgumentException
          | InvocationTargetException ignore) {
        // fall through to an empty list
      }
    }
    return Collections.emptyList();
  }

  public static final class RuntimeArguments {
    /**
     * Resolved a single time during class initialization, and left null when the management class
     * or its method cannot be found or accessed.
     */
    public static final Method inputArgumentsMethod;

    static {
      Method method;
      try {
        Class<?> runtimeMXBean =
            ClassLoaders.loadClass("java.lang.management.RuntimeMXBean");
        method = runtimeMXBean.getMethod("getInputArguments");
      } catch (ClassNotFoundException | NoSuchMethodException | SecurityException ignore) {
        method = null;
      }
      inputArgumentsMethod = method;
    }

    public static Method getInputArgumentsMethod() {
      return inputArgumentsMethod;
    }
  }

}
