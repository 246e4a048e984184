/*
 * Robolectric tests of two small dialogs. On the rate-us screen, the other button only closes it,
 * while the rate button opens the market and records that the user rated. In the enable prompt,
 * the answer is stored as the lockscreen_enabled setting.
 */
package com.briririx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
	@Test
	public void rateOpensMarketAndStoresRatedOtherButtonOnlyCloses()
	{
		act_RateUs later = Robolectric.buildActivity(act_RateUs.class).setup().get();
		later.findViewById(R.id.button1).performClick();
		assertTrue(later.isFinishing());
		assertNull(shadowOf(later).getNextStartedActivity());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(later).contains(CProperties.USER_RATED_US));

		act_RateUs rate = Robolectric.buildActivity(act_RateUs.class).setup().get();
		rate.findViewById(R.id.rateusbutton).performClick();
		assertTrue(rate.isFinishing());
		Intent market = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(rate.getString(R.string.ApplicationMarketUri), market.getDataString());
		assertTrue(cl_DataStorage.getBooleanProperty(rate, CProperties.USER_RATED_US, false));
	}

	/**
	 * Shows the prompt over host, presses the given button and lets queued work run. It then reads
	 * the stored flag with a default of true, so a false result proves a write.
	 */
	boolean answer(Activity host, int nButton)
	{
		isSpeedLaunchEnableDialog.show(host);
		ShadowAlertDialog.getLatestAlertDialog().getButton(nButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return cl_DataStorage.getBooleanProperty(host, "lockscreen_enabled", true);
	}

	@Test
	public void enableDialogStoresLockScreenChoice()
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The negative answer goes first, so the positive one must overwrite a stored false rather
		// than pass on the default.
		assertFalse(answer(host, AlertDialog.BUTTON_NEGATIVE));
		assertTrue(answer(host, AlertDialog.BUTTON_POSITIVE));
	}
}
