/*
 * Deprecated AbstractHandler whose constructor and both methods throw RuntimeException("Stub!"),
 * so it can never be instantiated.
 */
package unnamed;

@Deprecated
public class LegacyHandler extends AbstractHandler {
    public LegacyHandler() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean matches(Request2 request, Response response) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void apply(HandlerTarget app, String alias) throws InterceptException {
        throw new RuntimeException("Stub!");
    }
}
