package com.dorbebex.club.utils;

/**
 * 工具包里的网络判断，与 {@link unnamed.NetworkUtils} 是同一套实现。
 */
public class NetworkUtils extends unnamed.NetworkUtils {
}
