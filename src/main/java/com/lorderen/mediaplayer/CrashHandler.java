package com.lorderen.mediaplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The player's handler of uncaught exceptions. main closes System.err, so the stack trace is
 * written to a log file in the cache folder (crash-&lt;time&gt;.log, cleared with the other logs
 * by cleanTempFiles) and to the logger.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		PlayerGUI.logger.error("Uncaught exception in thread " + thread.getName(), e);
		String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + ".log";
		try (PrintStream out = new PrintStream(new File(AppSettings.getCacheDir(), name))) {
			out.println("Uncaught exception in thread " + thread.getName());
			e.printStackTrace(out);
		} catch (FileNotFoundException ex) {
			PlayerGUI.logger.error("Can't write " + name, ex);
		}
	}
}
