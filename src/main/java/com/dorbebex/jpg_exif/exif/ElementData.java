/*
 * Holds one field read from the file: its start and end positions, its bytes in big-endian order
 * and an optional hex string for debugging. createUnit reverses little-endian input once at
 * construction, so getBytes and the hex forms are big-endian and the reverse flag only records the
 * order in the file.
 */
package com.dorbebex.jpg_exif.exif;

import android.text.TextUtils;

/**
 * 基本单元data
 */
public class ElementData {
    private int indexStart;
    private int indexEnd;//index为文件index
    private boolean reverse;
    private byte[] bytes;//标准数据（大端排序）

    private String hexData;//Hex调试数据

    public int getIndexStart() {
        return indexStart;
    }

    public int getIndexEnd() {
        return indexEnd;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public boolean isReverse() {
        return reverse;
    }

    /**
     * Computes the hex from bytes when it was not stored at creation, so IfdItem.create gets hex
     * either way.
     */
    public String getHexData() {
        return TextUtils.isEmpty(hexData) ? DataTranslateUtil.toHexString(bytes) : hexData;
    }

    @Override
    public String toString() {
        return "{[" + indexStart + " " + indexEnd + "]data=" + getHexData() + "}";
    }

    public static ElementData createUnit(int start, int end, byte[] src, boolean isLittle, boolean needHexString) {
        ElementData unit = new ElementData();
        unit.indexStart = start;
        unit.indexEnd = end;
        unit.reverse = isLittle;
        // getReverseBytes returns a new array, so the caller's src is left unchanged; big-endian
        // src is stored without copying.
        unit.bytes = isLittle ? DataTranslateUtil.getReverseBytes(src) : src;
        if (needHexString) {
            unit.hexData = DataTranslateUtil.toHexString(unit.bytes);
        }
        return unit;
    }

    public static ElementData createUnit(int start, int end, byte[] src, boolean isLittle) {
        return createUnit(start, end, src, isLittle, true);
    }

    public static String getAscii(ElementData unit) {
        if (unit == null) {
            return "";
        }
        // Decodes the whole array with the platform default charset, including any trailing zero
        // bytes.
        return new String(unit.bytes);
    }

    public static String getHexValue(ElementData unit) {
        if (unit == null) {
            return "";
        }
        return DataTranslateUtil.toHexString(unit.bytes);
    }
}
