/*
 * Deserializes objects while checking every class name and proxy interface name against two lists
 * of string predicates before resolution. Builder-style methods add exact-class, NameFilter,
 * regex-pattern or custom predicates to the allow or reject list and return this for chaining.
 * resolveClass and resolveProxyClass call checkClassName, which throws InvalidClassException on
 * rejection, so filters must be in place before the affected objects are read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class ClassFilterInputStream extends ObjectInputStream {

    public final List<StringPredicate> allowFilters = new ArrayList<>();

    public final List<StringPredicate> rejectFilters = new ArrayList<>();

    public ClassFilterInputStream(InputStream in) throws IOException {
        super(in);
    }

    public ClassFilterInputStream allowClasses(Class<?>... classes) {
        Arrays.stream(classes)
                .map(Class::getName)
                .map(ExactClassNameFilter::new)
                .forEach(allowFilters::add);
        return this;
    }

    public ClassFilterInputStream allowClassNames(String... classNames) {
        Arrays.stream(classNames)
                .map(NameFilter::new)
                .forEach(allowFilters::add);
        return this;
    }

    public ClassFilterInputStream rejectClasses(Class<?>... classes) {
        Arrays.stream(classes)
                .map(Class::getName)
                .map(ExactClassNameFilter::new)
                .forEach(rejectFilters::add);
        return this;
    }

    public ClassFilterInputStream rejectClassNames(String... classNames) {
        Arrays.stream(classNames)
                .map(NameFilter::new)
                .forEach(rejectFilters::add);
        return this;
    }

    /**
     * Reject filters are checked first, and any match throws at once, so a rejection beats an
     * allow match. Otherwise at least one allow filter must match, so an empty allow list rejects
     * every class. Example: after allowClassNames("x.Y") and rejectClasses for x.Y, reading x.Y
     * throws from the reject loop.
     */
    public final void checkClassName(String className) throws InvalidClassException {

        for (StringPredicate filter: rejectFilters) {
            if (filter.test(className)) {
                rejectClassName(className);
            }
        }

        boolean accept = false;

        for (StringPredicate filter: allowFilters) {
            if (filter.test(className)) {
                accept = true;
                break;
            }
        }

        if (!accept) {
            rejectClassName(className);
        }

    }

    /**
     * This always throws, and checkClassName depends on that to stop at the first rejecting
     * filter.
     */
    public void rejectClassName(String className) throws InvalidClassException {
        throw new InvalidClassException("Class name not accepted: " + className);
    }

    @Override
    public Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        checkClassName(desc.getName());
        return super.resolveClass(desc);
    }

    @Override
    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
        // Each interface of a dynamic proxy is checked on its own, so one disallowed interface
        // rejects the whole proxy.
        for (String interfaceName: interfaces) {
            checkClassName(interfaceName);
        }
        return super.resolveProxyClass(interfaces);
    }

    public ClassFilterInputStream addAllowFilter(StringPredicate filter) {
        allowFilters.add(filter);
        return this;
    }

    public ClassFilterInputStream addAllowPattern(Pattern regexp) {
        allowFilters.add(new PatternFilter(regexp));
        return this;
    }

    public ClassFilterInputStream addRejectFilter(StringPredicate filter) {
        rejectFilters.add(filter);
        return this;
    }

    public ClassFilterInputStream addRejectPattern(Pattern regexp) {
        rejectFilters.add(new PatternFilter(regexp));
        return this;
    }

}
