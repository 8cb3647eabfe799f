/*
 * A TypeHandlerFactory whose create returns null for every class.
 */
package unnamed;

public class NullTypeAdapterFactory extends TypeHandlerFactory {
    @Override
    public TypeHandler create(Class<?> cls) throws Throwable {
        return null;
    }
}
