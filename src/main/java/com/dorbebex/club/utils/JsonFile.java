package com.dorbebex.club.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A JSON text kept in a file, as the photography pages cache their last answer.
 */
public class JsonFile {

    public static void writeJsonToFile(String json, String filePath) {
        if (json == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        FileUtils.writeDataToFile(file.getParent(), file.getName(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Null when the file is missing or cannot be read.
     */
    public static String readJsonFromFile(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
