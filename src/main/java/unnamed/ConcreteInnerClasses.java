package unnamed;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Suite runner that runs the non-abstract public nested classes of the target class.
 */
public class ConcreteInnerClasses extends SuiteRunner
{
    /**
     * Returns the non-abstract classes among the given classes.
     *
     * @param classes the classes to filter.
     * @return the array of classes that are suitable targets.
     */
    public static Class<?>[] nonAbstractClasses( Class<?>[] classes)
    {
        // Sized to the input length, the upper bound of what can pass the filter, so the list
        // never grows.
        List<Class<?>> result = new ArrayList<Class<?>>(classes.length);

        for (final Class<?> cls : classes) {
            // Abstract nested classes cannot be instantiated as test targets, so they are dropped;
            // interfaces also carry the abstract modifier and are dropped too.
            if (!Modifier.isAbstract(cls.getModifiers())) {
                result.add(cls);
            }
        }
        return result.toArray(new Class<?>[result.size()]);
    }

    /**
     * @param klass the class to be operated on.
     * @param builder the upstream runner provider.
     */
    public ConcreteInnerClasses( Class<?> klass, RunnerProvider builder) throws Throwable
    {
        // getClasses returns only public member classes, inherited ones included, so private or
        // package-private nested classes are never run.
        super(builder, klass,
                nonAbstractClasses(klass.getClasses()));
    }
}
