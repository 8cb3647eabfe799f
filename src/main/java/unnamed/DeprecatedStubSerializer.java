/*
 * Because the constructor throws, no instance can be created, so serialize cannot be reached
 * through normal construction.
 */
package unnamed;

import java.io.IOException;

/**
 * Deprecated stub; every member throws.
 */
@Deprecated
public class DeprecatedStubSerializer implements Interceptor {

    public DeprecatedStubSerializer() { throw new RuntimeException("Stub!"); }

    @Override
    public void serialize(Chain chain, ExtractorOutput extractor)
        throws ChainException, IOException {  throw new RuntimeException("Stub!"); }
}
