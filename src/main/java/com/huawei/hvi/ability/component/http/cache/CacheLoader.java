/*
 * Reads a cached HTTP response for one HttpRequest from the file cache and hands the text to a
 * message converter. The file is found by the request's hashed cache key and read as UTF-8 through
 * toString. It is AES-decrypted with EncrptKey when the request asks for it, then passed to
 * convertResp. A miss, an oversized file or a failed open still calls the converter, with null.
 */
package com.huawei.hvi.ability.component.http.cache;

import com.huawei.hvi.ability.component.encrypt.aes.AES128Encrypter;
import com.huawei.hvi.ability.component.encrypt.aes.EncrptKey;
import com.huawei.hvi.ability.component.http.accessor.IMessageConverter;
import com.huawei.hvi.ability.component.http.accessor.InnerEvent;
import com.huawei.hvi.ability.component.http.accessor.InnerResponse;
import com.huawei.hvi.ability.component.http.transport.HttpRequest;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.CloseUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * HTTP请求缓存工具类
 *
 */
public class CacheLoader<E extends InnerEvent, R extends InnerResponse> {
    private static final int DEF_BUFFER = 1024;

    private static final int DEF_COINTENT_LENGTH = 4096;

    /**
     * Size ceiling in bytes: 3 * 1024 * 1024 = 3,145,728; files of this size or larger are
     * skipped.
     */
    private static final int MAX_FILE_SIZE = 3 * 1024 * 1024;

    private final HttpRequest httpRequest;

    public CacheLoader(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    /**
     * A null converter is reported as an IOException rather than a NullPointerException, and
     * IOExceptions from reading reach the caller.
     */
    public R loadFromCache(IMessageConverter<E, R, HttpRequest, String> objConverter) throws IOException {
        if (objConverter == null) {
            throw new IOException("Null object converter input");
        }
        return doCacheLoading(objConverter);

    }

    private R doCacheLoading(IMessageConverter<E, R, HttpRequest, String> objConverter) throws IOException {
        // getCacheKey returns the SHA-256 form stored by HttpRequest.setCacheKey, so the lookup
        // uses that digest, not the raw key.
        File cacheFile = CacheFactory.getInstance().getFileCache().get(httpRequest.getCacheKey());
        FileInputStream fileInput = null;
        BufferedInputStream bufferedInput = null;
        String content = null;
        boolean isReadSuc = false;
        if (cacheFile != null && cacheFile.exists()) {
            Logger.d("HttpCache", "doCacheLoading,read file");
            try {
                if (cacheFile.length() < MAX_FILE_SIZE) {
                    fileInput = new FileInputStream(cacheFile);
                    bufferedInput = new BufferedInputStream(fileInput);
                    content = toString(bufferedInput);
                    boolean isNeedEncryptCache = httpRequest.isNeedEncryptCache();
                    Logger.d("HttpCache", "isNeedEncryptCache: " + isNeedEncryptCache);
                    if (isNeedEncryptCache) {
                        //缓存解密
                        content = AES128Encrypter.decrypt(content, EncrptKey.getKey());
                    }
                    // Set only after reading and optional decryption both finish, so a file-open
                    // failure leaves the flag false.
                    isReadSuc = true;
                } else {
                    Logger.w("HttpCache", "invalid cache file!");
                }
            } catch (FileNotFoundException e) {
                Logger.e("HttpCache", "load cache error，file invalid!");
            } finally {
                // toString already closed bufferedInput; closing again here covers exits before
                // toString ran and exceptions thrown after it.
                CloseUtils.close(fileInput);
                CloseUtils.close(bufferedInput);
            }
            if (!isReadSuc) {
                // Discards any partial value so the converter sees either fully read text or null.
                content = null;
            }
            // 未读取到文件也可以进行后续业务
            return objConverter.convertResp(content);
        }

        // Reached when there is no cache entry or the file is gone; content is still null here.
        return objConverter.convertResp(content);
    }

    /**
     * Drains the stream in 1,024-byte reads into a buffer that starts at 4,096 bytes and grows as
     * needed, then decodes it as UTF-8. A null stream throws IllegalArgumentException, and the
     * stream is closed on every exit, so callers must not reuse it.
     */
    protected String toString(InputStream instream) throws IOException {
        if (instream == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }
        byte[] temp = new byte[DEF_BUFFER];
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream(DEF_COINTENT_LENGTH);
            for (int i; (i = instream.read(temp)) != -1; ) {
                baos.write(temp, 0, i);
            }
            return baos.toString(getCharset());
        } finally {
            CloseUtils.close(instream);
            CloseUtils.close(baos);
        }
    }

    private String getCharset() {
        return "UTF-8";
    }
}
