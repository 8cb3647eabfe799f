/*
 * Body request builder for HTTP PUT: it reports PUT as its method and builds an OkHttp Request by
 * adding the body, url and tag to the builder the base class prepares.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PutRequestBuilder<T> extends BodyRequest<T, PutRequestBuilder<T>> {
    public PutRequestBuilder(String url) {
        super(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.PUT;
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        Request request;
        request = generateRequestBuilder(requestBody)
                .put(requestBody)
                .url(url)
                .tag(tag)
                .build();
        return request;
    }
}
