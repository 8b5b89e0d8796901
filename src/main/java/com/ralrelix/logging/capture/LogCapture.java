package com.ralrelix.logging.capture;

import android.util.Log;

import androidx.transition.ViewGroupUtilsApi14;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans captured log entries out to every registered destination. Nothing is built when the list is
 * empty.
 */
public class LogCapture {
	public static List<LogDest> dests = new ArrayList<LogDest>();
	public static long nextId=0;


	public static synchronized void capture(String level, String logger, String message, Throwable t) {
		if(dests.size() >0) {
			LogEntry entry = new LogEntry();
			entry.time=System.currentTimeMillis();
			entry.level=level;
			entry.logger=logger;
			entry.thread=Thread.currentThread().getName();
			entry.msg=limit(message);

			if (t != null) {
				String throwableClassName=t.getClass().getName();
				String throwableMessage=t.getMessage();

				stack(entry, t);
			}

			logEntry(entry);
		}
	}

	public static String limit(String s) {
		if(s==null) {
			return s;
		}
		// Strings shorter than 2000 are returned unchanged. A 2500-character or exactly
		// 2000-character message becomes its first 2000 characters plus " ....".
		if(s.length() < 2000) {
			return s;
		}
		return s.substring(0,2000) + " ....";
	}

	public static void logEntry(LogEntry entry) {
		if(dests.size() >0) {
			for(LogDest dest: dests) {
				try {
					// Only destinations that accept the entry receive the formatted line and the
					// stack lines.
					if(dest.log(entry)) {
						/*
						Strip a short leading "[tag] " prefix from the message.
						*/
						String msg = entry.msg;
						// "[net] hello" becomes "hello". The prefix is removed only when "] " sits
						// at index 1 to 29.
						if (msg != null && msg.startsWith("[")) {
							int mi = msg.indexOf("] ");
							if (mi > 0 && mi < 30) {
								msg = msg.substring(mi + 2);
							}
						}

						dest.logLine(String.format("%s:  %5s %-35s [%-25s]   %s", ViewGroupUtilsApi14.local(entry.time, true), entry.level, entryLoggerToShort(entry.logger), entry.thread, limit(msg)));

						if (entry.stack != null) {
							for (String stack : entry.stack) {
								dest.logLine(stack);
							}
						}
					}

				} catch (Exception e) {
					// A failing destination is logged and skipped, and the remaining destinations
					// still receive the entry.
					Log.w("Log Capture", "Listener failed", e);
				}
			}
		}

		// Every destination is flushed after all lines are written, including those that declined
		// the entry.
		if(dests.size() >0) {
			for(LogDest dest: dests) {
				try {
					dest.flush();

				} catch (Exception e) {
					Log.w("Log Capture", "Listener failed", e);
				}
			}
		}
	}

	public static void stack(LogEntry entry, Throwable t) {
		try {
			List<String> s = new ArrayList<String>();
			Boolean isFirst=true;
			while(t != null) {
				String throwableMessage=t.getMessage();
				String throwableClassName=t.getClass().getName();
				throwableMessage=throwableClassName + ": " + throwableMessage;
				// The first throwable is written as-is, and each cause after it is prefixed with
				// "Caused by: ".
				if(isFirst) {
					s.add(throwableMessage);
				}
				else {
					s.add("Caused by: " + throwableMessage);
				}

				StackTraceElement stack[]=t.getStackTrace();
				if(stack!=null) {
					for(StackTraceElement f : stack) {
						s.add("    at " + f.getClassName() + "." + f.getMethodName() + "(" + f.getFileName() + ":" + f.getLineNumber() + ")");
					}
				}
				t=t.getCause();
				isFirst=false;
			}

			entry.stack= s.toArray(new String[]{});
		} catch(Exception e) {
			Log.w("Log Capture", "Unable to capture stack");
		}
	}



	/**
	 * Shortens a dotted logger name: scanning the dots from the right, the name is cut after the
	 * first dot whose trailing part (dot included) is at least 20 characters long.
	 * If there is no such dot the name is returned unchanged.
	 *
	 * @param logger The logger name.
	 * @return The 'short' version of the logger
	 */
	private static String entryLoggerToShort(String logger) {
		if(logger==null) {
			return logger;
		}
		// ".AbstractPickupWorker" is 21 characters, so
		// "com.ralrelix.internal.orders.AbstractPickupWorker" becomes "AbstractPickupWorker".
		// "a.b.Short" never reaches 20 and stays unchanged.
		int dot = logger.lastIndexOf(".");
		while(dot >= 0) {
			if(logger.length() - dot >= 20) {
				return logger.substring(dot + 1);
			}
			dot = logger.lastIndexOf(".", dot - 1);
		}
		return logger;
	}

	public static class LogEntry {
		public long time;
		public String level;
		public String logger;
		public String thread;
		public String msg;
		public String[] stack;

		public LogEntry() {
			nextId++;
		}
	}
}
