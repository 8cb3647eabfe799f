package com.huawei.hvi.ability.component.http.transport;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * HTTP响应解析器
 *
 */
public interface IHttpResponseParser<T> {
    /**
     * 处理HTTP响应头信息
     * @param statusCode HTTP状态码
     * @param headerFields 响应头字段
     */
    void doHeader(int statusCode, Map<String, List<String>> headerFields);

    /**
     * 将HTTP响应解析成object对象
     *
     * @param context request context
     * @param instream input response stream
     * @param charSet 字符集
     * @return 返回解析object对象
     * @throws IOException exception when parsing response
     */
    T doParse(HttpContext context, InputStream instream, String charSet) throws IOException;
}
