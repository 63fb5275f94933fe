/*
 * Wraps android.util.Log, adding a fixed tag prefix and an on/off switch for each level. Every
 * level except debug is on. The debug switch is computed once, when the class loads, from a system
 * property. That property is read by reflection on android.os.SystemProperties, and any failure
 * during that read keeps the default.
 */
package com.vivo.authentication;

import android.util.Log;

import java.lang.reflect.Method;

public class Logger {

	static String TAG_PREFIX = "AuthenticationSDK.";
	static boolean VERBOSE_ENABLED =  true;
	// debug 日志仅在 persist.sys.log.ctrl 为 yes 时输出
	static boolean DEBUG_ENABLED = getSystemProperty("persist.sys.log.ctrl", "no").equals("yes") ;
	static boolean INFO_ENABLED = true;
	static boolean WARN_ENABLED = true;
	static boolean ERROR_ENABLED = true;

	public static String getSystemProperty(String propName, String defaultValue) {
		String propertyValue = defaultValue;
		try {
			Class clazz = Class.forName("android.os.SystemProperties");
			Method getter = clazz.getMethod("get", new Class[]{String.class});
			Object object = getter.invoke(null, new Object[]{propName});
			if (object != null && object instanceof String) {
				propertyValue = (String) object;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unset property comes back as an empty string, so it also falls back. With
		// persist.sys.log.ctrl unset, "" becomes "no" and debug output stays off.
		if (propertyValue == null || propertyValue.length() == 0) {
			propertyValue = defaultValue;
		}
		return propertyValue;
	}

	public static void logVerbose(String tag, String msg) {
		if (VERBOSE_ENABLED) {
			Log.v(TAG_PREFIX + tag, msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (DEBUG_ENABLED) {
			Log.d(TAG_PREFIX + tag, msg);
		}
	}

	public static void logInfo(String tag, String msg) {
		if (INFO_ENABLED) {
			Log.i(TAG_PREFIX + tag, msg);
		}
	}

	public static void logWarn(String tag, String msg) {
		if (WARN_ENABLED) {
			Log.w(TAG_PREFIX + tag, msg);
		}
	}

	public static void logError(String tag, String msg) {
		if (ERROR_ENABLED) {
			Log.e(TAG_PREFIX + tag, msg);
		}
	}
}
