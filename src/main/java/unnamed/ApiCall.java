package unnamed;

/**
 * execute may throw any Exception, while enqueue declares none, so its outcome must come through
 * the callback.
 */
public interface ApiCall<T> {

    /**
     *  execute
     *
     * @return  Response
     */
    HttpResponse<T> execute() throws Exception;

    /**
     * enqueue
     */
    void enqueue(HttpCallback<T> callback) ;

    /**
     *  isExecuted
     */
    boolean isExecuted();

    /**
     * cancel
     */
    void cancel();

    /**
     * isCanceled
     */
    boolean isCanceled();

    /**
     * clone
     */
    ApiCall<T> clone();

    /**
     * getRequest
     *
     * @return GetRequest
     */
    GetRequest getRequest();
}
