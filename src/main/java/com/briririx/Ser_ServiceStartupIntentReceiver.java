package com.briririx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Start up receiver which starts the main service
public class Ser_ServiceStartupIntentReceiver extends BroadcastReceiver 
{
	/**
	 * The intent's action is ignored; any broadcast delivered here starts serv_MainSmartScreen.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent i = new Intent(context, serv_MainSmartScreen.class);
		context.startService(i);
	}
}
