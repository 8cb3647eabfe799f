/*
 * Packages a method and the object to call it on so the call can run later as a PendingAction;
 * execute lets any Throwable from the invocation reach its caller.
 */
package unnamed;

public class DeferredCall extends PendingAction {
    public final InvokableMethod method;
    public final Object target;

    public DeferredCall(InvokableMethod method, Object target) {
        this.method = method;
        this.target = target;
    }

    @Override
    public void execute() throws Throwable {
        this.method.invoke(this.target);
    }
}
