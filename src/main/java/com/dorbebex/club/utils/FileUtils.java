/*
 * Static file helpers built on java.io and Android. The recursive size and delete methods walk
 * folders depth-first, file names and suffixes come from string slicing, and image detection reads
 * only the file header. Byte writes create missing folders and close the stream in finally. JSON
 * goes through JsonFile, and a parse or I/O failure is logged and turned into a null or false
 * result.
 */
package com.dorbebex.club.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File helpers: sizes, names and types, byte and JSON files, deleting a folder.
 */
public class FileUtils {

    /**
     * Size of a file, or of everything under a folder.
     */
    public static long readFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder can't be read, and that folder counts as 0 bytes
        // instead of failing the whole sum.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += readFileSize(child);
            }
        }
        return size;
    }

    public static long readFileSize(String filePath) {
        return TextUtils.isEmpty(filePath) ? 0 : readFileSize(new File(filePath));
    }

    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        // A path with no separator gives lastIndexOf -1, so the whole string comes back:
        // "/sdcard/a/b.mp4" gives "b.mp4", and "b.mp4" stays "b.mp4".
        return filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * The file's suffix with its dot (".mp4"), or "" when the name has none.
     */
    public static String getFileType(File file) {
        // Only the last dot counts: "clip.tar.gz" gives ".gz", and a name like ".nomedia" gives
        // the whole name.
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * True when the file decodes as an image.
     */
    public static boolean isPicture(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the size from the header without allocating pixels. When the
        // file is not a decodable image, the out sizes are not positive, which the check below
        // relies on.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static boolean writeDataToFile(String dirPath, String fileName, byte[] data) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // FileOutputStream without append replaces any existing file of that name.
            out = new FileOutputStream(new File(dir, fileName));
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    public static void writeJsonToFile(JSONObject jsonObject, String filePath) {
        if (jsonObject != null) {
            JsonFile.writeJsonToFile(jsonObject.toString(), filePath);
        }
    }

    /**
     * Null when the file is missing or does not hold a JSON object.
     */
    public static JSONObject readJsonFromFile(String filePath) {
        String json = JsonFile.readJsonFromFile(filePath);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteAllFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because a folder must be empty before delete() can remove it.
        // Failed deletes are not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFile(child);
            }
        }
        file.delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /** The directory at the path, made with its parents when missing; null when it can't be made. */
    public static File createFile(String path) {
        File dir = new File(path);
        // A path that exists as a regular file is neither a directory nor creatable, so null comes
        // back.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** The entry of that name in the directory; null when there is no directory. */
    public static File createFile(File parent, String name) {
        return parent == null ? null : new File(parent, name);
    }
}
