/*
 * Walks the generic parameter types of one reflected method and records an exception for every
 * type variable found anywhere inside them. validateType dispatches on the kind of Type, and the
 * three helpers recurse into type arguments, wildcard bounds and array component types, all
 * appending to the caller's list instead of throwing. Plain Class types end the walk silently.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.List;

public class GenericTypeValidator {
    public final Method method;

    public GenericTypeValidator(Method method) {
        this.method = method;
    }

    /**
     * Example: for m(Map<String, ? extends T[]>) the walk visits Map's arguments, skips String,
     * enters the wildcard's upper bound T[] and then its component T, adding one exception that
     * names m and T.
     */
    public void validateMethod(List<Throwable> exceptions) {
        for (Type param : this.method.getGenericParameterTypes()) {
            this.validateType(param, exceptions);
        }
    }

    public final void validateType(Type type, List<Throwable> exceptions) {
        // The bounds of a type variable are not visited, so the recursion stops here even for
        // self-referencing bounds such as T extends Comparable<T>.
        if (type instanceof TypeVariable) {
            exceptions.add(new Exception("Method " + this.method.getName() + "() contains unresolved type variable " + type));
        } else if (type instanceof ParameterizedType) {
            this.validateParameterizedType((ParameterizedType) type, exceptions);
        } else if (type instanceof WildcardType) {
            this.validateWildcardType((WildcardType) type, exceptions);
        } else if (type instanceof GenericArrayType) {
            this.validateGenericArrayType((GenericArrayType) type, exceptions);
        }

    }

    public final void validateParameterizedType(ParameterizedType type, List<Throwable> exceptions) {
        for (Type param : type.getActualTypeArguments()) {
            this.validateType(param, exceptions);
        }

    }

    public final void validateWildcardType(WildcardType type, List<Throwable> exceptions) {
        for (Type bound : type.getUpperBounds()) {
            this.validateType(bound, exceptions);
        }

        for (Type bound : type.getLowerBounds()) {
            this.validateType(bound, exceptions);
        }

    }

    public final void validateGenericArrayType(GenericArrayType type, List<Throwable> exceptions) {
        this.validateType(type.getGenericComponentType(), exceptions);
    }
}
