/*
 * Bundles two Caches.LruCache instances, each built with 256, and a 32-slot ImageItem array whose
 * slots start null.
 */
package unnamed;

public class CacheHolder {
    public Caches.Cache<CacheItem> itemCache = new Caches.LruCache<>(256);

    public Caches.Cache<ImageItem> frameCache = new Caches.LruCache<>(256);

    public ImageItem[] frames = new ImageItem[32];
}
