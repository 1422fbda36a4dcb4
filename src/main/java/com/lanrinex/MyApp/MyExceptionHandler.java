/*
 * Records uncaught exceptions. init installs the one shared instance as the process-wide default
 * handler and remembers the handler it replaced. Each uncaught exception is then written as a
 * stack trace file and passed on to that earlier handler.
 */
package com.lanrinex.MyApp;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;

/**
 * 全局异常处理：把未捕获异常的堆栈写入应用的files目录，再交给原来的处理器。
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final MyExceptionHandler instance = new MyExceptionHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private MyExceptionHandler() {
	}

	public static MyExceptionHandler getInstance() {
		return instance;
	}

	/**
	 * Becomes the default handler, keeping the one it replaces (a second init keeps the first one).
	 */
	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping when already installed stops defaultHandler from pointing at this instance,
		// which would make uncaughtException call itself without end.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File file = new File(context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
		try (PrintWriter writer = new PrintWriter(file)) {
			ex.printStackTrace(writer);
		} catch (Exception e) {
			// A failed write is only printed, so the exception is still handed on below.
			e.printStackTrace();
		}
		// Null when no default handler was set before init; the exception then stops here.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
