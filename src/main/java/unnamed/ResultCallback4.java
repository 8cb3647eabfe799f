package unnamed;

public interface ResultCallback4<T> {
    /**
     * Receives the single result of an operation. The caller chooses the type T.
     */
    void onResult(T result);
}
