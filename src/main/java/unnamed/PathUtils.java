package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Local file paths as the pickers hand them: a plain path or a file:// uri.
 */
public class PathUtils {

    public static File toFile(String path) {
        if (path != null && path.startsWith("file://")) {
            return new File(Uri.parse(path).getPath());
        }
        return new File(path == null ? "" : path);
    }
}
