/*
 * Deprecated AbstractInterceptor subclass whose constructor, process and accept each throw
 * RuntimeException when called, so this constructor yields no instance.
 */
package unnamed;

@Deprecated()
public class DeprecatedInterceptor extends AbstractInterceptor {
  public DeprecatedInterceptor() {
    throw new RuntimeException("Stub!");
  }

  @Override
  public void process(Request2 request, Response2 response) throws InterceptException {
    throw new RuntimeException("Stub!");
  }

  @Override
  public boolean accept(Request2 request, Response2 response) {
    throw new RuntimeException("Stub!");
  }
}
