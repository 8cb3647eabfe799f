/*
 * Exposes the inherited supports check under the name matches, passing both arguments through
 * unchanged.
 */
package unnamed;

@Deprecated
public class LegacyTypeMatcher extends Descriptor2 {

    public final boolean matches(Class<?> type, ParserResult2 result) {
        return super.supports(type, result);
    }
}
