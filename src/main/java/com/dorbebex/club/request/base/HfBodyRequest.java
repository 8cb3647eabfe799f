/*
 * Base for requests with a body: the upHf setters choose a body source, generateRequestBody picks
 * one by a fixed priority, and isSpliceUrl tells Request to move the parameters into the URL
 * whenever a body source is set.
 */
package com.dorbebex.club.request.base;

import com.dorbebex.club.request.httpmodel.HfHttpParams;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <p>描述：带请求体的请求</p>
 * 请求体是 JSON 文本、字节或自定义的 RequestBody；都没有时由参数组成表单。另有请求体时参数拼在地址后面。
 */
@SuppressWarnings("unchecked")
public abstract class HfBodyRequest<T, R extends HfBodyRequest> extends Request<T, R> {
    private static final long serialVersionUID = -6459175248476927501L;

    /**
     * mediaType and requestBody are transient and not kept through serialization, while content
     * and bs are.
     */
    protected transient MediaType mediaType;
    protected String content;
    protected byte[] bs;
    protected transient RequestBody requestBody;

    public HfBodyRequest(String url) {
        super(url);
    }

    /**
     * Setting content leaves bs and requestBody in place, so the order in generateRequestBody
     * decides which one is sent.
     */
    public R upHfJson(String json) {
        content = json;
        mediaType = HfHttpParams.MEDIA_TYPE_JSON;
        return (R) this;
    }

    public R upHfJson(JSONObject jsonObject) {
        return upHfJson(jsonObject.toString());
    }

    public R upHfString(String string, MediaType type) {
        content = string;
        mediaType = type;
        return (R) this;
    }

    /**
     * The bytes are used only when neither a RequestBody nor content is set.
     */
    public R upHfBytes(byte[] bytes, MediaType type) {
        bs = bytes;
        mediaType = type;
        return (R) this;
    }

    /**
     * Checked first, so it overrides content and bytes, and its own media type applies.
     */
    public R upHfRequestBody(RequestBody body) {
        requestBody = body;
        return (R) this;
    }

    @Override
    protected boolean isSpliceUrl() {
        return requestBody != null || content != null || bs != null;
    }

    @Override
    public RequestBody generateRequestBody() {
        // Priority is requestBody, then content, then bs, then a form; e.g. after upHfJson("{}")
        // and upHfBytes(b, t) the JSON is sent with media type t, since both setters write
        // mediaType.
        if (requestBody != null) {
            return requestBody;
        }
        if (content != null) {
            return RequestBody.create(mediaType, content);
        }
        if (bs != null) {
            return RequestBody.create(mediaType, bs);
        }
        // This form fallback is the only place parameters go into the body; in every other case
        // they went into the URL.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }
}
