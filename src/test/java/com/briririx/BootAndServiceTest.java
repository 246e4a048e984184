/*
 * Robolectric tests that boot, user-present and the act_startServiceOnBoot activity each start
 * serv_MainSmartScreen. They also check that, once started, the service opens the lock screen on
 * screen-off only while no call is ringing or active and the lock screen setting is on.
 */
package com.briririx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BootAndServiceTest
{
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sends the broadcast and runs the main looper so that registered receivers handle it. It then
	 * takes the next service start the shadow application recorded, or null.
	 */
	Intent started(Intent broadcast)
	{
		app.sendBroadcast(broadcast);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	/**
	 * Like started, but returns the next activity start, which is the lock screen when the service
	 * reacts.
	 */
	Intent screenOff()
	{
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void bootUserPresentAndLauncherStartTheService()
	{
		assertEquals(serv_MainSmartScreen.class.getName(), started(new Intent(Intent.ACTION_BOOT_COMPLETED)).getComponent().getClassName());
		assertEquals(serv_MainSmartScreen.class.getName(), started(new Intent(Intent.ACTION_USER_PRESENT)).getComponent().getClassName());
		// Android refuses an activity whose onCreate skips super.onCreate (mCalled stays false).
		assertTrue((Boolean) ReflectionHelpers.getField(Robolectric.buildActivity(act_startServiceOnBoot.class).create().get(), "mCalled"));
		// Creating that activity must itself have started the service.
		assertEquals(serv_MainSmartScreen.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void screenOffOpensLockScreenOnlyWhenEnabledAndNoCall()
	{
		// The service is created and given a start command first, so that it is there to react to
		// screen-off.
		Robolectric.buildService(serv_MainSmartScreen.class).create().startCommand(0, 1);
		Intent lock = screenOff();
		assertEquals(act_MainSmartScreen.class.getName(), lock.getComponent().getClassName());
		// An activity started from outside an activity context needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertNull(screenOff());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertNull(screenOff());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertNotNull(screenOff());

		// With the setting off, screen-off starts nothing even though the phone is idle.
		cl_DataStorage.SetBooleanProperty(app, CProperties.KEY_LOCKSCREEN_ENABLED, false);
		assertNull(screenOff());
	}
}
