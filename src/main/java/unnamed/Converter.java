package unnamed;

import okhttp3.Response;

/**
 * Turns an OkHttp Response into a value of type T for the caller.
 */
public interface Converter<T> {
    /**
     * Implementations may throw any Throwable; callers must handle it.
     */
    T convertResponse(Response response) throws Throwable;
}
