package unnamed;

/**
 * Start and finish become no-ops for subclasses that only need the result callbacks.
 */
public abstract class JsonCallback2<T> extends JsonCallback<T> {

    @Override
    public void onStart(GetRequest<T, ? extends GetRequest> request) {
    }

    @Override
    public void onFinish() {
    }
}
