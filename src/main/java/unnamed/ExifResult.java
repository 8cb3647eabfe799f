/*
 * An immutable pair of int offsets, wrapped in a Range and built from the start and end that the
 * EXIF reader gives; the getters just return the fields.
 */
package unnamed;

/**
 * Where a picture's GPS data lies in its file: the bytes an upload sends as zeros.
 */
public class ExifResult {
    public final Range range;

    public ExifResult(int start, int end) {
        this.range = new Range(start, end);
    }

    /** File offsets, start included, end excluded. */
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
