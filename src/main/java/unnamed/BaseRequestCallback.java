/*
 * Gives JsonCallback subclasses do-nothing start and finish hooks to inherit.
 */
package unnamed;

public abstract class BaseRequestCallback<T> extends JsonCallback<T> {

    @Override
    public void onStart(NetRequest<T, ? extends NetRequest> request) {

    }

    @Override
    public void onFinish() {
    }
}
