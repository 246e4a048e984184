/*
 * Starts the serv_MainSmartScreen service for any broadcast received, then logs the intent's
 * action, which shows only when ApplicationDebug's debug flag is on.
 */
package com.briririx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SLBroadCastReceiver extends BroadcastReceiver {
//start our service here
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Intent i   = new Intent(context, serv_MainSmartScreen.class);	
		context.startService(i);
		ApplicationDebug.LogInfo("Event received : "+intent.getAction());

	}
}
