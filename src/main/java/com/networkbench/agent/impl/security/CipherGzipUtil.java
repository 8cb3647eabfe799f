/*
 * Static helpers for AES in CBC mode with PKCS5 padding and for gzip compression. The key and IV
 * live in process-wide static fields that setKey and setIv must fill before encrypt or decrypt is
 * used. Callers see different empty-input results: encrypt and decrypt return an empty array,
 * while gzip and gunzip return null.
 */
package com.networkbench.agent.impl.security;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.AgentLogManager;
import com.networkbench.agent.impl.util.EncodingUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherGzipUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static byte[] key=null;
    private static String iv;

    private static AgentLog logger = AgentLogManager.agentLog;

    /**
     * AES 加密字节数组为字节数组
     *
     * @param input 需要加密的字节数组
     * @return byte[] 加密后的字节数组
     * @throws Exception
     */
    public static byte[] encrypt(byte[] input) throws Exception {
        // An unset key makes encrypt return an empty array instead of throwing.
        if (input == null||input.length==0 || key == null) {
            return new byte[0];
        }
        SecretKey secretKey = new SecretKeySpec(key, ALGORITHM);
        // The IV string is converted with the platform default charset. AES needs exactly 16 bytes
        // here, or cipher.init throws.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        //获取加密对象
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        //设置密码表和密钥
        cipher.init(Cipher.ENCRYPT_MODE, secretKey,ivParameterSpec);
        //执行加密操作
        byte[] cipherText = cipher.doFinal(input);
        return cipherText;
    }


    /**
     * AES 解密操作
     */
    public static byte[] decrypt(byte[] cipherText) throws Exception {
        if (cipherText == null || cipherText.length == 0) {
            return new byte[0];
        }
        // Unlike encrypt, there is no key check here. SecretKeySpec throws
        // IllegalArgumentException for a null key, and that happens outside the try.
        SecretKey secretKey = new SecretKeySpec(key, ALGORITHM);
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            //实例化
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            //使用密钥初始化，设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            //执行操作
            return cipher.doFinal(cipherText);
        } catch (Exception e) {
            // Wrong key, bad padding or a bad IV all surface as this unchecked exception.
            throw new RuntimeException("failed to decrypt ", e);
        }
    }

    /**
     * 使用gzip进行压缩
     */
    public static byte[] gzip(byte[] sourceData){
        if (sourceData == null || sourceData.length == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        //调用Gzip压缩方法
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(sourceData);
            // close() writes the gzip trailer and must run before toByteArray. After an
            // IOException, whatever was written so far is returned.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * 使用gzip进行解压缩
     */
    public static byte[] gunzip(byte[] compressedData) {
        if (compressedData == null || compressedData.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressedData);
        //调用gzip解压方法
        GZIPInputStream ungzip = null;
        try {
            ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // Copies 256-byte chunks until read returns -1. Corrupt input prints the error and
            // returns the bytes decoded up to that point, possibly none.
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * A null argument leaves the previous IV in place.
     */
    public static void setIv(String s) {
        if(s!= null){
            iv = s;
        }
    }

    public static String getIv() {
        return iv;
    }


    /**
     * A null argument leaves the previous key in place; otherwise the string is turned into raw
     * key bytes by EncodingUtil.decode.
     */
    public static void setKey(String s) {
        if(s!= null){
            key= EncodingUtil.decode(s);
        }

    }
}
