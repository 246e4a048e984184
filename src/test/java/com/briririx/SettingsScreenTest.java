/*
 * Robolectric tests of the act_Settings preference list. The first checks that its rows follow
 * KEYS and show cl_DataStorage's values. The second drives rows through tap, which clicks a list
 * position and idles the main looper, then reads back storage and the checkboxes. pickBackground
 * runs the image selector that the background-image row starts, pausing the settings screen around
 * it, and the last steps build a lock screen to see the stored theme in use.
 */
package com.briririx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
	// The user keys in the screen's order.
	static final String[] KEYS = {CProperties.KEY_LOCKSCREEN_ENABLED, CProperties.KEY_VIBRATION_ENABLED, CProperties.KEY_ACTION_VIBRATION_ENABLED,
			CProperties.KEY_LOCKSCREEN_THEME, CProperties.KEY_DATETIME_ENABLED, CProperties.KEY_BATTERY_ENABLED, CProperties.USE_THEME_BACKGROUND,
			CProperties.KEY_BACKGROUND_IMAGE_ENABLED};

	/**
	 * JUnit makes a new instance for each test, so each test gets its own set-up screen.
	 */
	ActivityController<act_Settings> controller = Robolectric.buildActivity(act_Settings.class).setup();
	act_Settings s = controller.get();

	// A tap on the key's row of the list.
	void tap(String sKey)
	{
		// The key's index in KEYS is used as the list position; a key not in KEYS gives -1.
		s.getListView().performItemClick(null, Arrays.asList(KEYS).indexOf(sKey), 0);
		// Runs posted work, such as dialogs and change handling, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	CheckBoxPreference box(String sKey)
	{
		return (CheckBoxPreference) s.findPreference(sKey);
	}

	// Ticks "Background image"; the image selector that it opens picks an image or is cancelled
	// while the screen is paused. Gives the selector's intent.
	Intent pickBackground(boolean bPicked)
	{
		tap(CProperties.KEY_BACKGROUND_IMAGE_ENABLED);
		Intent selector = shadowOf(s).getNextStartedActivity();
		controller.pause();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		act_ImageSelector a = Robolectric.buildActivity(act_ImageSelector.class, selector).setup().get();
		// The selector's own started activity gets RESULT_OK when bPicked and RESULT_CANCELED
		// otherwise, with the same data intent either way.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), bPicked ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent("inline-data").putExtra("x", 1));
		controller.resume();
		return selector;
	}

	@Test
	public void preferencePerUserKeyWithStorageDefaults()
	{
		Context c = Start.app();
		// Joins each getter's value in KEYS order; sShown builds the same string from the rows, so
		// one wrong row fails the whole comparison.
		String sDefaults = "" + cl_DataStorage.IsLockScreenEnabled(c) + cl_DataStorage.IsVibrationEnabled(c) + cl_DataStorage.IsActionVibrationEnabled(c)
				+ cl_DataStorage.getLockscreenTheme(c) + cl_DataStorage.CanShowDateTime(c) + cl_DataStorage.CanShowBatteryMeter(c)
				+ cl_DataStorage.CanUseThemeBackground(c) + cl_DataStorage.IsBackgroundImageEnabled(c);
		String sShown = "";
		for (int i = 0; i < KEYS.length; i++)
		{
			Preference p = (Preference) s.getListView().getItemAtPosition(i);
			assertEquals(KEYS[i], p.getKey());
			// Rows that are not a ListPreference are cast to CheckBoxPreference, so a row of any
			// other type throws here.
			sShown += p instanceof ListPreference ? ((ListPreference) p).getValue() : ((CheckBoxPreference) p).isChecked();
		}
		assertEquals(sDefaults, sShown);
		assertEquals(KEYS.length, s.getListView().getCount());
	}

	@Test
	public void choicesAreStoredAndUsed()
	{
		tap(CProperties.KEY_LOCKSCREEN_THEME);
		// Position 9, the tenth entry, must store "theme10".
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 9, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("theme10", cl_DataStorage.getLockscreenTheme(s));
		tap(CProperties.KEY_DATETIME_ENABLED);
		// One tap must store false, so this row must start enabled.
		assertFalse(cl_DataStorage.CanShowDateTime(s));
		assertEquals(act_ImageSelector.class.getName(), pickBackground(false).getComponent().getClassName());
		// Cancelling leaves the row unticked and false in storage, even though the tap ticked it.
		assertFalse(box(CProperties.KEY_BACKGROUND_IMAGE_ENABLED).isChecked());
		assertFalse(cl_DataStorage.IsBackgroundImageEnabled(s));
		pickBackground(true);
		assertTrue(box(CProperties.KEY_BACKGROUND_IMAGE_ENABLED).isChecked());
		// A picked image also unticks the theme-background row.
		assertFalse(box(CProperties.USE_THEME_BACKGROUND).isChecked());
		tap(CProperties.KEY_BACKGROUND_IMAGE_ENABLED);
		// Unticking opens no selector.
		assertNull(shadowOf(s).getNextStartedActivity());
		assertFalse(cl_DataStorage.IsBackgroundImageEnabled(s));
		act_MainSmartScreen a = Robolectric.buildActivity(act_MainSmartScreen.class).setup().get();
		// A new lock screen reads the stored theme and takes theme10's wall.
		assertEquals(R.drawable.theme10_wall, a.getDrawableIDByTheme("wall"));
	}
}
