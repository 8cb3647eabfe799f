/*
 * Mutable description of one outgoing HTTP request that the transport and cache layers read:
 * method, URL, config, header list, query and form parameter collections, an optional body entity,
 * and cache flags. The add methods return this for chaining. addForm also switches the MIME type
 * to form encoding and mirrors non-empty pairs into httpV2formMaps. The cache key is stored only
 * as its SHA-256 digest, which CacheLoader uses to find the cached file.
 */
package com.huawei.hvi.ability.component.http.transport;

import com.huawei.hvi.ability.component.encrypt.SHA256Encrypter;
import com.huawei.hvi.ability.component.http.transport.beans.HttpConfig;
import com.huawei.hvi.ability.component.http.transport.beans.HttpParameter;
import com.huawei.hvi.ability.component.http.transport.beans.NameValuePair;
import com.huawei.hvi.ability.component.http.transport.constants.HttpMethod;
import com.huawei.hvi.ability.component.http.transport.entity.IEntity;
import com.huawei.hvi.ability.component.http.transport.entity.StringEntity;
import com.huawei.hvi.ability.component.http.transport.utils.ParamBuncher;
import com.huawei.hvi.ability.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP 请求实体类
 *
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";

    private final HttpMethod method;

    private final HttpConfig config;
    /**
     * url
     */
    private String url;

    private final List<NameValuePair> headers;

    private final ParamBuncher parameters;

    private final ParamBuncher formParameters;

    private IEntity requestEntity;

    /**
     * Computed once in the constructor from the URL prefix; setUrl leaves it unchanged.
     */
    private boolean isHttps;

    /**
     * 是否需要缓存Http请求
     */
    private boolean needCache;

    /**
     * 是否需要对缓存内容进行加解密
     */
    private boolean needEncryptCache = false;
    /**
     * 缓存键经SHA256转换后的唯一键
     */
    private String cacheKey;

    private boolean isHttpV2;

    private Map<String, String> httpV2formMaps = new HashMap<String, String>();

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
        this.config = new HttpConfig();

        this.headers = new ArrayList<NameValuePair>();
        // Both parameter collections take the charset name that the new HttpConfig reports at this
        // point.
        this.parameters = new ParamBuncher(this.config.getCharsetName());
        this.formParameters = new ParamBuncher(this.config.getCharsetName());
        this.isHttps = url != null && StringUtils.str2LowerCase(url).startsWith("https");

        // 设置该属性描述操作完成后，SOCKET连接立刻关闭
        addHeader("Connection", "Close");
    }

    public HttpRequest(String url) {
        this(HttpMethod.GET, url);
    }

    public HttpRequest(String url, String sendData) {
        this(HttpMethod.POST, url);
        // The body is built in the config's charset; a later setRequestEntity call replaces it.
        this.requestEntity = new StringEntity(sendData, this.config.getCharsetName());
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpConfig getConfig() {
        return this.config;
    }

    /**
     * Returns the live list, so additions through it change the headers sent; addHeader appends
     * without replacing, so a repeated name appears twice.
     */
    public List<NameValuePair> getHeaders() {
        return this.headers;
    }

    public ParamBuncher getParameters() {
        return parameters;
    }

    public ParamBuncher getFormParameters() {
        return formParameters;
    }

    public IEntity getRequestEntity() {
        return this.requestEntity;
    }

    public void setRequestEntity(IEntity entity) {
        this.requestEntity = entity;
    }

    public HttpRequest addHeader(String name, String value) {
        this.headers.add(new NameValuePair(name, value));
        return this;
    }

    public HttpRequest addParameter(String name, String value) {
        // Overloads without an encode flag pass false to the buncher.
        return addParameter(name, value, false);
    }

    public HttpRequest addParameter(String name, String value, boolean encode) {
        this.parameters.append(name, value, encode);
        return this;
    }

    public HttpRequest addParameter(HttpParameter parameter) {
        return addParameter(parameter, false);
    }

    public HttpRequest addParameter(HttpParameter parameter, boolean encode) {
        this.parameters.append(parameter, encode);
        return this;
    }

    public HttpRequest addForm(String name, String value) {
        // The MIME type is set when no form parameter exists yet, that is, on the first call to
        // addForm.
        if (!this.formParameters.hasAppended()) {
            this.config.setMimeType("application/x-www-form-urlencoded");
        }

        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(value)) {
            // Only pairs with a non-empty name and value are mirrored, and a repeated name keeps
            // the latest value here. formParameters receives every call, empty ones included.
            httpV2formMaps.put(name, value);
        }

        this.formParameters.append(name, value);
        return this;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public Map<String, String> getHttpV2formMaps() {
        return httpV2formMaps;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public boolean isNeedEncryptCache() {
        return needEncryptCache;
    }

    public void setNeedEncryptCache(boolean needEncryptCache) {
        this.needEncryptCache = needEncryptCache;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        // Stores the SHA-256 digest of the given key, so getCacheKey returns the digest rather
        // than the input.
        this.cacheKey = SHA256Encrypter.getInstance().encrypt(cacheKey);
    }

    public boolean isHttpV2() {
        return isHttpV2;
    }

    public void setHttpV2(boolean httpV2) {
        isHttpV2 = httpV2;
    }
}
