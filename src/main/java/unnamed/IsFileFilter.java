/*
 * Accepts only paths that File.isFile reports as regular files, rejecting directories and missing
 * paths; FILE_FILTER is a shared instance.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;

/**
 * 过滤非文件类型
 *
 */

public class IsFileFilter extends AbstractFileFilter implements Serializable {

    private static final long serialVersionUID = 5345244090827540862L;

    public static final IOFileFilter FILE_FILTER = new IsFileFilter();

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
