/*
 * Names the three HTTP methods; toString gives the name, and hasBody is false only for GET.
 */
package unnamed;

/**
 * 请求方式
 */
public enum RequestMethod {
    GET("GET"), POST("POST"), PUT("PUT");

    private final String value;

    RequestMethod(String value) {
        this.value = value;
    }

    public boolean hasBody() {
        return this != GET;
    }

    @Override
    public String toString() {
        return value;
    }
}
