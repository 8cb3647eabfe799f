package unnamed;

/**
 * A request callback that receives the reply as a Response: onSuccess with the converted body,
 * onError (optional) when the request fails.
 */
public abstract class ResponseCallback<T> extends JsonCallback<T> {

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    @Override
    public void onSuccess(HttpResponse<T> response) {
        onSuccess(Response.of(response));
    }

    @Override
    public void onError(HttpResponse<T> response) {
        super.onError(response);
        onError(Response.of(response));
    }
}
