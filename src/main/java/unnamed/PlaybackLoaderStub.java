/*
 * Declares a deprecated BaseLoader subclass whose constructor and load method only throw a
 * RuntimeException; the constructor first passes three nulls to the superclass.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class PlaybackLoaderStub extends BaseLoader {
    public PlaybackLoaderStub(LoadRequest request, Clock clock, LoaderCallback callback, SslParameters str) {
        super(null, null, null);
        throw new RuntimeException("Stub!");
    }

    @Override
    public LegacyParamsApi load(LoadRequest request) throws IOException, ChainException, ActionException {
        throw new RuntimeException("Stub!");
    }
}
