package unnamed;

import android.app.Activity;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.jpg_exif.JpegUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the GPS block of a JPEG's EXIF data, so that an upload can send it as zeros and the file
 * on disk stays as it is.
 */
public class ExifCleaner {
    public static final int MAX_HEADER = 256 * 1024;

    public interface Callback {
        /** The GPS block, or null when the picture carries none. */
        void onResult(ExifResult result);
    }

    /**
     * Reads the file off the main thread with the app's own EXIF reader (jpg_exif) and answers on
     * it: the GPS entry's tag in the file, which the upload sends as zeros, or null.
     */
    public static void removeGps(Activity activity, final File file, final Callback callback) {
        JpegUtils.readExifByAsyncTask((BaseActivity) activity, file, item -> callback.onResult(
                item == null ? null : new ExifResult(item.e_ifd_id.getIndexStart(), item.e_ifd_id.getIndexEnd())));
    }

    public static ExifResult findGps(File file) {
        byte[] data = new byte[(int) Math.min(file.length(), MAX_HEADER)];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return findGps(data);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static ExifResult findGps(byte[] data) {
        if (data.length < 4 || (data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xD8) {
            return null;
        }
        int pos = 2;
        while (pos + 4 <= data.length && (data[pos] & 0xFF) == 0xFF) {
            int marker = data[pos + 1] & 0xFF;
            int length = ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
            if (marker == 0xDA) {
                return null;
            }
            if (marker == 0xE1 && pos + 10 <= data.length && data[pos + 4] == 'E' && data[pos + 5] == 'x'
                    && data[pos + 6] == 'i' && data[pos + 7] == 'f') {
                return findGpsInTiff(data, pos + 10);
            }
            pos += 2 + length;
        }
        return null;
    }

    /** The GPS IFD with the value blocks that follow it without a gap, as file offsets. */
    public static ExifResult findGpsInTiff(byte[] data, int tiff) {
        boolean little = data[tiff] == 'I';
        int ifd0 = tiff + readInt(data, tiff + 4, little);
        int count = readShort(data, ifd0, little);
        int gps = -1;
        for (int i = 0; i < count; i++) {
            int entry = ifd0 + 2 + i * 12;
            if (readShort(data, entry, little) == 0x8825) {
                gps = tiff + readInt(data, entry + 8, little);
            }
        }
        if (gps < 0) {
            return null;
        }
        int entries = readShort(data, gps, little);
        int end = gps + 2 + entries * 12 + 4;
        List<int[]> blocks = new ArrayList<>();
        for (int i = 0; i < entries; i++) {
            int entry = gps + 2 + i * 12;
            int size = typeSize(readShort(data, entry + 2, little)) * readInt(data, entry + 4, little);
            if (size > 4) {
                int offset = tiff + readInt(data, entry + 8, little);
                blocks.add(new int[]{offset, offset + size});
            }
        }
        Collections.sort(blocks, (a, b) -> Integer.compare(a[0], b[0]));
        for (int[] block : blocks) {
            if (block[0] <= end + 1) {
                end = Math.max(end, block[1]);
            }
        }
        return new ExifResult(gps, end);
    }

    public static int typeSize(int type) {
        switch (type) {
            case 3:
                return 2;
            case 4:
            case 9:
                return 4;
            case 5:
            case 10:
                return 8;
            default:
                return 1;
        }
    }

    public static int readShort(byte[] d, int p, boolean little) {
        return little ? (d[p] & 0xFF) | (d[p + 1] & 0xFF) << 8 : (d[p] & 0xFF) << 8 | (d[p + 1] & 0xFF);
    }

    public static int readInt(byte[] d, int p, boolean little) {
        return little ? readShort(d, p, true) | readShort(d, p + 2, true) << 16
                : readShort(d, p, false) << 16 | readShort(d, p + 2, false);
    }
}
