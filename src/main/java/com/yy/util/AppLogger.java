/*
 * Sends log messages to the Android platform log, and only while debugMode is true. Each level has
 * two forms: an instance method that adds a timestamp and the caller's file, line and method to
 * the message, and a static wrapper that forwards to one shared instance. The tagged variants use
 * the given tag instead of the channel tag. logJson turns an object into JSON with Gson and logs
 * it at debug level. printException writes the exception and one file:line entry per stack frame
 * at error level.
 */
package com.yy.util;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.BaseApplication;
import com.yy.config.AppConfig;
import com.yy.util.storage.StorageConfig;
import com.yy.util.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppLogger {
	/**
	 * Default tag for every untagged method, taken from the channel id in the app config.
	 */
	private static final String logTag = AppConfig.channelId;

	/**
	 * Read once at class load, so the application instance must exist by then; it is public and
	 * mutable, so any code can switch all output on or off at runtime.
	 */
	public static boolean debugMode = BaseApplication.getInstance().isDebugMode();

	private static final String logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+StorageConfig.dirName;

	private static final String logFilePath = logDirectory+"Log.txt";

	/**
	 * Shared instance that every static wrapper delegates to.
	 */
	private static AppLogger instance = new AppLogger();

	/**
	 * The fixed UK locale keeps the digits and separators of caller timestamps the same whatever
	 * the device locale.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);

	private final boolean enabled = false;

	public AppLogger() {
	}

	/**
	 * 输出Info 信息(重载)
	 */
	public void printInfo(String message) {
		if (debugMode) {
			String msgBuffer = formatMessage(message);
			Log.i(logTag, msgBuffer);
		}
	}

	/**
	 * 输出Info 信息(重载)
	 */
	public static void info(String message) {
		instance.printInfo(message);
	}

	public static void infoTag(String tag, String message) {
		instance.printInfoTag(tag,message);
	}
	
	public void printInfoTag(String tag, String message) {
		if (debugMode) {
			Log.i(tag, formatMessage(message));
		}
	}
	
	public void printVerbose(String message) {
		if (debugMode) {
			String msgBuffer = formatMessage(message);
			Log.v(logTag, msgBuffer);
		}
	}
	
	public static void verbose(String message) {
		instance.printVerbose(message);
	}
	
	public static void verboseTag(String tag,String message) {
		instance.printVerboseTag(tag,message);
	}
	
	public void printVerboseTag(String tag,String message) {
		if (debugMode) {
			Log.v(tag, formatMessage(message));
		}
	}

	public void printDebug(String message) {
		if (debugMode) {
			String msgBuffer = formatMessage(message);
			Log.d(logTag, msgBuffer);
		}
	}
	
	public void printDebugTag(String tag,String message){
		if (debugMode) {
			Log.d(tag, formatMessage(message));
		}
	}

	public static void debug(String message) {
		instance.printDebug(message);
	}
	
	public static void debugTag(String tag,String message) {
		instance.printDebugTag(tag,message);
	}
	
	/**
	 * A null object is skipped silently, and any serialization failure is printed instead of
	 * propagating to the caller.
	 */
	public static void logJson(String tag,Object jsonText){
		if(jsonText!=null){
			try{
		   String json = new Gson().toJson(jsonText, new TypeToken<Object>(){}.getType());
			// Goes through the debug-level path, so JSON output also appears only in debug mode.
			instance.printDebugTag(tag, json);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public void printWarnTag(String tag,String message){
		if (debugMode) {
			Log.w(tag, formatMessage(message));
		}
	}
	public void printWarn(String message) {
		if (debugMode) {
			String msgBuffer = formatMessage(message);
			Log.w(logTag, msgBuffer);
		}

	}
	public static void warnTag(String tag,String message) {
		instance.printWarnTag(tag,message);
	}
	public static void warn(String message) {
		instance.printWarn(message);
	}

	public void printError(String message) {
		if (debugMode) {
			
			String msgBuffer = formatMessage(message);
			Log.e(logTag, msgBuffer);
		}

	}
	
	public void printErrorTag(String tag, String message) {
		if (debugMode) {
			Log.e(tag, formatMessage(message));
		}
	}
	
	public static void error(String message) {
		instance.printError(message);
	}
	
	public static void errorTag(String tag,String message) {
		instance.printErrorTag(tag,message);
	}


	/**
	 * 程序异常记录
	 */
	public static void logException(Exception e) {
		instance.printException(e);
	}

	public void printException(Exception e) {
		if (debugMode) {
			
			StringBuffer buffer = new StringBuffer();
			String callInfo = getCallerInfo();
			StackTraceElement elements[] = e.getStackTrace();
			if (callInfo != null) {
				// The header line is the caller prefix, then " - " and the exception's toString,
				// ended with CRLF.
				buffer.append(callInfo + " - " + e + "\r\n");
			} else {
				buffer.append(e + "\r\n");
			}
			if((null != elements) &&(elements.length > 0)){
				for (StackTraceElement element : elements) {
					if (element != null) {
						// Each non-null frame adds one line such as "[ Foo.java:42 ]"; method and
						// class names are not included.
						buffer.append("[ " + element.getFileName() + ":" + element.getLineNumber() + " ]\r\n");
					}
				}
			}
			Log.e(logTag, buffer.toString());
		}

	}

	/**
	 * Walks the current thread's stack from the top, skipping native frames, frames of Thread and
	 * frames of this class, and returns the first remaining frame as
	 * "time[File.java:12][onCreate]", which is the code that called the logger; null only if every
	 * frame is skipped.
	 */
	private String getCallerInfo() {
		String result = null;
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if (stack != null) {
			for (StackTraceElement e : stack) {
				if (!e.isNativeMethod() && !e.getClassName().equals(Thread.class.getName()) && !e.getClassName().equals(this.getClass().getName())) {
					Calendar calendar = Calendar.getInstance();
					String dateStr = dateFormat.format(calendar.getTime());
					result = dateStr + "[" + e.getFileName() + ":" + e.getLineNumber() + "]" + "[" + e.getMethodName() + "]";
					return result;
				}
			}
		}
		return result;
	}

	private String formatMessage(String message) {
		// A null or empty message yields an empty text (the platform log takes no null), not caller-prefixed text.
		if (StringUtils.isEmpty(message)) {
			return "";
		}
		String callerInfo = getCallerInfo();
		if (callerInfo != null) {
			// Yields text of the form "yyyy-MM-dd HH:mm:ss[File.java:12][method] - message".
			return callerInfo + " - " + message;
		} else {
			return message;
		}
	}
}
