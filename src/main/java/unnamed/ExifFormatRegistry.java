/*
 * Maps numeric EXIF format codes to an enum giving each format's label and its byte width per
 * component. A static block fills one shared map keyed by each constant's formatId, and fromId
 * looks codes up in it, returning FORMAT_UNKNOWN for any code not registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ExifFormatRegistry {
    public static final Map<Integer, Format> formats;
    public enum Format {
        FORMAT_UNKNOWN(0, "unknown", 0),
        FORMAT_UNSIGNED_BYTE(1, "unsigned byte", 1),
        FORMAT_ASCII(2, "ascii strings", 1),
        FORMAT_UNSIGNED_SHORT(3, "unsigned short", 2),
        FORMAT_UNSIGNED_LONG(4, "unsigned long", 4),
        FORMAT_UNSIGNED_RATIONAL(5, "unsigned rational", 8),
        FORMAT_SIGNED_BYTE(6, "signed byte", 1),
        FORMAT_UNDEFINED(7, "undefined", 1),
        FORMAT_SIGNED_SHORT(8, "signed short", 2),
        FORMAT_SIGNED_LONG(9, "signed long", 4),
        FORMAT_SIGNED_RATIONAL(10, "signed rational", 8),
        FORMAT_SINGLE_FLOAT(11, "single float", 4),
        FORMAT_DOUBLE_FLOAT(12, "double float", 8);

        public final int formatId;
        public final int component;
        public final String format;

        /**
         * Fields are filled by position, not by parameter name: the first argument goes to
         * formatId, the second (the label) to format, and the third (the byte width) to component.
         */
        Format(int format, String component, int formatId){
            this.formatId = format;
            this.format = component;
            this.component = formatId;
        }

    }

    static {
        // FORMAT_UNKNOWN is never registered, so code 0 reaches it only through fromId's fallback.
        formats = new HashMap<Integer, Format>();
        register(Format.FORMAT_UNSIGNED_BYTE);
        register(Format.FORMAT_ASCII);
        register(Format.FORMAT_UNSIGNED_SHORT);
        register(Format.FORMAT_UNSIGNED_LONG);
        register(Format.FORMAT_UNSIGNED_RATIONAL);
        register(Format.FORMAT_SIGNED_BYTE);
        register(Format.FORMAT_UNDEFINED);
        register(Format.FORMAT_SIGNED_SHORT);
        register(Format.FORMAT_SIGNED_LONG);
        register(Format.FORMAT_SIGNED_RATIONAL);
        register(Format.FORMAT_SINGLE_FLOAT);
        register(Format.FORMAT_DOUBLE_FLOAT);

    }

    public static void register(final Format formatName) {
        formats.put(formatName.formatId, formatName);
    }

    public static Format fromId(int id) {
        // Example: fromId(5) gives FORMAT_UNSIGNED_RATIONAL with component 8, while fromId(13)
        // finds no entry and gives FORMAT_UNKNOWN.
        Format formatType = formats.get((Object)id);
        return formatType == null ? Format.FORMAT_UNKNOWN : formatType;
    }
}
