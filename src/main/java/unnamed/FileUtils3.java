package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class FileUtils3 {

    /**
     * Returns the content read as UTF-8 with line breaks removed, since readLine drops
     * terminators. A missing file or read failure yields an empty string.
     */
    public static String readFileToString(String filePath) {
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
        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (file.exists()) {
                if (!file.delete()) {
                    Logger2.logError(" writeJsonToFile file delete no success ");
                }
            }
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
