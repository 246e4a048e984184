/*
 * Starts the serv_MainSmartScreen service on creation and logs under the TestLockService tag when
 * debug mode is on; no layout is set.
 */
package com.briririx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class act_startServiceOnBoot extends Activity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
	   super.onCreate(savedInstanceState);
	   Intent i = new Intent(this, serv_MainSmartScreen.class);
	   startService(i);
	   
	   ApplicationDebug.LogInfo("TestLockService", "MyStartServiceOnBoot starting service");
  }
}
