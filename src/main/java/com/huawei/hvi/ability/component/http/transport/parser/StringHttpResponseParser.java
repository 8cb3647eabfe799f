/*
 * Reads an HTTP response stream fully into a string in the given charset, keeps that text in
 * responseBody, and passes it to the subclass's parseObj to build the result. doParse is the entry
 * point and stores the text before parsing, so getResponseBody, getResponseString and toString
 * return the raw body even when parseObj throws.
 */
package com.huawei.hvi.ability.component.http.transport.parser;

import com.huawei.hvi.ability.util.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 默认的回调解析类
 *
 */
public abstract  class StringHttpResponseParser<T> extends HttpResponseParser<T> {

    private static final int DEF_BUFFER = 1024;

    private String responseBody;

    @Override
    protected T doParse(InputStream inStream, String charSet) throws IOException {
        responseBody = toString(inStream, charSet);
        return parseObj(responseBody);
    }

    public String getResponseBody() {
        return responseBody;
    }

    /**
     * 转换成String
     *
     * @param inStream 需要转换成String的输入流
     * @param charSet 字符集
     * @return 转换之后的String
     * @throws IOException IO异常
     */
    protected String toString(InputStream inStream, String charSet) throws IOException {
        if (inStream == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }
        byte[] buffer = new byte[DEF_BUFFER];
        int len;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            // Copies the stream in 1024-byte chunks until read returns -1; for example, a
            // 2500-byte body takes reads of 1024, 1024 and 452 bytes.
            while ((len = inStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            return bos.toString(charSet);
        } finally {
            // The input stream is closed on both the success path and the exception path.
            CloseUtils.close(inStream);
            CloseUtils.close(bos);
        }
    }

    /**
     * 解析响应对象
     *
     * @param responseStr 响应字符串
     * @return 解析之后的对象
     */
    protected abstract T parseObj(String responseStr) throws IOException;

    /**
     * 获取服务器返回的数据内容
     *
     * @return 服务器返回的数据内容
     */
    public String getResponseString() {
        return responseBody;
    }

    @Override
    public String toString() {
        // Before any parse, responseBody is null and the default object text is returned instead.
        return responseBody == null  ? super.toString() : responseBody;
    }
}
