/*
 * Deprecated session type. The constructor passes nulls to its superclass and then throws
 * RuntimeException, and each getter also throws, so no usable instance exists.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

@Deprecated
public class ReferenceCleaner extends AbstractSession
{
    public ReferenceCleaner(ConnectionFactory key, RouteKey method, ReferenceQueue<Object> reference)
    {
        super(null, null);
        throw new RuntimeException("Stub!");
    }

    public final ReferenceHolder getTertiary()
    {
        throw new RuntimeException("Stub!");
    }

    public final HttpEntity getPrimary()
    {
        throw new RuntimeException("Stub!");
    }

    public final RouteKey getSecondary()
    {
        throw new RuntimeException("Stub!");
    }
}
