/*
 * Deprecated hook handling a Request2 through an InputReader; may throw.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface Interceptor {
   void handle(Request2 request, InputReader reader) throws InterceptException, IOException;
}
