/*
 * Stores the installation time once at setup and reads vibration and theme settings from
 * cl_DataStorage.
 */
package com.briririx;

import android.content.Context;

import java.util.Calendar;

public class cl_MngrAppSettings 
{
	public boolean RunSetup(Context context)
	{
		Calendar today = Calendar.getInstance();
		// Milliseconds since the epoch, stored as a decimal string.
		cl_DataStorage.setStringProperty(context, "Installation_time", today.getTimeInMillis()+"");
		return true;
	}
	
	public boolean isAppVibrateEnabled(Context context)
	{
		return cl_DataStorage.IsVibrationEnabled(context);
	}
	
	public boolean isActionVibrateEnabled(Context context)
	{
		return cl_DataStorage.IsActionVibrationEnabled(context);
	}
	
	public String getAppThemeName(Context context){
		
		return cl_DataStorage.getLockscreenTheme(context);
	}

}
