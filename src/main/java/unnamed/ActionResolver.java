/*
 * Declares a resolver type whose constructor and resolve method both throw RuntimeException, so it
 * cannot be instantiated or used.
 */
package unnamed;

@Deprecated
public class ActionResolver {
    public static final ActionResolver NONE = null;

    public ActionResolver() {
        throw new RuntimeException("Stub!");
    }

    public ActionResult resolve(ActionContext context, ActionDirection direction) throws ResolutionException {
        throw new RuntimeException("Stub!");
    }
}
