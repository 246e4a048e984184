package com.briririx;

import android.content.Context;
import android.util.Log;

/**
 * Info logs are dropped while debugMode is false; LogError always writes to the log.
 */
public class ApplicationDebug 
{
	public static Context sAppContext;
	private static final boolean  debugMode = false;

	public static void LogInfo(String logString)
	{
		if( debugMode)
			Log.i("TestLockService",  logString);
	}
	public static void LogInfo(String tag, String logString)
	{
		if( debugMode)
			Log.i(tag,  logString);
	}
	public static void LogError(String logString)
	{
		// Note: This log will be displayed even if we are not in debug mode.
		Log.e("TestLockService",  logString);
	}
}
