/*
 * Describes each field checked while reading a JPEG header and its TIFF/Exif block: how many bytes
 * it spans, the hex value it must hold if fixed, and the message to report when it fails. Only the
 * start and end markers carry a fixed value, FFD8 and FFD9, and are marked as key fields. The rest
 * use the three-argument constructor, which sets that flag false.
 */
package unnamed;

/**
 * 文件字节大小，规范内容，是否为关键标志
 */
public enum JpegFlagType {

    FLAG_FILE_JPG_HEAD_START(2, "FFD8", "This file type isn't jpeg", true),
    FLAG_FILE_JPG_HEAD_END(2, "FFD9", "This file type isn't jpeg", true),
    FLAG_FILE_MARK(2, "", "This file has no info"),
    FLAG_FILE_APP0_SIZE(2, "", "app0 size error"),
    FLAG_FILE_APP1_SIZE(2, "", "app1 size error"),
    FLAG_FILE_EXIF_HEAD(4, "", "Head exif info error"),
    FLAG_FILE_EXIF_PLACEHOLDER(2, "", "Head exif info error"),

    FLAG_FILE_TIFF_MARK_ALIGN(2, "", "Head tiff info error"),
    FLAG_FILE_TIFF_MARK_ID(2, "", "Head tiff info error"),
    FLAG_FILE_TIFF_OFFSET_TO_FIRST_IFD(4, "", "Head tiff info error"),

    FLAG_FILE_TIFF_IFD_0_ITEMS_COUNT(2, "", "Head tiff info error"),
    FLAG_FILE_TIFF_IFD_0_PARTS_COUNT(2, "", "Head tiff info error"),
    FLAG_FILE_TIFF_IFD_0_PART_TYPE_ID(2, "", "Head tiff info error"),
    //DataType
    FLAG_FILE_TIFF_IFD_0_PART_FORMAT(2, "", "Head tiff info error"),
    FLAG_FILE_TIFF_IFD_0_PART_COMPONENT(4, "", "Head tiff info error"),
    FLAG_FILE_TIFF_IFD_0_PART_DATA_OR_OFFSET(4, "", "Head tiff info error"),
    FLAG_FILE_TIFF_IFD_0_PARTS_END_FLAG(4, "", "Head tiff info error"),

    FLAG_FILE_TIFF_IFD_SUB_ITEMS_COUNT(4, "", "Head tiff info error"),
    FLAG_FILE_TIFF_IFD_THUMB_HEAD(2, "", "Head tiff info error");


    /**
     * 文件类型字节大小
     */
    public final int flagByteSize;

    /**
     * 内容的16进制
     */
    public final String flagValue;


    /**
     * Message to report when the field's check fails; several fields share the same one.
     */
    public final String errorRemind;


    /**
     * 关键字段信息固定
     */
    public final boolean forceMarch;

    JpegFlagType(int flagByteSize, @NonNull String flagValue, String errorRemind) {
        this(flagByteSize, flagValue, errorRemind, false);
    }

    JpegFlagType(int flagByteSize,
                 @NonNull String flagValue,
                 String errorRemind,
                 boolean forceMarch) {
        this.flagByteSize = flagByteSize;
        this.flagValue = flagValue;
        this.errorRemind = errorRemind;
        this.forceMarch = forceMarch;
    }

    /**
     * The comparison is case-insensitive, so "ffd8" matches FLAG_FILE_JPG_HEAD_START just as
     * "FFD8" does. A null argument gives false.
     */
    public boolean marchValueIgnoreCase(String md5) {
        return flagValue != null && flagValue.equalsIgnoreCase(md5);
    }
}
