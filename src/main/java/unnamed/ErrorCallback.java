package unnamed;

/**
 * Has a single method, so it can be implemented with a lambda.
 */
public interface ErrorCallback {
    /**
     * Called on failure.
     *
     * @param exception the exception that caused the failure.
     */
    void onFailure(Exception exception);
}
