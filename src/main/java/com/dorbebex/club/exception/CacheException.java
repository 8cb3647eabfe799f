/*
 * Checked exception for cache lookups that find no entry or only an expired one; the factories put
 * the cache key into the message.
 */
package com.dorbebex.club.exception;

public class CacheException extends Exception {

    private static final long serialVersionUID = 845628123701073013L;

    public static CacheException NON_OR_EXPIRE(String cacheKey) {
        return new CacheException("cacheKey = " + cacheKey + " ,can't find cache by cacheKey, or cache has expired!");
    }

    /**
     * Covers a 304 (Not Modified) reply that has no valid cached copy to fall back on.
     */
    public static CacheException NON_AND_304(String cacheKey) {
        return new CacheException("the http response code is 304, but the cache with cacheKey = " + cacheKey + " is null or expired!");
    }

    public CacheException(String detailMessage) {
        super(detailMessage);
    }
}
