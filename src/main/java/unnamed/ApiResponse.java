package unnamed;

/**
 * Response with a status code, a message and data.
 *
 * @deprecated response with a status code, a message and data.
 */
@Deprecated
public interface ApiResponse {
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
     * @return ResponseData
     */
    ResponseData getData();
}
