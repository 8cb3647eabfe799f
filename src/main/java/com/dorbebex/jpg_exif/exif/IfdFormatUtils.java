/*
 * Maps the numeric format code of an IFD entry to an enum that gives its name and the byte size of
 * one component. The static block puts every format except FORMAT_UNKNOWN into a lookup map.
 * getIfdFormat returns FORMAT_UNKNOWN for any code not in the map, so callers never get null.
 */
package com.dorbebex.jpg_exif.exif;

import java.util.HashMap;
import java.util.Map;

/**
 * IfdFormat
 */
public class IfdFormatUtils {

    /**
     * component is the byte size of one value; e.g. a rational is 8 bytes, a 4-byte numerator plus
     * a 4-byte denominator, which IfdItem splits in half.
     */
    public enum IfdFormat {
        FORMAT_UNKNOWN(0x0000, "unknown", 0x0000),
        FORMAT_UNSIGNED_BYTE(0x0001, "unsigned byte", 0x0001),
        FORMAT_ASCII(0x0002, "ascii strings", 0x0001),
        FORMAT_UNSIGNED_SHORT(0x0003, "unsigned short", 0x0002),
        FORMAT_UNSIGNED_LONG(0x0004, "unsigned long", 0x0004),
        FORMAT_UNSIGNED_RATIONAL(0x0005, "unsigned rational", 0x0008),
        FORMAT_SIGNED_BYTE(0x0006, "signed byte", 0x0001),
        FORMAT_UNDEFINED(0x0007, "undefined", 0x0001),
        FORMAT_SIGNED_SHORT(0x0008, "signed short", 0x0002),
        FORMAT_SIGNED_LONG(0x0009, "signed long", 0x0004),
        FORMAT_SIGNED_RATIONAL(0x000A, "signed rational", 0x0008),
        FORMAT_SINGLE_FLOAT(0x000B, "single float", 0x0004),
        FORMAT_DOUBLE_FLOAT(0x000C, "double float", 0x0008);

        public final int formatId;
        public final int component;
        public final String format;

        IfdFormat(int id, String name, int size) {
            this.formatId = id;
            this.format = name;
            this.component = size;
        }
    }

    /**
     * Keyed by formatId; FORMAT_UNKNOWN is not added, so code 0 also takes the default branch.
     */
    private static final Map<Integer, IfdFormat> IFD_Tags = new HashMap<>();

    static {
        addItem(IfdFormat.FORMAT_UNSIGNED_BYTE);
        addItem(IfdFormat.FORMAT_ASCII);
        addItem(IfdFormat.FORMAT_UNSIGNED_SHORT);
        addItem(IfdFormat.FORMAT_UNSIGNED_LONG);
        addItem(IfdFormat.FORMAT_UNSIGNED_RATIONAL);
        addItem(IfdFormat.FORMAT_SIGNED_BYTE);
        addItem(IfdFormat.FORMAT_UNDEFINED);
        addItem(IfdFormat.FORMAT_SIGNED_SHORT);
        addItem(IfdFormat.FORMAT_SIGNED_LONG);
        addItem(IfdFormat.FORMAT_SIGNED_RATIONAL);
        addItem(IfdFormat.FORMAT_SINGLE_FLOAT);
        addItem(IfdFormat.FORMAT_DOUBLE_FLOAT);
    }

    private static void addItem(IfdFormat format) {
        IFD_Tags.put(format.formatId, format);
    }

    /**
     * E.g. 3 gives FORMAT_UNSIGNED_SHORT, and 13 gives FORMAT_UNKNOWN.
     */
    public static IfdFormat getIfdFormat(int format) {
        IfdFormat tag = IFD_Tags.get(format);
        return tag == null ? IfdFormat.FORMAT_UNKNOWN : tag;
    }
}
