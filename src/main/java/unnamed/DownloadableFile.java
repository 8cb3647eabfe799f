package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * 可下载的文件类
 *
 */
public interface DownloadableFile {
    /**
     * @return opend stream
     */
    InputStream openStream() throws IOException;

    /**
     * @return 文件长度
     */
    long getLength();

    /**
     * @return filename
     */
    String getFileName();
}
