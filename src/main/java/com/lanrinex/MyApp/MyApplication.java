/*
 * Registers the crash handler with the application context when the process starts, before any
 * activity is created.
 */
package com.lanrinex.MyApp;

import android.app.Application;

public class MyApplication extends Application
{

	/**
	 * 重写onCreate方法，初始化CrashHandler
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		MyExceptionHandler crashHandler = MyExceptionHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
	}

}
