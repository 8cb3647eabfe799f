/*
 * Describes one resource by a key, a size and an offset. isValid accepts it only when the key is
 * non-empty, the size is positive and the offset is non-negative.
 */
package unnamed;

import android.text.TextUtils;

public class ResourceInfo {
    /**
     * 资源KEY
     */
    public String key;

    /**
     * 资源文件大小
     */
    public long size;

    /**
     * 资源文件的offset位置
     */
    public long offset = 0;

    /**
     * 资源信息。
     *
     * @param key key
     * @param size 资源文件大小
     * @param offset offset
     */
    public ResourceInfo(String key, long size, long offset) {
        this.key = key;
        this.size = size;
        this.offset = offset;
    }

    /**
     * The offset keeps its default of 0 here.
     */
    public ResourceInfo(String key, long size) {
        this.key = key;
        this.size = size;
    }

    public String getKey() {
        return key;
    }

    public long getOffset() {
        return offset;
    }

    public long getSize() {
        return size;
    }

    public boolean isValid() {
        if (TextUtils.isEmpty(this.key)) {
            return false;
        }
        // For example, size 0 fails the check, while an offset of 0 passes.
        boolean sizeCheck = this.size > 0;
        boolean offsetCheck = this.offset >= 0;
        return sizeCheck && offsetCheck;
    }
}
