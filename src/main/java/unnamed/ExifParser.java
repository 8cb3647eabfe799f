/*
 * Finds the GPS entry in a JPEG's EXIF metadata. readApp1Segment streams past the start flag and
 * an optional APP0 segment, and returns the APP1 payload or null. parseExif reads the EXIF and
 * TIFF headers from that payload and picks the byte order, then findGpsInfo walks the IFD chain.
 * Offsets passed between reads are on one running scale: each PacketData's type code marks where
 * its bytes begin and its sub code where the next field begins. loadExifAsync runs this chain in
 * the background and hands the result to a callback.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorbebex.club.base.activity.BaseActionActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ExifParser {
    public static final String APP0_MARKER = "FFE0";
    public static final String APP1_MARKER = "FFE1";
    public static final String EXIF_HEADER = "exif ";
    public static final String MOTOROLA_BYTE_ORDER = "MM";
    public static final String INTEL_BYTE_ORDER = "II";

    public static void logDebug(String tag, String message) {
    }

    /**
     * Accepts the read only if length bytes from start lie inside data. Comparing against
     * data.length - length avoids the overflow start + length could hit: in a 10-byte array, start
     * 8 with length 4 fails because 8 > 6.
     */
    private static void checkRange(byte[] data, int start, int length) throws IOException {
        if (data == null || start < 0 || length < 0 || start > data.length - length) {
            throw new IOException("Segment out of range: start=" + start + ", length=" + length);
        }
    }

    public static PacketData readFlag(@NonNull PacketData packetData, int offset, @NonNull JpegFlagType jpegFlagType) throws IOException {
        return readFlagWithOrder(packetData, offset, jpegFlagType, false);
    }

    /**
     * Converts the offset to an array index by subtracting the packet's type code, so for a packet
     * beginning at 20, offset 26 reads index 6. When forceMarch is set, the bytes' hex form must
     * match the type's expected value regardless of case, or errorRemind is thrown as an
     * IOException.
     */
    public static PacketData readFlagWithOrder(@NonNull PacketData packetData, int offset, @NonNull JpegFlagType jpegFlagType, boolean littleEndian) throws IOException {
        int typeCode = packetData.getTypeCode();
        byte[] rawData = packetData.getRawData();
        byte[] flagBytes = new byte[jpegFlagType.flagByteSize];
        checkRange(rawData, offset - typeCode, flagBytes.length);
        ByteUtils.copy(rawData, offset - typeCode, flagBytes);
        int length = flagBytes.length;
        if (!jpegFlagType.forceMarch) {
            return PacketData.createWithText(offset, offset + length, flagBytes, littleEndian);
        } else if (jpegFlagType.marchValueIgnoreCase(ByteUtils.toHexString(flagBytes))) {
            return PacketData.createWithText(offset, offset + length, flagBytes, littleEndian);
        } else {
            throw new IOException(jpegFlagType.errorRemind);
        }
    }

    public static PacketData readBytes(@NonNull PacketData packetData, int offset, int length) throws IOException {
        return readBytesWithOrder(packetData, offset, length, false);
    }

    /**
     * Same index conversion and range check as readFlagWithOrder, but for a caller-given length
     * and with no value check.
     */
    public static PacketData readBytesWithOrder(@NonNull PacketData packetData, int offset, int length, boolean littleEndian) throws IOException {
        int typeCode = packetData.getTypeCode();
        byte[] rawData = packetData.getRawData();
        checkRange(rawData, offset - typeCode, length);
        byte[] bytes = new byte[length];
        ByteUtils.copy(rawData, offset - typeCode, bytes);
        return PacketData.create(offset, offset + length, bytes, littleEndian, false);
    }

    public static PacketData readFlagFromStream(BufferedInputStream bufferedInputStream, int offset, @NonNull JpegFlagType jpegFlagType) throws IOException {
        return readFlagFromStreamWithOrder(bufferedInputStream, offset, jpegFlagType, false);
    }

    /**
     * Stream counterpart of readFlagWithOrder: it takes the next flagByteSize bytes from the
     * current position, so offset only labels the result.
     */
    public static PacketData readFlagFromStreamWithOrder(BufferedInputStream bufferedInputStream, int offset, @NonNull JpegFlagType jpegFlagType, boolean littleEndian) throws IOException {
        byte[] flagBytes = new byte[jpegFlagType.flagByteSize];
        bufferedInputStream.read(flagBytes);
        int length = flagBytes.length;
        if (!jpegFlagType.forceMarch) {
            return PacketData.createWithText(offset, offset + length, flagBytes, littleEndian);
        } else if (jpegFlagType.marchValueIgnoreCase(ByteUtils.toHexString(flagBytes))) {
            return PacketData.createWithText(offset, offset + length, flagBytes, littleEndian);
        } else {
            throw new IOException(jpegFlagType.errorRemind);
        }
    }

    public static PacketData readBytesFromStream(BufferedInputStream bufferedInputStream, int offset, int length) throws IOException {
        return readBytesFromStreamWithOrder(bufferedInputStream, offset, length, false);
    }

    /**
     * A negative length, which arises when a declared segment size is smaller than the bytes
     * already read after its marker, is rejected before allocation.
     */
    public static PacketData readBytesFromStreamWithOrder(BufferedInputStream bufferedInputStream, int offset, int length, boolean littleEndian) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid segment length: " + length);
        }
        byte[] bytes = new byte[length];
        bufferedInputStream.read(bytes);
        return PacketData.create(offset, length + offset, bytes, littleEndian, false);
    }

    /**
     * Expects the start flag, then a marker, then, if that marker is APP0, an APP0 segment that is
     * skipped whole before the next marker is read. Returns null unless the marker reached is
     * APP1. The stream is wrapped but not closed here.
     */
    public static PacketData readApp1Segment(InputStream inputStream) throws IOException {
        Objects.requireNonNull(inputStream);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        PacketData headStart = readFlagFromStream(bufferedInputStream, 0, JpegFlagType.FLAG_FILE_JPG_HEAD_START);
        PacketData packetData = readFlagFromStream(bufferedInputStream, headStart.getSubCode(), JpegFlagType.FLAG_FILE_MARK);
        packetData.getSubCode();
        if (APP0_MARKER.equalsIgnoreCase(PacketData.decodeData(packetData))) {
            int subCode2 = packetData.getSubCode();
            int typeCode = packetData.getTypeCode();
            PacketData app0Size = readFlagFromStream(bufferedInputStream, subCode2, JpegFlagType.FLAG_FILE_APP0_SIZE);
            // Subtracts the size field, which the declared size counts but the marker does not. For
            // example, a marker at 2, a size field ending at 6 and a declared size of 16 skip 14
            // bytes.
            readBytesFromStream(bufferedInputStream, app0Size.getSubCode(), ByteUtils.toInt(PacketData.decodeData(app0Size)) - (app0Size.getSubCode() - subCode2));
            packetData = readFlagFromStream(bufferedInputStream, app0Size.getSubCode(), JpegFlagType.FLAG_FILE_MARK);
            packetData.getSubCode();
        }
        if (!APP1_MARKER.equalsIgnoreCase(PacketData.decodeData(packetData))) {
            return null;
        }
        int subCode3 = packetData.getSubCode();
        int typeCode2 = packetData.getTypeCode();
        PacketData app1Size = readFlagFromStream(bufferedInputStream, subCode3, JpegFlagType.FLAG_FILE_APP1_SIZE);
        // The APP1 payload length is derived the same way as the APP0 skip above.
        PacketData app1Data = readBytesFromStream(bufferedInputStream, app1Size.getSubCode(), ByteUtils.toInt(PacketData.decodeData(app1Size)) - (app1Size.getSubCode() - subCode3));
        app1Size.getSubCode();
        return app1Data;
    }

    /**
     * Reads the EXIF header, placeholder, TIFF byte-order mark and TIFF identifier in that order,
     * starting at the payload's own type code. II selects little-endian for the later numeric
     * fields. The first IFD offset counts from the byte-order mark, so a mark at 12 with a stored
     * value of 8 gives 20.
     */
    public static GpsInfo parseExif(@NonNull PacketData packetData) throws IOException {
        int typeCode = packetData.getTypeCode();
        PacketData exifHead = readFlag(packetData, typeCode, JpegFlagType.FLAG_FILE_EXIF_HEAD);
        PacketData placeholder = readFlag(packetData, exifHead.getSubCode(), JpegFlagType.FLAG_FILE_EXIF_PLACEHOLDER);
        int subCode = placeholder.getSubCode();
        PacketData alignMark = readFlag(packetData, subCode, JpegFlagType.FLAG_FILE_TIFF_MARK_ALIGN);
        int subCode2 = alignMark.getSubCode();
        PacketData markId = readFlag(packetData, subCode2, JpegFlagType.FLAG_FILE_TIFF_MARK_ID);
        int tiffStart = alignMark.getTypeCode();
        boolean littleEndian = INTEL_BYTE_ORDER.equalsIgnoreCase(PacketData.toStringData(alignMark));
        PacketData firstIfdOffset = readFlagWithOrder(packetData, markId.getSubCode(), JpegFlagType.FLAG_FILE_TIFF_OFFSET_TO_FIRST_IFD, littleEndian);
        firstIfdOffset.getSubCode();
        return findGpsInfo(packetData, ByteUtils.toInt(PacketData.decodeData(firstIfdOffset)) + tiffStart, alignMark, littleEndian);
    }

    /**
     * Each IFD is a count followed by that many four-field entries; the first entry whose tag type
     * is GPSINFO is returned as GpsInfo.create builds it. A next-IFD value of zero ends the chain
     * with null.
     */
    public static GpsInfo findGpsInfo(@NonNull PacketData packetData, int offset, PacketData tiffHeader, boolean littleEndian) throws IOException {
        Set<Integer> visitedOffsets = new HashSet<Integer>();
        while (true) {
            // A repeated offset means a cyclic chain, which would otherwise loop forever.
            if (!visitedOffsets.add(offset)) {
                return null;
            }
            PacketData itemsCount = readFlagWithOrder(packetData, offset, JpegFlagType.FLAG_FILE_TIFF_IFD_0_ITEMS_COUNT, littleEndian);
            int subCode = itemsCount.getSubCode();
            int count = ByteUtils.toInt(PacketData.decodeData(itemsCount));
            for (int index = 0; index < count; index++) {
                PacketData typeId = readFlagWithOrder(packetData, subCode, JpegFlagType.FLAG_FILE_TIFF_IFD_0_PART_TYPE_ID, littleEndian);
                PacketData format = readFlagWithOrder(packetData, typeId.getSubCode(), JpegFlagType.FLAG_FILE_TIFF_IFD_0_PART_FORMAT, littleEndian);
                PacketData component = readFlagWithOrder(packetData, format.getSubCode(), JpegFlagType.FLAG_FILE_TIFF_IFD_0_PART_COMPONENT, littleEndian);
                PacketData dataOrOffset = readFlagWithOrder(packetData, component.getSubCode(), JpegFlagType.FLAG_FILE_TIFF_IFD_0_PART_DATA_OR_OFFSET, littleEndian);
                // subCode carries the position forward, so each entry starts where the previous
                // entry's data-or-offset field ended.
                subCode = dataOrOffset.getSubCode();
                GpsInfo entry = GpsInfo.create(typeId, format, component, dataOrOffset);
                if (entry.getTagType() == ExifTag.ExifTagType.GPSINFO) {
                    logDebug(EXIF_HEADER + (index + 1), "--------------->" + ExifTag.ExifTagType.GPSINFO);
                    return entry;
                }
            }
            PacketData endFlag = readFlagWithOrder(packetData, subCode, JpegFlagType.FLAG_FILE_TIFF_IFD_0_PARTS_END_FLAG, littleEndian);
            subCode = endFlag.getSubCode();
            count = ByteUtils.toInt(PacketData.decodeData(endFlag));
            if (count == 0) {
                return null;
            }
            // Next-IFD values are relative to the byte-order mark: a value of 100 with the mark at
            // 12 continues at 112.
            offset = count + tiffHeader.getTypeCode();
        }
    }

    /**
     * The GpsInfo, or null after any exception, reaches the callback on the main thread through
     * onPostExecute. A missing APP1 segment also ends as null, because parseExif throws on the
     * null packet and the catch absorbs it. A cancelled AsyncTask skips onPostExecute, so the
     * callback is not invoked after the destroy hook fires.
     */
    public static void loadExifAsync(final Activity activity, final File file, final ResultCallback callback) {
        AsyncTask task = new AsyncTask<Void, Void, GpsInfo>() {
            @Override
            public void onPostExecute(GpsInfo gpsInfo) {
                super.onPostExecute(gpsInfo);
                if (callback != null) {
                    callback.onResult(gpsInfo);
                }
            }

            @Override
            public GpsInfo doInBackground(Void... params) {
                GpsInfo parseExifInfo;
                // try-with-resources closes the file whether parsing succeeds or throws.
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    parseExifInfo = parseExifInfo(readApp1Segment(inputStream));
                    return parseExifInfo;
                } catch (Exception e) {
                    return null;
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // Cancel the pending parse once the hosting activity is destroyed
        if (activity instanceof BaseActionActivity) {
            ((BaseActionActivity) activity).addActivityLifecycleListener(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    if (!task.isCancelled()) {
                        task.cancel(true);
                    }
                }
            });
        }
    }

    public static GpsInfo parseExifInfo(PacketData packetData) throws IOException {
        return parseExif(packetData);
    }
}
