/*
 * The fixed-size fields read from a JPEG's header and EXIF block, listed in reading order. Each
 * constant carries its byte count and can also carry the hex strings its bytes must equal, plus a
 * message for a mismatch. Constants built with only a size carry no expected values, so forceMarch
 * is false for them and any bytes are accepted.
 */
package com.dorbebex.jpg_exif.exif;

/**
 * 读取JPEG/EXIF时每一步的字段：字节数，是否必须匹配固定值（十六进制，可有多个），不匹配时的提示。
 */
public enum JpegElementFlag {
    FLAG_FILE_JPG_HEAD_START(2, "not a jpeg file", "FFD8"),
    FLAG_FILE_MARK(2),
    FLAG_FILE_APP0_SIZE(2),
    FLAG_FILE_APP1_SIZE(2),
    FLAG_FILE_EXIF_HEAD(4, "no exif head", "45786966"),
    FLAG_FILE_EXIF_PLACEHOLDER(2, "no exif placeholder", "0000"),
    /**
     * When two values are listed, either one matches, because marchValueIgnoreCase checks every
     * listed value.
     */
    FLAG_FILE_TIFF_MARK_ALIGN(2, "unknown byte order", "4949", "4D4D"),
    FLAG_FILE_TIFF_MARK_ID(2, "no tiff mark", "2A00", "002A"),
    FLAG_FILE_TIFF_OFFSET_TO_FIRST_IFD(4),
    FLAG_FILE_TIFF_IFD_0_ITEMS_COUNT(2),
    FLAG_FILE_TIFF_IFD_0_PART_TYPE_ID(2),
    FLAG_FILE_TIFF_IFD_0_PART_FORMAT(2),
    FLAG_FILE_TIFF_IFD_0_PART_COMPONENT(4),
    FLAG_FILE_TIFF_IFD_0_PART_DATA_OR_OFFSET(4),
    FLAG_FILE_TIFF_IFD_0_PARTS_END_FLAG(4);

    public final int flagByteSize;
    public final boolean forceMarch;
    public final String errorRemind;
    private final String[] marchValues;

    JpegElementFlag(int flagByteSize) {
        this(flagByteSize, null);
    }

    JpegElementFlag(int flagByteSize, String errorRemind, String... marchValues) {
        this.flagByteSize = flagByteSize;
        this.errorRemind = errorRemind;
        this.marchValues = marchValues;
        // forceMarch is derived, not passed in: it is true exactly when at least one expected
        // value was given. In the one-argument constructor, null goes to errorRemind and
        // marchValues becomes an empty array.
        this.forceMarch = marchValues.length > 0;
    }

    /**
     * The comparison ignores case, so upper- and lower-case hex digits both match. With no listed
     * values, every input gives false.
     */
    public boolean marchValueIgnoreCase(String hexValue) {
        for (String value : marchValues) {
            if (value.equalsIgnoreCase(hexValue)) {
                return true;
            }
        }
        return false;
    }
}
