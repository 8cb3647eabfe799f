/*
 * Reads the system's ro.build.version.emui property by calling the hidden
 * android.os.SystemProperties.get through reflection. getEmuiVer caches a trimmed, URL-encoded
 * version string. setEmui30 parses the numeric part into emuiVersionDbl and sets cumulative
 * threshold flags, which the getters report. Those flags and emuiVersionDbl stay false and 0.0
 * until setEmui30 has run.
 */
package com.dorbebex.club.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.dorbebex.club.HwFansApplication;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmuiUtil {
	private static String emuiVersionStr;
	private static double emuiVersionDbl;
	private static boolean isEmui10;
	private static boolean isEmui3;
	private static boolean isEmui4;
	private static boolean isEmui5;

	public static boolean isIsEmui10() {
		return isEmui10;
	}
	public static void setIsEmui10(boolean isEmui10) {
		EmuiUtil.isEmui10 = isEmui10;
	}
	public static double getEmuiVersion() {
		return emuiVersionDbl;
	}
	/**
	 * 获取emui版本信息
	 */
	public static String getEmuiVer() {
		Class<?> cl = null;
		try {
			Context context = HwFansApplication.getContext();
			// The property is read once; later calls return the cached string, and with no
			// application context the cached value, possibly null, is returned.
			if (TextUtils.isEmpty(emuiVersionStr) && context != null) {
				cl = context.getClassLoader().loadClass(
						"android.os.SystemProperties");
				Method m = cl.getMethod("get", String.class);
				m.setAccessible(true);
				emuiVersionStr = (String) m.invoke(null,
						"ro.build.version.emui");
				if (TextUtils.isEmpty(emuiVersionStr)) {

					// An empty property falls back to a fixed default version string.
					emuiVersionStr = "EmotionUI_1.6";
				} else {
					// Keeps group 1: a 4-to-9 character word prefix, an underscore and the number
					// with at most one fraction part. Example: "Abcd_9.1.0" becomes "Abcd_9.1"; a
					// value that does not match is kept whole.
					String pattern = "(\\w{4,9}_(\\d+(.\\d+)?))\\S{0,}";
					Pattern r = Pattern.compile(pattern);
					Matcher m1 = r.matcher(emuiVersionStr);
					if (m1.matches()) {
						emuiVersionStr = m1.group(1);
					}
				}
				// If an exception is caught before this point, the raw or null value stays cached.
				emuiVersionStr = URLEncoder.encode(emuiVersionStr, "UTF-8");
			}
		} catch (ClassNotFoundException e) {
			LogUtil.e("getEmuiVer SystemProperties ClassNotFoundException");

		} catch (NoSuchMethodException e) {
			LogUtil.e("getEmuiVer SystemProperties NoSuchMethodException");

		} catch (IllegalAccessException e) {
			LogUtil.e("getEmuiVer SystemProperties IllegalAccessException");

		} catch (IllegalArgumentException e) {
			LogUtil.e("getEmuiVer SystemProperties IllegalArgumentException");

		} catch (InvocationTargetException e) {
			LogUtil.e("getEmuiVer SystemProperties InvocationTargetException");

		} catch (UnsupportedEncodingException e) {
			LogUtil.e("getEmuiVer SystemProperties UnsupportedEncodingException");

		}

		return emuiVersionStr;
	}

	/**
	 * 根据系统属性判断emui版本
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void setEmui30() {
		Class<?> cl = null;
		try {
			cl = HwFansApplication.class.getClassLoader().loadClass(
					"android.os.SystemProperties");
			Method m = cl.getMethod("get", String.class);
			m.setAccessible(true);
			String emuiVersion = (String) m.invoke(null,
                    "ro.build.version.emui");
			String pattern = "\\w{4,9}_(\\d+(.\\d+)?)\\S{0,}";
			Pattern r = Pattern.compile(pattern);
			Matcher m1 = r.matcher(emuiVersion);
			if (m1.matches()) {
				// Example: "Abcd_9.1.0" yields 9.1, which is at least 3.0, 4.0, 5.1 and 9.0, so
				// all four flags turn on. Flags are only set to true here, never cleared.
				Double version = Double.valueOf(m1.group(1));
				if (version.compareTo(3.0) >= 0) {
					isEmui3 = true;
				}
				if (version.compareTo(4.0) >= 0) {
					isEmui4 = true;
				}
				if (version.compareTo(5.1) >= 0) {
					isEmui5 = true;
				}
				if (version.compareTo(9.0) >= 0) {
					isEmui10 = true;
				}
				emuiVersionDbl = version;

			}
		} catch (ClassNotFoundException e) {
			LogUtil.e("setEmui30 SystemProperties ClassNotFoundException:");

		} catch (NoSuchMethodException e) {
			LogUtil.e("setEmui30 SystemProperties.get NoSuchMethodException:");

		} catch (IllegalAccessException e) {
			LogUtil.e("setEmui30 SystemProperties.get IllegalAccessException:");

		} catch (IllegalArgumentException e) {
			LogUtil.e("setEmui30 SystemProperties.get IllegalArgumentException:");

		} catch (InvocationTargetException e) {
			LogUtil.e("setEmui30 SystemProperties.get InvocationTargetException:");

		}

		// Fallback when the version was below 3.0 or could not be read: finding
		// ActionBarEx.setStartIcon alone marks isEmui3.
		if (!isEmui3) {
			try {
				cl = HwFansApplication.class.getClassLoader().loadClass(
						"com.huawei.android.app.ActionBarEx");
				if (cl != null) {
					Method method = cl.getMethod("setStartIcon", new Class<?>[] {
							ActionBar.class, boolean.class,
							Drawable.class, View.OnClickListener.class });
					// getMethod throws rather than returning null, so reaching this check means
					// the method exists.
					if (method != null) {
						isEmui3 = true;
					}
				}
			} catch (ClassNotFoundException e) {
				LogUtil.e("setEmui30 ClassNotFoundException ActionBarEx");

			} catch (NoSuchMethodException e) {
				LogUtil.e("setEmui30 NoSuchMethodException setStartIcon");

			}
		}
	}


	/**
	 * @return the isEmui3
	 */
	public static boolean isIsEmui3() {
		return isEmui3;
	}

	/**
	 * @return the isEmui4
	 */
	public static boolean isIsEmui4() {
		return isEmui4;
	}
	/**
	 * @return the isEmui5
	 */
	public static boolean isIsEmui5() {
		return isEmui5;
	}

}
