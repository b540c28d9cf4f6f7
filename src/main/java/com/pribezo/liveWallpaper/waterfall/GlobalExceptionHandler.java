/*
 * Logs the message of any exception that reaches this handler at verbose level, tagged "error:"
 * plus the given tag, then kills the app's own process; String.valueOf turns a null message into
 * "null".
 */
package com.pribezo.liveWallpaper.waterfall;

import android.content.Context;
import android.util.Log;

public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Context context;

	private String tag;

	private static final String TAG = "GlobalExceptionHandler";

	public GlobalExceptionHandler(Context context, String tag) {

		this.context = context;

		this.tag = tag;

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.v("error:" + tag, String.valueOf(ex.getMessage()));

		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
