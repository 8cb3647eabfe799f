/*
 * Pulls the EXIF segment out of a JPEG file and searches its TIFF image file directories for the
 * GPS info tag. readWholeExif walks the stream marker by marker: the start-of-image mark, an
 * optional APP0 block that is skipped, then APP1, whose payload becomes one ElementData tagged
 * with its file offsets. dealWholeExif checks the EXIF and TIFF headers inside that buffer, and
 * readIFD follows the directory chain using offsets counted from the byte-order mark.
 * readExifByAsyncTask runs both steps off the main thread and hands the result, or null, to a
 * callback.
 */
package com.dorbebex.jpg_exif;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.jpg_exif.exif.DataTranslateUtil;
import com.dorbebex.jpg_exif.exif.ElementData;
import com.dorbebex.jpg_exif.exif.ExifReadCallback;
import com.dorbebex.jpg_exif.exif.IfdItem;
import com.dorbebex.jpg_exif.exif.IfdTagUtils;
import com.dorbebex.jpg_exif.exif.JpegElementFlag;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * JPEG文件只能按照编码方式读取
 */
public class JpegUtils {

    public static final String MARK_APP_0 = "FFE0"; // APP 0 JFIF
    public static final String MARK_APP_1 =
            "FFE1"; // APP 1 EXIF
    public static final String MARK_APP_ALIGN_II = "II"; // 小端字节序
    public static final String MARK_APP_ALIGN_MM = "MM"; // 大端字节序

    public static final String LOG_TAG = "exif ";

    /**
     * Any exception while reading or parsing, including a missing file, becomes a null result. The
     * callback therefore sees null both when there is no GPS entry and when reading fails.
     */
    public static void readExifByAsyncTask(BaseActivity baseActivity, File file, ExifReadCallback exifReadCallback) {
        final AsyncTask<Void, Void, IfdItem> task =
                (new AsyncTask<Void, Void, IfdItem>() {
                    @Override
                    protected IfdItem doInBackground(Void... voids) {
                        try {
                            // If no APP1 segment follows, readWholeExif returns null and the parse
                            // below throws, so the catch yields null.
                            ElementData elementData = readWholeExif(new FileInputStream(file));
                            IfdItem ifdItem = dealWholeExif(elementData);

                            return ifdItem;
                        } catch (Exception e) {
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(IfdItem s) {
                        super.onPostExecute(s);
                        if (exifReadCallback != null) {
                            exifReadCallback.onIfdItemReaded(s);
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Cancelling an AsyncTask stops onPostExecute from running, so the callback never fires
        // after the activity is destroyed; cancel(true) also interrupts the worker thread.
        baseActivity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
            }
        });
    }


    /**
     * Reads the headers strictly in sequence, each starting at the previous one's end index.
     * Offsets are absolute file positions that readBytesByJpegFlag maps into the APP1 buffer. A
     * flag with forceMarch set throws IOException on a mismatch, which aborts the whole read.
     */
    private static IfdItem dealWholeExif(@NonNull ElementData exifElementData) throws IOException {

        ElementData app0ASCIIElementData = readBytesByJpegFlag(
                exifElementData,
                exifElementData.getIndexStart(),
                JpegElementFlag.FLAG_FILE_EXIF_HEAD
        );


        ElementData placeholderAfterExifElrmentData = readBytesByJpegFlag(
                exifElementData,
                app0ASCIIElementData.getIndexEnd(),
                JpegElementFlag.FLAG_FILE_EXIF_PLACEHOLDER
        );

        // 字节序标志 II / MM，后续偏移都相对于它的起始位置
        ElementData in_MMElementData = readBytesByJpegFlag(
                exifElementData,
                placeholderAfterExifElrmentData.getIndexEnd(),
                JpegElementFlag.FLAG_FILE_TIFF_MARK_ALIGN
        );

        // The TIFF identifier follows the byte-order mark directly; its end is where the first-IFD
        // offset begins.
        ElementData mark42ElementData = readBytesByJpegFlag(
                exifElementData,
                in_MMElementData.getIndexEnd(),
                JpegElementFlag.FLAG_FILE_TIFF_MARK_ID
        );

        // The offset is decoded with the byte order just read: "II" selects little-endian,
        // anything else big-endian.
        ElementData offsetToTheFirstIfdElementData = readBytesByJpegFlag(
                exifElementData,
                mark42ElementData.getIndexEnd(),
                JpegElementFlag.FLAG_FILE_TIFF_OFFSET_TO_FIRST_IFD,
                MARK_APP_ALIGN_II.equalsIgnoreCase(ElementData.getAscii(in_MMElementData))
        );

        // TIFF offsets count from the byte-order mark. For example, a mark at file position 12
        // with an offset of 8 places the first IFD at 20.
        return readIFD(
                exifElementData,
                DataTranslateUtil.toIntegerByHex(ElementData.getHexValue(offsetToTheFirstIfdElementData)) + in_MMElementData.getIndexStart(),
                in_MMElementData,
                MARK_APP_ALIGN_II.equalsIgnoreCase(ElementData.getAscii(in_MMElementData))
        );
    }


    /*
     * 读取IFD 的操作只能按顺序读，
     * 应该一直读，知道最后一个，根据最后一个 /NULL/ 来判书结束。
     *
     * @step 0 看一个IFD的每个tag 是不是GPSTag ， 不是就下一个
     * @step 1 读取下一个IFD
     *
     * */

    private static IfdItem readIFD(
            @NonNull ElementData exifElementData,
            int ifdStartOffset,
            ElementData alignMarkElementData,
            boolean isLittleEndian
    ) throws IOException {

        // Records each directory start so that a next-IFD pointer leading back to an already read
        // directory ends the loop instead of cycling forever.
        Set<Integer> visitedIfdOffsets = new HashSet<>();

        // The loop ends on a revisited offset, a zero next-IFD offset, or a found GPS entry. A
        // range check or marker mismatch ends it by throwing IOException.
        while (0 == 0) {

            if (!visitedIfdOffsets.add(ifdStartOffset)) {
                break;
            }

            // tag count
            ElementData tagCountElementData = readBytesByJpegFlag(
                    exifElementData,
                    ifdStartOffset,
                    JpegElementFlag.FLAG_FILE_TIFF_IFD_0_ITEMS_COUNT,
                    isLittleEndian
            );

            // Directory entries start right after the count field; this cursor advances through
            // all of them and then onto the next-IFD field.
            int partStarOffset = tagCountElementData.getIndexEnd();
            int tagCount = DataTranslateUtil.toIntegerByHex(ElementData.getHexValue(tagCountElementData));

            // Each entry is read as four consecutive fields: tag id, format, component count, and
            // value or offset. The cursor then moves to the end of the last field.
            for (int i = 0; i < tagCount; ++i) {
                ElementData tagIDElementData = readBytesByJpegFlag(
                        exifElementData,
                        partStarOffset,
                        JpegElementFlag.FLAG_FILE_TIFF_IFD_0_PART_TYPE_ID,
                        isLittleEndian
                );

                ElementData tagDateFormatElementData = readBytesByJpegFlag(
                        exifElementData,
                        tagIDElementData.getIndexEnd(),
                        JpegElementFlag.FLAG_FILE_TIFF_IFD_0_PART_FORMAT,
                        isLittleEndian
                );

                ElementData tagDateSizeElementData = readBytesByJpegFlag(
                        exifElementData,
                        tagDateFormatElementData.getIndexEnd(),
                        JpegElementFlag.FLAG_FILE_TIFF_IFD_0_PART_COMPONENT,
                        isLittleEndian
                );

                ElementData tagDateOffsetElementData = readBytesByJpegFlag(
                        exifElementData,
                        tagDateSizeElementData.getIndexEnd(),
                        JpegElementFlag.FLAG_FILE_TIFF_IFD_0_PART_DATA_OR_OFFSET,
                        isLittleEndian
                );
                partStarOffset = tagDateOffsetElementData.getIndexEnd();

                IfdItem ifdItem = IfdItem.create(
                        tagIDElementData,
                        tagDateFormatElementData,
                        tagDateSizeElementData,
                        tagDateOffsetElementData
                );

                // The search stops at the first GPS info entry in directory order; every other
                // entry is only stepped over.
                if (ifdItem.getIfdTag() == IfdTagUtils.IfdTag.GPSINFO) {
                    log(LOG_TAG + (i + 1), "--------------->" + IfdTagUtils.IfdTag.GPSINFO + "");
                    return ifdItem;
                } else {
                    continue;
                }
            }

            // After the last entry comes the offset of the next directory, and zero marks the end
            // of the chain.
            ElementData nextIFD_StartOffsetElementData = readBytesByJpegFlag(
                    exifElementData,
                    partStarOffset,
                    JpegElementFlag.FLAG_FILE_TIFF_IFD_0_PARTS_END_FLAG,
                    isLittleEndian
            );
            partStarOffset = nextIFD_StartOffsetElementData.getIndexEnd();
            int endFlag = DataTranslateUtil.toIntegerByHex(ElementData.getHexValue(nextIFD_StartOffsetElementData));

            if (endFlag == 0) {
                break;
            }

            // Like the first offset, this one is relative to the byte-order mark, so the mark's
            // file position is added.
            ifdStartOffset = endFlag + alignMarkElementData.getIndexStart();
            continue;
        }

        // Reached when the chain ends or loops back without a GPS entry.
        return null;
    }

    /**
     * 根据JPEG文件流分离出里面的EXIF块。
     *
     * @throws NullPointerException 输入流为 null 时
     */
    public static ElementData readWholeExif(InputStream wholeInputStreamFile) throws IOException {
        // The stream is read strictly in order, so the star values passed below only label
        // positions and must track the bytes actually consumed.
        if (wholeInputStreamFile == null) {
            throw new NullPointerException();
        }

        // Stays null when the marker after SOI, or after a skipped APP0, is not APP1.
        ElementData wholeElementHeadElementData = null;
        BufferedInputStream wholeBIS = new BufferedInputStream(wholeInputStreamFile);
        // A mismatched start-of-image mark throws IOException here, before anything else is read.
        ElementData markSOIElementData = readInputStreamByJpegFlag(
                wholeBIS,
                0,
                JpegElementFlag.FLAG_FILE_JPG_HEAD_START
        );
        ElementData app0Maker = readInputStreamByJpegFlag(
                wholeBIS,
                markSOIElementData.getIndexEnd(),
                JpegElementFlag.FLAG_FILE_MARK
        );

        // JFIF 标志读取
        if (MARK_APP_0.equalsIgnoreCase(ElementData.getHexValue(app0Maker))) {
            // Remembered so that the bytes of the length field can be subtracted from the declared
            // segment length.
            int start = app0Maker.getIndexEnd();
            ElementData app0Size = readInputStreamByJpegFlag(
                    wholeBIS,
                    start,
                    JpegElementFlag.FLAG_FILE_APP0_SIZE
            );

            // Skips the rest of APP0. The length field includes itself but not the mark, so only
            // the length bytes already read are subtracted; e.g. a length of 16 minus 2 leaves 14 bytes.
            ElementData app0Rest = readInputStreamByLength(
                    wholeBIS,
                    app0Size.getIndexEnd(),
                    DataTranslateUtil.toIntegerByHex(ElementData.getHexValue(app0Size)) - (app0Size
                            .getIndexEnd() - start)
            );

            // Reads the marker that follows APP0 so the APP1 check below sees it.
            app0Maker = readInputStreamByJpegFlag(
                    wholeBIS,
                    app0Rest.getIndexEnd(),
                    JpegElementFlag.FLAG_FILE_MARK
            );
        }

        // Exif 标志读取

        if (MARK_APP_1.equalsIgnoreCase(ElementData.getHexValue(app0Maker))) {
            // As with APP0, the length field counts itself. A field value of 100 with 2 length
            // bytes leaves 98 payload bytes, which are kept whole.
            int start = app0Maker.getIndexEnd();
            ElementData app1Size = readInputStreamByJpegFlag(
                    wholeBIS,
                    start,
                    JpegElementFlag.FLAG_FILE_APP1_SIZE
            );

            // The buffer's start index is the payload's file position, which later reads subtract
            // to find array indexes.
            wholeElementHeadElementData = readInputStreamByLength(
                    wholeBIS,
                    app1Size.getIndexEnd(),
                    DataTranslateUtil.toIntegerByHex(ElementData.getHexValue(app1Size)) - (app1Size
                            .getIndexEnd() - start)
            );
        }

        return wholeElementHeadElementData;
    }


    /**
     * 从文件流中读取流
     *
     * @param flagSize 根据对应的标志位读取吗，
     */

    private static ElementData readInputStreamByJpegFlag(BufferedInputStream wholeInputStreamFile, int star, @NonNull JpegElementFlag flagSize) throws IOException {
        // Marker and header fields outside the TIFF data carry no byte-order choice, so big-endian
        // is passed.
        return readInputStreamByJpegFlag(wholeInputStreamFile, star, flagSize, false);
    }

    private static ElementData readInputStreamByJpegFlag(BufferedInputStream wholeInputStreamFile, int star, @NonNull JpegElementFlag flagSize, boolean isLittleEndian) throws IOException {
        int flagLength = flagSize.flagByteSize;
        byte[] flagSizeValue = new byte[flagLength];

        wholeInputStreamFile.read(flagSizeValue);

        // Forced flags compare the hex text of the bytes read with the expected value, ignoring
        // case, and throw with the flag's errorRemind message on a mismatch.
        if (flagSize.forceMarch) {
            String hexValueOfSizeMarke = DataTranslateUtil.toHexString(flagSizeValue);

            if (flagSize.marchValueIgnoreCase(hexValueOfSizeMarke)) {
                ElementData elementData = ElementData.createUnit(
                        star,
                        star + flagLength,
                        flagSizeValue,
                        isLittleEndian
                );

                return elementData;
            } else {
                throw new IOException(flagSize.errorRemind);
            }
        }

        // Flags without forced matching return whatever bytes were read, such as lengths and
        // sizes.
        return ElementData.createUnit(
                star,
                star + flagLength,
                flagSizeValue,
                isLittleEndian

        );
    }

    // 从流中读区一定长度字节
    private static ElementData readInputStreamByLength(BufferedInputStream wholeInputStreamFile, int star, int length) throws IOException {
        return readInputStreamByLength(wholeInputStreamFile, star, length, false);
    }

    private static ElementData readInputStreamByLength(BufferedInputStream wholeInputStreamFile, int star, int length, boolean isLittleEndian) throws IOException {
        byte[] flagSizeValue = new byte[length];

        // The array size comes from the declared segment length, so a negative value derived from
        // a bad length field throws here.
        wholeInputStreamFile.read(flagSizeValue);

        return ElementData.createUnit(
                star,
                star + length,
                flagSizeValue,
                isLittleEndian,
                false
        );
    }


    /**
     * 从byte中进行读取
     *
     * @param flagSize 根据对应的标志位读取吗，
     */

    @NonNull
    private static ElementData readBytesByJpegFlag(@NonNull ElementData wholeElementData, int star, @NonNull JpegElementFlag flagSize) throws IOException {
        return readBytesByJpegFlag(wholeElementData, star, flagSize, false);
    }

    @NonNull
    private static ElementData readBytesByJpegFlag(@NonNull ElementData wholeElementData, int star, @NonNull JpegElementFlag flagSize, boolean isLittleEndian) throws IOException {

        // Converts an absolute offset into an array index. For example, with a buffer starting at
        // 12, offset 20 reads from index 8.
        int indexOffset = wholeElementData.getIndexStart();
        byte[] wholeElementHeadBs = wholeElementData.getBytes();

        int flagLength = flagSize.flagByteSize;

        // Checking first turns a truncated buffer or a bogus offset from the file into an
        // IOException, rather than an array error during the copy.
        checkRange(wholeElementHeadBs, star - indexOffset, flagLength);
        byte[] lengthBs = new byte[flagLength];
        DataTranslateUtil.copy(wholeElementHeadBs, star - indexOffset, lengthBs);

        // Uses the same forced-match rule as the stream reader, here applied to bytes already held
        // in memory.
        if (flagSize.forceMarch) {
            String hexValueOfSizeMarke = DataTranslateUtil.toHexString(lengthBs);

            if (flagSize.marchValueIgnoreCase(hexValueOfSizeMarke)) {

                ElementData elementData = ElementData.createUnit(
                        star,
                        star + flagLength,
                        lengthBs,
                        isLittleEndian
                );

                return elementData;
            } else {
                throw new IOException(flagSize.errorRemind);
            }
        }

        return ElementData.createUnit(
                star,
                star + flagLength,
                lengthBs,
                isLittleEndian
        );
    }

    private static ElementData readBytesByLenght(@NonNull ElementData wholeElementData, int star, int length) throws IOException {
        return readBytesByLenght(wholeElementData, star, length, false);
    }

    /**
     * Same offset mapping and range check as readBytesByJpegFlag, but with a caller-chosen length
     * and no value matching.
     */
    private static ElementData readBytesByLenght(@NonNull ElementData wholeElementData, int star, int length, boolean isLittleEndian) throws IOException {

        int indexOffset = wholeElementData.getIndexStart();
        byte[] wholeElementHeadBs = wholeElementData.getBytes();

        checkRange(wholeElementHeadBs, star - indexOffset, length);
        byte[] lengthBs = new byte[length];
        DataTranslateUtil.copy(wholeElementHeadBs, star - indexOffset, lengthBs);
        ElementData elementData = ElementData.createUnit(
                star,
                star + length,
                lengthBs,
                isLittleEndian,
                false
        );

        return elementData;
    }



    /**
     * Tests position > length of array minus length instead of adding position and length, so huge
     * values cannot overflow. For example, a 10-byte array with position 8 and length 4 fails
     * because 8 > 6.
     */
    private static void checkRange(byte[] bytes, int position, int length) throws IOException {
        if (bytes == null || position < 0 || length < 0 || position > bytes.length - length) {
            throw new IOException("exif data out of range");
        }
    }

    private static void log(String tag, String mes) {

    }

}
