/*
 * Deprecated Interceptor type whose constructor and intercept method each throw RuntimeException
 * when called.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class DeprecatedCallback implements Interceptor {
  public DeprecatedCallback() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void intercept(Chain chain, ExtractorOutput extractorOutput) throws ChainException,
      IOException {
    throw new RuntimeException("Stub!");
  }
}
