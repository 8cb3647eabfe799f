/*
 * Orders files so directories sort before other files, with a reversed variant that puts
 * directories last.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class FileOrderComparator extends BaseFileComparator implements Serializable {
   public static final Comparator<File> DIRECTORY_FIRST = new FileOrderComparator();
   public static final Comparator<File> REVERSE_DIRECTORY_FIRST;
   private static final long serialVersionUID = 296132640160964395L;
   public static final int DIRECTORY_WEIGHT = 1;
   public static final int FILE_WEIGHT = 2;

   public int compare(File obj1, File obj2) {
      // Directory rank 1 minus file rank 2 gives -1, so a directory comes first; two of the same
      // kind compare equal.
      return this.getTypeRank(obj1) - this.getTypeRank(obj2);
   }

   public final int getTypeRank(File file) {
      return file.isDirectory() ? 1 : 2;
   }

   static {
      REVERSE_DIRECTORY_FIRST = new InvertingFileComparator(DIRECTORY_FIRST);
   }
}
