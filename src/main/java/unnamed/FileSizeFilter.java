/*
 * Accepts or rejects a file by comparing its length in bytes with a fixed non-negative threshold.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;

public class FileSizeFilter extends AbstractFileFilter implements Serializable {

    private static final long serialVersionUID = 7388077430788600069L;

    private final long size;
    private final boolean acceptLarger;

    public FileSizeFilter(long size) {
        this(size, true);
    }


    /**
     * With acceptLarger true, files of at least size bytes pass; with false, only files strictly
     * smaller than size pass.
     */
    public FileSizeFilter(long size, boolean acceptLarger) {
        if (size < 0) {
            throw new IllegalArgumentException("The size must be non-negative");
        }
        this.size = size;
        this.acceptLarger = acceptLarger;
    }

    @Override
    public boolean accept(final File file) {
        // With size 100, a 100-byte file is not smaller, so it passes when acceptLarger is true
        // and fails when it is false.
        final boolean smaller = file.length() < size;
        return acceptLarger != smaller;
    }

    @Override
    public String toString() {
        final String condition = acceptLarger ? ">=" : "<";
        return super.toString() + "(" + condition + size + ")";
    }

}
