/*
 * Orders File objects by File.compareTo, offered as two shared instances: natural order, and its
 * reverse through ReverseComparator.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class DefaultFileComparator
        extends BaseFileComparator
        implements Serializable {
    private static final long serialVersionUID = 3260141861365313518L;

    public static final Comparator<File> naturalOrder = new DefaultFileComparator();

    /**
     * Wraps naturalOrder; static fields initialise in text order, so naturalOrder already exists
     * here.
     */
    public static final Comparator<File> reversedOrder = new ReverseComparator(naturalOrder);

    @Override
    public int compare(File file1, File file2) {
        // Compares whole abstract pathnames, not just names; case sensitivity follows the
        // platform.
        return file1.compareTo(file2);
    }
}
