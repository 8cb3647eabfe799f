/*
 * Deprecated cookie handler. Its constructor and applyCookie both throw RuntimeException, so it
 * can be neither created nor used.
 */
package unnamed;

@Deprecated
public class LegacyAdapter extends AbstractHandler
{
    public LegacyAdapter( String [] protocols )
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void applyCookie( Cookie2 cookie, String value )
            throws InterceptException
    {
        throw new RuntimeException("Stub!");
    }
}
