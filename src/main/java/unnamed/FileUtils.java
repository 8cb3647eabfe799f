/*
 * Resolves Android file and content URIs to filesystem paths and offers static helpers to read,
 * write, copy, size and delete files. The two nested helpers do URI resolution: one decodes
 * document-provider IDs, the other queries the "_data" column and falls back by scheme; both take
 * their context from the application singleton. Most other helpers swallow I/O errors and report
 * them through logging, a boolean, null or an empty string. Static synchronized methods share the
 * class lock, so byte writes and copies through them run one at a time. saveCachedPath drives the
 * cache flow through getAppFilesSubDir and prepareCacheFile.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorbebex.club.HwFansApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class FileUtils {
    /**
     * Status codes returned by prepareCacheFile and checked by saveCachedPath; only SUCCESS_CODE
     * leads to the path being stored in preferences.
     */
    public static final int FAILURE_CODE = -1;
    public static final int NO_PATH_CODE = -2;
    public static final int SUCCESS_CODE = 0;

    /**
     * Maps document-provider URIs to file paths by decoding the document ID and, for downloads and
     * media, looking the row up in the matching provider.
     */
    public static class DocumentUriHelper {
        /**
         * Returns the "_data" string of the first row, or null when the query yields no cursor or
         * no rows. The finally block closes the cursor on every exit, including the early return.
         * getColumnIndexOrThrow throws if the provider has no "_data" column, and that exception
         * reaches the caller.
         */
        public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
            String[] projection = new String[]{"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public static boolean isExternalStorageDocument(Uri uri) {
            return "com.android.externalstorage.documents".equals(uri.getAuthority());
        }

        public static boolean isDownloadsDocument(Uri uri) {
            return "com.android.providers.downloads.documents".equals(uri.getAuthority());
        }

        public static boolean isMediaDocument(Uri uri) {
            return "com.android.providers.media.documents".equals(uri.getAuthority());
        }

        public static String getPath(Uri uri) {
            return resolveDocumentPath(uri);
        }

        /**
         * Plain file URIs return their path at once. Content URIs are handled only when they are
         * document URIs from one of the three known authorities; every other case falls through to
         * null.
         */
        public static String resolveDocumentPath(Uri uri) {
            Context instance = HwFansApplication.getInstance();
            boolean equals = "file".equals(uri.getScheme());
            boolean equals2 = "content".equals(uri.getScheme());
            if (equals) {
                return uri.getPath();
            }
            // The context comes from the application singleton, so this method can be called
            // without passing a context.
            if (equals2 && DocumentsContract.isDocumentUri(instance, uri)) {
                String[] split;
                if (isExternalStorageDocument(uri)) {
                    // An external-storage document ID has the form "volume:relative/path", for
                    // example "primary:DCIM/a.jpg". Only the primary volume is mapped, giving
                    // "<external storage dir>/DCIM/a.jpg"; other volumes fall through to null.
                    split = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(Environment.getExternalStorageDirectory());
                        stringBuilder.append("/");
                        stringBuilder.append(split[1]);
                        return stringBuilder.toString();
                    }
                } else if (isDownloadsDocument(uri)) {
                    // Download document IDs are expected to be numeric. A non-numeric ID makes
                    // Long.valueOf throw, and that case returns null instead of querying.
                    String documentId = DocumentsContract.getDocumentId(uri);
                    long downloadId;
                    try {
                        downloadId = Long.valueOf(documentId).longValue();
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    return queryDataColumn(instance, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), downloadId), null, null);
                } else if (isMediaDocument(uri)) {
                    // Media document IDs look like "image:42". The prefix picks the MediaStore
                    // table and the suffix becomes the "_id=?" argument, so this example queries
                    // the external images table for row 42.
                    split = DocumentsContract.getDocumentId(uri).split(":");
                    String mediaType = split[0];
                    Uri contentUri = null;
                    if ("image".equals(mediaType)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(mediaType)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(mediaType)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return queryDataColumn(instance, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            return null;
        }
    }

    /**
     * Tries several ways to turn a URI into a path: a direct "_data" query first, then an
     * image-specific query, then the raw path of a file URI.
     */
    public static class UriPathHelper {
        public static String getImagePathFromContent(Context context, Uri uri) {
            // Only URIs whose string starts with the external images content URI are queried; any
            // other URI returns null without touching the resolver.
            if (!uri.toString().startsWith(MediaStore.Images.Media.getContentUri("external").toString())) {
                return null;
            }
            Cursor query = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (query == null) {
                return null;
            }
            // A cursor with no columns is closed and gives null. If "_data" is missing or the
            // cursor is empty, the exception is caught and null is returned.
            if (query.getColumnCount() > 0) {
                try {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                    query.moveToFirst();
                    String str = query.getString(columnIndexOrThrow);
                    query.close();
                    return str;
                } catch (Exception e) {
                    return null;
                }
            }
            query.close();
            return null;
        }

        /**
         * The context argument is unused; the result is just the URI's path component.
         */
        public static String getFilePathFromUri(Context context, Uri uri) {
            return uri.getPath();
        }

        /**
         * Queries all columns and reads "_data" from the first row. A failing query leaves the
         * cursor null and the method returns null. Errors while reading, such as a missing "_data"
         * column, are swallowed and give null, and the finally block closes the cursor on every
         * path.
         */
        public static String getDataColumnValue(Context context, Uri uri) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
            } catch (Exception e) {
            }
            if (cursor != null) {
                try {
                    if (cursor.getColumnCount() > 0) {
                        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        String string = cursor.getString(columnIndexOrThrow);
                        cursor.close();
                        return string;
                    }
                    cursor.close();
                } catch (Exception e) {
                } finally {
                    cursor.close();
                }
            }
            return null;
        }

        public static String getPathFromUri(Uri uri) {
            return resolveUriPath(uri);
        }

        /**
         * Resolution order matters: the generic "_data" lookup runs first for any scheme. A
         * content URI that yields nothing then tries the image-only lookup, a file URI falls back
         * to its raw path, and any other scheme yields null.
         */
        public static String resolveUriPath(Uri uri) {
            String scheme = uri.getScheme();
            Context instance = HwFansApplication.getInstance();
            String path = getDataColumnValue(instance, uri);
            if (!StringUtils.isEmpty(path)) {
                return path;
            }
            if ("content".equals(scheme)) {
                return getImagePathFromContent(instance, uri);
            }
            return "file".equals(scheme) ? getFilePathFromUri(instance, uri) : null;
        }
    }

    public static String getPathFromDocumentUri(Uri uri) {
        return DocumentUriHelper.getPath(uri);
    }

    public static String getPathFromUri(Uri uri) {
        return UriPathHelper.getPathFromUri(uri);
    }

    /**
     * Wraps the path in a File and sums sizes the same way as getFolderSize.
     */
    public static final long getFolderSizeOf(String str) {
        return getFolderSize(new File(str));
    }

    /**
     * Adds up the lengths of all regular files under the given file by recursing into directories.
     * A null or missing file, or a directory that cannot be listed, counts as 0. For example, a
     * folder holding a 100-byte file and a subfolder with a 50-byte file returns 150.
     */
    public static final long getFolderSize(File file) {
        long j = 0;
        if (file != null) {
            if (file.exists()) {
                int length;
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        length = listFiles.length;
                    } else {
                        length = 0;
                    }
                    for (int i = 0; i < length; i++) {
                        j += getFolderSize(listFiles[i]);
                    }
                } else if (file.isFile()) {
                    j = 0 + file.length();
                }
            }
        }
        return j;
    }

    /**
     * Reads the file as UTF-8, joins its lines without separators and parses the result as one
     * JSON object. A missing file, a read error or invalid JSON returns null. Dropping line breaks
     * is harmless for JSON except inside string values that span lines.
     */
    public static JSONObject readJsonFile(String filePath) {
        File file = new File(filePath);
        JSONObject jsonObject = null;
        if (file.exists()) {
            StringBuffer stringBuffer = new StringBuffer("");
            FileInputStream fileInputStream = null;
            BufferedReader bufferedReader = null;
            try {
                fileInputStream = new FileInputStream(file);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, Charset.forName("utf-8")));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
                jsonObject = new JSONObject(stringBuffer.toString());
            } catch (IOException | JSONException e) {
                Logger2.error(" Exception  " + e);
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    Logger2.error(" Exception  " + e);
                }
            }
        } else {
            Logger2.info("file no exist " + filePath);
        }
        return jsonObject;
    }

    /**
     * Replaces the file with the object's JSON text in UTF-8. Failed delete or create is only
     * logged and writing is still attempted; an IOException is logged, and the caller gets no
     * result.
     */
    public static void writeJsonToFile(JSONObject jsonObject, String filePath) {
        File file = new File(filePath);
        BufferedWriter bufferedWriter = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (file.exists() && !file.delete()) {
                Logger2.error(" writeJsonToFile file delete no success ");
            }
            if (!file.createNewFile()) {
                Logger2.error(" createNewFile file fail ");
            }
            fileOutputStream = new FileOutputStream(file);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream, Charset.forName("utf-8")));
            // A non-null object goes through the instrumentation helper's toString.
            bufferedWriter.write(!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                    : NBSJSONObjectInstrumentation.toString(jsonObject));
            bufferedWriter.flush();
        } catch (IOException e) {
            Logger2.error(" Exception  " + e);
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    Logger2.error(" Exception  " + e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger2.error(" Exception  " + e);
                }
            }
        }
    }

    /**
     * Joins directory and name with the platform separator and delegates, so it returns the
     * written path or null just as writeBytesToFile does.
     */
    public static final synchronized String writeBytesToPath(byte[] bArr, String dirPath, String fileName) {
        return writeBytesToFile(bArr, dirPath + File.separator + fileName);
    }

    /**
     * Creates the parent directories if needed, then overwrites the file with the whole array. It
     * returns the file's path on success and null on an IOException. Being static synchronized, it
     * shares the class lock with the other synchronized writers and copiers.
     */
    public static final synchronized String writeBytesToFile(byte[] bArr, String str) {
        File orCreateDir = new File(str);
        if (orCreateDir.getParent() != null) {
            getOrCreateDir(orCreateDir.getParent());
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(orCreateDir);
            fileOutputStream.write(bArr, 0, bArr.length);
            fileOutputStream.flush();
            return orCreateDir.getPath();
        } catch (IOException e) {
            Logger2.error(e.getMessage());
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the File whether or not mkdirs succeeded, so the caller must check that the
     * directory exists if that matters.
     */
    public static final File getOrCreateDir(String str) {
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getOrCreateSubDirByPath(String parentPath, String dirName) {
        return getOrCreateSubDir(new File(parentPath), dirName);
    }

    /**
     * Returns null when the parent is not an existing directory. Otherwise it returns the child
     * File after trying mkdirs, and the result of that attempt is not checked.
     */
    public static final File getOrCreateSubDir(File file, String str) {
        if (!file.isDirectory()) {
            return null;
        }
        file = new File(file, str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final void deleteRecursivelyByPath(String str) {
        deleteRecursively(new File(str));
    }

    /** Deletes all files below the given path; directories themselves are kept. */
    public static final void deleteRecursively(File file) {
        // Directories are walked but never deleted themselves; only non-directory entries reach
        // file.delete().
        if (file != null) {
            if (file.exists()) {
                int i = 0;
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        int length = listFiles.length;
                        while (i < length) {
                            deleteRecursively(listFiles[i]);
                            i++;
                        }
                        return;
                    }
                    return;
                }
                file.delete();
            }
        }
    }

    /**
     * Null or empty strings are rejected before a File is built.
     */
    public static final boolean isExistingPath(String str) {
        return !StringUtils.isEmpty(str) && fileExists(new File(str));
    }

    public static final boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Any exception from building or checking the File, such as a null path, is reported as "does
     * not exist".
     */
    public static boolean fileExistsSafely(String str) {
        try {
            if (!new File(str).exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns what FileInputStream.available() reports right after opening, as an int widened to
     * long. Non-files, null and open failures give 0.
     */
    public static long getFileAvailableSize(File file) {
        if (file != null && file.isFile()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                return fileInputStream.available();
            } catch (IOException e) {
                return 0;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns "" for null, missing or directory inputs, which getFileExtension relies on to yield
     * "".
     */
    public static String getFileName(File file) {
        if (fileExists(file) && file.isFile()) {
            return file.getName();
        }
        return "";
    }

    public static String getFileNameFromUrl(String str, String baseName) {
        if (str == null) {
            return "";
        }
        int indexOf = str.lastIndexOf("?");
        if (indexOf == -1) {
            indexOf = str.length();
        }
        int lastIndexOf = str.substring(0, indexOf).lastIndexOf("/");
        if (lastIndexOf == -1) {
            lastIndexOf = 0;
        }
        str = str.substring(lastIndexOf + 1, indexOf);
        if (!TextUtils.isEmpty(str)) {
            int dotIndex = str.lastIndexOf(".");
            return dotIndex != -1 ? baseName + str.substring(dotIndex) : baseName;
        }
        return str;
    }

    /**
     * Returns the text after the last "/", or the whole string when there is no slash. A trailing
     * slash gives "".
     */
    public static String getLastPathSegment(String str) {
        int lastIndexOf = str.lastIndexOf("/");
        if (lastIndexOf != -1) {
            return str.substring(lastIndexOf + 1);
        }
        return str;
    }

    /**
     * Uses the short unit labels and no separator between number and unit.
     */
    public static String formatByteSize(long j) {
        return formatFileSizeShort(j, "");
    }

    /**
     * Picks the largest binary unit the value reaches and formats value/unit with at most one
     * decimal, putting str between the number and the unit label. For example, 1536 gives
     * 1536/1024 = 1.5, so "1.5K", and 3145728 gives "3M". Each float divisor matches its long
     * threshold. Zero and negative values take the last branch and print in bytes, so 0 gives
     * "0B".
     */
    public static String formatFileSizeShort(long j, String str) {
        NumberFormat decimalFormat = new DecimalFormat("#.#");
        float f = ((float) j) * 1.0f;
        StringBuffer stringBuffer;
        if (j >= 1099511627776L) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1.0995116E12f));
            stringBuffer.append(str);
            stringBuffer.append("TB");
            str = stringBuffer.toString();
        } else if (j >= 1073741824) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1.07374182E9f));
            stringBuffer.append(str);
            stringBuffer.append("G");
            str = stringBuffer.toString();
        } else if (j >= 1048576) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1048576.0f));
            stringBuffer.append(str);
            stringBuffer.append("M");
            str = stringBuffer.toString();
        } else if (j >= 1024) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1024.0f));
            stringBuffer.append(str);
            stringBuffer.append("K");
            str = stringBuffer.toString();
        } else if (j >= 1) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1.0f));
            stringBuffer.append(str);
            stringBuffer.append("B");
            str = stringBuffer.toString();
        } else {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1.0f));
            stringBuffer.append(str);
            stringBuffer.append("B");
            str = stringBuffer.toString();
        }
        return str;
    }

    /**
     * Same scaling and rounding as formatFileSizeShort, but with two-letter unit labels, so 1536
     * gives "1.5KB" and 1073741824 gives "1GB".
     */
    public static String formatFileSize(long j, String str) {
        NumberFormat decimalFormat = new DecimalFormat("#.#");
        float f = ((float) j) * 1.0f;
        StringBuffer stringBuffer;
        if (j >= 1099511627776L) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1.0995116E12f));
            stringBuffer.append(str);
            stringBuffer.append("TB");
            str = stringBuffer.toString();
        } else if (j >= 1073741824) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1.07374182E9f));
            stringBuffer.append(str);
            stringBuffer.append("GB");
            str = stringBuffer.toString();
        } else if (j >= 1048576) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1048576.0f));
            stringBuffer.append(str);
            stringBuffer.append("MB");
            str = stringBuffer.toString();
        } else if (j >= 1024) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1024.0f));
            stringBuffer.append(str);
            stringBuffer.append("KB");
            str = stringBuffer.toString();
        } else if (j >= 1) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1.0f));
            stringBuffer.append(str);
            stringBuffer.append("B");
            str = stringBuffer.toString();
        } else {
            stringBuffer = new StringBuffer();
            stringBuffer.append(decimalFormat.format(f / 1.0f));
            stringBuffer.append(str);
            stringBuffer.append("B");
            str = stringBuffer.toString();
        }
        return str;
    }

    /**
     * Returns the text after the last dot of the existing file's name, so "a.tar.gz" gives "gz". A
     * name with no dot, or a missing file, gives "".
     */
    public static String getFileExtension(File file) {
        String fileName = getFileName(file);
        int lastIndexOf = fileName.lastIndexOf(".");
        String extension = fileName.substring(lastIndexOf + 1);
        if (lastIndexOf > -1) {
            return extension;
        }
        return "";
    }

    /**
     * Copies the template only when the target is newly created. An existing file is left
     * untouched and still counts as success. Only an IOException from creating the file or
     * resolving its canonical path returns false; a missing template makes the copy return
     * quietly, which also counts as success.
     */
    public static boolean createFileWithTemplate(String dirPath, String fileName, String templatePath) {
        boolean z = true;
        try {
            File file = new File(dirPath + File.separator + fileName);
            if (file.createNewFile()) {
                copyFileWithProgress(templatePath, file.getCanonicalPath());
            }
        } catch (IOException e) {
            z = false;
        }
        return z;
    }

    /** Returns the canonical path of the named directory under the app files dir, emptied of files. */
    public static String getAppFilesSubDir(String str) {
        // Any existing files under this directory are deleted on every call, so calling it twice
        // for the same name wipes whatever the first caller wrote.
        File file = new File(HwFansApplication.getInstance().getFilesDir(), str);
        if (file.exists()) {
            deleteRecursively(file);
        }
        if (!file.exists()) {
            // A failed mkdirs gives null, while a failed getCanonicalPath below gives "". Callers
            // that use TextUtils.isEmpty treat both as failure.
            if (!file.mkdirs()) {
                return null;
            }
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes a lossless PNG only when the file did not exist before. For an existing file nothing
     * is written and true is still returned. The boolean only reports whether an IOException
     * occurred, not whether compress succeeded.
     */
    public static boolean saveBitmapAsPng(String dirPath, String fileName, Bitmap bitmap) {
        boolean z = true;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(dirPath + File.separator + fileName);
            if (file.createNewFile()) {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
        } catch (IOException e) {
            z = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return z;
    }

    /**
     * Like saveBitmapAsPng, the bytes are written only into a newly created file. An existing file
     * is left unchanged and the method still returns true.
     */
    public static boolean writeBytes(String dirPath, String fileName, byte[] bArr) {
        boolean z = true;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(dirPath + File.separator + fileName);
            if (file.createNewFile()) {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bArr, 0, bArr.length);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            z = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return z;
    }

    /**
     * Opens the file directly, so it is created if absent, and append chooses between extending
     * and truncating. A missing parent directory makes the open fail, and the method returns
     * false.
     */
    public static boolean writeBytesWithAppend(String dirPath, String fileName, byte[] bArr, boolean append) {
        boolean success = true;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(new File(dirPath + File.separator + fileName), append);
            fileOutputStream.write(bArr, 0, bArr.length);
            fileOutputStream.flush();
        } catch (IOException e) {
            success = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return success;
    }

    public static final byte[] readFileBytes(String str) {
        File orCreateDir = new File(str);
        byte[] bArr = null;
        // A missing or empty file has length 0, so the method returns null without opening
        // anything.
        if (orCreateDir != null && orCreateDir.length() != 0) {
            // buffer size is the file length
            int length = (int) orCreateDir.length();
            bArr = new byte[length];
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(orCreateDir);
                byte[] buffer = new byte[2048];
                int offset = 0;
                while (true) {
                    int i = fileInputStream.read(buffer);
                    if (i == -1) {
                        break;
                    }
                    // Clipping to the bytes still free in the array keeps arraycopy in bounds if
                    // the file grew after its length was taken. Extra bytes are dropped. If the
                    // file shrank, the unread tail of the array stays zero.
                    i = Math.min(i, length - offset);
                    if (i > 0) {
                        System.arraycopy(buffer, 0, bArr, offset, i);
                        offset += i;
                    }
                }
            } catch (IOException e) {
                Logger2.error(e.getMessage());
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        Logger2.error(e.getMessage());
                    }
                }
            }
        }
        return bArr;
    }

    /**
     * Resolves an emptied sub-directory of the app files dir, builds the target path from the
     * URL's name with dirName as base name, and stores that path under prefKey only when
     * preparation reports SUCCESS_CODE. An empty or null directory path skips preparation and
     * leaves the preference unchanged.
     */
    public static void saveCachedPath(String url, String prefKey, String dirName) {
        String appFilesSubDir = getAppFilesSubDir(dirName);
        int i;
        String cachePath;
        if (TextUtils.isEmpty(appFilesSubDir)) {
            i = NO_PATH_CODE;
            cachePath = null;
        } else {
            cachePath = appFilesSubDir + File.separator + getFileNameFromUrl(url, dirName);
            // String.valueOf turns a null URL into the text "null" for the next step, while
            // getFileNameFromUrl above still sees the real null and returns "".
            i = prepareCacheFile(String.valueOf(url), cachePath, dirName);
        }
        if (i == 0) {
            SharedPreferences.Editor edit = PrefsCache.getPreferences().edit();
            edit.putString(prefKey, cachePath);
            edit.commit();
        }
    }

    public static int prepareCacheFile(String url, String cachePath, String dirName) {
        // Returns SUCCESS_CODE if the cache file already exists or the template copy reports
        // success, otherwise NO_PATH_CODE. Calling getAppFilesSubDir again deletes the files just
        // prepared by saveCachedPath before the copy runs. The template is the locally cached copy
        // of the URL's image.
        return !new File(cachePath).exists() && !createFileWithTemplate(getAppFilesSubDir(dirName), getFileNameFromUrl(url, dirName), ImageLoadUtils.getCachedFilePath(HwFansApplication.getInstance(), url)) ? NO_PATH_CODE : SUCCESS_CODE;
    }

    /**
     * Saves the bitmap as a full-quality JPEG in a "honorclub" folder under the app's external
     * DCIM directory, named by the current time to the second as a 14-digit stamp. Two saves
     * within the same second share a name and the later one overwrites the earlier. Returns the
     * path, or "" on an IOException or NullPointerException.
     */
    public static String saveBitmapAsJpeg(Context context, Bitmap bitmap) {
        String absolutePath = context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File file = new File(absolutePath, "honorclub");
        if (!file.exists()) {
            file.mkdirs();
        }
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        File imageFile = new File(file, simpleDateFormat.format(new Date(currentTimeMillis)) + ".jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            // The stream is also closed in finally; closing a FileOutputStream that is already
            // closed has no further effect.
            fileOutputStream.close();
            return imageFile.getPath();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Broadcasts a media-scanner request for the file's URI through the application instance so
     * that gallery apps can index it.
     */
    public static void notifyMediaScanner(File file) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        HwFansApplication.getInstance().sendBroadcast(intent);
    }

    @SuppressLint({"DefaultLocale"})
    public static boolean isImageFile(String str) {
        // The extension is the text after the last dot, or the whole string if there is no dot. It
        // must be letters only, and its lower-case form is then tested for containment in the
        // comma-separated list, so "PNG" and "jpeg" both pass while "mp4" fails on the digit.
        if (str != null && !str.isEmpty()) {
            String extension = str.substring(str.lastIndexOf(".") + 1);
            if (!extension.isEmpty() && extension.matches("[a-zA-Z]+")) {
                return "jpg,gif,jpeg,bmp,png".contains(extension.toLowerCase());
            }
        }
        return false;
    }

    /**
     * Creates missing parent directories and the file, then appends the text as UTF-8. Any
     * exception, including a null text, is caught and returns false.
     */
    public static boolean appendTextToFile(String dirPath, String fileName, String text) {
        boolean z = true;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(dirPath + File.separator + fileName);
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            }
            byte[] bytes = text.getBytes("UTF-8");
            fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(bytes, 0, bytes.length);
            fileOutputStream.flush();
        } catch (Exception e) {
            z = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return z;
    }

    /**
     * Returns true for null or a clean close. A failed close logs the stack trace and returns
     * false instead of throwing.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger2.errorWithTrace("close stream error", Logger2.StackTraceFormatter.format(e.getStackTrace()));
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the IOException that copyFile declares into false.
     */
    public static final synchronized boolean copyFileSafely(String srcPath, String destPath) {
        try {
            return copyFile(new File(srcPath), new File(destPath));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies in 1 KB chunks and returns true only after the whole source is written. A null,
     * missing or non-regular source returns false without touching the target. Copy errors are
     * logged and return false, and a failed close also returns false, overriding success. Holds
     * the class lock, so it cannot run at the same time as the other synchronized methods.
     */
    public static final synchronized boolean copyFile(File source, File target) throws IOException {
        if (source != null && source.exists() && source.isFile()) {
            boolean z = false;
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(source);
                fileOutputStream = new FileOutputStream(target);
                byte[] bArr = new byte[1024];
                while (true) {
                    int i = fileInputStream.read(bArr);
                    if (i == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, i);
                }
                z = true;
            } catch (IOException e) {
                Logger2.error(e.getMessage());
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    return false;
                }
            }
            return z;
        }
        return false;
    }

    /**
     * A missing source returns before the destination is opened, so no empty file is created. Each
     * chunk logs the running byte total at debug level, for example 1444, then 2888. All errors
     * are printed and swallowed, so the caller cannot tell whether the copy finished.
     */
    public static void copyFileWithProgress(String srcPath, String destPath) {
        InputStream fileInputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (!new File(srcPath).exists()) {
                return;
            }
            fileInputStream = new FileInputStream(srcPath);
            outputStream = new FileOutputStream(destPath);
            byte[] bArr = new byte[1444];
            int i = 0;
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                i += read;
                Logger2.debug(String.valueOf(i));
                outputStream.write(bArr, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Copies source over target, making target's folder first. */
    public static void copy(File source, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // try-with-resources closes both streams even when the copy throws, and the IOException
        // still reaches the caller. The loop stops at the first read returning 0 or less; for a
        // file stream that means end of input.
        try (InputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Returns the content read as UTF-8 with line breaks removed, since readLine drops
     * terminators. A missing file or read failure yields an empty string.
     */
    public static String readFileToString(String filePath) {
        // line, sb and s start empty so that every failure path returns "" rather than null.
        File file = new File(filePath);
        StringBuffer sb = new StringBuffer("");
        String line = "";
        String s = "";
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);

                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, Charset.forName("utf-8")));
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                s = sb.toString();


            } catch (FileNotFoundException e) {
                Logger2.logError(" Exception  " + e);
            } catch (IOException e) {
                Logger2.logError(" Exception  " + e);
            } finally {
                try {
                    if (bufferedReader != null) bufferedReader.close();
                    if (fileInputStream != null) fileInputStream.close();
                } catch (IOException e) {
                    Logger2.logError(" Exception  " + e);
                }

            }
        } else {
            Logger2.logError("file no exist " + filePath);
        }
        return s;
    }

    /**
     * Replaces the file with json in UTF-8. Failed delete, create or write are only logged, so the
     * caller gets no signal.
     */
    public static void writeStringToFile(String json, String filePath) {
        // Same delete, create and write sequence as writeJsonToFile, but it takes ready-made text
        // and logs through logError.
        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (file.exists()) {
                if (!file.delete()) {
                    Logger2.logError(" writeJsonToFile file delete no success ");
                }
            }
            // createNewFile returns false when the delete above failed and the file still exists;
            // FileOutputStream then truncates it anyway, so the write can still succeed.
            if (!file.createNewFile()) {
                Logger2.logError(" createNewFile file fail ");
            }
            fileOutputStream = new FileOutputStream(file);
            // 创建BufferedWriter对象，用来写入字符流
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream, Charset.forName("utf-8")));
            bufferedWriter.write(json); // 写入文件
            bufferedWriter.flush(); // 把缓存区内容压入文件

        } catch (IOException e) {
            Logger2.logError(" Exception  " + e);
        } finally {
            // Closing the writer also closes the stream, so the second close changes nothing.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    Logger2.logError(" Exception  " + e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger2.logError(" Exception  " + e);
                }
            }
        }
    }
}
