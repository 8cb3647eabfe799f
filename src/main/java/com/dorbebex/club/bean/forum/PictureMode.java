/*
 * Extends FileMode with an index and a use-original flag. Its comparator orders pictures by their
 * file's modification time, newest first.
 */
package com.dorbebex.club.bean.forum;

import java.io.File;
import java.util.Comparator;

public class PictureMode extends FileMode {
    private int index;
    private boolean useOrignal;

    public int getIndex() {
        return index;
    }

    public boolean isUseOrignal() {
        return useOrignal;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUseOrignal(boolean useRaw) {
        this.useOrignal = useRaw;
    }

    public static class PictureInfoComparator implements Comparator<PictureMode> {

        private static final long serialVersionUID = -6233104295818951189L;

        @Override
        public int compare(PictureMode lhs, PictureMode rhs) {
            Long lhsModified = new File(lhs.getPath()).lastModified();
            Long rhsModified = new File(rhs.getPath()).lastModified();
            // Comparing rhs to lhs reverses the natural order. File.lastModified gives 0 for a
            // missing file, so such entries sort last.
            return rhsModified.compareTo(lhsModified);
        }

    }
}
