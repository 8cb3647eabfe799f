/*
 * Two static helpers with no shared state: one appends a query pair to an upload address, the
 * other hashes bytes.
 */
package com.dorbebex.club.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 上传地址的拼装和文件摘要
 */
public class HttpUtil {

    /**
     * 在地址后追加 key=value
     */
    public static String getUploadParmasUrl(String url, String key, String value) {
        // A null address gives null back, not text containing "null".
        if (url == null) {
            return null;
        }
        // The separator depends on an existing ?, e.g. a/up gives a/up?k=v and a/up?x=1 gives
        // a/up?x=1&k=v.
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * 字节的 SHA-256，小写十六进制
     */
    @Deprecated
    public static String share256(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking and %02x give two digits per byte, so 32 bytes become 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
