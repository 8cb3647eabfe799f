/*
 * Resolves call arguments one parameter at a time. create lists the target class's parameters
 * followed by the method's, and resolve produces resolvers for the first remaining parameter.
 * withResolver then returns a new chain with that resolver appended and the parameter dropped.
 * Once hasNoRemaining is true, resolveHead yields the class-level values and resolveTail the
 * method-level ones, split at parameterCount. Chains derived from one another share the same
 * config and backing parameter list.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterceptorChain {
    public final List<ParameterInfo> remainingParams;
    public final List<ArgumentResolver> resolvers;
    public final RequestData config;

    public InterceptorChain(List<ArgumentResolver> resolvers, List<ParameterInfo> remainingParams, RequestData config) {
        this.remainingParams = remainingParams;
        this.resolvers = resolvers;
        this.config = config;
    }

    /**
     * Counts only the class-level parameters; resolveHead and resolveTail use it as the split
     * point, so resolvers must be in create's order.
     */
    public final int parameterCount() {
        return ParameterInfo.forClass(config.getTargetClass()).size();
    }

    public static InterceptorChain create(Method method, RequestData config) {
        // Class parameters come first. With 2 class and 3 method parameters, a fully resolved
        // chain holds 5 resolvers: the head covers indexes 0–1 and the tail 2–4.
        List<ParameterInfo> params = ParameterInfo.forClass(config.getTargetClass());
        params.addAll(ParameterInfo.forMethod(method));
        return new InterceptorChain(new ArrayList<>(), params, config);
    }

    public boolean hasNoRemaining() {
        return remainingParams.isEmpty();
    }

    public Object[] resolveAllArgs() throws ArgumentResolver.ResolveException {
        return resolveRange(0, resolvers.size());
    }

    public Object[] resolveHead() throws ArgumentResolver.ResolveException {
        return resolveRange(0, parameterCount());
    }

    public Object[] resolveTail() throws ArgumentResolver.ResolveException {
        return resolveRange(parameterCount(), resolvers.size());
    }

    public Object[] resolveRange(int start, int end) throws ArgumentResolver.ResolveException {
        // Yields end - start values; an end below start throws NegativeArraySizeException, and an
        // index past resolvers.size() throws from the list.
        Object[] args = new Object[end - start];

        for (int i = start; i < end; ++i) {
            args[i - start] = resolvers.get(i).resolveValue();
        }

        return args;
    }

    public final RecordLoader createInstance(Class<? extends RecordLoader> clazz) throws Exception {
        // A public constructor taking exactly one RequestData wins and receives this chain's
        // config; otherwise the no-argument constructor is used, which throws if the class has
        // none.
        for (Constructor<?> ctor : clazz.getConstructors()) {
            if (ctor.getParameterTypes().length != 1) continue;
            if (!ctor.getParameterTypes()[0].equals(RequestData.class)) continue;
            return (RecordLoader) ctor.newInstance(config);
        }
        return clazz.newInstance();
    }

    public final List<ArgumentResolver> resolveDefaults(ParameterInfo parameter) {
        // Fallback resolvers exist only for enum and boolean or Boolean parameters; every other
        // type gets an empty list.
        if (parameter.getType().isEnum()) {
            return new EnumResolver(parameter.getType()).resolve(parameter);
        } else if (parameter.getType().equals(Boolean.class) ||
                parameter.getType().equals(boolean.class)) {
            return new BooleanResolver().resolve(parameter);
        } else {
            return Collections.emptyList();
        }
    }

    public final RecordLoader getOperator(ParameterInfo parameter) throws Exception {
        ResolverAnnotation oper = parameter.getAnnotation(ResolverAnnotation.class);
        if (oper != null) return createInstance(oper.value());
        return new DefaultResolver(config);
    }

    public ParameterInfo firstRemaining() {
        // Throws IndexOutOfBoundsException when nothing remains, so check hasNoRemaining first.
        return remainingParams.get(0);
    }

    public List<ArgumentResolver> resolve() throws Throwable {
        ParameterInfo current = firstRemaining();
        RecordLoader resolver = getOperator(current);
        List<ArgumentResolver> result = resolver.load(current);
        // An empty list from the loader means it had nothing for this parameter, so the type-based
        // defaults are tried.
        if (!result.isEmpty()) return result;
        return resolveDefaults(current);
    }

    public InterceptorChain withResolver(ArgumentResolver resolver) {
        // Copies the resolver list so earlier chains keep their own; the subList below is a view
        // over the same parameter list, not a copy.
        List<ArgumentResolver> resolvers = new ArrayList<>(this.resolvers);
        resolvers.add(resolver);
        return new InterceptorChain(resolvers,
                remainingParams.subList(1, remainingParams.size()),
                config);
    }

    public Object[] resolveAll(boolean useDefault) throws ArgumentResolver.ResolveException {
        Object[] out = new Object[resolvers.size()];

        for (int i = 0; i < out.length; ++i) {
            // Unlike resolveAllArgs, each value comes from resolveOrDefault instead of
            // resolveValue.
            out[i] = resolvers.get(i).resolveOrDefault();
        }

        return out;
    }
}
