/*
 * Extends Session with an active flag and a readable and writable HttpEntity state.
 */
package unnamed;

@Deprecated
public interface SessionHolder extends Session {

    boolean isActive();

    void setState(HttpEntity state);

    HttpEntity getState();
}
