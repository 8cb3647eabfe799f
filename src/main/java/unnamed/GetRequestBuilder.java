/*
 * Builds OkHttp GET requests on top of the shared base builder, adding the stored URL and tag to
 * the builder it prepares.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequestBuilder<T> extends BaseRequestBuilder<T, GetRequestBuilder<T>>
{
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // OkHttp's get() sets the method to GET with a null body.
        return this.createRequestBuilder(requestBody).get().url(this.url).tag(this.tag).build();
    }

    public GetRequestBuilder(String tag) {
        super(tag);
    }
}
