/*
 * Deprecated AbstractStream subclass whose constructor passes null to the superclass and then
 * throws, as do its options, limit and timeout setters.
 */
package unnamed;

@Deprecated
public class ConfigurableSubscriber extends AbstractStream {

    public ConfigurableSubscriber(final HttpParams params) {
        super(null);
        throw new RuntimeException("Stub!");
    }

    public void setOptions(StreamOptions options) {
        throw new RuntimeException("Stub!");
    }

    public void setLimit(final int value) {
        throw new RuntimeException("Stub!");
    }

    public void setTimeout(final long ms) {
        throw new RuntimeException("Stub!");
    }
}
