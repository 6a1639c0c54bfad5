package com.hr.nipuream.NRecyclerView.view.logging;

import android.util.Log;

/**
 * Logging utility. Log can be enabled or disabled; errors are always written.
 * Messages are written through {@link android.util.Log}, prefixed with the caller info.
 */
@SuppressWarnings("unused")
public class Logger {

	/**
	 * Shared by every caller because it is static; error() ignores it and always writes.
	 */
	private static boolean enabled = true;

	private static Logger instance = new Logger();

	private String tag = "Logger";

	private Logger() {

	}

	public static Logger getInstance() {
		return instance;
	}


	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns the caller that called a log method.
	 * 
	 * @return A string with the form "[Thread.Name(Thread.Id): File:LineNumber]". Null if no caller frame is found.
	 */
	private String getCallerInfo() {
		// Skips frames from Thread (the getStackTrace call itself), native frames and this class,
		// so the first frame left is the code that called the public log method.
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		if (stackTrace != null) {
			for (StackTraceElement traceElement : stackTrace) {
				if (!traceElement.isNativeMethod() && !traceElement.getClassName().equals(Thread.class.getName())
						&& !traceElement.getClassName().equals(this.getClass().getName())) {
					return "[" + Thread.currentThread().getName() 
							+ "(" + Thread.currentThread().getId() + "): "
							+ traceElement.getFileName() + ":" 
							+ traceElement.getLineNumber() + "]";
				}
			}
		}
		return null;
	}

	/**
	 * Prepends the caller info to the text.
	 * 
	 * @param text The text to prepend to
	 * @return The text with the caller info prepended
	 */
	private String prependCallerInfo(String text) {
		String callerInfo = getCallerInfo();
		if (callerInfo != null) {
			return callerInfo + " - " + text;
		} else {
			return text;
		}
	}

	/**
	 * Logs a exception
	 * 
	 * @param e Exception
	 */
	public void logException(Exception e) {
		if (enabled) {
			StringBuffer buffer = new StringBuffer();
			String callerInfo = getCallerInfo();
			// Each frame is written as "[ file:line ]" on its own line after the exception's text,
			// all in one Log.e entry.
			StackTraceElement[] stackTraceElements = e.getStackTrace();
			if (callerInfo != null) {
				buffer.append(callerInfo + " - " + e + "\r\n");
			} else {
				buffer.append(e + "\r\n");
			}

			if (stackTraceElements != null && stackTraceElements.length > 0) {
				for (StackTraceElement element : stackTraceElements) {
					if (element != null)
						buffer.append("[ " + element.getFileName() + ":" + element.getLineNumber() + " ]\r\n");
				}
			}

			Log.e(tag, buffer.toString());
		}
	}

	public void info(String text) {
		if (enabled) {
			text = prependCallerInfo(text);
			Log.i(tag, text);
		}
	}

	public void verbose(String text) {
		if (enabled) {
			text = prependCallerInfo(text);
			Log.v(tag, text);
		}
	}

	public void debug(String text) {
		if (enabled) {
			text = prependCallerInfo(text);
			Log.d(tag, text);
		}
	}

	/**
	 * Unlike the other levels, this does not check enabled.
	 */
	public void error(String text) {
		text = prependCallerInfo(text);
		Log.e(tag, text);
	}

	public void warn(String text) {
		if (enabled) {
			text = prependCallerInfo(text);
			Log.w(tag, text);
		}
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
