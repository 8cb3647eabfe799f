package com.dorbebex.club.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionUtils {

    /**
     * 判断数组长度是否为0
     *
     * @param array 数组
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(Object[] array) {
        // Every isEmpty overload treats null the same as length 0, so callers need no separate
        // null check.
        return getSize(array) == 0;
    }

    /**
     * 判断数组长度是否为0
     *
     * @param array 数组
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(short[] array) {
        return getSize(array) == 0;
    }

    /**
     * 判断数组长度是否为0
     *
     * @param array 数组
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(double[] array) {
        return getSize(array) == 0;
    }

    /**
     * 判断数组长度是否为0
     *
     * @param array 数组
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(float[] array) {
        return getSize(array) == 0;
    }

    /**
     * 判断数组长度是否为0
     *
     * @param array 数组
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(char[] array) {
        return getSize(array) == 0;
    }

    /**
     * 判断数组长度是否为0
     *
     * @param array 数组
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(long[] array) {
        return getSize(array) == 0;
    }

    /**
     * 判断数组长度是否为0
     *
     * @param array 数组
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(byte[] array) {
        return getSize(array) == 0;
    }

    /**
     * 判断数组长度是否为0
     *
     * @param array 数组
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(int[] array) {
        return getSize(array) == 0;
    }

    /**
     * 判断集合长度是否为0
     *
     * @param collection 集合
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(Collection collection) {
        // Raw Collection and Map types accept any element type. Only the size is read.
        return getSize(collection) == 0;
    }

    /**
     * 判断Map长度是否为0
     *
     * @param map Map
     * @return 判断结果 为null或长度为0时返回true
     */
    public static boolean isEmpty(Map map) {
        return getSize(map) == 0;
    }

    /**
     * getSize returns 0 for null instead of throwing, which is what lets every isEmpty overload
     * accept null.
     */
    public static int getSize(float[] array) {
        return (null == array) ? 0 : array.length;
    }

    public static int getSize(double[] array) {
        return (null == array) ? 0 : array.length;
    }

    public static int getSize(short[] array) {
        return (null == array) ? 0 : array.length;
    }

    public static int getSize(byte[] array) {
        return (null == array) ? 0 : array.length;
    }

    public static int getSize(long[] array) {
        return (null == array) ? 0 : array.length;
    }

    public static int getSize(char[] array) {
        return (null == array) ? 0 : array.length;
    }

    public static int getSize(int[] array) {
        return (null == array) ? 0 : array.length;
    }

    public static int getSize(Object[] array) {
        return (null == array) ? 0 : array.length;
    }

    public static int getSize(Collection collection) {
        return (null == collection) ? 0 : collection.size();
    }

    public static int getSize(Map map) {
        return (null == map) ? 0 : map.size();
    }

}
