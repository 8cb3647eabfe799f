/*
 * Deprecated placeholder whose constructor and every setter throw RuntimeException("Stub!"), so
 * code can compile against it but cannot create or use it.
 */
package unnamed;

@Deprecated
public class LegacyStub extends AbstractStream {

    public LegacyStub(final SslParameters ssl) {
        // Java requires the superclass constructor call to come first, and its argument never
        // matters because the throw follows.
        super(null);

        throw new RuntimeException("Stub!");
    }

    public void setName(final String name) {

        throw new RuntimeException("Stub!");
    }

    public void setTitle(final String title) {

        throw new RuntimeException("Stub!");
    }

    public void setEnabled(final boolean enabled) {

        throw new RuntimeException("Stub!");
    }

    public void setUrl(final String url) {

        throw new RuntimeException("Stub!");
    }

    public void setHeader(final RequestHeader header) {

        throw new RuntimeException("Stub!");
    }
}
