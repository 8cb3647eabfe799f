/*
 * Computes hex MD5 or SHA-256 digests of a file or input stream, feeding it to MessageDigest in 8
 * KB chunks. The File overloads open a FileInputStream and hand it to the stream overloads, which
 * close it after reading. The ranged overload hashes the bytes in [start, end) as zeros.
 * getFormatString then left-pads the hex with zeros to 32 or 64 characters, and a failure to open,
 * read or find the algorithm yields null.
 */
package com.dorbebex.club.video;

import android.text.TextUtils;

import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.Nullable;

/**
 * 文件签名计算类
 */
public class FileValidateUtil {

    /**
     * MD5 gives 16 bytes, so 32 hex characters.
     */
    public static String getFileCheck_d5(File file) {
        return getFormatString(32,getFileSignature(file, FileValidateUtil.TypeEnum.MD5));
    }

    public static String getFileSHA256(File file) {
        return getFormatString(64,getFileSignature(file, TypeEnum.SHA256));
    }

    /**
     * start and end are byte offsets from the beginning of the file; bytes in [start, end) are
     * hashed as zeros, so the digest does not depend on their contents.
     */
    public static String getFileSHA256(File file,int start,int end) {
        return getFormatString(64,getFileSignature(file, TypeEnum.SHA256,start,end));
    }

    public static String getFileSHA256(InputStream fis) {
        return getFormatString(64,getFileSignature(fis, TypeEnum.SHA256));
    }

    /**
     * Returns null if the file cannot be opened; otherwise the stream overload closes the stream.
     */
    private static String getFileSignature(File file, TypeEnum type) {
        InputStream fis;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.e(new StringBuilder("Exception while getting FileInputStream").toString());
            return null;
        }

        return getFileSignature(fis, type);
    }

    private static String getFileSignature(File file, TypeEnum type,int start,int end) {
        InputStream fis;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.e(new StringBuilder("Exception while getting FileInputStream").toString());
            return null;
        }

        return getFileSignature(fis, type,start,end);
    }

    /**
     * Consumes fis to its end and closes it after reading, so the caller must not reuse the
     * stream.
     */
    public static String getFileSignature(InputStream fis, TypeEnum type) {
        String algorithm = "";
        switch (type) {
            case MD5:
                algorithm = "MD5";
                break;
            case SHA256:
                algorithm = "SHA-256";
                break;
            default:
                algorithm = "";
                break;
        }
        if (TextUtils.isEmpty(algorithm)) {
            LogUtil.e(new StringBuilder("type undefined").toString());
            return null;
        }
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        byte[] buffer = new byte[8192];
        int len;
        try {
            // read returns -1 at the end of the stream, which stops the loop.
            while ((len = fis.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, len);
            }
            byte[] digest = messagedigest.digest();
            // Signum 1 reads the digest as unsigned; toString(16) drops leading zeros, which the
            // padding restores, so a digest beginning 0x00 0x1a gives hex starting "1a" before
            // padding.
            BigInteger bigInt = new BigInteger(1, digest);

            return String.format("%32s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(new StringBuilder("Unable to process file for ").toString());
            return null;
        }finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(new StringBuilder("Exception on closing inputstream:").toString());
            }
        }
    }

    /**
     * Only SHA256 is accepted; MD5 returns null here.
     */
    public static String getFileSignature(InputStream fis, TypeEnum type,int start,int end) {
        String algorithm = "";
        switch (type) {
            case SHA256:
                algorithm = "SHA-256";
                break;
            default:
                algorithm = "";
                break;
        }
        if (TextUtils.isEmpty(algorithm)) {
            LogUtil.e(new StringBuilder("type undefined").toString());
            return null;
        }
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        byte[] buffer = new byte[8192];
        int len;
        try {
            int readNum = 0;
            while ((len = fis.read(buffer)) > 0) {
                // 将[start, end)区间内的字节置零后再参与计算
                if (readNum+len>start&&readNum<end){
                    for(int i=start-readNum>0?start-readNum:0;i<end-readNum&&i<len;i++){
                        buffer[i]=0;
                    }
                }
                messagedigest.update(buffer, 0, len);
                readNum+=len;
            }
            byte[] digest = messagedigest.digest();
            BigInteger bigInt = new BigInteger(1, digest);

            return String.format("%32s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(new StringBuilder("Unable to process file for ").toString());
            return null;
        }finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(new StringBuilder("Exception on closing inputstream:").toString());
            }
        }
    }

    @Nullable
    private static String getFormatString(int maxLenth,String signature) {
        if (signature == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        // Prepends zeros to reach maxLenth, so a 62-character SHA-256 hex gets "%02d" of 0, that
        // is "00", and becomes 64 characters; a null signature stays null.
        if (maxLenth>StringUtil.getLenght(signature)){
            result.append(String.format("%0"+(maxLenth-StringUtil.getLenght(signature))+"d",0));
        }
        result.append(signature);
        return result.toString();
    }

    /**
     * Only these two types exist, and the ranged overload accepts SHA256 alone.
     */
    public enum TypeEnum {
        MD5, SHA256
    }
}
