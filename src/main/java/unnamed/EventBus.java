/*
 * Forwards the request factory's instance and its GET and POST builders under other names, adding
 * nothing to them.
 */
package unnamed;

/**
 * 网络请求入口：与 RequestFactory 相同
 */
public class EventBus {

    public static RequestFactory getInstance() {
        return RequestFactory.getInstance();
    }

    public static <T> GetRequestBuilder<T> request(String url) {
        return RequestFactory.get(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return RequestFactory.post(url);
    }
}
