/*
 * Deprecated stub that extends BaseTrackSelection and implements SessionHolder. Its constructor
 * and all four overridden methods throw RuntimeException("Stub!"), so no instance can be built or
 * used.
 */
package unnamed;

@Deprecated
public class DeprecatedTrackStub extends BaseTrackSelection implements SessionHolder {

    public DeprecatedTrackStub(SessionHolder holder) throws ParseException2 {
        // Java requires the superclass constructor call before the throw; the holder argument is
        // never stored.
        super(null);
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setState(HttpEntity state) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpEntity getState() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean isActive() {
        throw new RuntimeException("Stub!");
    }
}
