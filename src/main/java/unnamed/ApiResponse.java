package unnamed;

/**
 * Response with a status code, a message and data.
 *
 * @deprecated response with a status code, a message and data.
 */
@Deprecated
public interface ApiResponse<T> {
    /**
     * getStatusCode.
     *
     * @return status code
     */
    int getStatusCode();

    /**
     * getMessage.
     *
     * @return String
     */
    String getMessage();

    /**
     * getData.
     *
     * @return the data
     */
    T getData();
}
