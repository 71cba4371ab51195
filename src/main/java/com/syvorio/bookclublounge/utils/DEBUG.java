/*
 * Formats log lines with the caller's file name and line number and forwards them to
 * android.util.Log at a chosen level. Each public level method takes the shared mLogLock and calls
 * print or printException. These read the caller from a fixed stack depth, build a printf-style
 * message and pick the Log call. The tag, tag visibility and thread-name flags are static and
 * shared by every caller, so changing them affects all later lines.
 */
package com.syvorio.bookclublounge.utils;

import android.util.Log;

/**
 * 일정한 Format으로 로그를 출력하기 위한 클래스. DEBUG.d("%s + %s = %d",1,2,3);
 */
public class DEBUG {
	private static String mTag = "JUNE";
	private static boolean mShowTag = true;
	private static boolean mShowThreadName = false;

	public static final int LOG_LEVEL_DEBUG = 0;
	public static final int LOG_LEVEL_INFO = 1;
	public static final int LOG_LEVEL_WARNING = 2;
	public static final int LOG_LEVEL_ERROR = 3;
	public static final int LOG_LEVEL_VERBOSE = 4;
	public static final int LOG_LEVEL_FAILURE = 5;
	/**
	 * Serialises output so that lines from concurrent threads, above all the multi-line trace of
	 * printException, do not interleave.
	 */
	private static Object mLogLock = new Object();
	
	public static void d(Object... args) {
		synchronized (mLogLock) {
			print(LOG_LEVEL_DEBUG, args);
		}
	}
	
	public static void v(Object... args) {
		synchronized (mLogLock) {
			print(LOG_LEVEL_VERBOSE, args);
		}
	}

	public static void w(Object... args) {
		synchronized (mLogLock) {
			print(LOG_LEVEL_WARNING, args);
		}
	}

	public static void e(Exception e) {
		synchronized (mLogLock) {
			printException(LOG_LEVEL_ERROR, e);
		}
	}
	
	public static void e(Object... args) {
		synchronized (mLogLock) {
			print(LOG_LEVEL_ERROR, args);
		}
	}

	public static void i(Object... args) {
		synchronized (mLogLock) {
			print(LOG_LEVEL_INFO, args);
		}
	}

	public static void setLogTag(String tag) {
		DEBUG.mTag = tag;
	}

	public static void showTagName(boolean show) {
		DEBUG.mShowTag = show;
	}

	public static void showThreadName(boolean show) {
		DEBUG.mShowThreadName = show;
	}

	private static void print(int level, Object[] args) {
		Thread currentThread = Thread.currentThread();

		String threadName = (mShowThreadName) ? currentThread.getName() : "";
		// Index 4 is taken as the caller of the public wrapper. This holds only while print is
		// reached through exactly one wrapper such as d or e; any other call path shifts the
		// reported file and line.
		String filename = currentThread.getStackTrace()[4].getFileName();
		int line = currentThread.getStackTrace()[4].getLineNumber();

		if (filename.length() > 30) {
			filename = filename.substring(0, 30);
		}

		// Every argument is turned into a String below, so numeric and other conversions are
		// rewritten to %s. DEBUG.d("%s + %s = %d",1,2,3) yields "1 + 2 = 3". A call with no
		// arguments already fails at args[0].
		String fmt = args[0] + "";
		fmt = fmt.replaceAll("%d", "%s");
		fmt = fmt.replaceAll("%f", "%s");
		fmt = fmt.replaceAll("%c", "%s");
		fmt = fmt.replaceAll("%b", "%s");
		fmt = fmt.replaceAll("%x", "%s");
		fmt = fmt.replaceAll("%l", "%s");

		String message = "";
		// Up to ten values after the format are handled. With more, no case matches and the
		// message stays empty. Specifiers without a matching value make String.format throw.
		switch (args.length - 1) {
		case 0:
			message = fmt;
			break;
		case 1:
			message = String.format(fmt, args[1] + "");
			break;
		case 2:
			message = String.format(fmt, args[1] + "", args[2] + "");
			break;
		case 3:
			message = String.format(fmt, args[1] + "", args[2] + "", args[3] + "");
			break;
		case 4:
			message = String.format(fmt, args[1] + "", args[2] + "", args[3] + "", args[4] + "");
			break;
		case 5:
			message = String.format(fmt, args[1] + "", args[2] + "", args[3] + "", args[4] + "", args[5] + "");
			break;
		case 6:
			message = String.format(fmt, args[1] + "", args[2] + "", args[3] + "", args[4] + "", args[5] + "", args[6] + "");
			break;
		case 7:
			message = String.format(fmt, args[1] + "", args[2] + "", args[3] + "", args[4] + "", args[5] + "", args[6] + "", args[7] + "");
			break;
		case 8:
			message = String.format(fmt, args[1] + "", args[2] + "", args[3] + "", args[4] + "", args[5] + "", args[6] + "", args[7] + "", args[8] + "");
			break;
		case 9:
			message = String.format(fmt, args[1] + "", args[2] + "", args[3] + "", args[4] + "", args[5] + "", args[6] + "", args[7] + "", args[8] + "", args[9] + "");
			break;
		case 10:
			message = String.format(fmt, args[1] + "", args[2] + "", args[3] + "", args[4] + "", args[5] + "", args[6] + "", args[7] + "", args[8] + "", args[9] + "", args[10] + "");
			break;
		}

		String info = "";
		if (mShowTag) {
			// The file name is left-aligned in 20 columns and the line right-aligned in 5. Names
			// are kept up to 30 characters, so longer ones widen the column.
			info = String.format("%s:[%-20s:%5d] %s\n", mTag, filename, line, message);
		} else {
			info = String.format("[%-20s:%5d] %s\n", filename, line, message);
		}

		String tag = mTag;
		if (mShowThreadName) {
			tag = mTag + "." + threadName;
		}
		switch (level) {
		case LOG_LEVEL_DEBUG:
		default:
			Log.d(tag, info);
			break;

		case LOG_LEVEL_WARNING:
			Log.w(tag, info);
			break;

		case LOG_LEVEL_ERROR:
		case LOG_LEVEL_FAILURE:
			Log.e(tag, info);
			break;

		case LOG_LEVEL_INFO:
			Log.i(tag, info);
			break;

		// Verbose lines are written twice, once at verbose and once at debug level.
		case LOG_LEVEL_VERBOSE:
			Log.v(tag, info);
			Log.d(tag, info);
			break;

		}
	}

	private static void printException(int level, Exception e) {
		StackTraceElement[] stES = e.getStackTrace();
		Thread currentThread = Thread.currentThread();

		String threadName = (mShowThreadName) ? currentThread.getName() : "";
		String tag = mTag;
		if (mShowThreadName) {
			tag = mTag + "." + threadName;
		}

		String filename = currentThread.getStackTrace()[4].getFileName();
		int line = currentThread.getStackTrace()[4].getLineNumber();

		// Cut at 20 here rather than 30 as in print, so the name always fits the 20-column field.
		if (filename.length() > 20) {
			filename = filename.substring(0, 20);
		}

		int messageCount = stES.length;
		String info = "";
		if (level == LOG_LEVEL_ERROR) {
			info = String.format("%s:[%-20s:%5d] %s: %s", mTag, filename, line, e.getClass().getName(), e.getMessage());
		} else {
			info = String.format("%s:[%-20s:%5d] %s", mTag, filename, line, "== PRINT CALL STACK ==");
		}

		if (level == LOG_LEVEL_ERROR) {
			Log.e(tag, info);
		} else {
			Log.d(tag, info);
		}

		// Frame 0 is skipped for non-error levels. At LOG_LEVEL_ERROR, the only level e(Exception)
		// passes, every frame of the exception is logged after the header line.
		for (int i = 0; i < messageCount; i++) {
			if (i != 0 || level == LOG_LEVEL_ERROR) {
				// Each frame line repeats the header's caller position, followed by the class,
				// method, file and line of that frame.
				info = String.format("%s:[%-20s:%5d]    at %s %s (%s:%d)", mTag, filename, line,
					stES[i].getClassName(), stES[i].getMethodName(), stES[i].getFileName(), stES[i].getLineNumber());

				if (level == LOG_LEVEL_ERROR) {
					Log.e(tag, info);
				} else {
					Log.d(tag, info);
				}
			}
		}
	}
}
