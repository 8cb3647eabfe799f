/*
 * Lists the three HTTP methods the request classes use, each of which prints as its verb. It also
 * holds shared constants: two result codes and the PNG media type used for file uploads.
 */
package com.dorbebex.club.request;

import okhttp3.MediaType;

/**
 * http协议请求方式枚举类型
 */
public enum HfHttpMethod {
    PUT("PUT"), GET("GET"), POST("POST");
    public static final int RESULT_SUCCESS     = 0x000001;
    public static final int RESULT_FAIL        = 0x000002;
    /**
     * 上传图片格式
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("image/png");

    private final String value;

    HfHttpMethod(String value) {this.value = value;}

    @Override
    public String toString() {
        return value;
    }

    /**
     * True only for POST; GET and PUT both return false.
     */
    public boolean hasBody() {
        switch (this) {
            case POST:
                return true;
            case GET:
                return false;
        }
        return false;
    }
}
