/*
 * Stores JSON strings as files under the app's cache directory and reads them back, either as raw
 * text or converted to a given class through GsonUtil. Every method builds the same path,
 * cacheDir/childPath/cacheFileName + index + ".json", so a read finds what a write stored with the
 * same three values. Only the writer creates the child directory. The short methods at the end
 * forward to the three main ones.
 */
package com.dorbebex.club.module.photograph.utils;

import android.content.Context;

import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.JsonFile;
import com.dorbebex.club.utils.LogUtil;

import java.io.File;
import java.io.IOException;

public class CacheUtils {

    /**
     * Child directory name inside the cache directory that callers can pass as childPath.
     */
    public final static String CHILDPATH = "snapshot_project";

    public final static String CACHEFILENAME = "snapshot_tab";

    /**
     * 保存图片见json
     *
     * @param context
     * @param childPath
     * @param cacheFileName
     * @param index
     * @param content
     */
    public static void saveJsonProjectList(Context context, String childPath, String cacheFileName,int index, String content) {
        if (context == null) {
            return;
        }

        File cacheDir = new File(context.getCacheDir(), childPath);

        // mkdir creates only the last directory level; a failure is only logged, and the check
        // below then skips the write.
        if (!cacheDir.exists() && !cacheDir.mkdir()) {
            LogUtil.e("saveJsonImageList mkdir fail ");
        }

        if (cacheDir.isDirectory() && cacheDir.exists()) {
            String filePath = "";
            try {
                // With childPath "snapshot_project", cacheFileName "snapshot_tab" and index 2,
                // this gives <canonical cache dir>/snapshot_project/snapshot_tab2.json.
                filePath = cacheDir.getCanonicalPath() + File.separator + cacheFileName +index+ ".json";
            } catch (IOException e) {
                e.printStackTrace();
                // If the canonical path cannot be resolved, the name is joined to the separator
                // alone, so the target becomes /snapshot_tab2.json rather than a file in the cache
                // directory.
                filePath = File.separator + cacheFileName +index+ ".json";
            }
            // The content goes to JsonFile.writeJsonToFile; this method returns no status, so
            // callers cannot tell whether the file was written.
            JsonFile.writeJsonToFile(content, filePath);
        } else {
            LogUtil.e("saveJsonImageList cacheDir not exsit ");
        }
    }

    /**
     * 获取图片见json
     *
     * @param context
     * @param childPath
     * @param cacheFileName
     * @param index
     * @param clazz
     * @return json
     */
    public static <T> T getJsonProjectList(Context context, final String childPath, String cacheFileName,int index,Class<T> clazz) throws IOException {
        if (context == null) {
            return null;
        }
        File cacheDir = new File(context.getCacheDir(), childPath);
        // Unlike the string reader, a failure of getCanonicalPath is not caught here but
        // propagates as the declared IOException.
        String json = JsonFile.readJsonFromFile(cacheDir.getCanonicalPath() + File.separator + cacheFileName + index+ ".json");
        // The text read from the file is handed to GsonUtil.fromJson to build an instance of
        // clazz.
        return GsonUtil.fromJson(json, clazz);
    }

    /**
     * 获取图片见json
     *
     * @param context
     * @param childPath
     * @param cacheFileName
     * @param index
     * @return json
     */
    public static String getJsonProjectList(Context context, final String childPath, String cacheFileName,int index) {
        if (context == null) {
            return null;
        }
        File cacheDir = new File(context.getCacheDir(), childPath);
        String filePath = "";
        try {
            filePath = cacheDir.getCanonicalPath() + File.separator + cacheFileName + index+".json";
        } catch (IOException e) {
            // Same fallback as in the writer, so a value saved under the bare separator path is
            // read back from it too.
            filePath = File.separator + cacheFileName + index+".json";
            e.printStackTrace();
        }

        return JsonFile.readJsonFromFile(filePath);
    }

    /**
     * The same cache under the names the pages use: read, readString and readCache read it back,
     * write, writeString and writeCache save it.
     */
    public static <T> T read(Context context, String childPath, String cacheFileName, int index, Class<T> clazz) throws IOException {
        return getJsonProjectList(context, childPath, cacheFileName, index, clazz);
    }

    public static <T> T readCache(Context context, String childPath, String cacheFileName, int index, Class<T> clazz) throws IOException {
        return getJsonProjectList(context, childPath, cacheFileName, index, clazz);
    }

    /**
     * Overloads choose the reader by their arguments: passing a Class gets the converted object,
     * leaving it out gets the raw string.
     */
    public static String read(Context context, String childPath, String cacheFileName, int index) {
        return getJsonProjectList(context, childPath, cacheFileName, index);
    }

    public static String readString(Context context, String childPath, String cacheFileName, int index) {
        return getJsonProjectList(context, childPath, cacheFileName, index);
    }

    public static void write(Context context, String childPath, String cacheFileName, int index, String content) {
        saveJsonProjectList(context, childPath, cacheFileName, index, content);
    }

    public static void writeString(Context context, String childPath, String cacheFileName, int index, String content) {
        saveJsonProjectList(context, childPath, cacheFileName, index, content);
    }

    public static void writeCache(Context context, String childPath, String cacheFileName, int index, String content) {
        saveJsonProjectList(context, childPath, cacheFileName, index, content);
    }
}
