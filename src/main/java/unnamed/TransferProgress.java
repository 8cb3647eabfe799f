/*
 * Holds the state of one upload or download; update sets both byte counts and derives fraction
 * from them.
 */
package unnamed;

import java.io.Serializable;

/**
 * 上传或下载的进度
 */
public class TransferProgress implements Serializable {
    private static final long serialVersionUID = 6353658567594109891L;

    public String tag;
    public String url;
    public long totalSize = -1;
    public long currentSize;
    public float fraction;

    public void update(long current, long total) {
        currentSize = current;
        totalSize = total;
        // For example 50 of 200 gives 0.25; a total of -1 or 0 gives 0 instead of dividing by
        // zero.
        fraction = total > 0 ? (float) current / total : 0f;
    }
}
