/*
 * Treats the inherited path as a local file: getFile wraps it in a File, and getStatus gives -10
 * when nothing exists there, otherwise 0.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class LocalFileEntry extends FileEntry {
    public LocalFileEntry(Context context, String url) {
        super(context, url);
    }

    @Override
    public File getFile() {
        return new File(this.path);
    }

    // 文件不存在时返回 -10
    @Override
    public int getStatus() {
        return !new File(this.path).exists() ? -10 : 0;
    }
}
