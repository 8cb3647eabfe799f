// Stand-in for the maker's secure kit: unpacks a zip file within limits on total size and entry count, refusing entries that would land outside the target directory.
package com.huawei.secure.android.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    /** True when every entry was unpacked; false on an I/O failure or a broken limit (then the target is removed if asked). */
    public static boolean unZip(String zipFile, String targetDir, long maxTotalSize, int maxEntries,
            boolean deleteTargetOnFailure) throws SecurityCommonException {
        File target = new File(targetDir);
        boolean ok = false;
        try {
            ok = unpack(new File(zipFile), target, maxTotalSize, maxEntries);
            return ok;
        } catch (IOException e) {
            return false;
        } finally {
            if (!ok && deleteTargetOnFailure) {
                delete(target);
            }
        }
    }

    private static boolean unpack(File zipFile, File target, long maxTotalSize, int maxEntries)
            throws IOException, SecurityCommonException {
        String targetPath = target.getCanonicalPath() + File.separator;
        long total = 0;
        int entries = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(zipFile); ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (++entries > maxEntries) {
                    return false;
                }
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    throw new SecurityCommonException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        return false;
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    return false;
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        total += n;
                        if (total > maxTotalSize) {
                            return false;
                        }
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        return true;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
