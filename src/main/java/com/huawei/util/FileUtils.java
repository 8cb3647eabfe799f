/*
 * File and asset helpers that report failure through return values: booleans for existence, copy,
 * delete, mkdir, rename and write, and an empty string from the read methods. I/O errors are
 * logged as warnings rather than thrown. copyAssetsFiles walks an asset tree, creates each folder,
 * and calls copyAssetsFile for every leaf, so a destination directory exists before any single
 * file is copied into it. The two read methods share the same line-by-line loop, and streams are
 * closed through IoUtils on both the success and the error paths.
 */
package com.huawei.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.dmpbase.DmpLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.FileOperations;
import unnamed.IoUtils;

public class FileUtils {
    public static final String TAG = "FileUtils";

    /**
     * A null path makes the File constructor throw NullPointerException, which the
     * RuntimeException catch turns into false. A SecurityException from exists() is handled the
     * same way.
     */
    public static boolean checkFileExist(String str) {
        try {
            if (new File(str).exists()) {
                return true;
            }
        } catch (RuntimeException e) {
            DmpLog.wLogcat("FileUtils", "check file exist error");
        }
        return false;
    }

    /**
     * Copies one asset to destDir/destName in 1024-byte chunks, overwriting any existing file. The
     * parent directory is not created here, so a missing destDir makes the FileOutputStream
     * constructor fail and the method returns false.
     */
    public static boolean copyAssetsFile(Context context, String assetPath, String destDir, String destName) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(destDir + File.separator + destName);
            InputStream inputStream = context.getAssets().open(assetPath);
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    // read returns -1 at the end of the stream, which ends the loop. Each chunk
                    // writes only the count actually read, so a final partial buffer adds no stale
                    // bytes.
                    for (int read = inputStream.read(buffer); read > 0; read = inputStream.read(buffer)) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                    IoUtils.close((Closeable) outputStream);
                    IoUtils.close(inputStream);
                    return true;
                } catch (IOException e) {
                    // Assigning the stream to fileOutputStream lets the close calls below reach
                    // the stream that was actually opened.
                    fileOutputStream = outputStream;
                    try {
                        DmpLog.wLogcat("FileUtils", "copy assets file error:" + e);
                        IoUtils.close((Closeable) fileOutputStream);
                        IoUtils.close(inputStream);
                        return false;
                    } catch (Throwable t) {
                        IoUtils.close((Closeable) fileOutputStream);
                        IoUtils.close(inputStream);
                        throw t;
                    }
                } catch (Throwable t) {
                    fileOutputStream = outputStream;
                    IoUtils.close((Closeable) fileOutputStream);
                    IoUtils.close(inputStream);
                    throw t;
                }
            } catch (IOException e) {
                DmpLog.wLogcat("FileUtils", "copy assets file error:" + e);
                IoUtils.close((Closeable) fileOutputStream);
                IoUtils.close(inputStream);
                return false;
            } catch (Throwable t) {
                IoUtils.close((Closeable) fileOutputStream);
                IoUtils.close(inputStream);
                throw t;
            }
        } catch (IOException e) {
            DmpLog.wLogcat("FileUtils", "copy assets file error:" + e);
            return false;
        }
    }

    /**
     * Copies an asset file or a whole asset folder to destDir/destName. The recursion keeps
     * destDir fixed and extends destName with each entry name, so assetPath "fonts" holding
     * "a.ttf" and folder "b" with "c.ttf" lands in destDir/destName/a.ttf and
     * destDir/destName/b/c.ttf.
     */
    public static boolean copyAssetsFiles(Context context, String assetPath, String destDir, String destName) {
        try {
            String[] list = context.getAssets().list(assetPath);
            if (list == null) {
                return false;
            }
            int i = 0;
            // AssetManager.list gives an empty array for a plain file, so zero entries means a
            // single copy. A missing asset path also lands in the else branch and fails when
            // copyAssetsFile tries to open it.
            if (list.length > 0) {
                // A directory: create it, then copy each entry recursively.
                File file = new File(destDir + File.separator + destName);
                // An existing path counts as ready even if it is a regular file; mkdirs creates
                // any missing parents.
                if (!file.exists() && !file.mkdirs()) {
                    return false;
                }
                while (i < list.length) {
                    // Empty entry names are skipped. The first failed entry stops the walk and
                    // returns false, and files already copied stay in place.
                    if (!(TextUtils.isEmpty(list[i]) || copyAssetsFiles(context, assetPath + File.separator + list[i], destDir, destName + File.separator + list[i]))) {
                        return false;
                    }
                    i++;
                }
            } else if (!copyAssetsFile(context, assetPath, destDir, destName)) {
                return false;
            }
            return true;
        } catch (IOException e) {
            DmpLog.wLogcat("FileUtils", "copy assets files error:" + e);
            return false;
        }
    }

    /**
     * A null or empty path and a path that does not exist both give false, so false does not tell
     * a missing file from a failed delete. The deletion itself is done by FileOperations.delete.
     */
    public static boolean deleteFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            File file = new File(str);
            if (file.exists()) {
                return FileOperations.delete(file);
            }
            return false;
        } catch (RuntimeException e) {
            DmpLog.wLogcat("FileUtils", "delete file error");
            return false;
        }
    }

    /**
     * Reads a UTF-8 asset line by line and rejoins the lines with "\n". Line endings are therefore
     * normalised, and non-empty content always ends with a newline: "a\r\nb" becomes "a\nb\n". Any
     * open or read error returns "", the same as an empty asset.
     */
    public static String getAssetsFileContent(Context context, String fileName) {
        BufferedReader bufferedReader;
        BufferedReader nullReader = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                try {
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        stringBuffer.append(line + "\n");
                    }
                    String content = stringBuffer.toString();
                    IoUtils.close(inputStream);
                    IoUtils.close((Closeable) bufferedReader);
                    return content;
                } catch (FileNotFoundException e) {
                    try {
                        DmpLog.wLogcat("FileUtils", "assets file not found");
                        IoUtils.close(inputStream);
                        IoUtils.close((Closeable) bufferedReader);
                        return "";
                    } catch (Throwable t) {
                        IoUtils.close(inputStream);
                        IoUtils.close((Closeable) bufferedReader);
                        throw t;
                    }
                } catch (IOException e) {
                    DmpLog.wLogcat("FileUtils", "get assets file content is error:" + e);
                    IoUtils.close(inputStream);
                    IoUtils.close((Closeable) bufferedReader);
                    return "";
                }
            } catch (FileNotFoundException e) {
                bufferedReader = null;
                DmpLog.wLogcat("FileUtils", "assets file not found");
                IoUtils.close(inputStream);
                IoUtils.close((Closeable) bufferedReader);
                return "";
            } catch (IOException e) {
                bufferedReader = null;
                DmpLog.wLogcat("FileUtils", "get assets file content is error:" + e);
                IoUtils.close(inputStream);
                IoUtils.close((Closeable) bufferedReader);
                return "";
            } catch (Throwable t) {
                IoUtils.close(inputStream);
                IoUtils.close((Closeable) nullReader);
                throw t;
            }
        } catch (FileNotFoundException e) {
            bufferedReader = null;
            DmpLog.wLogcat("FileUtils", "assets file not found");
            IoUtils.close((Closeable) null);
            IoUtils.close((Closeable) bufferedReader);
            return "";
        } catch (IOException e) {
            bufferedReader = null;
            DmpLog.wLogcat("FileUtils", "get assets file content is error:" + e);
            IoUtils.close((Closeable) null);
            IoUtils.close((Closeable) bufferedReader);
            return "";
        } catch (Throwable t) {
            IoUtils.close((Closeable) null);
            IoUtils.close((Closeable) nullReader);
            throw t;
        }
    }

    /**
     * Filesystem counterpart of getAssetsFileContent. A blank path or a missing file is logged at
     * debug level and returns "" before any stream is opened.
     */
    public static String getFileContent(String str) {
        BufferedReader bufferedReader;
        BufferedReader nullReader = null;
        if (TextUtils.isEmpty(str)) {
            DmpLog.dLogcat("FileUtils", "file path is empty");
            return "";
        }
        File file = new File(str);
        // A file removed after this check, or a directory (which exists but cannot be opened as a
        // stream), is still handled: it ends in the outer FileNotFoundException catch with "".
        if (!file.exists()) {
            DmpLog.dLogcat("FileUtils", "file is not exist");
            return "";
        }
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                try {
                    // Because "\n" is appended after every line, both "x\ny" and "x\ny\n" read
                    // back as "x\ny\n".
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        stringBuffer.append(line + "\n");
                    }
                    String content = stringBuffer.toString();
                    IoUtils.close((Closeable) bufferedReader);
                    IoUtils.close(fileInputStream);
                    return content;
                } catch (FileNotFoundException e) {
                    try {
                        DmpLog.wLogcat("FileUtils", "current file not found");
                        IoUtils.close((Closeable) bufferedReader);
                        IoUtils.close(fileInputStream);
                        return "";
                    } catch (Throwable t) {
                        IoUtils.close((Closeable) bufferedReader);
                        IoUtils.close(fileInputStream);
                        throw t;
                    }
                } catch (IOException e) {
                    DmpLog.wLogcat("FileUtils", "get file content is error:" + e);
                    IoUtils.close((Closeable) bufferedReader);
                    IoUtils.close(fileInputStream);
                    return "";
                }
            } catch (FileNotFoundException e) {
                bufferedReader = null;
                DmpLog.wLogcat("FileUtils", "current file not found");
                IoUtils.close((Closeable) bufferedReader);
                IoUtils.close(fileInputStream);
                return "";
            } catch (IOException e) {
                bufferedReader = null;
                DmpLog.wLogcat("FileUtils", "get file content is error:" + e);
                IoUtils.close((Closeable) bufferedReader);
                IoUtils.close(fileInputStream);
                return "";
            } catch (Throwable t) {
                IoUtils.close((Closeable) nullReader);
                IoUtils.close(fileInputStream);
                throw t;
            }
        } catch (FileNotFoundException e) {
            fileInputStream = null;
            bufferedReader = null;
            DmpLog.wLogcat("FileUtils", "current file not found");
            IoUtils.close((Closeable) bufferedReader);
            IoUtils.close(fileInputStream);
            return "";
        } catch (IOException e) {
            fileInputStream = null;
            bufferedReader = null;
            DmpLog.wLogcat("FileUtils", "get file content is error:" + e);
            IoUtils.close((Closeable) bufferedReader);
            IoUtils.close(fileInputStream);
            return "";
        } catch (Throwable t) {
            fileInputStream = null;
            IoUtils.close((Closeable) nullReader);
            IoUtils.close(fileInputStream);
            throw t;
        }
    }

    /**
     * True only for an existing directory with at least one entry. A regular file gives false
     * whatever its size, and so does a directory whose listing fails, since list() then returns
     * null.
     */
    public static boolean isFileNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        if (file.exists() && file.isDirectory()) {
            String[] list = file.list();
            if (list != null && list.length > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Succeeds when the path already exists, whether as a directory or a regular file; otherwise
     * mkdirs creates it along with any missing parents. A null path throws NullPointerException in
     * the File constructor, which is caught here and gives false.
     */
    public static boolean mkdirFile(String str) {
        try {
            File file = new File(str);
            if (!file.exists()) {
                return file.mkdirs();
            }
            return true;
        } catch (RuntimeException e) {
            DmpLog.wLogcat("FileUtils", "check file exist error");
            return false;
        }
    }

    public static boolean renameFile(String from, String to) {
        return FileOperations.renameFile(from, to);
    }

    /**
     * Writes json as UTF-8 to path and truncates any existing content, because the stream is not
     * opened in append mode. Returns true only after the write, flush and close. A null json makes
     * getBytes throw NullPointerException, which the Throwable catch rethrows after closing the
     * stream.
     */
    public static boolean writeFileJson(String path, String json) {
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(json.getBytes("UTF-8"));
                outputStream.flush();
                IoUtils.close((Closeable) outputStream);
                return true;
            } catch (FileNotFoundException e) {
                fileOutputStream = outputStream;
                try {
                    DmpLog.wLogcat(TAG, "write json to file, but not found file");
                    IoUtils.close((Closeable) fileOutputStream);
                    return false;
                } catch (Throwable t) {
                    IoUtils.close((Closeable) fileOutputStream);
                    throw t;
                }
            } catch (IOException e) {
                fileOutputStream = outputStream;
                DmpLog.wLogcat(TAG, "write json file IO error:" + e);
                IoUtils.close((Closeable) fileOutputStream);
                return false;
            } catch (Throwable t) {
                fileOutputStream = outputStream;
                IoUtils.close((Closeable) fileOutputStream);
                throw t;
            }
        } catch (FileNotFoundException e) {
            DmpLog.wLogcat(TAG, "write json to file, but not found file");
            IoUtils.close((Closeable) fileOutputStream);
            return false;
        } catch (IOException e) {
            DmpLog.wLogcat(TAG, "write json file IO error:" + e);
            IoUtils.close((Closeable) fileOutputStream);
            return false;
        }
    }
}
