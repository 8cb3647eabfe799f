/*
 * Deprecated single-method contract that maps three inputs to a Chain and may throw ChainException
 * or IOException.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface Interceptor2 {

    Chain execute(FieldDescriptor chain, Session response, ExtractorOutput requestAttribute) throws ChainException,
            IOException;
}
