/*
 * Deprecated ChainException subtype whose three constructors each throw RuntimeException, so no
 * instance can be created.
 */
package unnamed;

@Deprecated
public class ParseException2 extends ChainException
        {
    public ParseException2()
    {
        throw new RuntimeException("Stub!");
    }

    public ParseException2(String message)
    {
        throw new RuntimeException("Stub!");
    }

    public ParseException2(String message, Throwable tx)
    {
        throw new RuntimeException("Stub!");
    }
}
