/*
 * Supplies a URL on demand, so it is built when the request is sent.
 */
package unnamed;

/**
 * 在请求发出时才给出地址，页码等状态取请求时的值
 */
public interface UrlProvider {
    String getUrl();
}
