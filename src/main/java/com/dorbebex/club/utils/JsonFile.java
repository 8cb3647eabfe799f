/*
 * Stores JSON text as UTF-8 bytes in one file and reads it back whole. Writing splits the path
 * into its parent folder and name for FileUtils.writeDataToFile, which makes the folder. Reading
 * returns null for a missing file, and also after logging an I/O error.
 */
package com.dorbebex.club.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A JSON text kept in a file: written whole, read back whole.
 */
public class JsonFile {

    public static void writeJsonToFile(String json, String filePath) {
        if (json == null || filePath == null) {
            return;
        }
        File file = new File(filePath);
        FileUtils.writeDataToFile(file.getParent(), file.getName(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Null when the file is missing or cannot be read.
     */
    public static String readJsonFromFile(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length at open time and filled in a loop because
            // read may return fewer bytes than asked. If the file ends early, only the bytes read
            // are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
    }
}
