/*
 * A POST request built by chained setters. The upJson, upString and setBody families store the
 * body as text, bytes or a ready RequestBody. createRequestBody turns what was stored into the
 * OkHttp body, and generateRequest builds the request with headers, url and tag. GetRequest's
 * params become a form body when no body was set, and go into the url otherwise.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求：请求体是 JSON 文本、字节、自定义 RequestBody，或者（都没有时）由参数组成的表单。
 * 有请求体时，参数拼在地址后面。
 */
public class PostRequest<T> extends GetRequest<T, PostRequest<T>> {
    private static final long serialVersionUID = -6883956320373276785L;

    /**
     * Transient, like requestBody, so a serialized request keeps content and bs but comes back
     * without the media type and without the ready body.
     */
    public transient MediaType mediaType;
    public String content;
    public byte[] bs;
    public transient RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.content = json;
        this.mediaType = MediaTypes.JSON;
        return this;
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    public PostRequest<T> upJson(JSONArray jsonArray) {
        return upJson(jsonArray.toString());
    }

    public PostRequest<T> json(String json) {
        return upJson(json);
    }

    public PostRequest<T> jsonBody(JSONObject jsonObject) {
        return upJson(jsonObject);
    }

    public PostRequest<T> setJsonBody(JSONObject jsonObject) {
        return upJson(jsonObject);
    }

    /**
     * 以 JSON 文本发送的参数
     */
    public PostRequest<T> setParams(String json) {
        return upJson(json);
    }

    public PostRequest<T> setBody(String json) {
        return upJson(json);
    }

    /**
     * Replaces the text and its type; bytes set earlier stay stored, but createRequestBody uses
     * the text first.
     */
    public PostRequest<T> upString(String text, MediaType type) {
        this.content = text;
        this.mediaType = type;
        return this;
    }

    public PostRequest<T> setBody(byte[] bytes, MediaType type) {
        this.bs = bytes;
        this.mediaType = type;
        return this;
    }

    public PostRequest<T> setBody(RequestBody requestBody) {
        return setRequestBody(requestBody);
    }

    public PostRequest<T> setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public PostRequest<T> body(RequestBody requestBody) {
        return setRequestBody(requestBody);
    }

    public PostRequest<T> upRequestBody(RequestBody requestBody) {
        return setRequestBody(requestBody);
    }

    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    private boolean hasOwnBody() {
        return requestBody != null || content != null || bs != null;
    }

    @Override
    public RequestBody createRequestBody() {
        // The precedence is the ready body, then the text, then the bytes, then the form. For
        // example, after setBody(bytes, type) followed by upJson(json), the JSON text is sent.
        if (requestBody != null) {
            return requestBody;
        }
        if (content != null) {
            return RequestBody.create(mediaType, content);
        }
        if (bs != null) {
            return RequestBody.create(mediaType, bs);
        }
        // Without a body of its own, every parameter becomes a form field; an empty params map
        // gives an empty form.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }

    @Override
    public Request generateRequest(RequestBody body) {
        // Must agree with createRequestBody. With params {a=1} and a JSON body, the parameter has
        // to travel in the url. Without a body it is already in the form, so the url stays
        // baseUrl.
        url = hasOwnBody() ? urlWithParams(baseUrl, params) : baseUrl;
        return appendHeaders(new Request.Builder(), headers).post(body).url(url).tag(tag).build();
    }
}
