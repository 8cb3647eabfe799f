/*
 * Decodes one IFD entry, made of id, format, component count and value-or-offset fields, into
 * typed values. create parses each field's big-endian hex into a number and looks up the tag and
 * the format. It then decides whether the last field is the value itself or an offset. Tags with
 * sub-IFDs always store an offset; any other value is inline only when the count times the
 * component size fits in four bytes. initDataByformat decodes inline values into a boxed number,
 * an array or a string; for offset entries data stays unset.
 */
package com.dorbebex.jpg_exif.exif;

import androidx.annotation.NonNull;

import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.jpg_exif.exif.IfdFormatUtils.IfdFormat;
import com.dorbebex.jpg_exif.exif.IfdTagUtils.IfdTag;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * IFD_ITEM
 */
public class IfdItem {
    /**
     * id
     */
    public final ElementData e_ifd_id;
    /**
     * format
     */
    public final ElementData e_ifd_format;
    /**
     * component
     */
    public final ElementData e_ifd_component;
    /**
     * offset
     */
    public final ElementData e_ifd_offset;

    private int id;

    private int format_value;
    private int component;
    private IfdFormat format;

    /**
     * True when data holds the decoded value, false when offset holds a file offset; create fills
     * exactly one of the two.
     */
    private boolean isDataOrOffset;
    private int offset;
    private Object data;

    private IfdTag ifdTag;

    @Override
    public String toString() {
        return "ItemOfIfd{" +
                "id=" + id +
                ", format_value=" + format_value +
                ", component=" + component +
                ", offset=" + offset +
                "," + ifdTag + "=" + data +
                '}';
    }

    private String getString(Object data) {
        if (data == null) {
            return "null";
        }
        if (data.getClass().isArray()) {
            return Arrays.toString(new List[]{Arrays.asList(data)});
        }
        return data.toString();
    }

    public IfdItem(ElementData e_ifd_id, ElementData e_ifd_format, ElementData e_ifd_component,
                   ElementData e_ifd_offset) {
        this.e_ifd_id = e_ifd_id;
        this.e_ifd_format = e_ifd_format;
        this.e_ifd_component = e_ifd_component;
        this.e_ifd_offset = e_ifd_offset;
    }

    public void setDataOrOffset(boolean dataOrOffset) {
        isDataOrOffset = dataOrOffset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setIfdTag(IfdTag ifdTag) {
        this.ifdTag = ifdTag;
    }

    public int getId() {
        return id;
    }

    public int getFormat_value() {
        return format_value;
    }

    public int getComponent() {
        return component;
    }

    public IfdFormat getFormat() {
        return format;
    }

    public boolean isDataOrOffset() {
        return isDataOrOffset;
    }

    public int getOffset() {
        return offset;
    }

    public Object getData() {
        return data;
    }

    public IfdTag getIfdTag() {
        return ifdTag;
    }

    public static IfdItem create(ElementData id, ElementData format, ElementData component,
                                 ElementData offset) {
        final IfdItem item = new IfdItem(id, format, component, offset);
        // Each field goes from bytes to hex to int, e.g. id bytes 01 0f give "010f" and then 271;
        // a 4-byte field with its top bit set throws NumberFormatException here.
        final int idIndex = DataTranslateUtil.toIntegerByHex(id.getHexData());
        item.id = idIndex;
        IfdTag ifd = IfdTagUtils.getIFD(idIndex);
        item.setIfdTag(ifd);
        item.format_value = DataTranslateUtil.toIntegerByHex(format.getHexData());
        item.component = DataTranslateUtil.toIntegerByHex(component.getHexData());
        final IfdFormat ifdFormat = IfdFormatUtils.getIfdFormat(item.format_value);
        item.format = ifdFormat;

        // Sub-IFD tags are checked first, so their pointer is read as an offset even though it
        // fits in four bytes.
        if (ifd != null && ifd.hasSub) {
            item.isDataOrOffset = false;
            item.setOffset(DataTranslateUtil.toIntegerByHex(offset.getHexData()));
        } else if ((long) item.component * ifdFormat.component <= 4) {
            item.isDataOrOffset = true;
            // The offset field's bytes are already big-endian, so the decoders read them in order.
            item.setData(initDataByformat(ifdFormat, item.getComponent(), offset.getBytes()));
        } else {
            item.isDataOrOffset = false;
            item.setOffset(DataTranslateUtil.toIntegerByHex(offset.getHexData()));
        }
        return item;
    }

    /**
     * Decodes values of the given format from big-endian bytes. A count of one gives a boxed
     * scalar (Byte, Short, Long or Double). Any other count, zero included, gives a byte[],
     * short[], long[] or double[]; text formats give a String.
     */
    public static Object initDataByformat(@NonNull IfdFormat format, int component, byte[] bytes) {
        Object result = null;
        // Clamps the count to the whole components that bytes holds, e.g. 4 bytes of unsigned
        // short with count 5 becomes 2; a negative count is clamped the same way. FORMAT_UNKNOWN
        // has size 0 and skips this, so there is no division by zero.
        if (format.component > 0) {
            int available = bytes.length / format.component;
            if (component < 0 || component > available) {
                component = available;
            }
        }
        switch (format) {
            case FORMAT_ASCII:
            default:
                // ASCII, UNDEFINED and UNKNOWN are decoded as UTF-8 text of count times size
                // bytes, trailing NULs included; UNKNOWN has size 0, so it yields "".
                byte[] b = new byte[format.component * component];
                DataTranslateUtil.copy(bytes, 0, b);
                try {
                    result = new String(b, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printStackTrace(e);
                }
                break;
            case FORMAT_UNSIGNED_BYTE:
            case FORMAT_SIGNED_BYTE:
                boolean signed = (format == IfdFormat.FORMAT_SIGNED_BYTE);
                if (component == 1) {
                    // The raw byte is boxed as a Byte; the signed flag is not applied to a single
                    // value.
                    result = bytes[0];
                } else {
                    // The length is the component size times the component count, so every byte
                    // value is kept.
                    byte[] bytes_value = new byte[format.component * component];
                    DataTranslateUtil.copy(bytes, 0, bytes_value, 0, Math.min(bytes.length, bytes_value.length));
                    result = DataTranslateUtil.bytes_to_bytes(bytes_value, signed);
                }
                break;
            case FORMAT_UNSIGNED_SHORT:
            case FORMAT_SIGNED_SHORT:
                signed = (format == IfdFormat.FORMAT_SIGNED_SHORT);
                if (component == 1) {
                    // byte_to_short reads the first two bytes of the whole input.
                    result = DataTranslateUtil.byte_to_short(bytes, signed);
                } else {
                    short[] shorts = new short[component];
                    for (int i = 0; i < component; i++) {
                        byte[] short_value = new byte[format.component];
                        DataTranslateUtil.copy(bytes, format.component * i, short_value);
                        shorts[i] = DataTranslateUtil.byte_to_short(short_value, signed);
                    }
                    result = shorts;
                }
                break;
            case FORMAT_UNSIGNED_LONG:
            case FORMAT_SIGNED_LONG:
                signed = (format == IfdFormat.FORMAT_SIGNED_LONG);
                if (component == 1) {
                    // Reads the whole input, up to eight bytes, so the four inline bytes from
                    // create give the 32-bit value; unsigned 0xFFFFFFFF becomes 4294967295 and
                    // signed becomes -1.
                    result = DataTranslateUtil.byte_to_long(bytes, signed);
                } else {
                    long[] longs = new long[component];
                    for (int i = 0; i < component; i++) {
                        byte[] long_value = new byte[format.component];
                        // Component i starts at byte 4 * i, e.g. i = 1 reads bytes 4 to 7.
                        DataTranslateUtil.copy(bytes, format.component * i, long_value);
                        longs[i] = DataTranslateUtil.byte_to_long(long_value, signed);
                    }
                    result = longs;
                }
                break;
            case FORMAT_SINGLE_FLOAT:
            // Float formats are not decoded, so data stays null.
            case FORMAT_DOUBLE_FLOAT:
                break;
            case FORMAT_UNSIGNED_RATIONAL:
            case FORMAT_SIGNED_RATIONAL:
                signed = (format == IfdFormat.FORMAT_SIGNED_RATIONAL);
                if (component == 1) {
                    // Halving the 8-byte size gives a 4-byte numerator at offset 0 and a 4-byte
                    // denominator at offset 4.
                    byte[] numerator = new byte[format.component / 2];//分子
                    int offset = 0;
                    DataTranslateUtil.copy(bytes, offset, numerator);

                    byte[] denominator = new byte[format.component / 2];//分母
                    offset = numerator.length;
                    DataTranslateUtil.copy(bytes, offset, denominator);

                    result = DataTranslateUtil.byte_to_rational(numerator, denominator, signed);
                } else {
                    double[] rationals = new double[component];
                    for (int i = 0; i < component; i++) {
                        byte[] numerator = new byte[format.component / 2];//分子
                        // Component i takes bytes 8 * i to 8 * i + 7, numerator first.
                        int offset = format.component * i;
                        DataTranslateUtil.copy(bytes, offset, numerator);

                        byte[] denominator = new byte[format.component / 2];//分母
                        offset = format.component * i + numerator.length;
                        DataTranslateUtil.copy(bytes, offset, denominator);

                        rationals[i] = DataTranslateUtil.byte_to_rational(numerator, denominator, signed);
                    }
                    result = rationals;

                }
                break;
        }
        return result;
    }
}
