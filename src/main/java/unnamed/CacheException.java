/*
 * Checked exception for cache lookups whose two factories embed the cache key: one for a 304
 * response without a usable entry, one for a miss or expiry.
 */
package unnamed;

public class CacheException extends Exception {
  private static final long serialVersionUID = 845628123701073013L;

  public CacheException(String msg) {
    super(msg);
  }

  public static CacheException notModifiedExpired(String cacheKey) {
    return new CacheException("the http response code is 304, but the cache with cacheKey = " + cacheKey + " is null or expired!");
  }

  public static CacheException cacheMissing(String cacheKey) {
    return new CacheException("cacheKey = " + cacheKey + " ,can't find cache by cacheKey, or cache has expired!");
  }
}
