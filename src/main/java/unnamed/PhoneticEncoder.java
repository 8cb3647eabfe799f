/*
 * Declares a deprecated string-encoding type whose constructors and methods all throw
 * RuntimeException. An instance can never be created, and no call returns a value.
 */
package unnamed;

/**
 * Stub; every constructor and method throws.
 */
@Deprecated
public class PhoneticEncoder implements LegacyStringSource
{
    /**
     * EMPTY_ENCODER and ENCODING_CHARS are null, leaving SOUNDEX_MAPPING as the only non-null
     * constant here.
     */
    public static final PhoneticEncoder EMPTY_ENCODER = null;

    public static final String SOUNDEX_MAPPING = "01230120022455012623010202";

    public static final char[] ENCODING_CHARS = null;
    
    public PhoneticEncoder() {
        throw new RuntimeException("Stub!");
    }

    public PhoneticEncoder(char[] mapping) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String fetchString(String source)
    {
        throw new RuntimeException("Stub!");
    }

    /**
     * Declares CodecFailureException but throws the unchecked RuntimeException before reaching
     * anything that could raise it.
     */
    public int difference(String first, String second) throws CodecFailureException
    {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public int getMaxLength()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object convert(Object pObject) throws CodecFailureException
    {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public void setMaxLength(int maxLength)
    {
        throw new RuntimeException("Stub!");
    }

    public String soundex(String str)
    {
        throw new RuntimeException("Stub!");
    }
}
