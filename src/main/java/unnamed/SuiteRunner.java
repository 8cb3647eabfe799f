/*
 * Builds a runner whose children are other runners, created by a RunnerFactory either from the
 * classes listed in a class's SuiteClasses annotation or from classes passed in directly. Every
 * constructor funnels into the one taking a class and a runner list, which stores that list as the
 * fixed children. Each child is described by its own key and run by applying it to the notifier.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.List;

public class SuiteRunner extends TestClassRunner<KeyedAction> {

    public static KeyedAction createEmpty() {
        try {
            // The cast picks the (Class, Class[]) constructor, since a bare null would also fit
            // the RunnerFactory overload; the empty array yields a suite with no children.
            return new SuiteRunner((Class<?>) null, new Class<?>[0]);
        } catch (InitializationError e) {
            throw new RuntimeException("This shouldn't be possible");
        }
    }

    public final List<KeyedAction> children;

    public SuiteRunner(Class<?> klass, RunnerFactory builder) throws InitializationError {
        this(builder, klass, getSuiteClasses(klass));
    }

    public static Class<?>[] getSuiteClasses(Class<?> cls) throws InitializationError {
        SuiteClasses sc = cls.getAnnotation(SuiteClasses.class);
        if (sc == null) {
            throw new InitializationError(String.format("class '%s' must have a SuiteClasses annotation", new Object[]{cls.getName()}));
        }
        return sc.value();
    }

    public SuiteRunner(RunnerFactory builder, Class<?>[] annotationValue) throws InitializationError {
        this(null, builder.createRunners(null, annotationValue));
    }

    public SuiteRunner(Class<?> klass, Class<?>[] annotationValue) throws InitializationError {
        this(new DefaultRunnerBuilder(), klass, annotationValue);
    }

    public SuiteRunner(RunnerFactory builder, Class<?> klass, Class<?>[] annotationValue) throws InitializationError {
        this(klass, builder.createRunners(klass, annotationValue));
    }

    public SuiteRunner(Class<?> klass, List<KeyedAction> runners) throws InitializationError {
        super(klass);
        // The list cannot be changed through children, so loadChildren hands out the same
        // read-only view each time.
        this.children = Collections.unmodifiableList(runners);
    }

    @Override
    public ClassKey describeChild(KeyedAction runner) {
        return runner.createKey();
    }

    @Override
    public void runChild(KeyedAction runner, KeyVisitor notifier) {
        runner.apply(notifier);
    }

    @Override
    public List<KeyedAction> loadChildren() {
        return this.children;
    }

    @Inherited
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SuiteClasses {
        Class<?>[] value();
    }
}
