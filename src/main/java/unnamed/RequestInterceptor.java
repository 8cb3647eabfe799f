/*
 * Declares an Interceptor whose constructor and handle method both throw RuntimeException, so the
 * chain handling it declares never runs.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class RequestInterceptor implements Interceptor {
    public RequestInterceptor() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void handle(Chain chain, ExtractorOutput extractorOutput) throws ChainException, IOException {
        throw new RuntimeException("Stub!");
    }
}
